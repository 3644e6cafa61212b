/*
 * Exercises the customer dashboard's bottom tabs, the notifications list for a customer and a
 * celebrity, and the profile tab's menu and logout. Each test signs in through HostTest before
 * starting an activity. open taps a tab and waits until the container holds a different fragment
 * with a view, and shown reads that fragment from R.id.container. menu fires a navigation item as
 * a tap would, and firebaseKey reads the token the backend holds for a user row. Screen state and
 * backend state are both checked, and every step that reaches the server is followed by an await
 * rather than an immediate assertion.
 */
package com.ralledor.project.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralledor.project.HostTest;
import com.ralledor.project.R;
import com.ralledor.project.fragments.NotificationsFragment;
import com.ralledor.project.fragments.ProfileFragment;
import com.ralledor.project.fragments.SearchFragment;
import com.ralledor.project.fragments.SuggestedFragment;
import com.ralledor.project.network.Http;
import com.ralledor.project.utilities.Preferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The customer dashboard and its notifications and profile tabs. */
public class DashBoardActivityTest extends HostTest {

    /**
     * The Robolectric application serves as the Context for preferences and string lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The tabs swap their fragments and the stored messaging token is sent. */
    @Test
    public void tabsSwapFragmentsAndTokenIsSent() throws Exception {
        signIn("customer@example.com", "secret12");
        // The token goes into the "_" preferences file under "fbt" before the dashboard starts,
        // and commit writes it synchronously. The test later waits for user 1's backend row to
        // hold it.
        app.getSharedPreferences("_", Context.MODE_PRIVATE).edit().putString("fbt", "token-9").commit();
        DashBoardActivity dashboard = start(DashBoardActivity.class);
        assertTrue(shown(dashboard) instanceof SearchFragment);
        // Each row holds a tab id, the fragment class it must bring and its title text. Search
        // comes last because it is the starting tab: open waits for a different fragment, so
        // tapping it first would never pass that wait.
        Object[][] tabs = {
                {R.id.BOTTOM_NAVIGATION_SUGGESTED, SuggestedFragment.class, "Suggested for you\n"},
                {R.id.BOTTOM_NAVIGATION_NOTIFICATIONS, NotificationsFragment.class, "Notifications\n"},
                {R.id.BOTTOM_NAVIGATION_MYPROFILE, ProfileFragment.class, "My profile\n"},
                {R.id.BOTTOM_NAVIGATION_SEARCH, SearchFragment.class, ""}};
        for (Object[] tab : tabs) {
            open(dashboard, (Integer) tab[0]);
            assertTrue(((Class<?>) tab[1]).isInstance(shown(dashboard)));
            assertEquals(tab[2], texts(dashboard.findViewById(R.id.TITLE)));
        }
        // Once back on search, the search view is visible again.
        assertEquals(View.VISIBLE, dashboard.searchView.getVisibility());
        // The token is sent asynchronously, so the test polls user 1's row, the signed-in
        // customer, until it holds token-9.
        await(() -> "token-9".equals(firebaseKey(1)));
    }

    /** The empty view, then the customer's and the celebrity's notifications. */
    @Test
    public void notificationsOfCustomerAndCelebrity() throws Exception {
        signIn("customer@example.com", "secret12");
        DashBoardActivity customer = start(DashBoardActivity.class);
        // The customer has no notifications yet, so the empty view shows and the list stays
        // hidden.
        View list = open(customer, R.id.BOTTOM_NAVIGATION_NOTIFICATIONS);
        await(() -> list.findViewById(R.id.noNotifications).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.recyclerView).getVisibility());

        // Gson accepts the unquoted keys. Celebrity 11 accepts the booking that book creates, and
        // book's result is used as video_book_id.
        JsonObject accept = new Gson().fromJson("{celebrity_id: 11, is_accepted: 1}", JsonObject.class);
        accept.addProperty("video_book_id", book(11, "Test", "", 1, "Please sing happy birthday."));
        assertEquals(200, (int) Http.create().handleVideoRequest(accept).execute().body().getStatus());

