/*
 * Opens the public celebrity page from the id extra and checks what the backend's data produces:
 * texts, text colors, autoplay, only the public videos, the share link and the extras Book passes
 * on. It also checks that an answer arriving while the page is stopped plays only after the page
 * returns. A last test covers a celebrity with only a picture, Book pressed by a guest, and an
 * unknown id.
 */
package com.ralledor.project.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ralledor.project.HostTest;
import com.ralledor.project.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class CelebrityViewActivityTest extends HostTest {

    /** Opens the page of celebrity id as search and links do, and waits for the server's answer. */
    private static CelebrityViewActivity open(int id) {
        CelebrityViewActivity screen = start(CelebrityViewActivity.class,
                new Intent(getApplication(), CelebrityViewActivity.class).putExtra("id", id));
        // The loading view hides once the server's answer is applied, so the checks that follow
        // see the filled page.
        await(() -> screen.findViewById(R.id.loading).getVisibility() == View.GONE);
        return screen;
    }

    /** Name, video, price, response time, charity and public videos; share; Book. */
    @Test
    public void pageShowsTheCelebrityAndBooks() throws Exception {
        // Signed in, Book opens the booking screen; the guest case further down gets a dialog
        // instead.
        signIn("customer@example.com", "secret12");
        CelebrityViewActivity screen = open(11);
        String shown = texts(screen);
        // Name, bio and response time appear in this order with no other text between them; the
        // response time is the string resource followed by the day count.
        assertTrue(shown.contains("Aylin Mammadova\nPop singer from Baku.\n"
                + screen.getString(R.string.response_time) + " 2 days\n"));
        assertTrue(shown.contains("Children's Fund"));
        // Light text on the app bar's dark background.
        assertTrue(Color.luminance(((TextView) screen.findViewById(R.id.name)).getCurrentTextColor()) > 0.5f);
        assertTrue(Color.luminance(((TextView) screen.findViewById(R.id.responseTime)).getCurrentTextColor()) > 0.5f);
        assertTrue(shown.contains(screen.getString(R.string.book) + " 50 AZN\n"));
        assertTrue(((PlayerView) screen.findViewById(R.id.playerView)).getPlayer().getPlayWhenReady());
        // The list holds one video, the public one; the private video 105 is left out.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.container)).getAdapter().getItemCount());
        assertTrue(shown.contains("Happy birthday, Leyla!\n")); // the private video 105 is not listed

        screen.findViewById(R.id.share).performClick();
        Intent share = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share link is built from the celebrity id.
        assertEquals("https://app.example/?type=celebrity&id=11", share.getStringExtra(Intent.EXTRA_TEXT));

        screen.findViewById(R.id.book).performClick();
        Intent book = nextIntent();
        assertEquals(BookActivity.class.getName(), book.getComponent().getClassName());
        // These three extras are the ones BookActivityTest passes when it starts the booking
        // screen.
        assertEquals("Aylin Mammadova", book.getStringExtra("celebrity_name"));
        assertEquals(11, book.getIntExtra("celebrity_id", 0));
        assertEquals("50 AZN", book.getStringExtra("celebrity_amount"));
    }

    /** An answer that lands after the page went to the background plays only once it is back. */
    @Test
    public void answerInTheBackgroundPlaysOnReturn() {
        // Built up to stop, so the server's answer lands while the page is in the background.
        ActivityController<CelebrityViewActivity> shown = Robolectric.buildActivity(CelebrityViewActivity.class,
                new Intent(getApplication(), CelebrityViewActivity.class).putExtra("id", 11)).create().start().resume().pause().stop();
        await(() -> shown.get().findViewById(R.id.loading).getVisibility() == View.GONE);
        PlayerView player = shown.get().findViewById(R.id.playerView);
        // No player is attached while the page is stopped.
        assertNull(player.getPlayer());
        // Restart and resume attach the player and start it.
        shown.restart().resume();
        assertTrue(player.getPlayer().getPlayWhenReady());
    }

    /** A picture without video, charity or videos; a guest's Book; an unknown celebrity. */
    @Test
    public void pictureGuestAndUnknownCelebrity() {
        // Without signing in this is the guest case; celebrity 14 has a picture but no video,
        // charity or videos.
        CelebrityViewActivity screen = open(14);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.profileImage).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.playerView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.charity).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.charityDescription).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noDataLayout).getVisibility());
        // As a guest, bookSecond shows the sign-in message and starts no screen.
        screen.findViewById(R.id.bookSecond).performClick();
        assertTrue(dialogTexts().contains(screen.getString(R.string.temp_user_logged_in)));
        assertNull(nextIntent());

        CelebrityViewActivity unknown = open(99);
        // Id 99 is unknown to the backend and leads to a not-found dialog.
        assertTrue(dialogTexts().contains("Celebrity not found"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's positive button closes the page.
        await(unknown::isFinishing);
    }
}
