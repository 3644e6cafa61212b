/*
 * Tests the charity screen with a celebrity account. open starts the activity and waits for its
 * scroll view to show. chosen reads the checked charity and share as one string, such as
 * "Children's Fund 50". One test saves a new choice and checks it in Preferences and on the
 * backend. Another checks whether the preselection comes from local values or from the account.
 * The last makes the backend fail and follows the error dialog until the screen closes.
 */
package com.ralledor.project.activities;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralledor.project.HostTest;
import com.ralledor.project.R;
import com.ralledor.project.models.CelebrityView;
import com.ralledor.project.network.Http;
import com.ralledor.project.utilities.Preferences;

import org.junit.Test;

public class CharitiesActivityTest extends HostTest {

    /** The charities with None and the shares; the choice is saved and the page shows it. */
    @Test
    public void listsAndSaves() throws Exception {
        signIn("aylin@example.com", "celebrity1");
        CharitiesActivity charities = open();
        RadioGroup types = charities.findViewById(R.id.charityType);
        // texts joins the buttons' labels, one per line, with None ahead of the three charities.
        assertEquals("None\nChildren's Fund\nAnimal Shelter\nClean Water\n", texts(types));
        assertEquals("Children's Fund 50", chosen(charities));

        // Child 2 is the second charity after None, Animal Shelter. The saved charity_id of 2
        // below matches it.
        types.getChildAt(2).performClick();
        charities.findViewById(R.id.percent75).performClick();
        shadowOf(charities).clickMenuItem(R.id.submit);
        await(() -> dialogTexts().contains("Your charity has been saved."));
        // Only confirming the saved dialog finishes the screen.
        press(BUTTON_POSITIVE);
        assertTrue(charities.isFinishing());
        // The choice is also kept under charity_id and percentage in Preferences, which is where
        // preselection reads locally saved values.
        assertEquals(2, Preferences.getInt(charities, "charity_id"));
        assertEquals(75, Preferences.getInt(charities, "percentage"));

        JsonObject body = new JsonObject();
        body.addProperty("celebrity_id", 11);
        Gson gson = new Gson();
        // The response data is serialized back to JSON and parsed as CelebrityView to reach the
        // saved charity name for celebrity 11.
        assertEquals("Animal Shelter", gson.fromJson(gson.toJson(Http.create().getCelebrity(body).execute()
                .body().getData()), CelebrityView.class).getCelebrity().getCharityName());
        // stored reads the backend's users row 11 directly, to confirm the share reached the
        // server.
        assertEquals(75, stored("users", 11).get("percentage").getAsInt());
    }

    /** Rule: preselection from the locally saved choice, else the user's charity_id and percentage. */
    @Test
    public void preselection() throws Exception {
        signIn("rashad@example.com", "celebrity1");
        CharitiesActivity none = open();
        // This account has no charity, so None is checked with the default 25, and the share group
        // is hidden.
        assertEquals("None 25", chosen(none));
        assertEquals(View.GONE, none.findViewById(R.id.percentageLayout).getVisibility());

        signIn("aylin@example.com", "celebrity1");
        // Local values set before opening win over the account's own Children's Fund 50, so the
        // screen shows Clean Water 100.
        Preferences.setInt(none, "charity_id", 3);
        Preferences.setInt(none, "percentage", 100);
        CharitiesActivity saved = open();
        assertEquals("Clean Water 100", chosen(saved));
        assertEquals(View.VISIBLE, saved.findViewById(R.id.percentageLayout).getVisibility());
    }

    /** An HTTP error on the list shows the generic error, whose OK closes the screen. */
    @Test
    public void listServerError() throws Exception {
        signIn("aylin@example.com", "celebrity1");
        // Set before start, so the first request, the list load, fails.
        backend.failWith(500);
        CharitiesActivity charities = start(CharitiesActivity.class);
        // errorDialog is the activity's field; waiting for it makes sure the failed response has
        // been handled before dialogs are read.
        await(() -> charities.errorDialog != null);
        assertTrue(dialogTexts().contains(charities.getString(R.string.something_wrong_happened)));
        press(BUTTON_POSITIVE);
        assertTrue(charities.isFinishing());
    }

    private static CharitiesActivity open() {
        CharitiesActivity charities = start(CharitiesActivity.class);
        // Waiting for the scroll view to be visible lets callers read the radio groups already
        // filled.
        await(() -> charities.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        return charities;
    }

    /** The checked charity and share. */
    private static String chosen(CharitiesActivity charities) {
        RadioGroup types = charities.findViewById(R.id.charityType);
        RadioGroup shares = charities.findViewById(R.id.charityPercentage);
        // Share labels read like "50%"; dropping the sign leaves the bare number.
        return ((RadioButton) types.findViewById(types.getCheckedRadioButtonId())).getText() + " "
                + ((RadioButton) shares.findViewById(shares.getCheckedRadioButtonId())).getText().toString()
                .replace("%", "");
    }
}
