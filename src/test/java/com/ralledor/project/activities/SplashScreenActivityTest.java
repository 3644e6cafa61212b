/*
 * Checks the launcher screen: it restores the saved language, routes by the stored user, opens
 * deep links and refuses an unusable stored user. Routing is read from the next started intent
 * through assertOpens. Sign-ins through HostTest's signIn happen between starts, so one test sees
 * every route.
 */
package com.ralledor.project.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralledor.project.HostTest;
import com.ralledor.project.R;
import com.ralledor.project.utilities.Preferences;
import com.ralledor.project.utilities.Tools;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SplashScreenActivityTest extends HostTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Consumes the next started intent, so each call checks one started screen.
     */
    private static void assertOpens(Class<?> screen) {
        assertEquals(screen.getName(), nextIntent().getComponent().getClassName());
    }

    /** The launcher restores the language and routes by the stored user. */
    @Test
    public void startsAndRoutes() throws Exception {
        Preferences.setString(app, "language", "ru");
        start(SplashScreenActivity.class);
        // "ru" maps to locale index 3, the last of en, tr, az, ru.
        assertEquals(3, Tools.getLocale(app));
        // No user is stored yet, so the welcome screen opens.
        assertOpens(MainActivity.class);

        signIn("customer@example.com", "secret12");
        start(SplashScreenActivity.class);
        assertOpens(DashBoardActivity.class);

        signIn("aylin@example.com", "celebrity1");
        start(SplashScreenActivity.class);
        assertOpens(CelebrityDashboardActivity.class);
    }

    /** Each link type opens its screen over the routed one, showing the linked item. */
    @Test
    public void deepLinksOpenTheItem() throws Exception {
        // Each row holds the link's type and id query, the screen the link should open and a text
        // that screen shows once loaded.
        Object[][] links = {
                {"video&id=101", VideoViewActivity.class, "Happy birthday, Leyla!"},
                {"suggested&id=102", SuggestedVideoViewActivity.class, "Good luck in the final"},
                {"celebrity&id=12", CelebrityViewActivity.class, "Rashad Aliyev"}};
        for (Object[] link : links) {
            // No user is signed in here, so the routed screen under the linked one is the welcome
            // screen.
            start(SplashScreenActivity.class, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://app.example/?type=" + link[0])));
            Activity screen = follow(); // the last started screen is on top
            assertEquals(link[1], screen.getClass());
            assertOpens(MainActivity.class);
            await(() -> texts(screen).contains((String) link[2]));
        }
    }

    /** is_celebrity: missing goes to the welcome screen, neither 0 nor 1 shows the start-up error. */
    @Test
    public void routingByIsCelebrity() {
        // A user without is_celebrity is treated as not signed in.
        Preferences.setString(app, "user_info", "{\"id\":1}");
        start(SplashScreenActivity.class);
        assertOpens(MainActivity.class);

        Preferences.setString(app, "user_info", "{\"id\":1,\"is_celebrity\":2}");
        start(SplashScreenActivity.class);
        // With is_celebrity 2 nothing is started; only the error dialog appears.
        assertNull(nextIntent());
        assertTrue(dialogTexts().contains(app.getString(R.string.startup_error_clear_app_data)));
    }
}
