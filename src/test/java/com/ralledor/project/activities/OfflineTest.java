/*
 * Checks that screens loading lists from the server show a "No connection" dialog when there is no
 * network. The celebrity account is signed in first. Robolectric's ConnectivityManager shadow is
 * then told there is no active network, and the booked videos screen and three dashboard tabs are
 * opened in turn.
 */
package com.ralledor.project.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralledor.project.HostTest;
import com.ralledor.project.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class OfflineTest extends HostTest {

    /** Offline, the booked videos, requests, notifications and my videos lists say so. */
    @Test
    public void listsShowTheNoNetworkDialog() throws Exception {
        signIn("aylin@example.com", "celebrity1");
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the screens see as being offline.
        shadowOf(manager).setActiveNetworkInfo(null);

        start(BookedVideosActivity.class);
        assertTrue(dialogTexts().startsWith("No connection\n"));
        CelebrityDashboardActivity dashboard = start(CelebrityDashboardActivity.class);
        for (int tab : new int[] {R.id.bottomNavigationRequest, R.id.bottomNavigationActivity,
                R.id.bottomNavigationMyVideos}) {
            // Clears earlier dialogs, so the check below sees only the one this tab shows.
            ShadowDialog.reset();
            dashboard.findViewById(tab).performClick();
            // Runs the work posted to the main thread, so the tab's load attempt happens before
            // the assertion.
            shadowOf(dashboard.getMainLooper()).idle();
            assertTrue(dialogTexts().startsWith("No connection\n"));
        }
    }
}
