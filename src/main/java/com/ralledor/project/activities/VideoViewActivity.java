/*
 * Loads one video's details from the server by id and plays the clip with ExoPlayer, with a button
 * to share it. onCreate reads the "id" extra and, when the network is up, getVideo sends it as
 * JSON. The callback fills the card, stores the media url and starts the player if the screen is
 * in front. Failures hide the card, show the empty-state layout and open an error dialog. The
 * player lives only while the screen is visible: onPause and onStop release it and save
 * play-when-ready, window and position, and onResume rebuilds it from url and seeks back.
 */
package com.ralledor.project.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralledor.project.R;
import com.ralledor.project.databinding.ActivityVideoViewBinding;
import com.ralledor.project.models.GeneralResponse;
import com.ralledor.project.models.VideoView;
import com.ralledor.project.network.Http;
import com.ralledor.project.utilities.Locale;
import com.ralledor.project.utilities.Tools;
import com.ralledor.project.widgets.Dialogs;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoViewActivity extends AppCompatActivity {

    PlayerView playerView;
    AlertDialog progressDialog, errorDialog;
    SimpleExoPlayer simpleExoPlayer;
    /**
     * These three hold the playback state saved by releasePlayer and restored by initializePlayer,
     * so playback resumes where it stopped.
     */
    boolean playWhenReady = true;
    int currentWindow = 0;
    long playbackPosition = 0;
    Context context = this;
    /**
     * Stays null until a response with a video path arrives, which stops onResume from building a
     * player too early.
     */
    String url;
    Toolbar toolbar;
    int videoId;
    ConstraintLayout noDataLayout;
    CardView cardView;
    ActivityVideoViewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setSupportActionBar(toolbar);
        // Defaults to 0 when the extra is missing, and that 0 is still sent to the server.
        videoId = getIntent().getIntExtra("id", 0);
        initViews();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // When offline, no request is made and the screen shows only the dialog.
        if (Tools.networkAvailable(context)) {
            getVideo();
        } else {
            AlertDialog alertDialog = Dialogs.noInternetDialog(context);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), (dialog, which) -> dialog.dismiss());
            alertDialog.show();
        }
    }

    private void initViews() {
        playerView = binding.player;
        toolbar = binding.toolbar;
        // Created once and reused by showProgressDialog and hideProgressDialog.
        progressDialog = Dialogs.progressDialog(getString(R.string.loading), context);
        noDataLayout = binding.noDataLayout;
        cardView = binding.videoCardView;
    }

    //Video
    private void initializePlayer(PlayerView playerView, String url) {
        // A new player is built on each call, which pairs with releasePlayer throwing away the old
        // one.
        simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context);
        playerView.setPlayer(simpleExoPlayer);
        MediaSource mediaSource = buildMediaSource(Uri.parse(url));
        simpleExoPlayer.setPlayWhenReady(playWhenReady);
        // Passing false for both reset flags keeps position and state, and the seekTo below then
        // moves to the saved window and position.
        simpleExoPlayer.prepare(mediaSource, false, false);
        playerView.setVisibility(View.VISIBLE);
        simpleExoPlayer.seekTo(currentWindow, playbackPosition);
    }

    private MediaSource buildMediaSource(Uri uri) {
        // The string is the user agent sent with the media requests.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context, "exoplayer-codelab");
        // Progressive loading fits a single media file fetched as a whole, such as an mp4, and not
        // an adaptive stream.
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }

    private void releasePlayer() {
        if (simpleExoPlayer != null) {
            // The state is read before release because the released instance is thrown away
            // afterwards.
            playWhenReady = simpleExoPlayer.getPlayWhenReady();
            playbackPosition = simpleExoPlayer.getCurrentPosition();
            currentWindow = simpleExoPlayer.getCurrentWindowIndex();
            simpleExoPlayer.release();
            // Setting it to null makes a second stopVideo or releasePlayer do nothing. That
            // happens when onPause and then onStop both run.
            simpleExoPlayer = null;
            noDataLayout = binding.noDataLayout;
        }
    }

    public void stopVideo() {
        if (simpleExoPlayer != null) {
            // The view is hidden first, so no frozen frame shows while the player is torn down.
            playerView.setVisibility(View.GONE);
            simpleExoPlayer.stop();
            releasePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopVideo();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first launch onResume runs before the response arrives, so url is still null and the
        // callback builds the player instead.
        if (url != null) {
            playerView.setVisibility(View.VISIBLE);
            initializePlayer(playerView, url);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            this.finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(Locale.onAttach(newBase));
    }

    private void getVideo() {
        showProgressDialog();
        // The request body is {"video_id": <id>}.
        JsonObject serializedData = serialize(videoId);
        Call<GeneralResponse> call = Http.create().getVideo(serializedData);
        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(@NotNull Call<GeneralResponse> call, @NotNull Response<GeneralResponse> response) {
                // Runs on every response, so the loading dialog never outlives the request.
                hideProgressDialog();
                // Responses that are not 2xx or have no body leave the screen as it was.
                if (response.isSuccessful() && response.body() != null) {

                    Gson gson = new Gson();
                    try {
                        // This status is the one inside the body, read separately from the HTTP
                        // code checked above.
                        GeneralResponse videoResponse = gson.fromJson(gson.toJson(response.body()), GeneralResponse.class);
                        if (videoResponse.getStatus() == 200 && videoResponse.getData() != null) {
                            // The data field is turned back into JSON and parsed again as
                            // VideoView, so it ends up as the typed model.
                            VideoView video = gson.fromJson(gson.toJson(videoResponse.getData()), VideoView.class);
                            if (video != null) {
                                if (video.getCelebrityName() != null) {
                                    binding.name.setText(video.getCelebrityName());
                                }
                                if (video.getTitle() != null) {
                                    binding.titleVideo.setText(video.getTitle());
                                }
                                if (video.getVideo() != null && !video.getVideo().isEmpty()) {
                                    playerView.setVisibility(View.VISIBLE);
                                    // The relative path from the server is joined to a fixed media
                                    // host.
                                    url = "http://media.example" + video.getVideo();
                                    // When this answer lands while the screen is not in front,
                                    // onResume builds the player from url.
                                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                        initializePlayer(playerView, url);
                                    }
                                }
                                // The image is loaded from the same host, with a spinner shown
                                // until it arrives.
                                if (video.getProfileImage() != null && !video.getProfileImage().isEmpty()) {
                                    Glide.with(context).load("http://media.example" + video.getProfileImage()).placeholder(R.drawable.custom_spinner).into(binding.profileImage);
                                }
                                if (video.getDescription() != null) {
                                    binding.description.setText(video.getDescription());
                                }
                                // The listener captures this video, so sharing uses its deeplink
                                // and title.
                                binding.share.setOnClickListener(v -> {
                                    shareTextUrl(video.getDeeplink(), video.getTitle());
                                });
                            } else {
                                cardView.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                                showErrorDialog(videoResponse.getMessage());
                            }

                        } else if (videoResponse.getStatus() == 400 && videoResponse.getMessage() != null) {
                            cardView.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                            showErrorDialog(videoResponse.getMessage());
                        } else {
                            cardView.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                            showErrorDialog(getString(R.string.something_wrong_happened));
                        }

                    } catch (Exception e) {
                        cardView.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        showErrorDialog(getString(R.string.something_wrong_happened));
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<GeneralResponse> call, @NotNull Throwable t) {
                // Network or conversion failures end in the same empty state as a bad status.
                hideProgressDialog();
                cardView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                showErrorDialog(getString(R.string.something_wrong_happened));
                Log.e("Error:", String.valueOf(t.getMessage()));
            }
        });

    }

    private void showErrorDialog(String message) {
        errorDialog = Dialogs.alertDialog(3, message, context);
        errorDialog.setButton(DialogInterface.BUTTON_POSITIVE, getText(R.string.ok), (dialog, which) -> dialog.dismiss());
        errorDialog.show();

    }

    private void showProgressDialog() {
        if (!progressDialog.isShowing()) {
            if (progressDialog != null) {
                progressDialog.show();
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

    private JsonObject serialize(int videoId) {
        Gson gson = new Gson();
        JsonObject jsonObject = new JsonObject();
        // The int becomes a JSON number, not a string.
        jsonObject.add("video_id", gson.toJsonTree(videoId));
        return jsonObject;
    }

    private void shareTextUrl(String deeplink, String title) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // Asks for the share flow to open as a separate document or task entry.
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        // Add data to the intent, the receiving app will decide
        // what to do with it.
        share.putExtra(Intent.EXTRA_SUBJECT, title);
        share.putExtra(Intent.EXTRA_TEXT, deeplink);
        // The title serves both as the email-style subject and as the heading of the app chooser.
        startActivity(Intent.createChooser(share, title));
    }
}
