/*
 * Shows one suggested video fetched from the server by the id in the launching intent. onCreate
 * binds the views and, when the network is up, getVideo posts the id and fills the name, title,
 * description, profile image and player from the reply. The player lives only while the screen is
 * resumed: onPause and onStop release it after saving its window, position and play flag, and
 * onResume rebuilds it from the url that getVideo stores. Every error path hides the card, shows
 * the no-data layout and opens an error dialog. The book button opens BookActivity only when a
 * user_info preference is stored.
 */
package com.ralledor.project.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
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
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralledor.project.R;
import com.ralledor.project.databinding.ActivitySuggestedVideoViewBinding;
import com.ralledor.project.models.GeneralResponse;
import com.ralledor.project.models.SuggestedVideoView;
import com.ralledor.project.network.Http;
import com.ralledor.project.utilities.Locale;
import com.ralledor.project.utilities.Preferences;
import com.ralledor.project.utilities.Tools;
import com.ralledor.project.widgets.Dialogs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuggestedVideoViewActivity extends AppCompatActivity {

    ActivitySuggestedVideoViewBinding binding;
    SimpleExoPlayer simpleExoPlayer;
    PlayerView playerView;
    Toolbar toolbar;
    /**
     * Resume state written by releasePlayer and read by initializePlayer; the defaults make the
     * first build start at window 0 and position 0, playing once ready.
     */
    boolean playWhenReady = true;
    int currentWindow = 0;
    long playbackPosition = 0;

    /**
     * Full video address; it stays null until a reply carries a non-empty video path, so onResume
     * builds no player before then.
     */
    String url;
    /**
     * Taken from the "id" extra, and 0 when that extra is absent; it is sent as video_id in the
     * request.
     */
    int videoId;
    AlertDialog progressDialog, errorDialog;
    ConstraintLayout noDataLayout;
    CardView cardView;

    Context context = SuggestedVideoViewActivity.this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySuggestedVideoViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Keeps the display on as long as this window is shown, so it does not sleep during
        // playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setSupportActionBar(toolbar);
        videoId = getIntent().getIntExtra("id",0);

        // initViews must run before getVideo, because showProgressDialog and the error paths use
        // the progressDialog, cardView and noDataLayout that it assigns.
        initViews();

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Without a network the request is never sent: only the dialog is shown, the screen stays
        // empty and nothing retries.
        if (Tools.networkAvailable(context)) {

            getVideo();
        }
        else {
            AlertDialog d = Dialogs.noInternetDialog(context);
            d.setButton(AlertDialog.BUTTON_POSITIVE,context.getString(R.string.ok), (dialog, which1) -> dialog.dismiss());
            d.show();        }
    }

    private void initViews() {
        playerView = binding.player;
        toolbar = binding.toolbar;
        progressDialog = Dialogs.progressDialog(getString(R.string.loading), context);
        noDataLayout = binding.noDataLayout;
        cardView = binding.videoCardView;
    }

    /**
     * Creates a new player on each call and seeks to the saved window and position with the saved
     * play flag, so a resume after releasePlayer continues from where playback stopped, paused if it
     * was paused. On the first run both values are 0 and the flag is true.
     */
    private void initializePlayer(PlayerView playerView, String url) {
        // init player
        simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context);
        playerView.setPlayer(simpleExoPlayer);
        // create media source
        MediaSource mediaSource = buildMediaSource(Uri.parse(url));
        // prepare the player..
        simpleExoPlayer.setPlayWhenReady(playWhenReady);
        // Both reset flags are false, so prepare keeps the player's position and state, and the
        // seekTo below then moves it to the saved window and position.
        simpleExoPlayer.prepare(mediaSource, false, false);
        // stopVideo hides the view, so each new build has to show it again.
        playerView.setVisibility(View.VISIBLE);

        simpleExoPlayer.seekTo(currentWindow, playbackPosition);

    }

    private MediaSource buildMediaSource(Uri uri) {
        // The string is the user agent the factory sends with its HTTP requests; the progressive
        // source streams the single file at uri.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, "exoplayer-codelab");
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }

    /**
     * Reads the play flag, position and window index before release, because a released player can
     * no longer be queried. Nulling the field makes later calls to stopVideo and releasePlayer do
     * nothing until initializePlayer runs again.
     */
    private void releasePlayer() {

        if (simpleExoPlayer != null) {
            playWhenReady = simpleExoPlayer.getPlayWhenReady();
            playbackPosition = simpleExoPlayer.getCurrentPosition();
            currentWindow = simpleExoPlayer.getCurrentWindowIndex();
            simpleExoPlayer.release();
            simpleExoPlayer = null;
            noDataLayout = binding.noDataLayout;
        }
    }

    /**
     * Hides the view, then stops and releases the player. It does nothing when no player exists,
     * so the onStop call that follows onPause has no effect.
     */
    public void stopVideo() {
        if (simpleExoPlayer != null) {
            playerView.setVisibility(View.GONE);
            simpleExoPlayer.stop();
            releasePlayer();
        }
    }

    /**
     * Playback is torn down on pause, not only on stop, so the video never keeps playing behind
     * another window; onResume builds a new player.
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
        // url is null until getVideo succeeds, so a resume before the reply arrives builds
        // nothing; in that case the reply path builds the player itself.
        if (url != null) {
            playerView.setVisibility(View.VISIBLE);
            initializePlayer(playerView, url);
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getVideo() {
        showProgressDialog();
        JsonObject jsonObject = serialize(videoId);
        // Retrofit delivers both callbacks on the main thread, so they can touch the views
        // directly.
        Http.create().getSuggestedVideo(jsonObject).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                hideProgressDialog();

                // A non-2xx reply or an empty body only hides the progress dialog; no error is
                // shown and the card stays as laid out.
                if (response.isSuccessful() && response.body() != null) {

                    Gson gson = new Gson();
                    try {
                        // The body is written to JSON and read back as GeneralResponse; any parse
                        // failure lands in the catch below.
                        GeneralResponse generalResponse = gson.fromJson(gson.toJson(response.body()), GeneralResponse.class);
                        if (generalResponse.getStatus() == 200 && generalResponse.getData() != null) {

                            // data is passed through JSON into SuggestedVideoView, so whatever
                            // generic type Gson produced for it becomes the typed model; fields
                            // absent from the JSON stay null.
                            SuggestedVideoView suggestedVideoView = gson.fromJson(gson.toJson(generalResponse.getData()), SuggestedVideoView.class);
                            if (suggestedVideoView != null) {
                                // Each text is set only when it is non-null, so a missing field
                                // keeps the layout's default.
                                if (suggestedVideoView.getName() != null) binding.name.setText(suggestedVideoView.getName());
                                if (suggestedVideoView.getTitle() != null) binding.titleVideo.setText(suggestedVideoView.getTitle());
                                if (suggestedVideoView.getVideo() != null && !suggestedVideoView.getVideo().isEmpty()) {
                                    // Video; when this answer lands while the screen is not in
                                    // front, onResume builds the player from url.
                                    playerView.setVisibility(View.VISIBLE);
                                    url = "http://media.example" + suggestedVideoView.getVideo();
                                    // Checking RESUMED avoids a second build. If the screen is not
                                    // resumed, the coming onResume builds the player; if it is,
                                    // onResume already ran while url was null.
                                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) initializePlayer(playerView, url);
                                }
                                // Glide loads the image from the same media host and shows the
                                // spinner drawable until it arrives; an empty path leaves the view
                                // unchanged.
                                if (suggestedVideoView.getProfileImage() != null && !suggestedVideoView.getProfileImage().isEmpty()) {
                                    // profile image
                                    Glide.with(context).load("http://media.example" + suggestedVideoView.getProfileImage()).placeholder(R.drawable.custom_spinner).into(binding.profileImage);
                                }
                                if (suggestedVideoView.getDescription() != null) binding.description.setText(suggestedVideoView.getDescription());

                                // The deeplink is shared as the text, and the title serves as both
                                // the subject and the chooser title. The lambda captures this
                                // reply's model.
                                binding.share.setOnClickListener(view -> shareTextUrl(suggestedVideoView.getDeeplink(), suggestedVideoView.getTitle()));

                                binding.book.setOnClickListener(view1 -> {

                                    // A non-empty user_info preference counts as a signed-in user;
                                    // otherwise a dialog asks the user to sign in and nothing else
                                    // happens.
                                    if (!Preferences.getString(context, "user_info").isEmpty()) {
                                        Intent intent = new Intent(context, BookActivity.class);
                                        intent.putExtra("celebrity_name", suggestedVideoView.getName());
                                        intent.putExtra("celebrity_id", suggestedVideoView.getCelebrityId());
                                        // The amount extra joins the price and the currency name
                                        // with one space, so a price of 50 with currency USD gives
                                        // "50 USD".
                                        intent.putExtra("celebrity_amount", suggestedVideoView.getPrice() + " " + suggestedVideoView.getCurrencyName());
                                        startActivity(intent);
                                        // This screen closes once booking starts, so going back
                                        // from booking does not return here.
                                        finish();
                                    } else {
                                        AlertDialog dialog = Dialogs.alertDialog(1, context.getString(R.string.temp_user_logged_in), context);
                                        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getText(R.string.close), (dialog1, which) -> dialog1.dismiss());
                                        dialog.show();
                                    }
                                });

                            }
                            else {

                                // A 200 status whose data parses to null is treated as no data,
                                // and the server's message goes into the dialog.
                                cardView.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);

                                showErrorDialog(generalResponse.getMessage());
                            }

                        } else if (generalResponse.getStatus() == 400 && generalResponse.getMessage() != null) {

                            // A 400 shows the server's own message; any other status, or a 400
                            // without a message, falls through to the generic text below.
                            cardView.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                            showErrorDialog(generalResponse.getMessage());
                        } else {

                            cardView.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                            showErrorDialog(getString(R.string.something_wrong_happened));
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or filling the views ends in the same
                        // no-data state with the generic message.
                        cardView.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);

                        showErrorDialog(getString(R.string.something_wrong_happened));
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                // Transport failures such as no connection or a timeout get the generic error; the
                // cause is only logged.
                hideProgressDialog();

                cardView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                showErrorDialog(getString(R.string.something_wrong_happened));

                Log.e("Error:", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // volume keys are swallowed
        if (KeyEvent.KEYCODE_VOLUME_DOWN == event.getKeyCode()) {
            return true;
        }

        // keyCode and event.getKeyCode() carry the same value here, so both checks test the
        // pressed key.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return true;
        }

        // Every other key is logged and then handed to the default handling.
        Log.e("NEWTAG", "CLICKED");

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.e("NEWTAG", "CLICKED");
        return super.onKeyUp(keyCode, event);
    }

    private void showErrorDialog(String message) {
        // Each call builds a new dialog and overwrites errorDialog, so the field holds only the
        // latest one.
        errorDialog = Dialogs.alertDialog(3, message, SuggestedVideoViewActivity.this);
        errorDialog.setButton(AlertDialog.BUTTON_POSITIVE, getText(R.string.ok), (dialog1, which) -> dialog1.dismiss());
        errorDialog.show();
    }

    private void showProgressDialog() {
        // Paired with hideProgressDialog, which both callbacks call before doing anything else.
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

    /**
     * Builds the request body; an id of 12 gives {"video_id":12}.
     */
    private JsonObject serialize(int videoId) {
        Gson gson = new Gson();
        JsonObject jsonObject = new JsonObject();

        jsonObject.add("video_id", gson.toJsonTree(videoId));
        return jsonObject;
    }


    /**
     * FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET drops the chosen app's screen from this task when the
     * task is reset from the launcher.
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
