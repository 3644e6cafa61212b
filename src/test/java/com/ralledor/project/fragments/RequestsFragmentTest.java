/*
 * Walks a celebrity through their open booking requests. Two bookings are made for celebrity 11,
 * the celebrity signs in, and the dashboard list must show both with the later one first. A tapped
 * row must open the request screen with every booking field in its extras. Declining goes through
 * a confirmation and then a result dialog, and the result handed back to the dashboard must drop
 * that row. Accepting the remaining row finishes the request screen, opens the video picker for
 * that booking and stores the approval on the server.
 */
package com.ralledor.project.fragments;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ralledor.project.HostTest;
import com.ralledor.project.R;
import com.ralledor.project.activities.CelebrityDashboardActivity;
import com.ralledor.project.activities.RequestViewActivity;
import com.ralledor.project.activities.VideoPickActivity;

import org.junit.Test;

public class RequestsFragmentTest extends HostTest {

    /** Open bookings; a row opens the request; decline after the prompt; accept goes on. */
    @Test
    public void openDeclineAndAccept() throws Exception {
        // book returns the new booking's id, which is compared later with the bookId and
        // videoBookId extras; the empty recipient here yields a row with no "To:" line.
        int mine = book(11, "Leyla", "", 1, "Sing happy birthday for me");
        int gift = book(11, "Kamran", "Nigar", 1, "Congratulate my sister Nigar");
        signIn("aylin@example.com", "celebrity1");
        CelebrityDashboardActivity dashboard = start(CelebrityDashboardActivity.class);
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == 2);
        // The gift row comes first although it was booked second.
        assertEquals("From: Kamran\nTo: Nigar\nInstructions: Congratulate my sister Nigar\n"
                + "From: Leyla\nInstructions: Sing happy birthday for me\n", texts(list));

        list.getChildAt(0).performClick();
        Intent open = nextIntent();
        assertEquals(RequestViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Kamran", open.getStringExtra("from"));
        assertEquals("Nigar", open.getStringExtra("to"));
        assertEquals(2, open.getIntExtra("forWhom", 0));
        assertEquals("Congratulate my sister Nigar", open.getStringExtra("instructions"));
        assertEquals(gift, open.getIntExtra("bookId", 0));
        // The request is not yet approved, so 0 is expected; the default of -1 tells a missing
        // extra apart from a real 0.
        assertEquals(0, open.getIntExtra("is_approved_by_celebrity", -1));
        // Clicking only records the intent, so the captured intent is started by hand to get the
        // request screen.
        RequestViewActivity request = start(RequestViewActivity.class, open);
        assertTrue(texts(request).contains("From: Kamran\nTo: Nigar\nInstructions: Congratulate my sister Nigar\n"));

        request.findViewById(R.id.decline).performClick();
        assertTrue(dialogTexts().contains("Are you sure you want to decline this video request?"));
        press(BUTTON_POSITIVE);
        await(() -> dialogTexts().contains("The video request has been declined."));
        press(BUTTON_POSITIVE);
        assertTrue(request.isFinishing());
        // The request screen's result code and intent are handed to the dashboard as the result
        // for the intent that opened it, and the dashboard must then reload without the declined
        // booking.
        shadowOf(dashboard).receiveResult(open, shadowOf(request).getResultCode(), shadowOf(request).getResultIntent());
        await(() -> list.getChildCount() == 1);
        assertEquals("From: Leyla\nInstructions: Sing happy birthday for me\n", texts(list));

        list.getChildAt(0).performClick();
        RequestViewActivity accepted = (RequestViewActivity) follow();
        accepted.findViewById(R.id.accept).performClick();
        // Accept completes asynchronously, so the test waits for the screen to finish before
        // reading the intent it started.
        await(accepted::isFinishing);
        Intent answer = nextIntent();
        assertEquals(VideoPickActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals(mine, answer.getIntExtra("videoBookId", 0));
        // The picker receives the instruction and sender texts already carrying the labels shown
        // on screen.
        assertEquals("Instructions: Sing happy birthday for me", answer.getStringExtra("instructions"));
        assertEquals("From: Leyla", answer.getStringExtra("from"));
        // stored reads the booking back from the test server, where 1 marks it approved by the
        // celebrity.
        assertEquals(1, stored("bookings", mine).get("is_approved_by_celebrity").getAsInt());
    }
}
