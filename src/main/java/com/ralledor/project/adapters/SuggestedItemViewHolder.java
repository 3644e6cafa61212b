/*
 * Connects one row of the suggested-videos list to an ExoPlayer view that a Toro Container can
 * play, pause and release as the list scrolls. The adapter calls bind to set the video URI. The
 * container then calls initialize, which builds a helper from that URI, and play, pause and
 * release drive that helper while hiding or showing the thumbnail over the video. The mute state
 * is stored in Preferences under "volume" and shared with the adapter and every other row, so both
 * play and a tap read or write it.
 */
package com.ralledor.project.adapters;

import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ralledor.project.R;
import com.ralledor.project.databinding.ItemSuggestedVideoBinding;
import com.ralledor.project.utilities.Preferences;

import im.ene.toro.ToroPlayer;
import im.ene.toro.ToroUtil;
import im.ene.toro.exoplayer.ExoPlayerViewHelper;
import im.ene.toro.helper.ToroPlayerHelper;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

class SuggestedItemViewHolder extends RecyclerView.ViewHolder implements ToroPlayer {

  /**
   * Inflated row views; the adapter writes text, images and listeners into it directly.
   */
  ItemSuggestedVideoBinding binding;
  private static final String TAG = "Toro:Basic:Holder";
  PlayerView playerView;

  /**
   * Stays null until initialize and becomes null again after release; most methods check for null
   * first.
   */
  ToroPlayerHelper helper;
  /**
   * Set by bind and read only when initialize creates a new helper.
   */
  Uri mediaUri;

  public SuggestedItemViewHolder(ItemSuggestedVideoBinding binding) {
    super(binding.getRoot());
    this.binding = binding;
    playerView = binding.player;
    // Tapping the video toggles between muted (0.0) and full volume (1.0). The choice is stored
    // under "volume" so other rows start the same way, and the volume icon is swapped to match.
    // Before initialize, or after release, there is no helper, and a tap does nothing.
    playerView.getVideoSurfaceView().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (helper == null) return;
        if(helper.getVolume() != 0.0f) {
          helper.setVolume(0.0f);
          Preferences.setBoolean(playerView.getContext(), "volume", false);
          binding.volume.setBackground(
              ResourcesCompat.getDrawable(v.getResources(), R.drawable.ic_volume_off_black_24dp,
                  null));
        }else {
          helper.setVolume(1.0f);
          Preferences.setBoolean(playerView.getContext(), "volume", true);
          binding.volume.setBackground(
              ResourcesCompat.getDrawable(v.getResources(), R.drawable.ic_volume_up_black_24dp,
                  null));
        }
      }
    });
  }

  @Override public @NonNull View getPlayerView() {
    return playerView;
  }

  /**
   * With no helper, a fresh PlaybackInfo is reported, so the container has no saved position to
   * restore.
   */
  @Override public @NonNull PlaybackInfo getCurrentPlaybackInfo() {
    return helper != null ? helper.getLatestPlaybackInfo() : new PlaybackInfo();
  }

  @Override
  public void initialize(@NonNull Container container, @Nullable PlaybackInfo playbackInfo) {
    // The helper is reused across initialize calls, so a URI bound after it exists takes effect
    // only after release.
    if (helper == null) {
      helper = new ExoPlayerViewHelper(this, mediaUri);
    }
    helper.initialize(container, playbackInfo);
  }

  @Override public void play() {
    if (helper != null) {
      helper.play();
    }

    // Each play re-applies the stored choice, so a row muted by a tap elsewhere starts muted too.
    boolean volume = Preferences.getBoolean(playerView.getContext(),"volume");
    helper.setVolume(volume ? 1.0f : 0.0f);
    // The thumbnail hides while the video plays; pause and release bring it back.
    binding.thumbnail.setVisibility(View.GONE);
    if (Preferences.getBoolean(playerView.getContext(),"volume"))
      binding.volume.setBackground(ResourcesCompat
          .getDrawable(playerView.getContext().getResources(), R.drawable.ic_volume_up_black_24dp,
              null));
    else binding.volume.setBackground(ResourcesCompat
        .getDrawable(playerView.getContext().getResources(), R.drawable.ic_volume_off_black_24dp,
            null));
  }

  @Override public void pause() {
    if (helper != null) {
      helper.pause();
    }
    binding.thumbnail.setVisibility(View.VISIBLE);
  }

  @Override public boolean isPlaying() {
    return helper != null && helper.isPlaying();
  }

  @Override public void release() {
    if (helper != null) {
      // Nulling the helper makes the next initialize build a new player from the current mediaUri.
      helper.release();
      helper = null;
    }
    binding.thumbnail.setVisibility(View.VISIBLE);
  }

  @Override public boolean wantsToPlay() {
    // The row asks to play only while at least 85% of it is visible, for example 0.9 but not 0.8.
    return ToroUtil.visibleAreaOffset(this, itemView.getParent()) >= 0.85;
  }

  @Override public int getPlayerOrder() {
    // Toro orders candidate players by adapter position, so earlier rows come first.
    return getAdapterPosition();
  }

  @NonNull @Override public String toString() {
    return "ExoPlayer{" + hashCode() + " " + getAdapterPosition() + "}";
  }

  /**
   * Must be called before initialize for the URI to reach the player.
   */
  void bind(Uri mediaUri) {
    this.mediaUri = mediaUri;
  }
}
