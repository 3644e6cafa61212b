/*
 * Drives a celebrity's answer to a booking from VideoPickActivity, by recording with the camera or
 * by picking a file, through the preview screens to the upload. The camera is simulated by take,
 * which writes a file and calls, through reflection, the listeners the CameraView holds. The file
 * picker is simulated by registering a system picker activity and feeding back its result. After a
 * successful upload, assertAnswered queries the backend through Http to check where the booking's
 * video now appears. answer supplies the screen's extras, and the permissions recording needs are
 * granted up front with Robolectric.
 */
package com.ralledor.project.activities;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.VideoResult;
import com.ralledor.project.HostTest;
import com.ralledor.project.R;
import com.ralledor.project.models.GeneralResponse;
import com.ralledor.project.network.Http;
import com.ralledor.project.utilities.Preferences;
import com.ralledor.project.widgets.Dialogs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/** Answering a booking with a recorded or a picked video. */
public class VideoAnswerTest extends HostTest {

    /**
     * A booking made with 1 as its fourth argument is answered with a recorded take, saved on the
     * device and uploaded; its video is expected on the public page.
     */
    @Test
    public void recordPreviewSaveAndUpload() throws Exception {
        int booking = book(11, "Leyla", "", 1, "Sing happy birthday for me");
        signIn("aylin@example.com", "celebrity1");
        // All three are granted, so the take button goes straight to the recording screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        start(VideoPickActivity.class, answer(booking)).findViewById(R.id.take).performClick();
        VideoRecordingActivity recording = (VideoRecordingActivity) follow();
        // The recording screen shows the from and instructions extras passed in by answer.
        assertTrue(texts(recording).startsWith("From: Leyla"));
        assertTrue(texts(recording).contains("Instructions: Sing happy birthday for me\n"));
        // Two clicks on record, as when starting and then stopping a take.
        recording.findViewById(R.id.record).performClick();
        recording.findViewById(R.id.record).performClick();

        RecordedVideoPreviewActivity preview = (RecordedVideoPreviewActivity) take(recording);
        preview.findViewById(R.id.save).performClick();
        assertEquals("The video has been saved.", ShadowToast.getTextOfLatestToast());
        // Save copies the take into a folder under the first external media directory; the copy's
        // 50_000 bytes match the file that take wrote.
        File[] copies = new File(preview.getExternalMediaDirs()[0], "Ralledor").listFiles();
        assertEquals(50_000, copies[0].length());
        upload(preview);
        assertAnswered(booking, true);
    }

