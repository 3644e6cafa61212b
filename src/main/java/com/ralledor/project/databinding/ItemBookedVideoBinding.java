/*
 * Holds typed references to the views of the item_booked_video layout, whose root is a CardView.
 * Among its eight children is a SimpleExoPlayerView from the ExoPlayer UI library. The inflate
 * overloads build the layout and pass its root to bind, which can also wrap an existing view of
 * this layout. bind looks up each child by id in field order and builds the instance only if all
 * eight are found; otherwise it throws a NullPointerException naming the first missing id. getRoot
 * returns the CardView that holds them.
 */
package com.ralledor.project.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.ralledor.project.R;

public final class ItemBookedVideoBinding implements ViewBinding {

  @NonNull
  private final CardView rootView;

  /**
   * Found by id lookup rather than taken from the root by cast, unlike the root held in rootView.
   */
  @NonNull
  public final CardView cardView3;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView name;

  /**
   * The player view is held as a plain reference; nothing in this class creates, attaches or
   * releases a player.
   */
  @NonNull
  public final SimpleExoPlayerView player;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final ImageButton share;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView volume;

  private ItemBookedVideoBinding(@NonNull CardView rootView, @NonNull CardView cardView3,
      @NonNull LinearLayout linearLayout, @NonNull TextView name,
      @NonNull SimpleExoPlayerView player, @NonNull ImageView profileImage,
      @NonNull ImageButton share, @NonNull ImageView thumbnail, @NonNull ImageView volume) {
    this.rootView = rootView;
    this.cardView3 = cardView3;
    this.linearLayout = linearLayout;
    this.name = name;
    this.player = player;
    this.profileImage = profileImage;
    this.share = share;
    this.thumbnail = thumbnail;
    this.volume = volume;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookedVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookedVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the call returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.item_booked_video, parent, false);
    if (attachToParent) {
      // parent is dereferenced when attachToParent is true, so it must not be null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookedVideoBinding bind(@NonNull View view) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order matters for the message: if cardView3 and volume are both absent, the exception
      // names cardView3.
      id = R.id.cardView3;
      CardView cardView3 = view.findViewById(id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = view.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = view.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.player;
      SimpleExoPlayerView player = view.findViewById(id);
      if (player == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = view.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.share;
      ImageButton share = view.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = view.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.volume;
      ImageView volume = view.findViewById(id);
      if (volume == null) {
        break missingId;
      }

      // The cast to CardView runs only after all eight lookups pass; a root of another type throws
      // ClassCastException.
      return new ItemBookedVideoBinding((CardView) view, cardView3, linearLayout, name, player,
          profileImage, share, thumbnail, volume);
    }
    // Turns the int id into its package:type/entry name for the error text.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
