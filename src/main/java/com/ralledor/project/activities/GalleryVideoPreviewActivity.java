/*
 * Plays a picked video and uploads it for a video book. Callers pass the video's Uri and file path
 * through the static setters before launching. onCreate reads the stored user and the videoBookId
 * extra, and closes at once when no Uri was set. The player sizes itself to the video's aspect
 * ratio and starts. The upload button sends the file at FilePath as a multipart request with the
 * id, then shows a success or error dialog. The static Uri is cleared in onDestroy unless the
 * activity is only being recreated for a configuration change.
 */
package com.ralledor.project.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.ralledor.project.R;
import com.ralledor.project.databinding.ActivityGalleryVideoPreviewBinding;
import com.ralledor.project.models.GeneralResponse;
import com.ralledor.project.models.User;
import com.ralledor.project.network.Http;
import com.ralledor.project.utilities.Locale;
import com.ralledor.project.utilities.Preferences;
import com.ralledor.project.utilities.ProgressRequestBody;
import com.ralledor.project.utilities.Tools;
import com.ralledor.project.widgets.Dialogs;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GalleryVideoPreviewActivity extends AppCompatActivity implements ProgressRequestBody.UploadCallbacks {

    Uri uri;
    AlertDialog progressDialog, successDialog, errorDialog;

    ActivityGalleryVideoPreviewBinding binding;
    Button uploadButton, cancelButton;
    VideoView videoView;

    Context context = this;

    ImageView play, pause;
    /**
     * Static so the launching screen can set it before this activity exists; it survives
     * recreation on rotation and is cleared in onDestroy.
     */
    static Uri videoUri;
    User user;

    public static void setVideoUri(Uri uri) {
        videoUri = uri;
    }

    /**
     * videoBookId stays 0 when the launching intent has no "videoBookId" extra, and is then sent
     * as "0".
     */
    int videoBookId, celebrityId = 0;
    ProgressBar progressBar;
    Intent intent;
    /**
     * Path of the file that upload() sends; playback uses videoUri instead, so both setters must
     * be called before launch.
     */
    private static String FilePath;

    public static void setFilePath(String path) {
        GalleryVideoPreviewActivity.FilePath = path;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityGalleryVideoPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        /*Prevent device from entering the sleep mode*/
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        user = new Gson().fromJson(Preferences.getString(context, "user_info"), User.class);

        if (user != null && user.getId() != null) {
            celebrityId = user.getId();
        }

        intent = getIntent();

        if (intent.getExtras() != null) {
            videoBookId = intent.getExtras().getInt("videoBookId", 0);
        }

        // Without a Uri there is nothing to play or upload, and the return skips all view setup.
        if (videoUri == null) {
            finish();
            return;
        }

        uri = videoUri;

        initViews();

        videoView.setOnClickListener(v -> {
        });

        // When playback ends, the play icon returns so the user can tap to start again.
        videoView.setOnCompletionListener(mediaPlayer -> play.setVisibility(View.VISIBLE));

        videoView.setOnClickListener(view -> playPauseVideo());

        videoView.setVideoURI(uri);

        videoView.setOnPreparedListener(mediaPlayer -> {

            ViewGroup.LayoutParams videoViewLayoutParams = videoView.getLayoutParams();

            // Height over width keeps the aspect ratio: a 1080 by 1920 video gives 1.777…, so a
            // view 720 pixels wide is set to 1280 high.
            float videoRatio = mediaPlayer.getVideoHeight() / (float) mediaPlayer.getVideoWidth();

            videoViewLayoutParams.height = (int) (videoView.getWidth() * videoRatio);

            videoView.setLayoutParams(videoViewLayoutParams);

            // The video is not yet playing when prepared, so this starts it automatically.
            playPauseVideo();
        });

        // Uploads only with a network; otherwise a no-internet dialog with an OK button that just
        // dismisses it.
        uploadButton.setOnClickListener(v -> {
            if (Tools.networkAvailable(context))
                upload();
            else {
                AlertDialog alertDialog = Dialogs.noInternetDialog(context);
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), (dialog, i) -> dialog.dismiss());
                alertDialog.show();
            }
        });

        cancelButton.setOnClickListener(v -> {
            Intent intent = new Intent(GalleryVideoPreviewActivity.this, VideoPickActivity.class);
            // this.intent is the field holding the launching intent; the local intent shadows it.
            // Its extras, including videoBookId, are passed back to the picker.
            intent.putExtras(this.intent.getExtras());
            startActivity(intent);
            finish();
        });
    }


    private void initViews() {

        uploadButton = binding.upload;
        cancelButton = binding.cancel;
        videoView = binding.video;
        progressDialog = Dialogs.progressBarDialog(getString(R.string.uploading_video), context);
        play = binding.play;
        pause = binding.pause;

    }

    /**
     * Toggles playback: starting hides both icons; pausing shows the pause icon. The play icon is
     * shown only on completion.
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
        // A rotation keeps videoUri so the recreated activity can reload the same video; a real
        // exit clears it.
        if (!isChangingConfigurations())
            setVideoUri(null);
    }

    private void upload() {
        showProgressDialog();
        // The file goes in the multipart part named "video".
        MultipartBody.Part body = Tools.toFilePartVideo("video", FilePath, GalleryVideoPreviewActivity.this);

        Map<String, RequestBody> parts = new HashMap<>();

        parts.put("video_book_id", Tools.toRequestBody(String.valueOf(videoBookId)));

        // The request is enqueued, so both callbacks below run after this method returns.
        Call<ResponseBody> call = Http.create().uploadVideo(
                body,
                parts);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                hideProgressDialog();
                // On an HTTP error or an empty body, the progress dialog closes and the generic
                // error follows.
                if (response.isSuccessful() && response.body() != null) {
                    Gson gson = new Gson();
                    try {
                        // body().string() reads the raw body and can throw IOException, handled
                        // below. The status checked next is the one inside the JSON, not the HTTP
                        // code.
                        GeneralResponse generalResponse = gson.fromJson(response.body().string(), GeneralResponse.class);
                        if (generalResponse.getStatus() == 200 && generalResponse.getData() != null) {
                            // The success dialog cannot be cancelled, so only OK closes it; OK
                            // stores the "refresh" flag and finishes the activity.
                            successDialog = Dialogs.alertDialog(4, getString(R.string.video_uploaded_success), context);
                            successDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), (dialog, i) -> {
                                dialog.dismiss();
                                Preferences.setBoolean(context, "refresh", true);
                                finish();
                            });
                            successDialog.setCancelable(false);
                            successDialog.show();
                        } else if (generalResponse.getStatus() == 400 && generalResponse.getMessage() != null) {
                            showErrorDialog(generalResponse.getMessage());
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
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                hideProgressDialog();
                showErrorDialog(getString(R.string.something_wrong_happened));
                Log.e("Error:", String.valueOf(t.getMessage()));
            }
        });
    }

    private void showErrorDialog(String message) {
        errorDialog = Dialogs.alertDialog(3, message, context);
        errorDialog.setButton(AlertDialog.BUTTON_POSITIVE, getText(R.string.ok), (dialog, i) -> dialog.dismiss());
        // A new error dialog is built on every call and replaces the one held in errorDialog.
        if (errorDialog != null && !errorDialog.isShowing())
            errorDialog.show();
    }

    private void showProgressDialog() {
        if (!progressDialog.isShowing()) {
            if (progressDialog != null) {
                progressDialog.show();
                // progressBar is taken from Dialogs right after the dialog shows; until then
                // onProgressUpdate and onFinish do nothing because it is null.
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

    /**
     * Sets the bar to the reported percentage, e.g. 40 shows 40 percent.
     */
    @Override
    public void onProgressUpdate(int percentage) {
        if (progressBar != null) {
            progressBar.setProgress(percentage);
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void onFinish() {
        if (progressBar != null) {
            // On finish the bar is forced to 100 whatever the last percentage reported was.
            progressBar.setProgress(100);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is passed through Locale.onAttach, so this activity's resources and
        // strings resolve through the context it returns.
        super.attachBaseContext(Locale.onAttach(newBase));
    }
}
