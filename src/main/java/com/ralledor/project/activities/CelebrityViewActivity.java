/*
 * Shows one celebrity's profile screen: onCreate reads the celebrity id from the launching intent
 * and posts it as JSON to the server. The asynchronous callback then fills the header, booking
 * buttons, charity text, share action and a list of the celebrity's videos. A profile video, when
 * present, plays in a single ExoPlayer held in a field. onPause and onStop release that player,
 * saving its window and position, and onResume rebuilds it from the stored url. Error statuses in
 * the body, parse failures and network failures show a dialog whose OK closes the screen.
 */
package com.ralledor.project.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralledor.project.R;
import com.ralledor.project.adapters.CelebrityVideosAdapter;
import com.ralledor.project.databinding.ActivityCelebrityViewBinding;
import com.ralledor.project.models.Celebrity;
import com.ralledor.project.models.CelebrityView;
import com.ralledor.project.models.GeneralResponse;
import com.ralledor.project.models.Video;
import com.ralledor.project.network.Http;
import com.ralledor.project.utilities.Locale;
import com.ralledor.project.utilities.Preferences;
import com.ralledor.project.utilities.Tools;
import com.ralledor.project.widgets.Dialogs;

import im.ene.toro.widget.Container;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CelebrityViewActivity extends AppCompatActivity {

    /**
     * The activity itself as a Context, used inside lambdas and anonymous callbacks where a plain
     * this would refer to the callback.
     */
    Context context = this;
    ActivityCelebrityViewBinding binding;
    AppBarLayout appBarLayout;
    PlayerView playerView;
    ImageView profileImage, backButton, charityImage;
    Button book, bookSecond;
    TextView nameCollapsed, description, responseTime,charityDescription;
    AlertDialog errorDialog;
    ProgressBar progressBar;
    FrameLayout frameLayout;
    AlertDialog progressDialog;
    /**
     * Taken from the intent's "id" extra; it stays 0 when the extra is absent, and 0 is then still
     * sent to the server.
     */
    int celebrityId = 0;
    boolean playWhenReady = true;
    /**
     * Set once the app bar reaches full collapse and cleared when it returns to offset 0, so the
     * offset listener restarts the video only on a real re-expansion.
     */
    boolean collapsed;
    /**
     * currentWindow and playbackPosition are saved by releasePlayer and applied by
     * initializePlayer through seekTo, so a rebuilt player continues from the recorded point; on
     * the first build both are 0.
     */
    int currentWindow = 0;
    long playbackPosition = 0;
    SimpleExoPlayer simpleExoPlayer;
    /**
     * The adapter is built over this list in initViews; getCelebrity appends to it and then
     * notifies the adapter.
     */
    List<Video> videoList = new ArrayList<>();
    Container container;
    CelebrityVideosAdapter adapter;
    ConstraintLayout noDataLayout;
    /**
     * Null until a response carries a profile video; onResume builds a player only when it is set.
     */
    String url;
    ImageButton shareButton;
    /**
     * amount joins price and currency, e.g. "150 USD", and is passed to the booking screen; it
     * stays null when either part is missing from the response.
     */
    String amount,celebrityName;
    LinearLayout videoListLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCelebrityViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Keeps the display awake while this window is visible, so a playing profile video does
        // not let the screen time out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Must run before the listeners below are attached, because they use the view fields it
        // assigns.
        initViews();

        celebrityId = getIntent().getIntExtra("id", 0);
        // Without a connection the request is never sent and the screen stays empty behind the
        // dialog, whose OK only dismisses it.
        if (Tools.networkAvailable(context)) {
            getCelebrity();
        } else {
            AlertDialog alertDialog = Dialogs.noInternetDialog(context);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), (dialogInterface, i) -> {
                dialogInterface.dismiss();

            });
            alertDialog.show();
        }

        // Booking needs a non-empty "user_info" preference. The intent carries name, id and amount
        // from the last response, so a tap before it arrives passes a null name and amount.
        // finish() takes this screen off the back stack.
        book.setOnClickListener(view -> {
            if (!Preferences.getString(context,"user_info").isEmpty()){
                Intent intent = new Intent(CelebrityViewActivity.this, BookActivity.class);
                intent.putExtra("celebrity_name", celebrityName);
                intent.putExtra("celebrity_id", celebrityId);
                intent.putExtra("celebrity_amount", amount);
                startActivity(intent);
                finish();
            }else {
               // Here the "close" button opens MainActivity without finishing this screen; the
               // second booking button below only dismisses its dialog.
               AlertDialog dialog = Dialogs.alertDialog(1,context.getString(R.string.temp_user_logged_in),context);
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE,context.getText(R.string.close),(dialog1, which) -> {
                    Intent i = new Intent(context, MainActivity.class);
                    context.startActivity(i);

                });
                dialog.show();

            }

        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases the player before finishing so sound stops at once; the later onPause
                // then finds no player and does nothing.
                stopVideo();
                finish();
            }
        });
        bookSecond.setOnClickListener(view -> {
            if (!Preferences.getString(context,"user_info").isEmpty()){
                Intent intent = new Intent(CelebrityViewActivity.this, BookActivity.class);
                intent.putExtra("celebrity_name", celebrityName);
                intent.putExtra("celebrity_id", celebrityId);
                intent.putExtra("celebrity_amount", amount);
                startActivity(intent);
                finish();
            }else {

                AlertDialog dialog = Dialogs.alertDialog(1,context.getString(R.string.temp_user_logged_in),context);
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getText(R.string.close), (dialog1, which) -> dialog1.dismiss());
                dialog.show();

            }

        });



        // The offset is 0 when the bar is fully expanded and goes negative as it collapses, so
        // Math.abs is compared with the scroll range. Expanding again after a collapse restarts the
        // video from the beginning (the bar reports offset 0 on every layout, so only then).
        // Fully collapsing pauses it. Offsets in between change nothing.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (verticalOffset == 0) {
                if (simpleExoPlayer != null && collapsed) {
                    simpleExoPlayer.seekTo(0);
                    simpleExoPlayer.setPlayWhenReady(true);
                }
                collapsed = false;
                profileImage.setVisibility(View.VISIBLE);
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                collapsed = true;
                if (simpleExoPlayer != null) {
                    simpleExoPlayer.setPlayWhenReady(false);
                }
                profileImage.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Shows the progress dialog, sends {"celebrity_id": id}, and when the answer arrives hides
     * both the dialog and the inline progress bar before anything else.
     */
    private void getCelebrity() {
        showProgressDialog();
        JsonObject jsonObject = serialize(celebrityId);
        Http.create().getCelebrity(jsonObject).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                hideProgressDialog();
                progressBar.setVisibility(View.GONE);
                // A non-2xx status or a missing body only hides the progress indicators; no dialog
                // and no no-data layout are shown then.
                if (response.isSuccessful() && response.body() != null) {
                    Gson gson = new Gson();

                    try {
                        // The body is written back to JSON and parsed again, and the same is done
                        // to getData() for CelebrityView, so generic data becomes the typed model;
                        // any parse error lands in the catch below.
                        GeneralResponse result = gson.fromJson(gson.toJson(response.body()), GeneralResponse.class);

                        // Only status 200 with non-null data fills the screen; status 400 with a
                        // message shows that message, and every other case shows the generic
                        // error.
                        if (result.getStatus() == 200 && result.getData() != null) {
                            CelebrityView celebrityView = gson.fromJson(gson.toJson(result.getData()), CelebrityView.class);
                            Celebrity celebrity = celebrityView.getCelebrity();
                            // A null celebrity leaves the layout as it was, with progress hidden
                            // and no dialog.
                            if (celebrity != null){

                                if (celebrity.getName() != null){
                                    nameCollapsed.setText(celebrity.getName());
                                    celebrityName = celebrity.getName();

                                }
                                // A non-empty video path wins over the image: the image view is
                                // hidden and the player view shown, and the image is loaded only
                                // when no video exists.
                                if (celebrity.getProfileVideo() != null && !celebrity.getProfileVideo().isEmpty()){
                                    profileImage.setVisibility(View.GONE);
                                    playerView.setVisibility(View.VISIBLE);

                                    // Kept in a field so onResume can rebuild the player after
                                    // onPause or onStop has released it, or build it when this
                                    // answer lands while the screen is not in front.
                                    url = "http://media-host.example" + celebrity.getProfileVideo();

                                    // Builds the player now only while resumed; otherwise onResume
                                    // builds it from url.
                                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                        initializePlayer(playerView, url);
                                    }

                                }else{
                                     if (celebrity.getProfileImage() != null && !celebrity.getProfileImage().isEmpty()) {
                                            playerView.setVisibility(View.GONE);
                                            profileImage.setVisibility(View.VISIBLE);
                                            // Glide fills profileImage from the media host,
                                            // showing the spinner drawable until the image
                                            // arrives.
                                            Glide.with(context).load("http://media-host.example" + celebrity.getProfileImage())
                                                    .placeholder(R.drawable.custom_spinner)
                                                    .into(profileImage);
                                    }
                                }
                                   // The charity icon depends on the charity id, while the text
                                   // below depends on the charity name, so either can appear
                                   // without the other.
                                   if (celebrity.getCharityId() != null){
                                        charityImage.setVisibility(View.VISIBLE);
                                    }

                                    if (celebrity.getDescription() != null){
                                        description.setText(celebrity.getDescription());
                                    }
                                if (celebrity.getCharityName() != null){
                                    // The charity name is placed into a fixed sentence rather than
                                    // a string resource, so this text does not change with the
                                    // app's language.
                                    String desc="Gelirin bir kısmını "+celebrity.getCharityName()+" bagışlamakdadır";
                                    charityDescription.setText(desc);
                                    charityDescription.setVisibility(View.VISIBLE);
                                }
                                    if (celebrity.getPrice() != null && celebrity.getCurrencyName() != null){
                                        // Example: price 150 and currency USD give amount "150
                                        // USD", and both buttons read the book string followed by
                                        // " 150 USD".
                                        amount = celebrity.getPrice() + " " + celebrity.getCurrencyName();
                                        String reserveText = getText(R.string.book)+" "+celebrity.getPrice() + " " + celebrity.getCurrencyName();
                                        book.setText(reserveText);
                                        bookSecond.setText(reserveText);
                                        Log.e("NEWTAG",amount);
                                    }
                                    if (celebrity.getResponseTime() != null && !celebrity.getResponseTime().isEmpty()){
                                        // The response time is shown after the localized label and
                                        // a space, and only when it is non-empty.
                                        responseTime.setText(getString(R.string.response_time)+" "+celebrity.getResponseTime());
                             }
                                 // Without a deeplink no click listener is set on the share button
                                 // here.
                                 if (celebrity.getDeeplink() != null && !celebrity.getDeeplink().isEmpty()){
                                     shareButton.setOnClickListener(v->{
                                         shareTextUrl(celebrity.getDeeplink() , celebrity.getName());

                                     });
                                 }

                                if (celebrityView.getVideos() != null){
                                    // This local list hides the field of the same name, so the
                                    // field is reached through CelebrityViewActivity.this.
                                    List<Video> videoList = celebrityView.getVideos();

                                    // The received rows are appended to the list the adapter was
                                    // built with, so they become visible after
                                    // notifyDataSetChanged.
                                    CelebrityViewActivity.this.videoList.addAll(videoList);

                                    // An empty list from the server is treated like a missing list
                                    // and shows the no-data layout. In this case videoListLayout is
                                    // hidden as well.
                                    if (CelebrityViewActivity.this.videoList.size() == 0){
                                        container.setVisibility(View.GONE);
                                        noDataLayout.setVisibility(View.VISIBLE);
                                        videoListLayout.setVisibility(View.GONE);
                                    }else{
                                        noDataLayout.setVisibility(View.GONE);
                                        container.setVisibility(View.VISIBLE);
                                        videoListLayout.setVisibility(View.VISIBLE);
                                        adapter.notifyDataSetChanged();
                                    }
                                }else{
                                    // A missing list hides the container and shows the no-data
                                    // layout but leaves videoListLayout as it was.
                                    container.setVisibility(View.GONE);
                                    noDataLayout.setVisibility(View.VISIBLE);
                                }
                            }

                        }else {
                           if (result.getStatus() == 400 && result.getMessage() != null){
                               showErrorDialog(result.getMessage());
                           }else{
                               showErrorDialog(getString(R.string.something_wrong_happened));
                           }
                        }

                    }catch (Exception e){
                        // Any exception while converting or binding ends in the generic error
                        // dialog, whose OK closes the screen.
                        showErrorDialog(getString(R.string.something_wrong_happened));
                        e.printStackTrace();

                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                hideProgressDialog();
                progressBar.setVisibility(View.GONE);
                container.setVisibility(View.GONE);
                // On a network failure the no-data layout sits behind the error dialog until OK
                // closes the screen.
                noDataLayout.setVisibility(View.VISIBLE);
                showErrorDialog(getString(R.string.something_wrong_happened));
                Log.e("Error:", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Copies the binding's views into fields, creates the progress dialog that getCelebrity shows,
     * and wires the video list container to a vertical LinearLayoutManager and an adapter over
     * videoList.
     */
    private void initViews(){
        progressDialog = Dialogs.progressDialog(getString(R.string.loading), context);
        appBarLayout = binding.appBarLayout;
        playerView = binding.playerView;
        profileImage = binding.profileImage;
        nameCollapsed = binding.name;
        description = binding.descriptionAppbar;
        book = binding.book;
        container = binding.container;
        noDataLayout = binding.noDataLayout;
        progressBar = binding.loading;
        responseTime = binding.responseTime;
        charityImage = binding.charity;
        bookSecond = binding.bookSecond;
        backButton = binding.back;
        shareButton = binding.share;
        charityDescription = binding.charityDescription;
        videoListLayout = binding.linearLayout4;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        adapter = new CelebrityVideosAdapter(videoList,context);
        container.setLayoutManager(linearLayoutManager);
        container.setAdapter(adapter);

    }

    /**
     * Example: id 42 gives the body {"celebrity_id":42}.
     */
    private JsonObject serialize(int celebrityId){
        Gson gson = new Gson();
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("celebrity_id", gson.toJsonTree(celebrityId));
        return jsonObject;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.celebrity_view_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Home/Up button stops the video and closes the screen.
        if (item.getItemId() == android.R.id.home){
            stopVideo();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call replaces errorDialog; its OK dismisses and then finishes the activity, so every
     * message shown here ends the screen.
     */
    private void showErrorDialog(String message) {
        errorDialog = Dialogs.alertDialog(3, message, context);
        errorDialog.setButton(AlertDialog.BUTTON_POSITIVE, getText(R.string.ok), (dialogInterface, i) -> {

            dialogInterface.dismiss();
            finish();
        });
        errorDialog.show();
    }

    private void showProgressDialog() {
        // The isShowing check keeps a second call from showing the dialog again.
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
     * The null check makes this do nothing while a player exists, so repeated onResume calls or a
     * response arriving after resume never create a second player.
     */
    private void initializePlayer(PlayerView playerView, String url) {
        if (simpleExoPlayer == null) {

            simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context);
            playerView.setPlayer(simpleExoPlayer);

            MediaSource mediaSource = buildMediaSource(Uri.parse(url));
            simpleExoPlayer.setPlayWhenReady(true);
            // Prepared without resetting position or state, so the seekTo below sets where
            // playback starts.
            simpleExoPlayer.prepare(mediaSource, false, false);
            playerView.setVisibility(View.VISIBLE);
            // The stored "volume" flag decides the start: true gives full volume and the volume-up
            // icon on volume2, false mutes and shows the volume-off icon.
            if (Preferences.getBoolean(playerView.getContext(), "volume")) {
                binding.volume2.setBackground(ResourcesCompat.getDrawable(playerView.getContext().getResources(), R.drawable.ic_volume_up_black_24dp, null));
                simpleExoPlayer.setVolume(1f);
            } else {
                simpleExoPlayer.setVolume(0f);
                binding.volume2.setBackground(ResourcesCompat.getDrawable(playerView.getContext().getResources(), R.drawable.ic_volume_off_black_24dp, null));
            }
            simpleExoPlayer.seekTo(currentWindow, playbackPosition);
            // Tapping the video toggles mute and remembers the choice
            playerView.getVideoSurfaceView().setOnClickListener(view -> {
                if (playerView.getPlayer() != null) {
                    // Any nonzero volume counts as on, so a tap mutes unless the volume is exactly
                    // 0, and the new state is saved for the next build.
                    if (simpleExoPlayer.getVolume() != 0) {
                        simpleExoPlayer.setVolume(0);
                        binding.volume2.setBackground(ResourcesCompat.getDrawable(view.getResources(), R.drawable.ic_volume_off_black_24dp, null));
                        Preferences.setBoolean(CelebrityViewActivity.this, "volume", false);
                    } else {
                        simpleExoPlayer.setVolume(1);
                        Preferences.setBoolean(CelebrityViewActivity.this, "volume", true);
                        binding.volume2.setBackground(ResourcesCompat.getDrawable(view.getResources(), R.drawable.ic_volume_up_black_24dp, null));

                    }
                }
            });
        }
    }

    /**
     * Builds a progressive source for a single media file, fetched through a default data source
     * with the given user agent text.
     */
    private MediaSource buildMediaSource(Uri uri) {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, "exoplayer-codelab");
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }

    /**
     * Records play state, position and window before releasing so initializePlayer can seek back;
     * nulling the field lets the next initializePlayer build a new player.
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
     * Hides the player view, stops and releases; with no player it does nothing, so the call from
     * onStop after onPause simply returns.
     */
    public void stopVideo() {
        if (simpleExoPlayer != null) {
            playerView.setVisibility(View.GONE);
            simpleExoPlayer.stop();
            releasePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is released whenever the screen leaves the foreground; onResume rebuilds it
        // from url.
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
        // url is set only by a response with a video, so this covers rebuilding after a pause and
        // building when the response arrived while the screen was not resumed.
        if (url != null) {
            initializePlayer(playerView, url);
        }
    }

    /**
     * Sends the deeplink as plain text with the celebrity name as subject and as the chooser
     * title; FLAG_ACTIVITY_NEW_DOCUMENT asks for the target to open as its own task entry.
     */
    private void shareTextUrl(String deepLink, String name) {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);

        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        // Add data to the intent, the receiving app will decide
        // what to do with it.
        share.putExtra(Intent.EXTRA_SUBJECT, name);
        share.putExtra(Intent.EXTRA_TEXT, deepLink);

        startActivity(Intent.createChooser(share, name));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by Locale.onAttach before the activity uses it, so later
        // resource lookups such as getString go through the wrapped context.
        super.attachBaseContext(Locale.onAttach(newBase));
    }
}
