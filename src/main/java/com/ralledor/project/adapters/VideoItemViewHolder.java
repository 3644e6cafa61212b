/*
 * Connects one RecyclerView row to Toro's playback callbacks, so a Container can start, pause and
 * release the row's video as it scrolls. bind stores the media Uri and sets the row click;
 * initialize later builds an ExoPlayerViewHelper from that Uri, and play, pause and release
 * forward to the helper while hiding or showing the thumbnail. The shared "volume" preference is
 * read on each applyVolume, so a toggle in one row reaches other rows only when they next apply
 * it.
 */
package com.ralledor.project.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ralledor.project.R;
import com.ralledor.project.activities.VideoPlayerActivity;
import com.ralledor.project.utilities.Preferences;

import im.ene.toro.ToroPlayer;
import im.ene.toro.ToroUtil;
import im.ene.toro.exoplayer.ExoPlayerViewHelper;
import im.ene.toro.helper.ToroPlayerHelper;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

/**
 * Row holder of the booked and celebrity video lists. Plays like SuggestedItemViewHolder: the
 * thumbnail covers the video until it plays, a tap on the video toggles the "volume" preference,
 * and a tap elsewhere on the row opens VideoPlayerActivity.
 */
class VideoItemViewHolder<B extends ViewBinding> extends RecyclerView.ViewHolder
    implements ToroPlayer {

  /**
   * Left visible to the adapters in this package so they can fill their own row views.
   */
  final B binding;
  private final PlayerView playerView;
  private final ImageView thumbnail;
  private final ImageView volume;
  /**
   * Null until initialize and again after release; every method other than initialize checks it
   * for null before use.
   */
  private ToroPlayerHelper helper;
  private Uri mediaUri;

  VideoItemViewHolder(B binding, PlayerView playerView, ImageView thumbnail, ImageView volume) {
    super(binding.getRoot());
    this.binding = binding;
    this.playerView = playerView;
    this.thumbnail = thumbnail;
    this.volume = volume;
    playerView.getVideoSurfaceView().setOnClickListener(v -> {
      Preferences.setBoolean(v.getContext(), "volume",
          !Preferences.getBoolean(v.getContext(), "volume"));
      applyVolume();
    });
  }

  /**
   * Paths are appended to the media host; the Uri is used by the next initialize.
   */
  void bind(String thumbnailPath, String video, String title, String deeplink) {
    Glide.with(itemView.getContext()).load("http://media.example" + thumbnailPath).into(thumbnail);
    mediaUri = Uri.parse("http://media.example" + video);
    applyVolume();
    itemView.setOnClickListener(v -> {
      Intent intent = new Intent(v.getContext(), VideoPlayerActivity.class);
      intent.putExtra("title", title);
      intent.putExtra("video", video);
      intent.putExtra("share", deeplink);
      v.getContext().startActivity(intent);
    });
  }

  private void applyVolume() {
    boolean on = Preferences.getBoolean(itemView.getContext(), "volume");
    if (helper != null) {
      helper.setVolume(on ? 1.0f : 0.0f);
    }
    volume.setBackground(ResourcesCompat.getDrawable(itemView.getResources(),
        on ? R.drawable.ic_volume_up_black_24dp : R.drawable.ic_volume_off_black_24dp, null));
  }

  @Override public @NonNull View getPlayerView() {
    return playerView;
  }

  @Override public @NonNull PlaybackInfo getCurrentPlaybackInfo() {
    // A fresh PlaybackInfo is returned before any helper exists, so the Container always gets a
    // value.
    return helper != null ? helper.getLatestPlaybackInfo() : new PlaybackInfo();
  }

  @Override
  public void initialize(@NonNull Container container, @Nullable PlaybackInfo playbackInfo) {
    // An existing helper is reused, so a new Uri from bind takes effect only after release has
    // cleared the helper.
    if (helper == null) {
      helper = new ExoPlayerViewHelper(this, mediaUri);
    }
    helper.initialize(container, playbackInfo);
  }

  @Override public void play() {
    if (helper != null) {
      helper.play();
    }
    applyVolume();
    thumbnail.setVisibility(View.GONE);
  }

  @Override public void pause() {
    if (helper != null) {
      helper.pause();
    }
    thumbnail.setVisibility(View.VISIBLE);
  }

  @Override public boolean isPlaying() {
    return helper != null && helper.isPlaying();
  }

  @Override public void release() {
    if (helper != null) {
      helper.release();
      helper = null;
    }
    thumbnail.setVisibility(View.VISIBLE);
  }

  @Override public boolean wantsToPlay() {
    // Asks to play only when at least 85 percent of the row is visible in its parent; for example,
    // a 400-pixel row with 340 pixels shown gives 0.85 and qualifies.
    return ToroUtil.visibleAreaOffset(this, itemView.getParent()) >= 0.85;
  }

  @Override public int getPlayerOrder() {
    // The adapter position serves as this player's order within the Container.
    return getAdapterPosition();
  }
}
