/*
 * Tests the sign-up screen: a valid form creates an account and leads to the dashboard, and each
 * invalid form stops at its own message. signUp fills name, email and password on a fresh screen
 * and clicks the button. login calls the backend directly through Http, bypassing the UI, to check
 * whether an account really exists. The stored user is read back from the "user_info" preference
 * with Gson.
 */
package com.ralledor.project.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralledor.project.HostTest;
import com.ralledor.project.R;
import com.ralledor.project.models.GeneralResponse;
import com.ralledor.project.models.User;
import com.ralledor.project.network.Http;
import com.ralledor.project.utilities.Preferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SignUpActivityTest extends HostTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Returns right after the click, before any server answer.
     */
    private static SignUpActivity signUp(String name, String email, String password) {
        SignUpActivity screen = start(SignUpActivity.class);
        ((EditText) screen.findViewById(R.id.NAME)).setText(name);
        ((EditText) screen.findViewById(R.id.EMAIL)).setText(email);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.SIGNUP).performClick();
        return screen;
    }

    private static GeneralResponse login(String email, String password) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("password", password);
        // Runs the call synchronously on the test thread and returns the parsed body.
        return Http.create().login(body).execute().body();
    }

    /** The account is created; after the success dialog the user and country are stored and the dashboard opens. */
    @Test
    public void createsAccount() throws Exception {
        // The email is entered with capitals; the later login uses its lower-cased form and
        // expects status 200.
        SignUpActivity screen = signUp("New Person", "New@Example.com", "abcdef");
        await(() -> dialogTexts().contains(app.getString(R.string.user_create_success)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The screen finishes only after the success dialog is confirmed.
        await(screen::isFinishing);
        User user = new Gson().fromJson(Preferences.getString(app, "user_info"), User.class);
        assertEquals("New Person", user.getName());
        assertEquals(200, login("new@example.com", "abcdef").getStatus().intValue());
        // The dashboard's search lists only the 4 celebrities of the new account's country (1).
        Activity dashboard = follow();
        assertTrue(dashboard instanceof DashBoardActivity);
        RecyclerView grid = dashboard.findViewById(R.id.recyclerView);
        await(() -> texts(grid).contains("Aylin Mammadova\n"));
        assertEquals(4, grid.getAdapter().getItemCount());
    }

    /** Sign-up checks in order, each with its own message; nothing is sent, so no account exists. */
    @Test
    public void inputChecks() throws Exception {
        // The last row shows that the length is taken after trimming: " abcde " has seven
        // characters but only five without its spaces, and it is refused, while the six-letter
        // "abcdef" is accepted.
        String[][] cases = {
                {" ", "new@example.com", "abcdef", app.getString(R.string.empty_name)},
                {"New", " ", "abcdef", app.getString(R.string.empty_email)},
                {"New", "new@example", "abcdef", app.getString(R.string.invalid_email)},
                {"New", "new@example.com", "  ", app.getString(R.string.empty_password)},
                {"New", "new@example.com", " abcde ", app.getString(R.string.password_not_long_enough)}};
        for (String[] c : cases) {
            int shown = ShadowDialog.getShownDialogs().size();
            signUp(c[0], c[1], c[2]);
            // Exactly one new dialog means the message was shown without a progress dialog, so no
            // request went out.
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
            assertTrue(dialogTexts().contains(c[3]));
        }
        assertNull(nextIntent());
        // The login answer for the address shows that none of the cases created an account.
        assertEquals("There is no account with this e-mail", login("new@example.com", "abcde").getMessage());
    }
}
