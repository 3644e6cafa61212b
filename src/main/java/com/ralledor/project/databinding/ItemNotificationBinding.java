/*
 * Holds typed references to the views of the item_notification layout, whose root is a CardView.
 * The inflate overloads build the layout and pass its root to bind, which can also wrap an
 * existing view. bind first takes the root as cardView by cast, then looks up four children by id,
 * and throws a NullPointerException naming the first one that is missing.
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

import com.ralledor.project.R;

public final class ItemNotificationBinding implements ViewBinding {

  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, since bind fills both from the one root view.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView time;

  /**
   * Found by id lookup rather than cast from the root, unlike cardView.
   */
  @NonNull
  public final CardView view2;

  private ItemNotificationBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView image, @NonNull TextView text, @NonNull TextView time,
      @NonNull CardView view2) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.image = image;
    this.text = text;
    this.time = time;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root that bind expects.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View view) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException
      // before any id is checked.
      CardView cardView = (CardView) view;

      id = R.id.image;
      ImageView image = view.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = view.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = view.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.view2;
      CardView view2 = view.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      return new ItemNotificationBinding((CardView) view, cardView, image, text, time, view2);
    }
    // Converts the missing id to its readable resource name for the thrown message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
