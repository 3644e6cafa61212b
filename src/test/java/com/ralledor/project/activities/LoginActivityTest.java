/*
 * Drives the login screen under Robolectric against the backend held by HostTest, and checks what
 * each outcome leaves behind: the stored user, the stored country, the next started screen and the
 * dialogs shown. The logIn helper starts a fresh LoginActivity, fills both fields and clicks the
 * button, so every test enters through that same path. Success cases read the user back from
 * preferences as JSON with Gson. Failure cases count dialogs before and after the attempt and
 * assert that no next screen was started. The unreachable-server test stops the shared backend and
 * must restart it before it returns.
 */
package com.ralledor.project.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ralledor.project.HostTest;
import com.ralledor.project.R;
import com.ralledor.project.models.User;
import com.ralledor.project.utilities.Preferences;
import com.ralledor.project.utilities.Tools;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;

import backend.Backend;

public class LoginActivityTest extends HostTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Returns right after the click while the request may still be running, so callers wait on
     * finishing or on dialogs themselves.
     */
    private static LoginActivity logIn(String email, String password) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.EMAIL)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.LOGIN).performClick();
        return login;
    }

    /** A good login stores the user and opens its role's dashboard; a wrong password shows the server's message. */
    @Test
    public void logsInByRole() {
        // Each row holds an email, a password, the expected user id and the expected dashboard
        // class; the first email's padding and capitals are still expected to reach user 1.
        Object[][] accounts = {
                {" Customer@Example.com ", "secret12", 1, DashBoardActivity.class},
                {"aylin@example.com", "celebrity1", 11, CelebrityDashboardActivity.class}};
        for (Object[] account : accounts) {
            // Emptied for each row so that the value read back below belongs to this login and not
            // to the previous account.
            Preferences.setString(app, "user_info", "");
            LoginActivity login = logIn((String) account[0], (String) account[1]);
            await(login::isFinishing);
            User user = new Gson().fromJson(Preferences.getString(app, "user_info"), User.class);
            assertEquals(account[2], user.getId());
            // Both accounts are expected to leave country id 1 stored.
            assertEquals(1, Tools.getCountryId(app));
            assertEquals(((Class<?>) account[3]).getName(), nextIntent().getComponent().getClassName());
        }

        // Counted before the attempt, so the wait below counts only the dialogs this attempt adds.
        int shown = ShadowDialog.getShownDialogs().size();
        logIn("customer@example.com", "wrong-pass");
        await(() -> ShadowDialog.getShownDialogs().size() == shown + 2); // progress, then the answer
        assertTrue(dialogTexts().contains("Wrong password"));
        assertNull(nextIntent());
    }

    /** Input checks: each mistake shows its own message and nothing is sent (no progress dialog). */
    @Test
    public void inputChecks() {
        String[][] cases = {
                {"  ", "secret12", app.getString(R.string.empty_email)},
                {"customer@example", "secret12", app.getString(R.string.invalid_email)},
                {"customer@example.com", "   ", app.getString(R.string.empty_password)}};
        for (String[] c : cases) {
            int shown = ShadowDialog.getShownDialogs().size();
            logIn(c[0], c[1]);
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
            assertTrue(dialogTexts().contains(c[2]));
        }
        assertNull(nextIntent());
    }

    /** An HTTP error shows the generic error and stays on the screen. */
    @Test
    public void serverErrorShowsGenericError() {
        backend.failWith(500);
        LoginActivity login = logIn("customer@example.com", "secret12");
        await(() -> dialogTexts().contains(login.getString(R.string.something_wrong_happened)));
        assertNull(nextIntent());
    }

    /** With no answer from the server the generic error is shown, not a server message. */
    @Test
    public void unreachableServerShowsGenericError() {
        backend.stop();
        try {
            LoginActivity login = logIn("customer@example.com", "secret12");
            await(() -> dialogTexts().contains(login.getString(R.string.something_wrong_happened)));
        } finally {
            // Reassigns the shared backend on the port of the configured API URL, so later tests
            // have a server again even when the wait above fails.
            backend = Backend.start(URI.create(com.ralledor.project.BuildConfig.API_BASE_URL).getPort());
        }
        assertNull(nextIntent());
    }
}
