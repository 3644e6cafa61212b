/*
 * Lets the user either record a new video or pick one from another app, then hands off to the
 * matching next screen. Recording leads to VideoRecordingActivity, after the camera, storage and
 * audio permissions are requested if any of them is missing. Picking opens a chooser, and
 * onActivityResult passes the returned uri and its file path to GalleryVideoPreviewActivity
 * through that class's static setters. Whichever screen follows receives the extras this screen
 * was started with, and this screen then finishes.
 */
package com.ralledor.project.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.ralledor.project.R;
import com.ralledor.project.databinding.ActivityVideoPickBinding;
import com.ralledor.project.models.User;
import com.ralledor.project.utilities.Locale;
import com.ralledor.project.utilities.Preferences;
import com.ralledor.project.utilities.Tools;
import com.ralledor.project.widgets.Dialogs;

public class VideoPickActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    Toolbar toolbar;
    Intent intent;
    User user;
    int celebrityId, videoBookId;
    Button cancelButton, captureButton, pickButton;
    ActivityVideoPickBinding binding;
    Uri uri;

    Context context = VideoPickActivity.this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoPickBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The stored user_info JSON is read into a User; when parsing yields null or a user
        // without an id, celebrityId stays 0.
        user = new Gson().fromJson(Preferences.getString(context, "user_info"), User.class);
        if (user != null && user.getId() != null) celebrityId = user.getId();

        intent = getIntent();
        // videoBookId stays 0 when the intent has no extras or lacks that key.
        if (intent.getExtras() != null) videoBookId = intent.getExtras().getInt("videoBookId", 0);

        initViews();

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // No up arrow is shown, so the user leaves through the cancel button or back.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        cancelButton.setOnClickListener(view -> finish());
        captureButton.setOnClickListener(view -> {
            // Permissions are requested while any one of the three is denied; the camera's and the
            // microphone's answers decide (the take is written to the app's own files).
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED
                        || ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                        || ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
                    // Request code 16 ties this request to onRequestPermissionsResult, and the
                    // screen moves on only there, once the answer arrives.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO},
                            16);
                }
                else {
                    Intent intent1 = new Intent(VideoPickActivity.this, VideoRecordingActivity.class);
                    // The incoming extras, if any, go on unchanged to the recording screen.
                    intent1.putExtras(intent);
                    startActivity(intent1);
                    // Finishing removes this screen from the back stack, so going back from
                    // recording skips it.
                    finish();
                }
        });

        pickButton.setOnClickListener(view -> {
            Intent intent1 = new Intent();
            intent1.setType("video/*");
            intent1.setAction(Intent.ACTION_GET_CONTENT);
            intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent1.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);

            // When no app can handle a video GET_CONTENT request, the button does nothing.
            if (intent1.resolveActivity(getPackageManager()) != null) {
                // Request code 4321 is matched in onActivityResult.
                startActivityForResult(Intent.createChooser(intent1,"Select File"), 4321);
            }

        });

    }

    private void initViews() {
        toolbar = binding.toolbar;
        captureButton = binding.take;
        pickButton = binding.pick;
        cancelButton = binding.cancel;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode,resultCode,data);

        // Cancelled picks and results without data are ignored, and this screen stays open.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 4321) {
                // picked video goes on to the preview screen

                if (intent.getExtras() != null) {
                    // A picked video goes on only when this screen was started with extras;
                    // otherwise the result is dropped and the screen stays.
                    uri = data.getData();

                    // The content uri is turned into a file path, which the preview screen
                    // receives along with the uri.
                    String filePath = Tools.getRealPathFromUriVideo(context, uri);

                    // The uri and path are set on the preview class's static fields before it
                    // starts, so they are in place when it runs.
                    GalleryVideoPreviewActivity.setVideoUri(uri);
                    GalleryVideoPreviewActivity.setFilePath(filePath);
                    Intent intent1 = new Intent(VideoPickActivity.this, GalleryVideoPreviewActivity.class);
                    intent1.putExtras(intent.getExtras());
                    startActivity(intent1);
                    finish();
                }
        }
        }
    }

    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(Locale.onAttach(newBase));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 16 matches the code used in requestPermissions. The first result (CAMERA) and the third
        // (RECORD_AUDIO) decide the outcome.
        if (requestCode == 16) {                                   // video recording request
            // Requiring more than two results guards the read at index 2; an empty array, as a
            // cancelled request returns, counts as a refusal.
            if (grantResults.length > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                // Unlike the capture button's direct path, this path goes on only when the intent
                // has extras.
                if (intent.getExtras() != null) {
                    Intent intent1 = new Intent(VideoPickActivity.this, VideoRecordingActivity.class);
                    intent1.putExtras(intent.getExtras());
                    startActivity(intent1);
                    finish();
                }
            } else {
                // The message joins the app name and the no-permission text with nothing between
                // them.
                AlertDialog d = Dialogs.alertDialog(3, getString(R.string.app_name) + getString(R.string.no_permissions_granted), context);
                d.setButton(AlertDialog.BUTTON_POSITIVE,getText(R.string.ok), (dialog, which) -> dialog.dismiss());
                if (!d.isShowing()) d.show();
            }
        }
    }
}
