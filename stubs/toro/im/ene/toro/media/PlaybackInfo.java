// Stand-in for Toro's im.ene.toro.media.PlaybackInfo (not served by any registry here): the window
// and position a player resumes from.
package im.ene.toro.media;

public class PlaybackInfo {

    private final int resumeWindow;
    private final long resumePosition;

    public PlaybackInfo() {
        this(0, 0);
    }

    public PlaybackInfo(int resumeWindow, long resumePosition) {
        this.resumeWindow = resumeWindow;
        this.resumePosition = resumePosition;
    }

    public int getResumeWindow() {
        return resumeWindow;
    }

    public long getResumePosition() {
        return resumePosition;
    }
}
