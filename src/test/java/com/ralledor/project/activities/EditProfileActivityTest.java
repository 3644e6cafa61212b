/*
 * Tests the customer profile editor, which shows the stored user, takes a picture from the gallery
 * and uploads it with the fields. pickPicture opens the image source dialog and picks its second
 * item. It checks the ACTION_PICK intent and answers it with a small PNG written to the cache
 * directory, so a real Uri reaches the screen. field reads edit texts and message reads the latest
 * dialog's message. Results are compared two ways: the user_info the screen stored, and what the
 * backend returns on a fresh sign-in.
 */
package com.ralledor.project.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralledor.project.HostTest;
import com.ralledor.project.R;
import com.ralledor.project.models.User;
import com.ralledor.project.utilities.Preferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

public class EditProfileActivityTest extends HostTest {

    /**
     * The application context holds the cache directory and the preferences these tests read and
     * write.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Prefilled fields, a new picture and fields uploaded, the stored user replaced. */
    @Test
    public void uploadsPictureAndFieldsAndStoresAnswer() throws Exception {
        signIn("customer@example.com", "secret12");
        EditProfileActivity screen = start(EditProfileActivity.class);
        assertEquals("Test Customer", field(screen, R.id.name));
        assertEquals("customer@example.com", field(screen, R.id.email));
        assertEquals("+994501234567", field(screen, R.id.phone));
        // The stored gender selects the male button here. After choosing female, the saved gender
        // is 1.
        assertEquals(R.id.male, ((RadioGroup) screen.findViewById(R.id.gender)).getCheckedRadioButtonId());
        assertEquals("5-3-2000", field(screen, R.id.date)); // Data.toDate of the stored birthday

        ((EditText) screen.findViewById(R.id.name)).setText("Leyla Aliyeva");
        ((EditText) screen.findViewById(R.id.email)).setText("leyla@example.com");
        screen.findViewById(R.id.female).performClick();
        screen.findViewById(R.id.date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 11 is December, and the field reads 31-12-1999 as
        // day-month-year.
        picker.getDatePicker().updateDate(1999, 11, 31);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the picker's callback, which writes the date field.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("31-12-1999", field(screen, R.id.date));
        pickPicture(screen);
        submit(screen);
        // The latest dialog may be absent or still a progress dialog, so both the null check and
        // the text are polled.
        await(() -> ShadowDialog.getLatestDialog() != null && dialogTexts().contains("Your profile has been updated."));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's click is handled on the main looper; idling lets the screen set its result
        // and finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());

        // user_info now holds the server's answer, with the new name, gender 1 and the uploaded
        // image path.
        User stored = new Gson().fromJson(Preferences.getString(app, "user_info"), User.class);
        assertEquals("Leyla Aliyeva", stored.getName());
        assertEquals(1, (int) stored.getGender());
        assertTrue(stored.getProfileImage().startsWith("/uploads/profile_image-"));
        // Signing in with the new e-mail and the old password proves the server kept the edits.
        User held = signIn("leyla@example.com", "secret12");
        assertEquals("31-12-1999", held.getBirthday());
        assertEquals(stored.getProfileImage(), held.getProfileImage());
        // What the picker wrote comes back through Data.toDate unchanged.
        assertEquals("31-12-1999", field(start(EditProfileActivity.class), R.id.date));
    }

    /** The checks in order (picture, name, e-mail), then the server's message for a taken e-mail. */
    @Test
    public void inputChecksAndServerMessage() throws Exception {
        // The signed-in user is turned into JSON, its profile_image blanked and written back, so
        // the screen opens with no picture.
        JsonObject noPicture = new Gson().toJsonTree(signIn("customer@example.com", "secret12")).getAsJsonObject();
        noPicture.addProperty("profile_image", "");
        Preferences.setString(app, "user_info", noPicture.toString());
        EditProfileActivity screen = start(EditProfileActivity.class);
        submit(screen);
        // Checks run in order: picture, then name, then e-mail. Each case fixes the field before,
        // so the next check is reached.
        assertEquals("Please select a profile photo.\n", message());
        pickPicture(screen);
        ((EditText) screen.findViewById(R.id.name)).setText("  ");
        submit(screen);
        assertEquals("Please enter your name.\n", message());
        ((EditText) screen.findViewById(R.id.name)).setText("New Name");
        ((EditText) screen.findViewById(R.id.email)).setText(" ");
        submit(screen);
        assertEquals("Please enter your email address.\n", message());
        // The server still has the old name, so no request went out.
        assertEquals("Test Customer", signIn("customer@example.com", "secret12").getName()); // nothing sent

        ((EditText) screen.findViewById(R.id.email)).setText("aylin@example.com");
        submit(screen);
        await(() -> message().equals("This e-mail is already taken\n"));
        assertEquals("Test Customer", signIn("customer@example.com", "secret12").getName());
    }

    /** A stored female profile saved without touching gender stays female; an HTTP error shows the generic error. */
    @Test
    public void keepsStoredGenderAndShowsServerError() throws Exception {
        JsonObject female = new Gson().toJsonTree(signIn("customer@example.com", "secret12")).getAsJsonObject();
        // Gender 1 is the female value. The screen opens with it, and the radio group is left
        // untouched before saving.
        female.addProperty("gender", 1);
        Preferences.setString(app, "user_info", female.toString());
        EditProfileActivity screen = start(EditProfileActivity.class);
        // With failWith(500) the save shows the generic message. After failWith(0) the next save
        // succeeds.
        backend.failWith(500);
        submit(screen);
        await(() -> message().equals(screen.getString(R.string.something_wrong_happened) + "\n"));
        backend.failWith(0);
        submit(screen);
        await(() -> message().equals("Your profile has been updated.\n"));
        // The server holds 1, so the preselected female choice was sent.
        assertEquals(1, (int) signIn("customer@example.com", "secret12").getGender());
    }

    private static String field(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    private static String message() {
        // Only the message view is read, so the title and buttons stay out of the comparison.
        return texts(ShadowDialog.getLatestDialog().findViewById(R.id.MESSAGE_TEXT_VIEW));
    }

    private static void submit(Activity screen) {
        // Here submit is a view in the layout, clicked directly rather than fired as a menu item.
        screen.findViewById(R.id.submit).performClick();
    }

    /** Chooses "From gallery" and answers as the gallery does, with a picture's Uri. */
    private void pickPicture(EditProfileActivity screen) throws Exception {
        screen.findViewById(R.id.editImage).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent pick = nextIntent();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40x40 bitmap compressed to PNG gives the screen a real image file to load and
            // upload.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult hands the screen the gallery's answer: RESULT_OK with the file's Uri.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }
}
