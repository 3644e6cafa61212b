// Stand-in for Toro's im.ene.toro.helper.ToroPlayerHelper (not served by any registry here): the
// playback a ToroPlayer row hands its calls on to.
package im.ene.toro.helper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import im.ene.toro.ToroPlayer;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

public abstract class ToroPlayerHelper {

    protected final ToroPlayer player;

    protected ToroPlayerHelper(@NonNull ToroPlayer player) {
        this.player = player;
    }

    public abstract void initialize(@NonNull Container container, @Nullable PlaybackInfo playbackInfo);

    public abstract void play();

    public abstract void pause();

    public abstract boolean isPlaying();

    public abstract void release();

    @NonNull public abstract PlaybackInfo getLatestPlaybackInfo();

    public abstract void setVolume(float volume);

    public abstract float getVolume();
}
