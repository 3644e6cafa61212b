/*
 * Runs the same reset checks on the signed-out and signed-in forgot-password screens, starting a
 * fresh screen of each class per loop pass. send types an address and taps send. A blank address
 * is refused at once, while the server's answers are awaited.
 */
package com.ralledor.project.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.ralledor.project.HostTest;
import com.ralledor.project.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ForgotPasswordActivityTest extends HostTest {

    private static void send(Activity screen, String email) {
        ((EditText) screen.findViewById(R.id.email)).setText(email);
        screen.findViewById(R.id.send).performClick();
    }

    /** Both screens: an empty address is refused, an unknown one gets the server's message, a known one the check-your-mail dialog. */
    @Test
    public void sendsResetMail() {
        // The raw Class array lets both screen types share one loop body.
        for (Class<? extends Activity> type : new Class[]{ForgotPasswordActivity.class, ForgotPasswordLoggedInActivity.class}) {
            Activity screen = start(type);
            int shown = ShadowDialog.getShownDialogs().size();
            send(screen, "  ");
            // Exactly one new dialog right after the tap shows the blank address is refused
            // locally, without a request.
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
            assertTrue(dialogTexts().contains(screen.getString(R.string.empty_email)));

            send(screen, "nobody@example.com");
            await(() -> dialogTexts().contains("There is no account with this e-mail"));

            send(screen, "customer@example.com");
            await(() -> dialogTexts().contains(screen.getString(R.string.check_email_forgot_password)));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Confirming the check-your-mail dialog finishes the screen; await allows that to
            // happen later.
            await(screen::isFinishing);
        }
    }

    /** Both screens: an HTTP error shows the generic error. */
    @Test
    public void serverError() {
        // Set once before the loop, and both screens then show the generic error.
        backend.failWith(500);
        for (Class<? extends Activity> type : new Class[]{ForgotPasswordActivity.class, ForgotPasswordLoggedInActivity.class}) {
            Activity screen = start(type);
            send(screen, "customer@example.com");
            await(() -> dialogTexts().contains(screen.getString(R.string.something_wrong_happened)));
        }
    }
}
