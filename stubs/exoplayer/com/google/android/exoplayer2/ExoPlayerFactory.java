// Stand-in for ExoPlayer's old com.google.android.exoplayer2.ExoPlayerFactory (gone from the
// served ExoPlayer 2.14.2): newSimpleInstance hands on to SimpleExoPlayer.Builder.
package com.google.android.exoplayer2;

import android.content.Context;

public final class ExoPlayerFactory {

    public static SimpleExoPlayer newSimpleInstance(Context context) {
        return new SimpleExoPlayer.Builder(context).build();
    }
}
