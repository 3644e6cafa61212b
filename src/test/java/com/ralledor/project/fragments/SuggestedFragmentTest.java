/*
 * Checks the suggested-videos feed on the customer dashboard for country 1. The test opens the
 * Suggested tab, waits for two rows and for the first row's player to play, and then works through
 * that row. Taps on the video toggle the volume, the stored "volume" preference and the volume
 * icon. Book, share, name and picture each start the expected activity. Scrolling hands playback
 * to the next row, and a released row ignores taps.
 */
package com.ralledor.project.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ralledor.project.HostTest;
import com.ralledor.project.R;
import com.ralledor.project.activities.BookActivity;
import com.ralledor.project.activities.CelebrityViewActivity;
import com.ralledor.project.activities.DashBoardActivity;
import com.ralledor.project.utilities.Preferences;
import com.ralledor.project.utilities.Tools;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import im.ene.toro.ToroPlayer;

public class SuggestedFragmentTest extends HostTest {

    /** The country's suggestions; the shown row plays, mutes on tap, books, shares, opens. */
    @Test
    public void feedPlaysMutesBooksSharesAndOpensCelebrity() throws Exception {
        signIn("customer@example.com", "secret12");
        Tools.setCountryId(1, RuntimeEnvironment.getApplication());
        DashBoardActivity dashboard = start(DashBoardActivity.class);
        dashboard.findViewById(R.id.BOTTOM_NAVIGATION_SUGGESTED).performClick();
        // The tab click swaps the fragment in the container, so the test waits for a
        // SuggestedFragment before looking up its list.
        await(() -> dashboard.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SuggestedFragment);
        // The fragment's list also has the id container, so it is looked up inside the fragment's
        // own view rather than the activity's.
        RecyclerView feed = dashboard.getSupportFragmentManager().findFragmentById(R.id.container).requireView()
                .findViewById(R.id.container);
        await(() -> feed.getAdapter().getItemCount() == 2);
        assertTrue(texts(feed).contains("Aylin Mammadova\nHappy birthday, Leyla!\n"));
        // The view holder itself is the ToroPlayer, so the row's play state is read from it.
        ToroPlayer first = (ToroPlayer) feed.findViewHolderForAdapterPosition(0);
        await(first::isPlaying);
        View row = ((RecyclerView.ViewHolder) first).itemView;
        // While the row plays, its thumbnail is hidden; it must be shown again once playback moves
        // to the next row.
        assertEquals(View.GONE, row.findViewById(R.id.thumbnail).getVisibility());

        PlayerView player = row.findViewById(R.id.player);
        SimpleExoPlayer exo = (SimpleExoPlayer) player.getPlayer();
        // Volume 0 means muted; one tap on the video surface must set 1, save true and switch to
        // the volume-up icon, and a second tap must undo the volume and the saved value.
        assertEquals(0f, exo.getVolume(), 0f); // starts muted
        player.getVideoSurfaceView().performClick();
        assertEquals(1f, exo.getVolume(), 0f);
        assertTrue(Preferences.getBoolean(RuntimeEnvironment.getApplication(), "volume"));
        assertEquals(R.drawable.ic_volume_up_black_24dp,
                shadowOf(row.findViewById(R.id.volume).getBackground()).getCreatedFromResId());
        player.getVideoSurfaceView().performClick();
        assertEquals(0f, exo.getVolume(), 0f);
        assertFalse(Preferences.getBoolean(RuntimeEnvironment.getApplication(), "volume"));

        row.findViewById(R.id.book).performClick();
        Intent book = nextIntent();
        assertEquals(BookActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("Aylin Mammadova", book.getStringExtra("celebrity_name"));
        assertEquals(11, book.getIntExtra("celebrity_id", 0));
        // The amount extra arrives already formatted as price and currency, "50 AZN" for this
        // celebrity.
        assertEquals("50 AZN", book.getStringExtra("celebrity_amount"));

        row.findViewById(R.id.share).performClick();
        // Share goes through a chooser, and the ACTION_SEND intent is read from inside it.
        Intent send = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://app.example/?type=suggested&id=101", send.getStringExtra(Intent.EXTRA_TEXT));

        row.findViewById(R.id.name).performClick();
        row.findViewById(R.id.profileImage).performClick();
        // The name and picture clicks each queue one intent, and both must open celebrity 11.
        for (int i = 0; i < 2; i++) {
            Intent celebrity = nextIntent();
            assertEquals(CelebrityViewActivity.class.getName(), celebrity.getComponent().getClassName());
            assertEquals(11, celebrity.getIntExtra("id", 0));
        }

        // Scrolling by the row height less 50 pixels must leave the second row fully visible,
        // which makes it the row that plays.
        feed.scrollBy(0, row.getHeight() - 50); // the next player in full view takes over
        ToroPlayer second = (ToroPlayer) feed.findViewHolderForAdapterPosition(1);
        await(second::isPlaying);
        assertFalse(first.isPlaying());
        assertEquals(View.VISIBLE, row.findViewById(R.id.thumbnail).getVisibility());

        // After release, the tap must leave the preference false, as the earlier second tap left
        // it, so nothing is toggled.
        first.release(); // as when the row leaves: a tap on a released row does nothing
        player.getVideoSurfaceView().performClick();
        assertFalse(Preferences.getBoolean(RuntimeEnvironment.getApplication(), "volume"));
    }
}
