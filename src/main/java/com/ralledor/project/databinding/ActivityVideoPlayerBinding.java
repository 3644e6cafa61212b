/*
 * Gives typed access to the activity_video_player layout: three image views, a video player view
 * and a title text view, held alongside the root. The inflate overloads build the view tree from
 * the layout resource and delegate to bind, which also serves trees inflated elsewhere. bind looks
 * up five IDs in sequence and constructs the binding only when all are present.
 */
package com.ralledor.project.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ralledor.project.R;

/**
 * Holds the views of the activity_video_player layout, whose root is a LinearLayout.
 */
public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView download;

  @NonNull
  public final PlayerView player;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView title;

  /**
   * Called only from bind, with the views in the same order bind resolves them.
   */
  private ActivityVideoPlayerBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ImageView download, @NonNull PlayerView player, @NonNull ImageView share,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.download = download;
    this.player = player;
    this.share = share;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's layout_ attributes go unused and the root is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that the code after the block can still read the
    // ID of the failed lookup.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.download;
      ImageView download = rootView.findViewById(id);
      if (download == null) {
        break missingId;
      }

      id = R.id.player;
      PlayerView player = rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Both the cast and the constructor run only after the fifth lookup succeeds.
      return new ActivityVideoPlayerBinding((LinearLayout) rootView, back, download, player, share,
          title);
    }
    // For example, a layout without a view of ID download throws with a message ending in
    // :id/download.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
