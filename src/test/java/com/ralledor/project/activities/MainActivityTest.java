/*
 * Exercises the welcome screen: its permission prompt, entering as a guest with Skip, and the two
 * social sign-ins. Social sign-in is simulated with Robolectric. signInWith checks which provider
 * screen was started and with which request code, hands back a result intent carrying the account
 * extras, and waits for the user to appear in preferences. Outcomes are read from the "user_info"
 * and "temp_user_info" keys, which stored parses with Gson. A guest is kept only in
 * "temp_user_info", while "user_info" stays empty.
 */
package com.ralledor.project.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.gson.Gson;
import com.ralledor.project.HostTest;
import com.ralledor.project.R;
import com.ralledor.project.models.User;
import com.ralledor.project.utilities.Preferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class MainActivityTest extends HostTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Parses the JSON under the key into a User; Gson gives null for an empty value, so call this
     * only after the key was written.
     */
    private User stored(String key) {
        return new Gson().fromJson(Preferences.getString(app, key), User.class);
    }

    /** Clicks a sign-in button and answers the provider's screen with the given account. */
    private void signInWith(int button, String action, int requestCode, Intent account) {
        MainActivity main = start(MainActivity.class);
        main.findViewById(button).performClick();
        // The click must start the provider screen for a result; the action and request code are
        // what route the returned result to the right handler.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(action, asked.intent.getAction());
        assertEquals(requestCode, asked.requestCode);
        // Delivers RESULT_OK with the account extras, as if the provider screen had answered.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, account);
        // The user is written only after the backend answers, so the next-screen check waits for
        // it first.
        await(() -> !Preferences.getString(app, "user_info").isEmpty());
        assertEquals(DashBoardActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /** The welcome screen asks for permissions; Skip enters as the guest account. */
    @Test
    public void skipEntersAsGuest() {
        MainActivity main = start(MainActivity.class);
        assertTrue(dialogTexts().contains(main.getString(R.string.permissions_required)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(main).getLastRequestedPermission() != null);
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));

        main.findViewById(R.id.skip).performClick();
        await(() -> !Preferences.getString(app, "temp_user_info").isEmpty());
        // The guest account is expected to be id 2, and no signed-in user is stored.
        assertEquals(2, stored("temp_user_info").getId().intValue());
        assertEquals("", Preferences.getString(app, "user_info"));
        assertEquals(DashBoardActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    /** With only the camera granted the other permissions are still asked for; an HTTP error on Skip shows the generic error. */
    @Test
    public void asksForMissingPermissionsAndShowsSkipError() {
        // Only the camera is granted, and the prompt is still expected because the other
        // permissions are missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = start(MainActivity.class);
        assertTrue(dialogTexts().contains(main.getString(R.string.permissions_required)));
        backend.failWith(500);
        main.findViewById(R.id.skip).performClick();
        await(() -> dialogTexts().contains(main.getString(R.string.something_wrong_happened)));
        // A failed Skip leaves no guest stored.
        assertEquals("", Preferences.getString(app, "temp_user_info"));
    }

    /** The Google account goes through Firebase Auth to social_media_auth: its account is stored. */
    @Test
    public void googleSignIn() {
        // 3013 is the request code the screen is expected to use for Google sign-in.
        signInWith(R.id.googleButton, GoogleSignIn.ACTION_SIGN_IN, 3013, new Intent()
                .putExtra(GoogleSignIn.EXTRA_ID, "g-1")
                .putExtra(GoogleSignIn.EXTRA_EMAIL, "customer@example.com")
                .putExtra(GoogleSignIn.EXTRA_NAME, "Test Customer"));
        assertEquals(1, stored("user_info").getId().intValue());
    }

    /** The Facebook profile goes to social_media_auth, which creates its account. */
    @Test
    public void facebookLogin() {
        // The Facebook flow is started from the button with this id.
        signInWith(R.id.instagramButton, LoginManager.ACTION_LOGIN, LoginManager.REQUEST_CODE, new Intent()
                .putExtra(LoginManager.EXTRA_ID, "fb-77")
                .putExtra(LoginManager.EXTRA_NAME, "Fay Book"));
        User user = stored("user_info");
        // The profile carries no email, so the stored email is expected to be built from the
        // profile id.
        assertEquals("fb-77@facebook.com", user.getEmail());
        assertEquals("Fay Book", user.getName());
    }
}
