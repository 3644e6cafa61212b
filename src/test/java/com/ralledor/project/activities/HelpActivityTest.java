package com.ralledor.project.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralledor.project.HostTest;
import com.ralledor.project.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HelpActivityTest extends HostTest {

    private static HelpActivity send(String email, String message) throws Exception {
        signIn("customer@example.com", "secret12");
        HelpActivity screen = start(HelpActivity.class);
        assertEquals("customer@example.com", ((EditText) screen.findViewById(R.id.email)).getText().toString());
        ((EditText) screen.findViewById(R.id.email)).setText(email);
        ((EditText) screen.findViewById(R.id.message)).setText(message);
        screen.findViewById(R.id.send).performClick();
        return screen;
    }

    /** Job 22: the support message reaches the server. */
    @Test
    public void supportMessageIsSent() throws Exception {
        HelpActivity screen = send("customer@example.com", " My video has no sound. ");
        await(() -> dialogTexts().contains(screen.getString(R.string.message_sent_success)));
        JsonObject row = stored("support", 106); // the first row the backend creates
        assertEquals(1, row.get("user_id").getAsInt());
        assertEquals("My video has no sound.", row.get("question").getAsString());
        assertEquals("customer@example.com", row.get("email").getAsString());
    }

    /** E-mail and message checks: each shows its message and nothing is sent (no progress dialog). */
    @Test
    public void helpChecks() throws Exception {
        String[][] cases = {
                {" ", "My video has no sound.", "Please enter your email address."},
                {"customer@example", "My video has no sound.", "Please enter a valid email address."},
                {"customer@example.com", "   ", "Please enter a message."}};
        for (String[] c : cases) {
            int shown = ShadowDialog.getShownDialogs().size();
            send(c[0], c[1]);
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
            assertTrue(dialogTexts().contains(c[2]));
        }
    }
}
