/*
 * Wraps one inflated item_suggested_video card and the nine child views inside it. inflate()
 * inflates the layout with the given parent for layout params, attaches it only when asked, and
 * passes the root to bind(). bind() looks up each child in field order and either builds the
 * binding or throws naming the first id it could not find, so a built binding never holds a null
 * child. The card root has no child field of its own and is reached only through getRoot().
 */
package com.ralledor.project.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ralledor.project.R;

/**
 * Holds the views of the item_suggested_video layout, whose root is a CardView.
 */
public final class ItemSuggestedVideoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Once the constructor runs, every child field is non-null, since bind() throws before
   * constructing if any lookup fails.
   */
  @NonNull
  public final Button book;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView name;

  /**
   * This is ExoPlayer's UI view, so callers attach a player to it rather than treating it as a
   * plain view.
   */
  @NonNull
  public final PlayerView player;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final ImageButton share;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView volume;

  private ItemSuggestedVideoBinding(@NonNull CardView rootView, @NonNull Button book,
      @NonNull TextView description, @NonNull TextView name, @NonNull PlayerView player,
      @NonNull ImageView profileImage, @NonNull ImageButton share, @NonNull ImageView thumbnail,
      @NonNull TextView title, @NonNull ImageView volume) {
    this.rootView = rootView;
    this.book = book;
    this.description = description;
    this.name = name;
    this.player = player;
    this.profileImage = profileImage;
    this.share = share;
    this.thumbnail = thumbnail;
    this.title = title;
    this.volume = volume;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSuggestedVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSuggestedVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating, so attachToParent true requires a non-null
    // parent or addView fails.
    View root = inflater.inflate(R.layout.item_suggested_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSuggestedVideoBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the exception after a break names the view that was
    // missing.
    int id;
    missingId: {
      // Checks follow field order: with both book and volume absent, only book is reported.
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

      id = R.id.thumbnail;
      ImageView thumbnail = rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.volume;
      ImageView volume = rootView.findViewById(id);
      if (volume == null) {
        break missingId;
      }

      // The root is cast to CardView; a layout whose root is another type throws
      // ClassCastException here instead of the missing-id error.
      return new ItemSuggestedVideoBinding((CardView) rootView, book, description, name, player,
          profileImage, share, thumbnail, title, volume);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
