/*
 * Holds references to the ten looked-up views of the activity_suggested_video_view layout, among
 * them a video player view, a card, a constraint layout and a toolbar. Each inflate overload turns
 * the layout resource into a view tree and hands its root to bind, and bind can also be used
 * directly on a tree produced elsewhere. bind checks the ten IDs in a fixed sequence, throws on
 * the first absent one, and otherwise passes every view together with the root to the private
 * constructor. Because all fields are final and set once, an instance always describes the tree it
 * was bound to.
 */
package com.ralledor.project.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ralledor.project.R;

/**
 * Holds the views of the activity_suggested_video_view layout, whose root is a LinearLayout.
 */
public final class ActivitySuggestedVideoViewBinding implements ViewBinding {
  /**
   * Returned as-is by getRoot; bind casts the given view to LinearLayout before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button book;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout noDataLayout;

  /**
   * A PlayerView from the ExoPlayer UI library; the binding only holds the reference and sets no
   * player on it.
   */
  @NonNull
  public final PlayerView player;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final ImageButton share;

  @NonNull
  public final TextView titleVideo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CardView videoCardView;

  /**
   * Eleven parameters in the same order as the lookups in bind, each known to be non-null when
   * this runs.
   */
  private ActivitySuggestedVideoViewBinding(@NonNull LinearLayout rootView, @NonNull Button book,
      @NonNull TextView description, @NonNull TextView name, @NonNull ConstraintLayout noDataLayout,
      @NonNull PlayerView player, @NonNull ImageView profileImage, @NonNull ImageButton share,
      @NonNull TextView titleVideo, @NonNull Toolbar toolbar, @NonNull CardView videoCardView) {
    this.rootView = rootView;
    this.book = book;
    this.description = description;
    this.name = name;
    this.noDataLayout = noDataLayout;
    this.player = player;
    this.profileImage = profileImage;
    this.share = share;
    this.titleVideo = titleVideo;
    this.toolbar = toolbar;
    this.videoCardView = videoCardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuggestedVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root has no parent until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuggestedVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; attachment, if requested, happens on the next lines
    // instead.
    View root = inflater.inflate(R.layout.activity_suggested_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuggestedVideoViewBinding bind(@NonNull View rootView) {
    int id;
    // With ten sequential checks the reported ID depends on order: if both share and toolbar are
    // missing, id holds R.id.share when the block is left, so only share is named.
    missingId: {
      id = R.id.book;
      Button book = rootView.findViewById(id);
      if (book == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.noDataLayout;
      // noDataLayout must be present even if the screen keeps it hidden, since findViewById finds
      // views regardless of visibility.
      ConstraintLayout noDataLayout = rootView.findViewById(id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.player;
      PlayerView player = rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.share;
      ImageButton share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.titleVideo;
      TextView titleVideo = rootView.findViewById(id);
      if (titleVideo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.videoCardView;
      CardView videoCardView = rootView.findViewById(id);
      if (videoCardView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; a root that is not a LinearLayout still fails
      // here with ClassCastException.
      return new ActivitySuggestedVideoViewBinding((LinearLayout) rootView, book, description, name,
          noDataLayout, player, profileImage, share, titleVideo, toolbar, videoCardView);
    }
    // Turns the saved numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
