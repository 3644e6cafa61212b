/*
 * Runs the celebrity dashboard for the signed-in celebrity, user 11 on the backend. Switching
 * bottom tabs swaps the fragment in the container, and a "refresh" flag set before resume reloads
 * the requests tab. The my videos fragment is checked after its view is made anew and when a
 * failure arrives after it was left. The tests also cover the messaging token reaching the server,
 * the side menu starting each screen, and logout clearing the user and the server's key. Each
 * fragment switch is followed by idling the main looper or executing pending transactions before
 * the container is read.
 */
package com.ralledor.project.activities;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.ralledor.project.HostTest;
import com.ralledor.project.R;
import com.ralledor.project.fragments.CelebrityProfileFragment;
import com.ralledor.project.fragments.MyVideosFragment;
import com.ralledor.project.fragments.NotificationsFragment;
import com.ralledor.project.utilities.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;

import backend.Backend;

public class CelebrityDashboardActivityTest extends HostTest {

    /** The tabs, my videos, and the requests tab loaded again after an upload. */
    @Test
    public void tabsAndReloadAfterUpload() throws Exception {
        signIn("aylin@example.com", "celebrity1");
        // The controller is kept so the test can pause and resume this same dashboard later.
        ActivityController<CelebrityDashboardActivity> controller =
                Robolectric.buildActivity(CelebrityDashboardActivity.class).setup();
        CelebrityDashboardActivity dashboard = controller.get();
        View noRequests = dashboard.findViewById(R.id.noDataLayout);
        // The requests tab shows its empty layout once the backend answers with no requests for
        // this celebrity.
        await(() -> noRequests.getVisibility() == View.VISIBLE);

        // The three arrays line up by index: tab id, fragment class expected in the container, and
        // the title shown first on screen.
        int[] tabs = {R.id.bottomNavigationActivity, R.id.bottomNavigationMyProfile, R.id.bottomNavigationMyVideos};
        Class<?>[] shown = {NotificationsFragment.class, CelebrityProfileFragment.class, MyVideosFragment.class};
        String[] titles = {"Activity", "My profile", "My videos"};
        for (int i = 0; i < tabs.length; i++) {
            dashboard.findViewById(tabs[i]).performClick();
            // Idling runs the fragment transaction the click posted, so findFragmentById sees the
            // new fragment.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shown[i].isInstance(dashboard.getSupportFragmentManager().findFragmentById(R.id.container)));
            assertTrue(texts(dashboard).startsWith(titles[i] + "\n"));
        }
        // After the loop the container holds the my videos fragment; its list also has the id
        // container, inside the fragment's own view.
        RecyclerView videos = dashboard.getSupportFragmentManager().findFragmentById(R.id.container)
                .requireView().findViewById(R.id.container);
        await(() -> texts(dashboard).contains("Private greeting"));
        // Two videos are listed on the celebrity's own tab, the private greeting among them.
        assertEquals(2, videos.getAdapter().getItemCount());

        // An empty other name books for oneself, here with celebrity 11.
        book(11, "Leyla", "", 1, "Sing happy birthday for me");
        Preferences.setBoolean(dashboard, "refresh", true);
        // With the flag set, the resume reloads the requests tab, selects it and clears the flag,
        // so a later resume does not reload again.
        controller.pause().resume();
        await(() -> texts(dashboard).contains("Sing happy birthday for me"));
        assertTrue(dashboard.findViewById(R.id.bottomNavigationRequest).isSelected());
        assertFalse(Preferences.getBoolean(dashboard, "refresh"));
    }

    /** My videos: the view made anew loads the same rows; a failure landing after leaving is dropped. */
    @Test
    public void myVideosRemadeAndLeftBeforeFailure() throws Exception {
        signIn("aylin@example.com", "celebrity1");
        CelebrityDashboardActivity dashboard = start(CelebrityDashboardActivity.class);
        FragmentManager fragments = dashboard.getSupportFragmentManager();
        dashboard.findViewById(R.id.bottomNavigationMyVideos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> texts(dashboard).contains("Private greeting"));
        // remakeView is the DashBoardActivityTest helper that gives the fragment a new view; the
        // new view must load its rows again.
        View view = DashBoardActivityTest.remakeView(fragments.findFragmentById(R.id.container));
        RecyclerView videos = view.findViewById(R.id.container);
        await(() -> view.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(2, videos.getAdapter().getItemCount());

        // With the backend stopped, the next load fails.
        backend.stop();
        try {
            // Leaving and coming back gives a fresh my videos fragment whose load will fail.
            dashboard.findViewById(R.id.bottomNavigationRequest).performClick();
            dashboard.findViewById(R.id.bottomNavigationMyVideos).performClick();
            fragments.executePendingTransactions();
            // The loading view is taken before leaving, because after the switch this fragment is
            // no longer in the container.
            View loading = fragments.findFragmentById(R.id.container).requireView().findViewById(R.id.loading);
            dashboard.findViewById(R.id.bottomNavigationRequest).performClick(); // left before the failure
            fragments.executePendingTransactions();
            // The failure that lands after leaving is dropped without error, and the old loading
            // view still ends up hidden.
            await(() -> loading.getVisibility() == View.GONE);
        } finally {
            // startHost only resets a backend that already exists, so the stopped one is started
            // again on the API port for the tests that follow.
            backend = Backend.start(URI.create(com.ralledor.project.BuildConfig.API_BASE_URL).getPort());
        }
    }

    /** The stored token is sent; the profile menu; logout clears user and token. */
    @Test
    public void tokenProfileMenuAndLogout() throws Exception {
        // The token arrives before sign-in, as from the messaging service; the dashboard then
        // sends it for user 11.
        Robolectric.setupService(NovaFirebaseMessagingService.class).onNewToken("token-1");
        signIn("aylin@example.com", "celebrity1");
        CelebrityDashboardActivity dashboard = start(CelebrityDashboardActivity.class);
        await(() -> "token-1".equals(stored("users", 11).get("firebase_key").getAsString()));
        dashboard.findViewById(R.id.bottomNavigationMyProfile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(dashboard).contains("Aylin Mammadova\n"));

        dashboard.findViewById(R.id.edit).performClick();
        // Edit on the profile tab asks for the edit profile screen.
        assertEquals(EditCelebrityProfileActivity.class.getName(), nextIntent().getComponent().getClassName());
        Menu menu = ((NavigationView) dashboard.findViewById(R.id.navigationView)).getMenu();
        // Menu items and the screens they should start line up by index.
        int[] items = {R.id.statistics, R.id.charities, R.id.settings, R.id.help, R.id.privacy, R.id.terms};
        Class<?>[] screens = {StatisticsActivity.class, CharitiesActivity.class, SettingsActivity.class,
                HelpActivity.class, PrivacyActivity.class, TermsActivity.class};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction runs the item as a tap in the drawer would.
            menu.performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), nextIntent().getComponent().getClassName());
        }

        menu.performIdentifierAction(R.id.logout, 0);
        assertTrue(dialogTexts().contains("Are you sure you want to log out?"));
        // Confirming starts MainActivity, finishes the dashboard, removes user_info and clears the
        // server's firebase_key.
        press(BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
        assertFalse(Preferences.has(dashboard, "user_info"));
        await(() -> stored("users", 11).get("firebase_key").getAsString().isEmpty());
    }
}
