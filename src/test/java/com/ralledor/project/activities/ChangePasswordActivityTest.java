/*
 * Tests the change-password screen under Robolectric against the backend behind HostTest, and each
 * test signs in before starting the screen. submit fills the old, new and confirm fields and fires
 * the toolbar's submit item. One test follows a successful change and then signs in with the new
 * password. The other walks the local field checks, counting dialogs after each, and ends with the
 * server's reply to a wrong old password.
 */
package com.ralledor.project.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.ralledor.project.HostTest;
import com.ralledor.project.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ChangePasswordActivityTest extends HostTest {

    /** Fills the three fields and taps the toolbar's submit item. */
    private static void submit(ChangePasswordActivity screen, String current, String fresh, String confirm) {
        ((EditText) screen.findViewById(R.id.oldPassword)).setText(current);
        ((EditText) screen.findViewById(R.id.newPassword)).setText(fresh);
        ((EditText) screen.findViewById(R.id.confirmNewPassword)).setText(confirm);
        // Robolectric's clickMenuItem delivers the item to the activity's menu handling, so no
        // toolbar view has to be found and tapped.
        shadowOf(screen).clickMenuItem(R.id.submit);
    }

    /** The new password is the one that logs in; "forgot" opens the logged-in reset. */
    @Test
    public void changedPasswordLogsIn() throws Exception {
        signIn("customer@example.com", "secret12");
        ChangePasswordActivity screen = start(ChangePasswordActivity.class);
        // The forgot link only starts another activity; nextIntent gives the intent that click
        // launched.
        screen.findViewById(R.id.forgot).performClick();
        assertEquals(ForgotPasswordLoggedInActivity.class.getName(), nextIntent().getComponent().getClassName());

        // The new password has spaces around it and the confirmation does not. The success dialog
        // and the later sign-in with "newpass1" show that both are trimmed before they are
        // compared and sent.
        submit(screen, "secret12", " newpass1 ", "newpass1");
        // The update travels over the network, so await polls until the success text appears.
        await(() -> dialogTexts().contains(screen.getString(R.string.user_update_success)));
        assertEquals(1, (int) signIn("customer@example.com", "newpass1").getId());
    }

    /** The three fields' checks (nothing sent), then a wrong old password shows the server's message. */
    @Test
    public void passwordChecks() throws Exception {
        signIn("customer@example.com", "secret12");
        ChangePasswordActivity screen = start(ChangePasswordActivity.class);
        // Each row is old, new, confirm and expected message, and each row breaks one field while
        // the earlier fields stay valid. Five characters ("12345", "new12") get the too-short
        // message, and a lone space counts as an empty field.
        String[][] cases = {
                {"", "newpass1", "newpass1", screen.getString(R.string.no_current_password)},
                {"12345", "newpass1", "newpass1", screen.getString(R.string.password_not_long_enough)},
                {"secret12", " ", "newpass1", screen.getString(R.string.no_new_password)},
                {"secret12", "new12", "newpass1", screen.getString(R.string.password_not_long_enough)},
                {"secret12", "newpass1", "", screen.getString(R.string.no_confirm_password)},
                {"secret12", "newpass1", "new12", screen.getString(R.string.password_not_long_enough)},
                {"secret12", "newpass1", "newpass2", screen.getString(R.string.new_password_not_match)}};
        for (String[] c : cases) {
            // A count of exactly one more dialog shows each check answers synchronously, with no
            // progress dialog or request.
            int shown = ShadowDialog.getShownDialogs().size();
            submit(screen, c[0], c[1], c[2]);
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
            assertTrue(c[3], dialogTexts().contains(c[3]));
        }
        // All three fields pass the local checks, so the request goes out and the message comes
        // from the server.
        submit(screen, "wrongpass", "newpass1", "newpass1");
        await(() -> dialogTexts().contains("The old password is wrong"));
    }
}
