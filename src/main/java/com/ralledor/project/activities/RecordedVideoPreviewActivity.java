/*
 * Shows a just-recorded clip for preview and lets the user upload it, save a copy to external
 * media storage, retake it or go back to picking a video. The clip arrives through the static
 * videoResult, which setVideoResult must fill before the activity starts, and onDestroy clears it.
 * onCreate reads the stored user and the booking id, wires the player and the buttons, and
 * prepares the save directory. upload() sends the file with the booking id as a multipart request
 * and reports the outcome in dialogs. As the ProgressRequestBody.UploadCallbacks implementation,
 * the activity moves a progress bar inside the progress dialog.
 */
package com.ralledor.project.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.ralledor.project.R;
import com.ralledor.project.databinding.ActivityRecordedVideoPreviewBinding;
import com.ralledor.project.models.GeneralResponse;
import com.ralledor.project.models.User;
import com.ralledor.project.network.Http;
import com.ralledor.project.utilities.Preferences;
import com.ralledor.project.utilities.ProgressRequestBody;
import com.ralledor.project.utilities.Tools;
import com.ralledor.project.widgets.Dialogs;
import com.otaliastudios.cameraview.VideoResult;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecordedVideoPreviewActivity extends AppCompatActivity implements ProgressRequestBody.UploadCallbacks {
    ActivityRecordedVideoPreviewBinding binding;
    /**
     * Static, so it is shared by every instance; onCreate finishes at once when it is still null,
     * and onDestroy resets it unless the activity is only being recreated.
     */
    static VideoResult videoResult;

    Context context = this;

    VideoView videoView;
    ImageView pause, play;
    Button uploadButton, cancelButton;
    Button retakeButton, saveButton;
    Uri uri;

    AlertDialog successDialog, errorDialog, progressDialog;

    String filePath;

    ProgressBar progressBar;
    User user;
    /**
     * celebrityId stays 0 when no stored user or user id exists, and videoBookId stays 0 when the
     * extra is missing; upload() sends that 0 as is.
     */
    int celebrityId = 0, videoBookId;

    Intent intent;

    public static void setVideoResult(VideoResult result) {
        videoResult = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRecordedVideoPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Gson gson = new Gson();
        // The user is stored as JSON under "user_info"; a missing or null result leaves
        // celebrityId at its default.
        String json = Preferences.getString(context, "user_info");
        user = gson.fromJson(json, User.class);
        if (user != null && user.getId() != null) {
            celebrityId = user.getId();
        }

        intent = getIntent();
        if (intent.getExtras() != null) {
            videoBookId = intent.getExtras().getInt("videoBookId", 0);
        }


        // This check must come before any videoResult.getFile() call, because both the uri and the
        // VideoView source are built from it.
        if (videoResult == null) {
            finish();
            return;
        }

        uri = Uri.fromFile(videoResult.getFile());
        initViews();


        videoView.setOnClickListener(view -> playPauseVideo());

        // Playback reaching the end only brings back the play icon; the next tap restarts the
        // video through playPauseVideo.
        videoView.setOnCompletionListener(mediaPlayer -> play.setVisibility(View.VISIBLE));
        videoView.setVideoURI(Uri.fromFile(videoResult.getFile()));

        // Scale the view height to keep the video's aspect ratio
        videoView.setOnPreparedListener(mediaPlayer -> {
            ViewGroup.LayoutParams lp = videoView.getLayoutParams();

            float videoWidth = mediaPlayer.getVideoWidth();
            float videoHeight = mediaPlayer.getVideoHeight();
            float viewWidth = videoView.getWidth();
            // For a 1920 x 1080 clip in a view 1080 px wide, the height becomes 1080 * (1080 /
            // 1920) = 607.5, cast down to 607 px.
            lp.height = (int) (viewWidth * (videoHeight / videoWidth));
            videoView.setLayoutParams(lp);
        });

        uploadButton.setOnClickListener(view -> {
            // Without a connection no request is made; a dismiss-only dialog is shown instead.
            if (Tools.networkAvailable(context)) {
                upload();
            } else {
                AlertDialog noInternetDialog = Dialogs.noInternetDialog(context);
                noInternetDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), (dialog, which) -> dialog.dismiss());
                noInternetDialog.show();
            }
        });

        retakeButton.setOnClickListener(view -> {
            Intent intent = new Intent(this, VideoRecordingActivity.class);
            // Forwards this screen's extras, if any, so the next screen keeps the booking id and
            // request text.
            intent.putExtras(this.intent);
            startActivity(intent);
            finish();
        });

        cancelButton.setOnClickListener(view -> {
            Intent intent = new Intent(this, VideoPickActivity.class);
            // Same as retake, but returns to the picker screen with the same extras.
            intent.putExtras(this.intent);
            startActivity(intent);
            finish();
        });

        // Use the second external media dir when there is one
        File dir;
        // With one entry, index 0 is used; with two or more, index 1. Either way an app-name
        // subfolder is appended and created now, so the save button normally finds it.
        File[] dirs = getExternalMediaDirs();
        if (dirs.length < 2)
            dir = new File(dirs[0] + File.separator + getString(R.string.app_name));
        else
            dir = new File(dirs[1] + File.separator + getString(R.string.app_name));
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Log.e(getClass().getSimpleName(), "Failed to create directory NovaClips.");
            }
        }
        // If the directory is still missing on click, this tap only retries creating it; the copy
        // happens on a later tap once the directory exists.
        saveButton.setOnClickListener(view -> {
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    Log.e(getClass().getSimpleName(), "Failed to create directory NovaClips.");
                }
            } else {
                Date d = new Date();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                // The timestamp gives 15 characters, eight date digits, an underscore and six time
                // digits, so each file name is unique only to the second.
                String curTime = simpleDateFormat.format(d.getTime());
                // Reads the clip through the content resolver using the file Uri.
                // Try-with-resources closes the descriptor, which the input stream reads from,
                // and the copy.
                try (
                        ParcelFileDescriptor inputPFD = context.getContentResolver().openFileDescriptor(uri, "r")) {
                    if (inputPFD != null) {
                        FileDescriptor fd = inputPFD.getFileDescriptor();
                        FileInputStream inputStream = new FileInputStream(fd);

                        // The file name is the app name, an underscore, the timestamp and ".mp4".
                        File destination = new File(dir.getAbsolutePath(), getString(R.string.app_name) + "_" + curTime + "." + "mp4");
                        try (FileOutputStream fos = new FileOutputStream(destination)) {
                            IOUtil.copy(inputStream, fos);
                        }
                        // The toast appears only after the copy and the output stream close
                        // without an IOException; a null descriptor shows neither toast.
                        Toast.makeText(this, getString(R.string.video_saved), Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    Toast.makeText(this, getString(R.string.video_not_saved), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }

    private void initViews() {
        uploadButton = binding.upload;
        cancelButton = binding.cancel;
        retakeButton = binding.retake;
        saveButton = binding.save;
        videoView = binding.video;
        // The progress dialog is built once here and reused by showProgressDialog and
        // hideProgressDialog for every upload.
        progressDialog = Dialogs.progressBarDialog(getString(R.string.uploading_video), context);

        pause = binding.pause;
        play = binding.play;
    }

    /**
     * Decides by the player's current state: a stopped or paused video hides both icons and
     * starts, while a playing one shows the pause icon and pauses.
     */
    void playPauseVideo() {
        if (!videoView.isPlaying()) {
            pause.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
            videoView.start();
        } else {
            pause.setVisibility(View.VISIBLE);
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // During rotation or another configuration change the new instance still needs the clip,
        // so it is cleared only when the activity is really finishing.
        if (!isChangingConfigurations()) {
            setVideoResult(null);
        }
    }

    private void upload() {
        filePath = videoResult.getFile().getPath();

        showProgressDialog();
        // The activity is passed along with the path, since it implements the upload callbacks
        // that drive the progress bar.
        MultipartBody.Part filePart = Tools.toFilePartVideo("video", filePath, this);

        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        // The booking id is sent as a text part under "video_book_id"; the recorded file goes
        // under "video".
        requestBodyMap.put("video_book_id", Tools.toRequestBody(String.valueOf(videoBookId)));

        Http.create().uploadVideo(filePart, requestBodyMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideProgressDialog();
                if (response.isSuccessful() && response.body() != null) {
                    Gson gson = new Gson();
                    try {
                        // string() consumes the body, so it is read once and parsed from this
                        // copy.
                        String stringResponse = response.body().string();
                        GeneralResponse apiResponse = gson.fromJson(stringResponse, GeneralResponse.class);
                        // Only status 200 counts as success; 400 with a message shows the server's
                        // text, and any other case shows the generic error.
                        if (apiResponse.getStatus() == 200) {
                            successDialog = Dialogs.alertDialog(4, getString(R.string.video_uploaded_success), context);
                            successDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), (dialog, which) -> {
                                dialog.dismiss();
                                // Sets the "refresh" preference to true before closing; the flag
                                // is stored for other screens to read.
                                Preferences.setBoolean(context, "refresh", true);
                                finish();
                            });
                            successDialog.setCancelable(false);
                            successDialog.show();
                        } else if (apiResponse.getStatus() == 400 && apiResponse.getMessage() != null) {
                            showErrorDialog(apiResponse.getMessage());
                        } else
                            showErrorDialog(getString(R.string.something_wrong_happened));
                    } catch (IOException e) {
                        showErrorDialog(getString(R.string.something_wrong_happened));
                        e.printStackTrace();
                    }
                } else {
                    showErrorDialog(getString(R.string.something_wrong_happened));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideProgressDialog();
                showErrorDialog(getString(R.string.something_wrong_happened));
                // valueOf turns a null message into the text "null" for logging.
                Log.e("Error:", String.valueOf(t.getMessage()));
            }
        });
    }

    private void showErrorDialog(String message) {
        // A new dialog is built on each call and stored in errorDialog, replacing the previous
        // reference.
        errorDialog = Dialogs.alertDialog(3, message, context);
        errorDialog.setButton(AlertDialog.BUTTON_POSITIVE, getText(R.string.ok), (dialogInterface, i) -> dialogInterface.dismiss());
        if (errorDialog != null && !errorDialog.isShowing()) {
            errorDialog.show();
        }
    }

    private void showProgressDialog() {
        if (!progressDialog.isShowing()) {
            if (progressDialog != null) {
                progressDialog.show();

                // The bar is fetched from Dialogs only after the dialog is shown; until then
                // progressBar is null and progress updates are ignored.
                progressBar = Dialogs.getProgressBar();
            }
        }
    }

    private void hideProgressDialog() {
        if (progressDialog.isShowing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onProgressUpdate(int percentage) {
        // Progress can arrive before the dialog has supplied its bar, so null is tolerated.
        if (progressBar != null) {
            progressBar.setProgress(percentage);
        }
    }

    @Override
    public void onError() {
    }

    @Override
    public void onFinish() {
        // Sets the bar to 100 at the end of the upload, whatever the last reported percentage was.
        if (progressBar != null) {
            progressBar.setProgress(100);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context goes through the project's Locale.onAttach, and the context it returns
        // is the one attached, so resources resolve against it.
        super.attachBaseContext(com.ralledor.project.utilities.Locale.onAttach(newBase));
    }
}