    /** Record asks while the microphone is denied, and goes on only with camera and microphone. */
    @Test
    public void recordNeedsCameraAndMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        VideoPickActivity pick = start(VideoPickActivity.class, answer(1));
        pick.findViewById(R.id.take).performClick();
        // The microphone is not granted, so the click starts the platform's permission request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextIntent().getAction());
        String[] asked = shadowOf(pick).getLastRequestedPermission().requestedPermissions;
        // 16 is the request code passed back; with the third result denied, the screen is expected
        // to start nothing and show the no-permissions message.
        pick.onRequestPermissionsResult(16, asked, new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_DENIED});
        assertNull(nextIntent());
        assertTrue(dialogTexts().contains(pick.getString(R.string.no_permissions_granted)));
    }

    /** Recording opened without extras reaches the preview and retakes; refused uploads say so. */
    @Test
    public void recordWithoutExtrasAndRefusedUploads() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // Started with no intent extras; the flow is still expected to reach the preview.
        start(VideoPickActivity.class).findViewById(R.id.take).performClick();
        Activity preview = take(follow());
        // From here on the backend answers 500, so the upload ends with the generic error.
        backend.failWith(500);
        preview.findViewById(R.id.upload).performClick();
        await(() -> dialogTexts().contains(preview.getString(R.string.something_wrong_happened)));
        preview.findViewById(R.id.retake).performClick();
        // Retake starts a new recording screen.
        assertEquals(VideoRecordingActivity.class.getName(), nextIntent().getComponent().getClassName());

        File file = new File(preview.getCacheDir(), "picked.mp4");
        Files.write(file.toPath(), new byte[30_000]);
        // The static setters are called before the gallery preview is started, which is when it
        // uses them.
        GalleryVideoPreviewActivity.setVideoUri(Uri.fromFile(file));
        GalleryVideoPreviewActivity.setFilePath(file.getPath());
        Activity gallery = start(GalleryVideoPreviewActivity.class, answer(1));
        gallery.findViewById(R.id.upload).performClick();
        // The upload dialog appears before the backend's 500 reply arrives.
        assertTrue(dialogTexts().contains("Uploading video…"));
        await(() -> dialogTexts().contains(preview.getString(R.string.something_wrong_happened)));
    }

    /** The camera device has written a take and reports it to the listener the screen registered. */
    private static Activity take(Activity recording) throws Exception {
        // 50_000 bytes, the size the save check in the first test compares against.
        File take = new File(recording.getFilesDir(), "take.mp4");
        Files.write(take.toPath(), new byte[50_000]);
        // VideoResult and its Stub have non-public constructors, so reflection builds the result
        // that the camera would report.
        Constructor<VideoResult.Stub> stub = VideoResult.Stub.class.getDeclaredConstructor();
        stub.setAccessible(true);
        VideoResult.Stub taken = stub.newInstance();
        taken.file = take;
        Constructor<VideoResult> result = VideoResult.class.getDeclaredConstructor(VideoResult.Stub.class);
        result.setAccessible(true);
        // The listeners the recording screen registered on its CameraView are kept in this private
        // list.
        Field listeners = CameraView.class.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        // Iterates over a copy, so a listener that changes the list during its callback cannot
        // break the loop.
        for (Object listener : new ArrayList<>((List<?>) listeners.get(recording.findViewById(R.id.camera)))) {
            ((CameraListener) listener).onVideoTaken(result.newInstance(taken));
        }
        // Returns the screen the listener started, which the tests expect to be the recorded-video
        // preview.
        return follow();
    }

    /**
     * A booking with 0 as its fourth argument is answered with a picked file; its video is
     * expected among the celebrity's and the customer's videos but not on the public page.
     */
    @Test
    public void pickPreviewAndUpload() throws Exception {
        int booking = book(11, "Kamran", "Nigar", 0, "Congratulate my sister Nigar");
        signIn("aylin@example.com", "celebrity1");
        // The system's file picker.
        ComponentName picker = new ComponentName("com.android.documentsui", "com.android.documentsui.Picker");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("video/*");
        packages.addIntentFilterForActivity(picker, filter);

        VideoPickActivity pick = start(VideoPickActivity.class, answer(booking));
        pick.findViewById(R.id.pick).performClick();
        // The pick button starts a chooser around the get-content intent.
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File file = new File(pick.getCacheDir(), "picked.mp4");
        Files.write(file.toPath(), new byte[30_000]);
        // Answers the chooser with the file's URI, as the picker would after a choice.
        shadowOf(pick).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        upload(follow());
        assertAnswered(booking, false);
    }

    /** The extras RequestViewActivity hands on after accepting. */
    private static Intent answer(int booking) {
        // Only the booking id varies; the other extras are fixed, and "to" is empty.
        return new Intent(RuntimeEnvironment.getApplication(), VideoPickActivity.class)
                .putExtra("videoBookId", booking)
                .putExtra("instructions", "Instructions: Sing happy birthday for me")
                .putExtra("from", "From: Leyla")
                .putExtra("to", "");
    }

    /** Upload with the progress bar; OK closes the preview and asks the dashboard to reload. */
    private static void upload(Activity preview) {
        preview.findViewById(R.id.upload).performClick();
        assertTrue(dialogTexts().contains("Uploading video…"));
        // Taken right after the click, while the upload dialog is open.
        ProgressBar bar = Dialogs.getProgressBar();
        await(() -> dialogTexts().contains("The video has been uploaded."));
        // The bar is at 100 by the time the success message shows.
        assertEquals(100, bar.getProgress());
        press(BUTTON_POSITIVE);
        assertTrue(preview.isFinishing());
        // The stored refresh flag is what asks the dashboard to reload.
        assertTrue(Preferences.getBoolean(preview, "refresh"));
    }

    /** The booking left the requests; its video is in my videos, the customer's and (if public) the page. */
    private static void assertAnswered(int booking, boolean isPublic) throws IOException {
        JsonObject celebrity = new JsonObject();
        celebrity.addProperty("celebrity_id", 11);
        JsonObject customer = new JsonObject();
        customer.addProperty("customer_id", 1);
        Http http = Http.create();
        // The requests list identifies rows by "id", while the video lists carry "video_book_id".
        assertFalse(values(http.getRequests(celebrity), "id").contains(booking));
        assertTrue(values(http.getCelebrityVideos(celebrity), "video_book_id").contains(booking));
        assertTrue(values(http.getBookedVideosList(customer), "video_book_id").contains(booking));
        // Compared both ways, so a private video must be absent from the celebrity page and a
        // public one present.
        assertEquals(isPublic, values(http.getCelebrity(celebrity), "video_book_id").contains(booking));
    }

    /** The key's values in the answer's rows (for /api/celebrity, in its videos). */
    private static List<Integer> values(Call<GeneralResponse> call, String key) throws IOException {
        // The data is turned back into a JSON tree because getData's shape differs between
        // endpoints.
        JsonElement data = new Gson().toJsonTree(call.execute().body().getData());
        List<Integer> out = new ArrayList<>();
        // An array is used as the rows; an object is taken to hold its rows under "videos".
        for (JsonElement row : data.isJsonArray() ? data.getAsJsonArray()
                : data.getAsJsonObject().getAsJsonArray("videos")) {
            // Rows without the key are skipped instead of failing the lookup.
            if (row.getAsJsonObject().has(key)) {
                out.add(row.getAsJsonObject().get(key).getAsInt());
            }
        }
        return out;
    }
}
