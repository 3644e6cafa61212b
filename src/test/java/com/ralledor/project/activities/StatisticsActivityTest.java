/*
 * Checks the celebrity statistics screen against bookings made through the backend API, and checks
 * that a server error is shown only on a screen that is still open. Bookings are created with
 * HostTest's book helper. They are then answered, declined or left open through Http before the
 * screen starts, so the figures are fixed when it loads.
 */
package com.ralledor.project.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralledor.project.HostTest;
import com.ralledor.project.R;
import com.ralledor.project.network.Http;
import com.ralledor.project.utilities.Tools;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class StatisticsActivityTest extends HostTest {

    /** Earned, given to charity (Aylin gives 50 %), videos done and left, from her bookings. */
    @Test
    public void fromTheBookings() throws Exception {
        // Two bookings get an uploaded answer; these are the completed videos.
        for (String name : new String[]{"Leyla", "Kamran"}) {
            int booking = book(11, name, "", 1, "A greeting for " + name);
            Http.create().uploadVideo(MultipartBody.Part.createFormData("video", "answer.mp4",
                            RequestBody.create(MediaType.parse("video/mp4"), new byte[1000])),
                    Collections.singletonMap("video_book_id", Tools.toRequestBody(String.valueOf(booking))))
                    .execute();
        }
        // A third booking is declined and a fourth is left open; the test expects 2 completed and
        // 1 not completed, so the declined one counts in neither.
        JsonObject decline = new JsonObject();
        decline.addProperty("celebrity_id", 11);
        decline.addProperty("video_book_id", book(11, "Ali", "", 1, "Say hello to my class"));
        decline.addProperty("is_accepted", 0);
        Http.create().handleVideoRequest(decline).execute();
        book(11, "Aysel", "", 1, "Wish me luck at the exam");

        signIn("aylin@example.com", "celebrity1");
        StatisticsActivity statistics = start(StatisticsActivity.class);
        await(() -> statistics.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        // Expected values: 100 earned, half of it (50) given to charity, 2 videos done and 1 left.
        int[] fields = {R.id.earned, R.id.toCharity, R.id.completedVideos, R.id.notCompletedVideos};
        String[] values = {"100", "50", "2", "1"};
        for (int i = 0; i < fields.length; i++) {
            assertEquals(values[i], ((TextView) statistics.findViewById(fields[i])).getText().toString());
        }
    }

    /** The server's error is shown, but not on a screen the user has already left. */
    @Test
    public void noErrorOnALeftScreen() throws Exception {
        signIn("customer@example.com", "secret12"); // not a celebrity
        // Holding the lock keeps the backend from answering until finish has run, so the first
        // screen's answer arrives after it was left.
        synchronized (backend) { // the backend answers under this lock: after the screen is left
            start(StatisticsActivity.class).finish();
        }
        StatisticsActivity statistics = start(StatisticsActivity.class);
        await(() -> statistics.errorDialog != null);
        // A single dialog in all shows that the finished first screen showed none; the error
        // belongs to the second screen, since a customer is not a celebrity.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(dialogTexts().contains("Celebrity not found"));
    }
}
