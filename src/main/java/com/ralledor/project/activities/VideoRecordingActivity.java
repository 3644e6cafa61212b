/*
 * Records a video, front camera first, while a chronometer shows the elapsed time, then hands the
 * clip to a preview screen. onCreate builds a title from the "from" and "to" extras, shows the
 * instructions text, sets up the camera view for video and ties it to the activity lifecycle. The
 * record button either starts a recording of at most one minute into app-private storage or stops
 * the current one, and the flag isChronometerRunning tells it which. Control leaves through the
 * camera listener's onVideoTaken, which resets the chronometer, starts the preview with the same
 * extras and closes this screen.
 */
package com.ralledor.project.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralledor.project.R;
import com.ralledor.project.databinding.ActivityVideoRecordingBinding;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Mode;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VideoRecordingActivity extends AppCompatActivity {

    ActivityVideoRecordingBinding binding;
    CameraView camera;
    TextView instructions;
    FloatingActionButton record;
    ImageButton flipCamera;
    Chronometer chronometer;
    ImageButton instructionToggle;
    /**
     * Record-button state: false means the next tap starts a recording, true means it stops one.
     */
    boolean isChronometerRunning = false;
    TextView title;
    int videoBookId;
    /**
     * Kept as a field so onVideoTaken can copy every incoming extra onto the preview intent.
     */
    Intent intent;
    private Context context = this;
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoRecordingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Keeps the display awake so the screen does not sleep partway through a recording.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initViews();
        intent = getIntent();
        if (intent.getExtras() != null) {
            // Falls back to 0 when the extra is absent.
            videoBookId = intent.getExtras().getInt("videoBookId", 0);
            StringBuilder text = new StringBuilder();
            if(intent.getExtras().getString("from") != null){
                String fromText = "" + intent.getExtras().getString("from");
                if (!fromText.isEmpty()) {
                    text.append(fromText);
                }
            }
            // The space goes in only when a "from" part was added. For example, from "Ann" and to
            // "Bob" give "Ann Bob", only to "Bob" gives "Bob", and only from "Ann" gives "Ann "
            // with a trailing space.
            if(text.length() > 0) {
                text.append(" ");
            }
            if(intent.getExtras().getString("to") != null){
                String toText = "" + intent.getExtras().getString("to");
                if (!toText.isEmpty()) {
                    text.append(toText);
                }
            }
            title.setText(text);
        }
        instructions.setText(intent.getStringExtra("instructions"));
        camera.setMode(Mode.VIDEO);
        camera.setFacing(Facing.FRONT);
        // Lets the camera view open and close the camera along with this activity's lifecycle, so
        // no explicit open or close calls are needed.
        camera.setLifecycleOwner(VideoRecordingActivity.this);
        camera.addCameraListener(new CameraListener() {
            @Override
            public void onVideoTaken(@NonNull VideoResult result) {
                // The base is reset before stopping, so the display returns to zero instead of
                // freezing on the last time.
                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.stop();
                Log.d(getClass().getSimpleName(), "Video recorded successfully!");
                Log.d(getClass().getSimpleName(), "Launching preview");
                // The VideoResult goes through a static setter rather than the intent. The
                // original extras, if any, are copied on so the preview still sees videoBookId,
                // from, to and instructions.
                RecordedVideoPreviewActivity.setVideoResult(result);
                Intent intent = new Intent(VideoRecordingActivity.this, RecordedVideoPreviewActivity.class);
                intent.putExtras(VideoRecordingActivity.this.intent);
                startActivity(intent);
                // Finishing removes the recorder from the back stack, so going back from the
                // preview does not land here.
                finish();
            }
        });
        // Record
        record.setOnClickListener(v -> {
            if (!isChronometerRunning) {
                chronometer.setBase(SystemClock.elapsedRealtime());
                record.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_stop_24));
                flipCamera.setVisibility(View.GONE);
                chronometer.start();

                // Create a file to save the video
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                File videoFile = new File(getFilesDir(), "STARFACE_" + timeStamp + ".mp4");
                // The 60000 ms cap ends the recording after one minute, and that end also reaches
                // onVideoTaken.
                camera.takeVideo(videoFile, 60000);
                isChronometerRunning = true;
                flipCamera.setVisibility(View.GONE);
            } else {
                isChronometerRunning = false;
                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.stop();
                // The finished result arrives later, through onVideoTaken, and not from this call.
                camera.stopVideo();
                flipCamera.setVisibility(View.VISIBLE);
            }
        });
        // Flip camera
        flipCamera.setOnClickListener(v -> {
            // Switches between the front and back lenses.
            if (camera.getFacing() == Facing.FRONT) {
                camera.setFacing(Facing.BACK);
                flipCamera.setImageResource(R.drawable.ic_rotate_camera);
            } else {
                camera.setFacing(Facing.FRONT);
                flipCamera.setImageResource(R.drawable.ic_rotate_camera);
            }
        });
        // Instruction toggle
        instructionToggle.setOnClickListener(v -> {
            // Shows or hides the instructions and swaps the toggle's icon to match.
            if (instructions.getVisibility() == View.GONE) {
                instructions.setVisibility(View.VISIBLE);
                instructionToggle.setImageResource(R.drawable.ic_unhide_text);
            } else {
                instructions.setVisibility(View.GONE);
                instructionToggle.setImageResource(R.drawable.ic_hide_text);
            }
        });
    }

    private void initViews() {
        camera = binding.camera;
        instructions = binding.instructions;
        record = binding.record;
        flipCamera = binding.flipCamera;
        chronometer = binding.chronometer;
        instructionToggle = binding.instructionToggle;
        title = binding.title;
        toolbar = binding.toolbar;
        // The toolbar must be installed before getSupportActionBar can return it.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the wrapped context is in place before any resources or strings
        // load.
        super.attachBaseContext(com.ralledor.project.utilities.Locale.onAttach(newBase));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the screen, and super is still called for any other item.
        if (item.getItemId() == android.R.id.home)
            this.finish();
        return super.onOptionsItemSelected(item);
    }
}
