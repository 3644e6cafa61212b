/*
 * Tests the celebrity profile editor. open signs in as the celebrity whose id is 11 and waits for
 * the scroll view, by which time the fields hold the server's values. The first test edits price,
 * response time and description, submits through the toolbar item and reads the celebrity back
 * from the backend. The second blanks each field in turn. The third covers an error that arrives
 * after its screen has been left, and a 500 on a fresh screen.
 */
package com.ralledor.project.activities;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralledor.project.HostTest;
import com.ralledor.project.R;
import com.ralledor.project.models.Celebrity;
import com.ralledor.project.models.CelebrityView;
import com.ralledor.project.network.Http;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

public class EditCelebrityProfileActivityTest extends HostTest {

    /** Prefilled from the server; saved with a multipart upload; the server holds the values. */
    @Test
    public void prefilledAndSaved() throws Exception {
        EditCelebrityProfileActivity edit = open();
        EditText price = edit.findViewById(R.id.price);
        EditText responseTime = edit.findViewById(R.id.responseTime);
        EditText description = edit.findViewById(R.id.description);
        // These prefilled values are the backend's record for celebrity 11.
        assertEquals("50", price.getText().toString());
        assertEquals("2 days", responseTime.getText().toString());
        assertEquals("Pop singer from Baku.", description.getText().toString());

        price.setText("75");
        responseTime.setText("1 day");
        description.setText("Pop singer and songwriter.");
        // Submitting sends the fields as a multipart upload, then shows the updated dialog.
        shadowOf(edit).clickMenuItem(R.id.submit);
        await(() -> dialogTexts().contains("Your profile has been updated."));
        press(BUTTON_POSITIVE);
        assertTrue(edit.isFinishing());
        // The screen reports RESULT_OK as it finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        JsonObject body = new JsonObject();
        body.addProperty("celebrity_id", 11);
        Gson gson = new Gson();
        // The data is serialized back to JSON and parsed as CelebrityView for typed access to the
        // saved celebrity.
        Celebrity saved = gson.fromJson(gson.toJson(Http.create().getCelebrity(body).execute().body().getData()),
                CelebrityView.class).getCelebrity();
        assertEquals(75, (int) saved.getPrice());
        assertEquals("1 day", saved.getResponseTime());
        assertEquals("Pop singer and songwriter.", saved.getDescription());
        // The stored image now has an /uploads/profile_image- path from the upload.
        assertTrue(saved.getProfileImage().startsWith("/uploads/profile_image-"));
    }

    /** Rule: an empty price, response time or description shows its message (and no upload's progress). */
    @Test
    public void inputChecks() throws Exception {
        EditCelebrityProfileActivity edit = open();
        int[] fields = {R.id.price, R.id.responseTime, R.id.description};
        String[] messages = {"Please enter a price.", "Please enter a response time.", "Please enter a description."};
        for (int i = 0; i < fields.length; i++) {
            EditText field = edit.findViewById(fields[i]);
            // Each field's value is kept and put back after its case, so every case fails on that
            // one field only.
            String value = field.getText().toString();
            // Two spaces still count as empty, so the check trims first.
            field.setText("  ");
            shadowOf(edit).clickMenuItem(R.id.submit);
            // The whole dialog text is compared (title, message, button), so any progress dialog
            // text would break the match.
            assertEquals("Error\n" + messages[i] + "\nOK\n", dialogTexts());
            field.setText(value);
        }
    }

    /** An HTTP error on the profile shows the generic error, whose OK closes; a screen already left shows none. */
    @Test
    public void profileServerError() throws Exception {
        signIn("customer@example.com", "secret12"); // not a celebrity: the server answers with its error
        synchronized (backend) { // the backend answers under this lock: after the screen is left
            // finish runs while the lock is held, so the backend answers only after the screen has
            // been left. That late error must show no dialog, which the count of one below checks.
            start(EditCelebrityProfileActivity.class).finish();
        }
        // The second screen gets a 500, the HTTP error case.
        backend.failWith(500);
        EditCelebrityProfileActivity edit = start(EditCelebrityProfileActivity.class);
        await(() -> edit.errorDialog != null);
        // One dialog across both screens: the screen already left showed nothing.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(dialogTexts().contains(edit.getString(R.string.something_wrong_happened)));
        press(BUTTON_POSITIVE);
        assertTrue(edit.isFinishing());
    }

    private static EditCelebrityProfileActivity open() throws IOException {
        signIn("aylin@example.com", "celebrity1");
        EditCelebrityProfileActivity edit = start(EditCelebrityProfileActivity.class);
        // The scroll view becomes visible once the profile has loaded into the fields.
        await(() -> edit.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        return edit;
    }
}
