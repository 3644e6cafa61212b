/*
 * Plays one video named by the launching intent's extras and offers open-in-app and share actions.
 * onCreate reads the title, video path and share text; the video path, appended to a fixed media
 * host, becomes url, which both starts the player and backs the download button. The player is
 * released on pause and stop, which saves its position, and onResume builds a new one from url
 * that continues from that position.
 */
package com.ralledor.project.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.ralledor.project.databinding.ActivityVideoPlayerBinding;
import com.ralledor.project.utilities.Locale;

public class VideoPlayerActivity extends AppCompatActivity {

    ActivityVideoPlayerBinding binding;
    SimpleExoPlayer simpleExoPlayer;
    PlayerView playerView;
    TextView title;
    ImageView back, share, download;
    Intent intent;
    /**
     * Saved by releasePlayer; initializePlayer reads the window and position, which are 0 on the
     * first build.
     */
    boolean playWhenReady = true;
    int currentWindow = 0;
    long playbackPosition = 0;
    /**
     * Null when the intent has no video extra, and then no player is ever built.
     */
    String url;

    Context context = VideoPlayerActivity.this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoPlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initViews();

        intent = getIntent();
        if (intent.getExtras() != null) {

            if (intent.getStringExtra("title") != null) {
                title.setText(intent.getStringExtra("title"));
            }

            // Without a video extra, neither the player nor the download action is set up.
            if (intent.getStringExtra("video") != null) {
                url = "http://media.example" + intent.getStringExtra("video");
                initializePlayer(playerView,  url);
                // Download hands the same url to whatever app handles ACTION_VIEW for it.
                download.setOnClickListener(view -> {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    intent1.setData(Uri.parse(url));
                    startActivity(intent1);
                });
            }

            if (intent.getStringExtra("share") != null) {
                // The share text and subject are read from the intent again on each click; when
                // the extra is absent, the share button has no action.
                share.setOnClickListener(view -> shareTextUrl(intent.getStringExtra("share"),intent.getStringExtra("title")));
            }
        }


        back.setOnClickListener(view -> finish());
    }

    private void initViews() {
        playerView = binding.player;
        back = binding.back;
        download = binding.download;
        share = binding.share;
        title = binding.title;
    }

    /**
     * Returns at once when a player already exists, so the onResume that follows onCreate does not
     * build a second one. After releasePlayer it builds a new player and seeks to the saved window
     * and position.
     */
    private void initializePlayer(PlayerView playerView, String url) {
        // init player
        if (simpleExoPlayer != null) return;
        simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context);
        playerView.setPlayer(simpleExoPlayer);
        // create media source
        MediaSource mediaSource = buildMediaSource(Uri.parse(url));
        // prepare the player..
        simpleExoPlayer.setPlayWhenReady(true);
        // Playback always starts once ready, because the flag above is fixed to true; prepare
        // keeps position and state, so the seekTo below applies.
        simpleExoPlayer.prepare(mediaSource, false, false);


        simpleExoPlayer.seekTo(currentWindow, playbackPosition);
    }

    private MediaSource buildMediaSource(Uri uri) {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, "exoplayer-codelab");
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }

    /**
     * Reads the play flag, position and window before release, then nulls the field so that
     * initializePlayer's guard lets the next resume build a new player.
     */
    private void releasePlayer() {

        if (simpleExoPlayer != null) {
            playWhenReady = simpleExoPlayer.getPlayWhenReady();
            playbackPosition = simpleExoPlayer.getCurrentPosition();
            currentWindow = simpleExoPlayer.getCurrentWindowIndex();
            simpleExoPlayer.release();
            simpleExoPlayer = null;
        }
    }

    /**
     * Stops and releases the player, and does nothing when there is no player.
     */
    public void stopVideo() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.stop();
            releasePlayer();
        }
    }

    /**
     * The player is released on pause as well as on stop; the second call finds no player and does
     * nothing.
     */
    public void onPause() {
        super.onPause();
        stopVideo();
    }

    public void onStop() {
        super.onStop();
        stopVideo();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the player only when a video url was given; right after onCreate the existing
        // player makes this a no-op.
        if (url != null) initializePlayer(playerView, url);
    }

    /**
     * The share text and title go out as a plain-text ACTION_SEND through a chooser titled with
     * the video title.
     */
    private void shareTextUrl(String url, String title) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        // Add data to the intent, the receiving app will decide what to do with it.
        share.putExtra(Intent.EXTRA_SUBJECT, title);
        share.putExtra(Intent.EXTRA_TEXT, url);

        startActivity(Intent.createChooser(share, title));
    }

    /**
     * Routes the base context through Locale.onAttach before attaching it, so every resource
     * lookup in this screen uses the returned context.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(Locale.onAttach(newBase));
    }
}
