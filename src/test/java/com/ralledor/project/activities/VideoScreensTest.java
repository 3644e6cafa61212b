/*
 * Host-side tests for the two video screens. Each screen is started with an "id" extra, the way a
 * deep link would start it. The open helper starts a screen and waits until either the name field
 * has text or the no-data layout is visible, so every test reads the screen only after the
 * server's reply has been applied. assertShows checks the three text fields and that the player is
 * set to play when ready. It also checks that the share button's chooser carries the video's link.
 * Further tests cover a reply that lands while the screen is stopped, unknown or private ids, and
 * a guest pressing Book.
 */
package com.ralledor.project.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ralledor.project.HostTest;
import com.ralledor.project.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class VideoScreensTest extends HostTest {

    /** Opens video id on the screen as a deep link does, and waits for the server's answer. */
    private static <T extends Activity> T open(Class<T> screen, int id) {
        // The intent names the screen class explicitly and carries only the id, so the screen has
        // to fetch the rest itself.
        T shown = start(screen, new Intent(getApplication(), screen).putExtra("id", id));
        // Either condition ends the wait: a filled name means the video loaded, and a visible
        // no-data layout means the server refused it, so the same helper also serves the error
        // test.
        await(() -> ((TextView) shown.findViewById(R.id.name)).length() > 0
                || shown.findViewById(R.id.noDataLayout).getVisibility() == View.VISIBLE);
        return shown;
    }

    /** Checks what the screen shows and plays, and that share sends link. */
    private static void assertShows(Activity screen, String name, String title, String description, String link) {
        assertEquals(name, ((TextView) screen.findViewById(R.id.name)).getText().toString());
        assertEquals(title, ((TextView) screen.findViewById(R.id.titleVideo)).getText().toString());
        assertEquals(description, ((TextView) screen.findViewById(R.id.description)).getText().toString());
        assertTrue(((PlayerView) screen.findViewById(R.id.player)).getPlayer().getPlayWhenReady());
        screen.findViewById(R.id.share).performClick();
        // The share click is expected to start a chooser, and the send intent is wrapped inside it
        // as EXTRA_INTENT, so it is unwrapped before EXTRA_TEXT is read.
        Intent share = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The video screen shows, plays and shares the linked video. */
    @Test
    public void videoViewShowsPlaysAndSharesTheVideo() {
        VideoViewActivity screen = open(VideoViewActivity.class, 101);
        assertShows(screen, "Aylin Mammadova", "Happy birthday, Leyla!", "A birthday song for Leyla.",
                "https://app.example/?type=video&id=101");
    }

    /** The suggested one also books: "Book <price> <currency>" for its celebrity. */
    @Test
    public void suggestedVideoShowsAndBooksItsCelebrity() throws Exception {
        // The Book flow below expects a signed-in user, unlike the guest case in the last test, so
        // the customer signs in before the screen opens.
        signIn("customer@example.com", "secret12");
        SuggestedVideoViewActivity screen = open(SuggestedVideoViewActivity.class, 102);
        assertShows(screen, "Rashad Aliyev", "Good luck in the final", "Wishes for the school team before the final.",
                "https://app.example/?type=suggested&id=102");

        assertEquals("Book", ((TextView) screen.findViewById(R.id.book)).getText().toString());
        screen.findViewById(R.id.book).performClick();
        // follow returns the activity that the Book click started; it must be the booking screen
        // showing the celebrity name and the price line, here 80 AZN, and the video screen must be
        // finishing.
        Activity book = follow();
        assertTrue(book instanceof BookActivity);
        assertTrue(texts(book).contains("Rashad Aliyev\n"));
        assertTrue(texts(book).contains("Book 80 AZN\n"));
        assertTrue(screen.isFinishing());
    }

    /** An answer that lands after the screen went to the background plays only once it is back. */
    @Test
    public void answerInTheBackgroundPlaysOnReturn() {
        assertPlaysOnReturn(VideoViewActivity.class, 101);
        assertPlaysOnReturn(SuggestedVideoViewActivity.class, 102);
    }

    private static void assertPlaysOnReturn(Class<? extends Activity> screen, int id) {
        // The controller runs create, start, resume, pause and stop before the reply can arrive,
        // so the answer lands while the screen is in the background.
        ActivityController<? extends Activity> shown = Robolectric.buildActivity(screen,
                new Intent(getApplication(), screen).putExtra("id", id)).create().start().resume().pause().stop();
        await(() -> ((TextView) shown.get().findViewById(R.id.name)).length() > 0);
        PlayerView player = shown.get().findViewById(R.id.player);
        // No player is attached while the screen is stopped, even though the name is already
        // filled in; the same PlayerView object is checked again after the restart.
        assertNull(player.getPlayer());
        // Restarting and resuming must be what attaches a player that is already set to play.
        shown.restart().resume();
        assertTrue(player.getPlayer().getPlayWhenReady());
    }

    /** The server's message for unknown and private videos; a guest's Book asks to sign in. */
    @Test
    public void unknownVideosShowTheServerMessageAndGuestsCannotBook() {
        // Id 999 has no video, so the server's message must appear in a dialog and the video card
        // must stay hidden.
        VideoViewActivity missing = open(VideoViewActivity.class, 999);
        assertTrue(dialogTexts().contains("Video not found"));
        assertEquals(View.GONE, missing.findViewById(R.id.videoCardView).getVisibility());
        // A private video is not suggested.
        SuggestedVideoViewActivity hidden = open(SuggestedVideoViewActivity.class, 105);
        assertTrue(dialogTexts().contains("Video not found"));
        assertEquals(View.GONE, hidden.findViewById(R.id.videoCardView).getVisibility());

        // Id 101 loads as a suggestion, but with no one signed in, Book must show the sign-in
        // prompt and start no activity, hence the null next intent.
        SuggestedVideoViewActivity guest = open(SuggestedVideoViewActivity.class, 101);
        guest.findViewById(R.id.book).performClick();
        assertTrue(dialogTexts().contains(guest.getString(R.string.temp_user_logged_in)));
        assertNull(nextIntent());
    }
}
