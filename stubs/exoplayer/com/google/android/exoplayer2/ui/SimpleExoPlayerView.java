// Stand-in for ExoPlayer's old com.google.android.exoplayer2.ui.SimpleExoPlayerView (gone from the
// served ExoPlayer 2.14.2): the PlayerView of 2.14.2 under its old name, for layouts.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;

public class SimpleExoPlayerView extends PlayerView {

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
