/*
 * Holds typed references to the views of the fragment_suggested layout, whose root is a
 * SwipeRefreshLayout; the list view in it is a Container from the im.ene.toro library. The inflate
 * overloads build the layout and hand its root to bind, which can also wrap an existing view. bind
 * looks up four children by id, then casts the root into swipeRefreshLayout, then looks up
 * textView11. It throws a NullPointerException naming the first id it cannot find.
 */
package com.ralledor.project.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ralledor.project.R;

import im.ene.toro.widget.Container;

public final class FragmentSuggestedBinding implements ViewBinding {

  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Found by id like any other child; bind fails if the layout has no view with this id.
   */
  @NonNull
  public final Container container;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ConstraintLayout noDataLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textView11;

  private FragmentSuggestedBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Container container, @NonNull ImageView imageView5, @NonNull ProgressBar loading,
      @NonNull ConstraintLayout noDataLayout, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView textView11) {
    this.rootView = rootView;
    this.container = container;
    this.imageView5 = imageView5;
    this.loading = loading;
    this.noDataLayout = noDataLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textView11 = textView11;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuggestedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuggestedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes this return the layout root rather than the parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_suggested, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent would fail here, so callers attaching must supply
      // the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuggestedBinding bind(@NonNull View view) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Container is checked first, so if it is missing no other lookup runs and the message names
      // container.
      id = R.id.container;
      Container container = view.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = view.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = view.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.noDataLayout;
      ConstraintLayout noDataLayout = view.findViewById(id);
      if (noDataLayout == null) {
        break missingId;
      }

      // The cast happens after four successful lookups; a root of another type throws
      // ClassCastException here instead of a missing-id error.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view;

      id = R.id.textView11;
      TextView textView11 = view.findViewById(id);
      if (textView11 == null) {
        break missingId;
      }

      // view is passed twice, as both rootView and swipeRefreshLayout, so the two fields hold the
      // same object.
      return new FragmentSuggestedBinding((SwipeRefreshLayout) view, container, imageView5, loading,
          noDataLayout, swipeRefreshLayout, textView11);
    }
    // Resolves the int id to its full resource name for the error message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
