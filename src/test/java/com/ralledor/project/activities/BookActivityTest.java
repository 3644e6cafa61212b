/*
 * Drives the booking and payment screens against the test backend. A signed-in customer fills the
 * booking form and clicks Book, and the test then reads the booking the backend stored under the
 * book_id handed to PaymentActivity. The checks cover a booking for someone else, the field checks
 * that stop a request, the character counter, a private booking for oneself, and the payment page
 * reporting an unpaid result.
 */
package com.ralledor.project.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.ralledor.project.HostTest;
import com.ralledor.project.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BookActivityTest extends HostTest {

    /** The booking screen for Aylin as her page starts it, with the customer signed in. */
    private static BookActivity bookAylin() throws Exception {
        // Signing in first stores user_info, so the screen runs as this customer.
        signIn("customer@example.com", "secret12");
        // The extras mirror what the celebrity page passes on; the amount is shown after the Book
        // label.
        return start(BookActivity.class, new Intent(getApplication(), BookActivity.class)
                .putExtra("celebrity_name", "Aylin Mammadova").putExtra("celebrity_id", 11)
                .putExtra("celebrity_amount", "50 AZN"));
    }

    private static void fill(BookActivity screen, String myName, String theirName, String instructions) {
        ((EditText) screen.findViewById(R.id.myName)).setText(myName);
        ((EditText) screen.findViewById(R.id.theirName)).setText(theirName);
        ((EditText) screen.findViewById(R.id.instructions)).setText(instructions);
    }

    /** Clicks Book; returns the booking the server holds once the payment screen is asked for. */
    private static JsonObject book(BookActivity screen) {
        screen.findViewById(R.id.book).performClick();
        // peekNextStartedActivity leaves the intent in place, so nextIntent on the next line still
        // takes it.
        await(() -> shadowOf(getApplication()).peekNextStartedActivity() != null);
        Intent payment = nextIntent();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        // book_id is the server's id for the new booking; stored reads that row straight from the
        // backend, including fields no answer carries.
        JsonObject booking = stored("bookings", payment.getIntExtra("book_id", 0));
        assertEquals(11, booking.get("celebrity_id").getAsInt());
        assertEquals(1, booking.get("customer_id").getAsInt());
        return booking;
    }

    /** A booking for someone else reaches the server and opens the payment page. */
    @Test
    public void bookingForSomeoneElseOpensPayment() throws Exception {
        BookActivity screen = bookAylin();
        assertTrue(texts(screen).contains("Aylin Mammadova\n"));
        assertTrue(texts(screen).contains("Book 50 AZN\n"));
        fill(screen, "Test Customer", "Leyla", "Please sing happy birthday to Leyla.");
        JsonObject booking = book(screen);
        // A non-empty other name makes the booking for someone else, stored as for_whom 2; for
        // oneself it is 1, as the second test shows.
        assertEquals(2, booking.get("for_whom").getAsInt());
        assertEquals("Leyla", booking.get("other_name").getAsString());
        assertEquals("Please sing happy birthday to Leyla.", booking.get("description").getAsString());
    }

    /** Name and instruction checks (10 to 300 characters, trimmed); nothing is sent on a mistake. */
    @Test
    public void bookingChecks() throws Exception {
        BookActivity screen = bookAylin();
        // Each row is my name, their name, instructions and the expected error. Blanks are trimmed
        // first, so two spaces count as empty and "  abcdefghi  " trims to 9 characters, one short
        // of the 10 needed.
        String[][] cases = {
                {"", "", "", screen.getString(R.string.empty_name)},
                {"Test Customer", "  ", "", screen.getString(R.string.their_name_empty)},
                {"Test Customer", "Leyla", "   ", screen.getString(R.string.instruction_empty)},
                {"Test Customer", "Leyla", "  abcdefghi  ", screen.getString(R.string.instruction_not_long_enough)}};
        for (String[] c : cases) {
            // Taking the count before each click lets the next assert show exactly one new dialog,
            // the error, with no progress dialog from a request.
            int shown = ShadowDialog.getShownDialogs().size();
            fill(screen, c[0], c[1], c[2]);
            screen.findViewById(R.id.book).performClick();
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size()); // no progress dialog
            assertTrue(dialogTexts().contains(c[3]));
        }
        TextView counter = screen.findViewById(R.id.characterCount);
        // The counter counts the untrimmed text left by the last case: 2 spaces + 9 letters + 2
        // spaces = 13.
        assertEquals("13/300", counter.getText().toString());
        EditText instructions = screen.findViewById(R.id.instructions);
        // 301 x characters leave the counter at 300/300, so the text is held at the 300 limit.
        instructions.setText(new String(new char[301]).replace('\0', 'x'));
        assertEquals("300/300", counter.getText().toString());

        // For myself the other name is hidden, cleared and not needed; 10 characters are enough.
        screen.findViewById(R.id.myself).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.theirNameLayout).getVisibility());
        // Trimmed, this is exactly 10 characters, which is enough for a booking for oneself.
        instructions.setText(" abcdefghij ");
        // This click turns the public switch off, so the booking is stored with is_public 0.
        screen.findViewById(R.id.isPublic).performClick();
        JsonObject booking = book(screen);
        // Leyla was typed before switching to myself, yet the booking holds for_whom 1 and an
        // empty other_name.
        assertEquals(1, booking.get("for_whom").getAsInt());
        assertEquals("", booking.get("other_name").getAsString());
        assertEquals("abcdefghij", booking.get("description").getAsString());
        assertEquals(0, booking.get("is_public").getAsInt());
    }

    /** The billing side answers unpaid; the app shows its payment error and closes. */
    @Test
    public void unpaidPaymentShowsTheErrorAndCloses() {
        // Opened directly with book_id 106; the page URL built from that id is checked next.
        PaymentActivity screen = start(PaymentActivity.class,
                new Intent(getApplication(), PaymentActivity.class).putExtra("book_id", 106));
        WebView page = screen.findViewById(R.id.webView);
        assertEquals("https://app.shop.example/start_payment?video_book_id=106", shadowOf(page).getLastLoadedUrl());
        // The client is called as if the billing page finished on the URL the test treats as
        // unpaid; nothing is loaded over the network.
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://payment.shop.example/last_page.php?odeme=ugursuz");
        assertTrue(dialogTexts().contains(screen.getString(R.string.payment_error)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog's negative button closes the screen, and await runs the main looper until it
        // is finishing.
        await(screen::isFinishing);
    }
}
