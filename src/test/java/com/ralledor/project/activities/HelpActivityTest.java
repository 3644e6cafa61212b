/*
 * Tests the support form. send signs in the customer and starts the screen, checks the e-mail
 * field is prefilled with the account's address, then overwrites e-mail and message and taps send.
 * Successful sends are checked in the backend's support table through stored, by row id. A guest
 * and a Facebook-linked account are covered separately. The server error and the local checks are
 * covered too, and for the checks a dialog count shows nothing was sent.
 */
package com.ralledor.project.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralledor.project.HostTest;
import com.ralledor.project.R;
import com.ralledor.project.models.User;
import com.ralledor.project.network.Http;
import com.ralledor.project.utilities.Preferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HelpActivityTest extends HostTest {

    private static HelpActivity send(String email, String message) throws Exception {
        signIn("customer@example.com", "secret12");
        HelpActivity screen = start(HelpActivity.class);
        // The prefill is checked before the field is overwritten below.
        assertEquals("customer@example.com", ((EditText) screen.findViewById(R.id.email)).getText().toString());
        ((EditText) screen.findViewById(R.id.email)).setText(email);
        ((EditText) screen.findViewById(R.id.message)).setText(message);
        screen.findViewById(R.id.send).performClick();
        return screen;
    }

    /** The support message reaches the server. */
    @Test
    public void supportMessageIsSent() throws Exception {
        HelpActivity screen = send("customer@example.com", " My video has no sound. ");
        await(() -> dialogTexts().contains(screen.getString(R.string.message_sent_success)));
        JsonObject row = stored("support", 106); // the first row the backend creates
        assertEquals(1, row.get("user_id").getAsInt());
        // The question is stored without the message's surrounding spaces.
        assertEquals("My video has no sound.", row.get("question").getAsString());
        assertEquals("customer@example.com", row.get("email").getAsString());
    }

    /** A guest sends as the account Skip signed in with; a Facebook account sends its e-mail from the locked field. */
    @Test
    public void guestAndFacebookAccountsSend() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Only temp_user_info is written, and the row then carries that account's id 2 and e-mail.
        Preferences.setString(app, "temp_user_info", "{\"id\":2,\"email\":\"guest@example.com\",\"is_celebrity\":0}");
        HelpActivity guest = start(HelpActivity.class);
        ((EditText) guest.findViewById(R.id.message)).setText("How do I book?");
        guest.findViewById(R.id.send).performClick();
        await(() -> dialogTexts().contains(guest.getString(R.string.message_sent_success)));
        assertEquals(2, stored("support", 106).get("user_id").getAsInt());
        assertEquals("guest@example.com", stored("support", 106).get("email").getAsString());

        JsonObject body = new JsonObject();
        body.addProperty("identifier", "fb-77");
        body.addProperty("name", "Fay Book");
        body.addProperty("social_media", 2);
        Gson gson = new Gson();
        // socialAuthorisation creates the social account on the backend and returns its user.
        // Storing it as user_info makes it the signed-in account.
        User user = gson.fromJson(gson.toJson(Http.create().socialAuthorisation(body).execute().body().getData()), User.class);
        Preferences.setString(app, "user_info", gson.toJson(user));
        HelpActivity facebook = start(HelpActivity.class);
        // The e-mail field is disabled for this account, so the user cannot type the address.
        assertFalse(facebook.findViewById(R.id.email).isEnabled());
        ((EditText) facebook.findViewById(R.id.message)).setText("My video has no sound.");
        facebook.findViewById(R.id.send).performClick();
        // No dialog text is awaited here; the test polls for the row itself to appear.
        await(() -> stored("support", 108) != null);
        assertEquals(user.getId().intValue(), stored("support", 108).get("user_id").getAsInt());
        assertEquals("fb-77@facebook.com", stored("support", 108).get("email").getAsString());
    }

    /** An HTTP error shows the generic error. */
    @Test
    public void serverError() throws Exception {
        signIn("customer@example.com", "secret12");
        HelpActivity screen = start(HelpActivity.class);
        ((EditText) screen.findViewById(R.id.message)).setText("My video has no sound.");
        // Set just before the tap, so the send request gets the 500.
        backend.failWith(500);
        screen.findViewById(R.id.send).performClick();
        await(() -> dialogTexts().contains(screen.getString(R.string.something_wrong_happened)));
    }

    /** E-mail and message checks: each shows its message and nothing is sent (no progress dialog). */
    @Test
    public void helpChecks() throws Exception {
        // Each row is e-mail, message and expected text. customer@example, with no domain ending,
        // is refused as invalid, and three spaces count as no message.
        String[][] cases = {
                {" ", "My video has no sound.", "Please enter your email address."},
                {"customer@example", "My video has no sound.", "Please enter a valid email address."},
                {"customer@example.com", "   ", "Please enter a message."}};
        for (String[] c : cases) {
            int shown = ShadowDialog.getShownDialogs().size();
            // send signs in and starts a new screen each time, so cases share no field values.
            send(c[0], c[1]);
            // Exactly one new dialog means the check's message alone, with no progress dialog.
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
            assertTrue(dialogTexts().contains(c[2]));
        }
    }
}
