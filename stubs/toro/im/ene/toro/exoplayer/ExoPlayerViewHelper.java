// Stand-in for Toro's im.ene.toro.exoplayer.ExoPlayerViewHelper (not served by any registry here):
// hands on to ExoPlayer 2.14.2, a SimpleExoPlayer on the row's PlayerView playing the Uri.
package im.ene.toro.exoplayer;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import im.ene.toro.ToroPlayer;
import im.ene.toro.helper.ToroPlayerHelper;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

/**
 * Builds a SimpleExoPlayer on the row's PlayerView in initialize, plays the Uri as a progressive
 * source, and seeks to any given resume point. Every other method uses that player, so initialize
 * must come first. isPlaying reports playWhenReady.
 */
public class ExoPlayerViewHelper extends ToroPlayerHelper {

    private final Uri uri;
    private SimpleExoPlayer exoPlayer;

    public ExoPlayerViewHelper(@NonNull ToroPlayer player, Uri uri) {
        super(player);
        this.uri = uri;
    }

    @Override
    public void initialize(@NonNull Container container, @Nullable PlaybackInfo playbackInfo) {
        Context context = player.getPlayerView().getContext();
        exoPlayer = new SimpleExoPlayer.Builder(context).build();
        ((PlayerView) player.getPlayerView()).setPlayer(exoPlayer);
        exoPlayer.setMediaSource(new ProgressiveMediaSource.Factory(
                new DefaultDataSourceFactory(context, "toro")).createMediaSource(MediaItem.fromUri(uri)));
        exoPlayer.prepare();
        if (playbackInfo != null) {
            exoPlayer.seekTo(playbackInfo.getResumeWindow(), playbackInfo.getResumePosition());
        }
    }

    @Override public void play() {
        exoPlayer.setPlayWhenReady(true);
    }

    @Override public void pause() {
        exoPlayer.setPlayWhenReady(false);
    }

    @Override public boolean isPlaying() {
        return exoPlayer.getPlayWhenReady();
    }

    @Override public void release() {
        ((PlayerView) player.getPlayerView()).setPlayer(null);
        exoPlayer.release();
    }

    @NonNull @Override public PlaybackInfo getLatestPlaybackInfo() {
        return new PlaybackInfo(exoPlayer.getCurrentWindowIndex(), exoPlayer.getCurrentPosition());
    }

    @Override public void setVolume(float volume) {
        exoPlayer.setVolume(volume);
    }

    @Override public float getVolume() {
        return exoPlayer.getVolume();
    }
}
