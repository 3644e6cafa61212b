/*
 * Holds typed references to the five child views of the item_celebrity_video layout, whose root is
 * a CardView; one child is a SimpleExoPlayerView. The inflate overloads create the layout and hand
 * its root to bind, which can also wrap an existing view. bind looks up each child by id in field
 * order and throws a NullPointerException naming the first missing one; otherwise it returns an
 * instance whose references never change.
 */
package com.ralledor.project.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.ralledor.project.R;

public final class ItemCelebrityVideoBinding implements ViewBinding {

  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final SimpleExoPlayerView player;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView volume;

  private ItemCelebrityVideoBinding(@NonNull CardView rootView, @NonNull CardView cardView3,
      @NonNull SimpleExoPlayerView player, @NonNull ImageView thumbnail, @NonNull TextView title,
      @NonNull ImageView volume) {
    this.rootView = rootView;
    this.cardView3 = cardView3;
    this.player = player;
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
  public static ItemCelebrityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCelebrityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflated root, not the parent, comes back for bind.
    View root = inflater.inflate(R.layout.item_celebrity_video, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCelebrityVideoBinding bind(@NonNull View view) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked first; if both cardView3 and title are absent, the message names cardView3.
      id = R.id.cardView3;
      CardView cardView3 = view.findViewById(id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.player;
      SimpleExoPlayerView player = view.findViewById(id);
      if (player == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = view.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = view.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.volume;
      ImageView volume = view.findViewById(id);
      if (volume == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a root that is not a CardView
      // fails with ClassCastException.
      return new ItemCelebrityVideoBinding((CardView) view, cardView3, player, thumbnail, title,
          volume);
    }
    // Gives the missing id's full resource name for the exception message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
