/*
 * Builds an answered booking through the same API calls the celebrity side uses (book, accept,
 * upload), then checks the customer's booked videos list. The row autoplays, and a click opens the
 * player with the title, the video URL and a share link, which sharing then sends. A failed
 * refresh afterwards leaves no row on screen.
 */
package com.ralledor.project.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonObject;
import com.ralledor.project.HostTest;
import com.ralledor.project.R;
import com.ralledor.project.network.Http;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BookedVideosActivityTest extends HostTest {

    /** Aylin's answer to the customer's booking plays in the list and opens the player; a failed refresh. */
    @Test
    public void bookedVideoPlaysInTheListAndOpensThePlayer() throws Exception {
        // Books celebrity 11 for Leyla as a public video; the returned id ties the calls that
        // follow together.
        int booking = book(11, "Test Customer", "Leyla", 1, "Please sing happy birthday to Leyla.");
        JsonObject accept = new JsonObject();
        accept.addProperty("celebrity_id", 11);
        accept.addProperty("video_book_id", booking);
        accept.addProperty("is_accepted", 1);
        // Accepts the request before the answer is uploaded for the same booking.
        Http.create().handleVideoRequest(accept).execute();
        // The uploaded file is four bytes; closing the response body releases its connection.
        Http.create().uploadVideo(MultipartBody.Part.createFormData("video", "answer.mp4",
                RequestBody.create(MediaType.parse("video/mp4"), new byte[] {0, 0, 0, 24})),
                Collections.singletonMap("video_book_id", RequestBody.create(MediaType.parse("text/plain"),
                        String.valueOf(booking)))).execute().body().close();
        // After the upload the booking row holds video_id, which leads to the stored video whose
        // URL and id the intents are checked against.
        JsonObject sent = stored("videos", stored("bookings", booking).get("video_id").getAsInt());

        signIn("customer@example.com", "secret12");
        BookedVideosActivity screen = start(BookedVideosActivity.class);
        RecyclerView list = screen.findViewById(R.id.container);
        // The list loads asynchronously, so await runs the looper until the single row appears.
        await(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertTrue(texts(row).contains("Aylin Mammadova\n"));
        assertTrue(((PlayerView) row.findViewById(R.id.player)).getPlayer().getPlayWhenReady());
        // With the row's player set to play, its thumbnail is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.thumbnail).getVisibility());

        row.performClick();
        Intent open = nextIntent();
        assertEquals("Video for Leyla", open.getStringExtra("title"));
        assertEquals(sent.get("video").getAsString(), open.getStringExtra("video"));
        // The share link is built from the stored video's id, not the booking id.
        String link = "https://app.example/?type=video&id=" + sent.get("id").getAsInt();
        assertEquals(link, open.getStringExtra("share"));

        VideoPlayerActivity player = start(VideoPlayerActivity.class, open);
        assertEquals("Video for Leyla", ((TextView) player.findViewById(R.id.title)).getText().toString());
        assertTrue(((PlayerView) player.findViewById(R.id.player)).getPlayer().getPlayWhenReady());
        player.findViewById(R.id.share).performClick();
        // The started intent carries the real share intent in EXTRA_INTENT, as a chooser does.
        Intent share = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));

        // A pull to refresh that fails leaves no row of the cleared list on screen. The pull ends
        // in the layout's refresh listener (after an animation the host does not draw).
        backend.failWith(500);
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeRefreshLayout);
        // mListener is private, so reflection reads it and the test calls it directly to finish
        // the pull.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Set to refreshing first, so the wait below ends only once the screen's refresh handling
        // turns it off after the 500.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        await(() -> !swipe.isRefreshing());
        // No row of the old list remains on screen after the failure.
        assertEquals(0, list.getChildCount());
    }
}
