/*
 * Tests the celebrity search grid on the customer dashboard against the local test server. The
 * tests cover the country and name filters, pull-to-refresh and opening a celebrity. They also
 * cover paging that stops at the total, a search typed after paging, and how connection and HTTP
 * failures show. offline stops the shared backend for the steps it runs, then always starts a new
 * one on the port of the built-in API address, so later steps find a server again. pull fakes a
 * finger drag and then ends the spinner's move animation directly.
 */
package com.ralledor.project.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralledor.project.HostTest;
import com.ralledor.project.R;
import com.ralledor.project.activities.CelebrityViewActivity;
import com.ralledor.project.activities.DashBoardActivity;
import com.ralledor.project.utilities.Tools;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.URI;
import java.time.Duration;

import backend.Backend;

public class SearchFragmentTest extends HostTest {

    /** The country's celebrities in two columns, filtered by name, refreshed, opened. */
    @Test
    public void gridFiltersRefreshesAndOpensCelebrity() throws Exception {
        signIn("customer@example.com", "secret12");
        // Country 1 narrows the grid to four names; with no country, the second test sees all
        // eight.
        Tools.setCountryId(1, RuntimeEnvironment.getApplication());
        DashBoardActivity dashboard = start(DashBoardActivity.class);
        RecyclerView grid = dashboard.findViewById(R.id.recyclerView);
        await(() -> texts(grid).equals(
                "Aylin Mammadova\nRashad Aliyev\nNigar Huseynova\nElvin Karimov\n"));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // Passing false sets the text without submitting it, so the filter must react to the typed
        // text alone.
        dashboard.searchView.setQuery("ova", false);
        await(() -> texts(grid).equals("Aylin Mammadova\nNigar Huseynova\n"));

        pull(dashboard.findViewById(R.id.SWIPEREFRESHLAYOUT));
        // After the refresh, all four names are back, so the count returns to 4.
        await(() -> grid.getAdapter().getItemCount() == 4 && texts(grid).contains("Rashad Aliyev"));

        // Position 1 is Rashad Aliyev, whose id must arrive as 12.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = nextIntent();
        assertEquals(CelebrityViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(12, opened.getIntExtra("id", 0));
    }

    /** Paging stops at the total; a search typed after paging starts again at page 1. */
    @Test
    public void pagingStopsAtTotalAndNewSearchStartsAtFirstPage() throws Exception {
        signIn("customer@example.com", "secret12"); // no country chosen: all 8 celebrities
        DashBoardActivity dashboard = start(DashBoardActivity.class);
        RecyclerView grid = dashboard.findViewById(R.id.recyclerView);
        // The first page holds six of the eight celebrities, so one scroll to the bottom must load
        // the last two.
        await(() -> grid.getAdapter().getItemCount() == 6);

        grid.scrollBy(0, 100000);
        await(() -> grid.getAdapter().getItemCount() == 8);

        grid.scrollBy(0, 100000);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Main-looper tasks are run one at a time with the count checked after each, so even a
        // brief loading row appended at the end would fail the test.
        while (!main.isIdle()) { // a further page would show its loading row first
            main.runOneTask();
            assertEquals(8, grid.getAdapter().getItemCount());
        }
        assertTrue(texts(grid).endsWith("Emre Demir\nZeynep Arslan\n"));

        // 550 ms pass between the two queries; only the later "ova" result may show, and a second
        // later the grid must still hold just two rows, so neither a page load nor a stale search
        // may add rows.
        dashboard.searchView.setQuery("a", false); // typed on quickly: one search, for the last text
        main.idleFor(Duration.ofMillis(550));
        dashboard.searchView.setQuery("ova", false);
        await(() -> texts(grid).equals("Aylin Mammadova\nNigar Huseynova\n"));
        // A wall-clock second gives any late response time to arrive before the count is checked.
        long until = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > until);
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    /** A failed page is asked for again; a failed search shows the empty layout, an HTTP error also a dialog. */
    @Test
    public void failedPageIsAskedAgainAndFailedSearchShowsEmptyLayout() throws Exception {
        signIn("customer@example.com", "secret12");
        DashBoardActivity dashboard = start(DashBoardActivity.class);
        RecyclerView grid = dashboard.findViewById(R.id.recyclerView);
        View empty = dashboard.findViewById(R.id.noDataLayout);
        await(() -> grid.getAdapter().getItemCount() == 6);
        offline(() -> {
            // With the server down, the page request fails, and the wait ends once a log entry
            // tagged with ConnectException's class name appears.
            grid.scrollBy(0, 100000);
            await(() -> !ShadowLog.getLogsForTag(ConnectException.class.getName()).isEmpty());
        });
        // Moving away and back to the end must trigger the failed page again, now against the
        // restarted server, which brings the count to 8.
        grid.scrollBy(0, -100); // back up, and down to the bottom again
        grid.scrollBy(0, 100000);
        await(() -> grid.getAdapter().getItemCount() == 8);

        offline(() -> {
            dashboard.searchView.setQuery("ova", false);
            await(() -> empty.getVisibility() == View.VISIBLE);
            // A failed search must hide the loading indicator as well as show the empty layout.
            assertEquals(View.GONE, dashboard.findViewById(R.id.loading).getVisibility());
        });
        // failWith makes the server answer with HTTP 500, and unlike the connection failure this
        // must also bring up the something-went-wrong dialog.
        backend.failWith(500);
        dashboard.searchView.setQuery("ov", false);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(dialogTexts().contains(dashboard.getString(R.string.something_wrong_happened)));
    }

    /** Runs the steps with the server unreachable. */
    private static void offline(Runnable steps) {
        backend.stop();
        try {
            steps.run();
        } finally {
            // A new Backend replaces the stopped one on the same port, since the app's base URL
            // comes from the build config.
            backend = Backend.start(URI.create(com.ralledor.project.BuildConfig.API_BASE_URL).getPort());
        }
    }

    /** A user's pull-down gesture; the spinner's move into place ends as a drawn frame would end it. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // All four events share one timestamp: down at y 10, moves to 60 and 400, and up at 400, a
        // 390-pixel drag down the middle of the layout.
        long t = SystemClock.uptimeMillis();
        int[][] moves = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60},
                {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}};
        for (int[] move : moves) {
            MotionEvent event = MotionEvent.obtain(t, t, move[0], layout.getWidth() / 2f, move[1], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
        // onAnimationEnd is not public on View, so reflection calls it on each ImageView child,
        // ending the spinner's move to its resting place without waiting for drawn frames.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ImageView) { // the spinner's circle
                animationEnd.invoke(layout.getChildAt(i));
            }
        }
    }
}
