/*
 * Checks that the terms and privacy screens open from the profile menus of both dashboards and
 * show their texts. openBothFrom opens the profile tab, waits for its navigation menu, fires the
 * two menu items and follows each started screen. The test runs it once as a customer and once as
 * a celebrity.
 */
package com.ralledor.project.activities;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.material.navigation.NavigationView;
import com.ralledor.project.HostTest;
import com.ralledor.project.R;

import org.junit.Test;

public class TermsAndPrivacyTest extends HostTest {

    /** Opens the profile tab of the dashboard, then terms and privacy from its menu. */
    private static void openBothFrom(Activity dashboard, int profileTab) throws Exception {
        dashboard.findViewById(profileTab).performClick();
        // The profile tab's menu view exists only some time after the click, so wait before
        // looking it up.
        await(() -> dashboard.findViewById(R.id.navigationView) != null);
        NavigationView menu = dashboard.findViewById(R.id.navigationView);

        // Fires the menu item's action as a tap would.
        menu.getMenu().performIdentifierAction(R.id.terms, 0);
        Activity terms = follow();
        assertTrue(terms instanceof TermsActivity);
        assertTrue(texts(terms).contains(terms.getString(R.string.terms_text)));

        menu.getMenu().performIdentifierAction(R.id.privacy, 0);
        Activity privacy = follow();
        assertTrue(privacy instanceof PrivacyActivity);
        assertTrue(texts(privacy).contains(privacy.getString(R.string.privacy_text)));
    }

    /** Terms and privacy open from the customer's and the celebrity's profile menus. */
    @Test
    public void termsAndPrivacyOpenFromBothProfileMenus() throws Exception {
        signIn("customer@example.com", "secret12");
        openBothFrom(start(DashBoardActivity.class), R.id.BOTTOM_NAVIGATION_MYPROFILE);
        signIn("aylin@example.com", "celebrity1");
        openBothFrom(start(CelebrityDashboardActivity.class), R.id.bottomNavigationMyProfile);
    }
}