        // Leaving the tab and coming back gives a new fragment instance, which loads the list
        // again with the new row.
        open(customer, R.id.BOTTOM_NAVIGATION_SEARCH);
        View again = open(customer, R.id.BOTTOM_NAVIGATION_NOTIFICATIONS);
        await(() -> texts(again.findViewById(R.id.recyclerView)).startsWith("Aylin Mammadova accepted your video request\n"));
        assertEquals(View.GONE, again.findViewById(R.id.noNotifications).getVisibility());
        // The row count is kept to compare against the view rebuilt below.
        int rows = ((RecyclerView) again.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
        View remade = remakeView(shown(customer)); // the same tab's view made anew loads the same rows
        // The loading indicator going away marks the reload as finished, so the count comes from
        // loaded rows.
        await(() -> remade.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(rows, ((RecyclerView) remade.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        signIn("aylin@example.com", "celebrity1");
        // On the celebrity dashboard the notifications tab has the id bottomNavigationActivity,
        // and it shows the customer's request.
        View theirs = open(start(CelebrityDashboardActivity.class), R.id.bottomNavigationActivity);
        await(() -> texts(theirs.findViewById(R.id.recyclerView)).startsWith("New video request from Test Customer\n"));
    }

    /** Name, the menu's screens, and logout back to the welcome screen. */
    @Test
    public void profileMenuAndLogout() throws Exception {
        signIn("customer@example.com", "secret12");
        DashBoardActivity dashboard = start(DashBoardActivity.class);
        View profile = open(dashboard, R.id.BOTTOM_NAVIGATION_MYPROFILE);
        assertEquals("Test Customer", ((TextView) profile.findViewById(R.id.name)).getText().toString());
        profile.findViewById(R.id.edit).performClick();
        assertEquals(EditProfileActivity.class.getName(), nextIntent().getComponent().getClassName());
        // Each row pairs a menu item with the activity it must start. nextIntent takes the
        // launched intents in the order the items fire.
        Object[][] items = {{R.id.booked, BookedVideosActivity.class}, {R.id.terms, TermsActivity.class},
                {R.id.privacy, PrivacyActivity.class}, {R.id.help, HelpActivity.class},
                {R.id.settings, SettingsActivity.class}};
        for (Object[] item : items) {
            menu(profile, (Integer) item[0]);
            assertEquals(((Class<?>) item[1]).getName(), nextIntent().getComponent().getClassName());
        }

        await(() -> "empty".equals(firebaseKey(1))); // the dashboard's token
        menu(profile, R.id.logout);
        // Logout asks first; the positive button carries out the sign-out.
        assertTrue(dialogTexts().contains(app.getString(R.string.sign_out_prompt)));
        press(DialogInterface.BUTTON_POSITIVE);
        // Signing out empties user_info, starts MainActivity and finishes the dashboard.
        assertEquals("", Preferences.getString(app, "user_info"));
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
        await(() -> "".equals(firebaseKey(1))); // the user's own token unregistered
    }

    /** A guest (Skip): Book in the feed asks to sign in; the profile offers logging in instead. */
    @Test
    public void guestIsAskedToSignIn() throws Exception {
        // The guest state is built by moving the signed-in account's data into temp_user_info and
        // emptying user_info.
        signIn("guest@example.com", "TEMP_USER_PASSWORD");
        Preferences.setString(app, "temp_user_info", Preferences.getString(app, "user_info"));
        Preferences.setString(app, "user_info", "");
        DashBoardActivity dashboard = start(DashBoardActivity.class);
        RecyclerView feed = open(dashboard, R.id.BOTTOM_NAVIGATION_SUGGESTED).findViewById(R.id.container);
        // The suggested feed loads from the backend, so the test waits for a first row before
        // tapping its Book button.
        await(() -> feed.getChildCount() > 0);
        feed.getChildAt(0).findViewById(R.id.book).performClick();
        assertTrue(dialogTexts().contains(app.getString(R.string.temp_user_logged_in)));
        // The negative button of the sign-in prompt is the one that leads to MainActivity.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());

        View profile = open(dashboard, R.id.BOTTOM_NAVIGATION_MYPROFILE);
        // A guest's profile text is exactly the log-in row and the four general items: no name,
        // edit, booked or logout.
        assertEquals("Log in\nSettings\nHelp\nPrivacy policy\nTerms of use\n", texts(profile));
        // For a guest, the name row acts as Log in and starts MainActivity.
        profile.findViewById(R.id.name).performClick();
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    private static Fragment shown(FragmentActivity screen) {
        // The dashboards host their tab fragments in R.id.container, so this is the tab on screen.
        return screen.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Has the fragment's view destroyed and made again while the fragment stays; returns the new view. */
    static View remakeView(Fragment fragment) {
        // commitNow runs each transaction at once. Detach destroys the view but keeps the
        // fragment, and attach builds a fresh view from it.
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
        return fragment.requireView();
    }

    /** Taps a tab and returns the view of the fragment it brings. */
    private static View open(FragmentActivity screen, int tab) {
        Fragment before = shown(screen);
        screen.findViewById(tab).performClick();
        // Requiring a different instance keeps the old fragment's view from passing the wait.
        await(() -> shown(screen) != before && shown(screen).getView() != null);
        return shown(screen).requireView();
    }

    /** Selects a profile menu item the way a tap on its row does. */
    private static void menu(View profile, int item) {
        ((NavigationView) profile.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(item, 0);
    }

    private static String firebaseKey(int userId) {
        JsonElement key = stored("users", userId).get("firebase_key");
        // get returns null when the row has no firebase_key, and that null is passed on instead of
        // calling getAsString on it.
        return key == null ? null : key.getAsString();
    }
}
