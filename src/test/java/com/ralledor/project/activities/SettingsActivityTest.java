/*
 * Covers the settings screen and the preference store it relies on. The language test cycles
 * through all four language entries. Each choice restarts through the splash screen, and the test
 * replays that restart and reopens settings to find the new language in its texts. The country
 * test starts from a guest as Skip leaves one, picks a country through CountrySelectionActivity,
 * and checks that dashboard search and suggestions follow it. The last test checks the Preferences
 * defaults after clear and that the messaging token survives it.
 */
package com.ralledor.project.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralledor.project.HostTest;
import com.ralledor.project.R;
import com.ralledor.project.utilities.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SettingsActivityTest extends HostTest {

    private final Context app = getApplication();

    /**
     * Reads the label that shows the current language's name.
     */
    private static String shownLanguage(SettingsActivity screen) {
        return ((TextView) screen.findViewById(R.id.selectedLanguageTextView)).getText().toString();
    }

    /** Each language index 0..3 is en, tr, az, ru; Yes restarts through the splash screen, which maps it back, and the texts are in it. */
    @Test
    public void languageChangeRestartsThroughTheSplashScreen() throws Exception {
        signIn("customer@example.com", "secret12");
        SettingsActivity screen = start(SettingsActivity.class);
        assertEquals("English", shownLanguage(screen));
        // The country button is hidden for the signed-in customer; the guest test below is the one
        // that uses it.
        assertEquals(View.GONE, screen.findViewById(R.id.selectCountry).getVisibility());
        String[] codes = {"en", "tr", "az", "ru"};
        String[] names = {"English", "Turkish", "Azerbaijani", "Russian"};
        // Expected screen texts in each language, indexed like codes.
        String[] changeLanguage = {"Change language", "Dili değiştir", "Dili dəyiş", "Сменить язык"};
        String[] selectCountry = {"Select country", "Ülke seç", "Ölkə seç", "Выбрать страну"};
        for (int i = 0; i < codes.length; i++) {
            // Opens the chooser, then picks entry i and confirms it; the entry order is expected
            // to match codes.
            screen.findViewById(R.id.selectLanguage).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, i, i);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The restart may be posted, so wait until some screen has been started.
            await(() -> shadowOf(getApplication()).peekNextStartedActivity() != null);
            Intent restart = nextIntent();
            assertEquals(SplashScreenActivity.class.getName(), restart.getComponent().getClassName());
            assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0); // no old-language screen stays
            assertEquals(codes[i], Preferences.getString(app, "language"));
            // With -1 stored, the assertion after the restart proves the splash screen recomputed
            // the index from the stored code, e.g. "az" back to 2.
            Preferences.setInt(app, "language_index", -1); // the splash screen restores it from the language
            // Replays the restart intent, so the splash screen routes onward as it would after a
            // real restart.
            start(SplashScreenActivity.class, restart);
            assertEquals(i, Preferences.getInt(app, "language_index"));
            assertEquals(DashBoardActivity.class.getName(), nextIntent().getComponent().getClassName());
            // Reopened so that its texts are inflated in the newly chosen language.
            screen = start(SettingsActivity.class);
            assertEquals(names[i], shownLanguage(screen));
            assertTrue(texts(screen).contains(changeLanguage[i] + "\n"));
            assertEquals(selectCountry[i], ((TextView) screen.findViewById(R.id.selectCountry)).getText().toString());
        }
    }

    /** A guest's country button; the chosen country is stored, and search and suggestions use it. */
    @Test
    public void guestPicksACountryThatSearchAndSuggestionsThenUse() throws Exception {
        // What Skip leaves for a guest.
        Preferences.setString(app, "temp_user_info", "{\"id\":2,\"is_celebrity\":0,\"country_id\":1}");
        // Country 1 is stored to match the guest JSON above.
        Preferences.setInt(app, "country_id", 1);
        start(SettingsActivity.class).findViewById(R.id.selectCountry).performClick();
        Activity countries = follow();
        assertTrue(countries instanceof CountrySelectionActivity);
        Spinner spinner = countries.findViewById(R.id.spinner);
        await(() -> spinner.getVisibility() == View.VISIBLE);
        // Once loaded, the country list is expected to hold three entries.
        assertEquals(3, spinner.getCount());
        assertEquals("Azerbaijan", spinner.getSelectedItem());

        // Picks the second entry; Select is expected to store it as country id 2 at once, before
        // the dialog is confirmed.
        spinner.setSelection(1);
        countries.findViewById(R.id.select).performClick();
        assertEquals(2, Preferences.getInt(app, "country_id"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(countries::isFinishing);

        DashBoardActivity dashboard = start(DashBoardActivity.class);
        // Search now lists only celebrities of country 2, so a celebrity of country 1 must be
        // absent.
        await(() -> texts(dashboard).contains("Deniz Yilmaz\n"));
        assertFalse(texts(dashboard).contains("Aylin Mammadova"));
        dashboard.findViewById(R.id.BOTTOM_NAVIGATION_SUGGESTED).performClick();
        await(() -> texts(dashboard).contains("Congratulations on your graduation\n"));
        assertFalse(texts(dashboard).contains("Happy birthday, Leyla!"));
    }

    /** Preferences: absent keys read "", false and 0; clear keeps the messaging token, which lives in "_". */
    @Test
    public void preferencesDefaultsAndClear() {
        // Building and creating the service through Robolectric lets onNewToken store the token
        // through the service's own code.
        Robolectric.buildService(NovaFirebaseMessagingService.class).create().get().onNewToken("token-1");
        Preferences.setString(app, "user_info", "{\"id\":1}");
        Preferences.setBoolean(app, "volume", true);
        Preferences.setInt(app, "country_id", 2);
        // clear is expected to wipe the three keys set above but keep the token the service saved.
        Preferences.clear(app);
        assertEquals("", Preferences.getString(app, "user_info"));
        assertFalse(Preferences.getBoolean(app, "volume"));
        assertEquals(0, Preferences.getInt(app, "country_id"));
        assertEquals("token-1", NovaFirebaseMessagingService.getToken_2(app));
    }
}
