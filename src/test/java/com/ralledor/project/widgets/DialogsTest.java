/*
 * Checks the dialog builders of Dialogs under Robolectric. Each dialog is built on one plain
 * activity and shown, and its visible text is compared with what the inherited dialogTexts helper
 * returns. Robolectric shadows report whether the waiting and offline dialogs can be cancelled.
 */
package com.ralledor.project.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ralledor.project.HostTest;
import com.ralledor.project.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DialogsTest extends HostTest {

    /** Each dialog shows its kind and message; the waiting and offline dialogs cannot be cancelled. */
    @Test
    public void dialogsShowTheirMessages() {
        // setup() takes the activity through create, start and resume, so the dialogs have a live
        // window to attach to.
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        String[] kinds = {"Information", "Attention", "Error", "Success"};
        for (int status = 1; status <= 4; status++) {
            Dialogs.alertDialog(status, "Message " + status, screen).show();
            // Status counts from 1, so kinds is indexed by status - 1; status 3 expects
            // "Error\nMessage 3\n".
            assertEquals(kinds[status - 1] + "\nMessage " + status + "\n", dialogTexts());
        }
        Dialogs.alertDialog(5, "Unknown", screen).show();
        // A status past 4 matches no kind, and the shown dialog is expected to give empty text.
        assertEquals("", dialogTexts());

        AlertDialog loading = Dialogs.progressDialog("Loading…", screen);
        loading.show();
        assertEquals("Loading…\n", dialogTexts());
        assertFalse(shadowOf(loading).isCancelable());
        AlertDialog uploading = Dialogs.progressBarDialog("Uploading video…", screen);
        uploading.show();
        assertEquals("Uploading video…\n", dialogTexts());
        // This is an identity check: the static bar that Dialogs hands out must be the very view
        // inside this dialog.
        assertSame(uploading.findViewById(R.id.progressBar), Dialogs.getProgressBar());
        assertFalse(shadowOf(uploading).isCancelable());
        AlertDialog offline = Dialogs.noInternetDialog(screen);
        offline.show();
        assertEquals("No connection\nThere is no internet connection. Please check your connection and try again.\n",
                dialogTexts());
        assertFalse(shadowOf(offline).isCancelable());
    }
}
