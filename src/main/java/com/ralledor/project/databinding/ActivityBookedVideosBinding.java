/*
 * Holds typed references to the views in the booked-videos layout. The list lives in a Toro
 * Container inside a SwipeRefreshLayout, and there is a progress bar and a no-data layout. The
 * static inflate methods inflate the layout and pass its root to bind, which looks up each view by
 * id in a fixed order and builds the binding only when every one is found.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ralledor.project.R;

import im.ene.toro.widget.Container;

/**
 * Its constructor is private, so instances come only from bind or inflate and every field is
 * non-null.
 */
public final class ActivityBookedVideosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Toro widget that plays and pauses the ToroPlayer rows it holds as they scroll.
   */
  @NonNull
  public final Container container;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ProgressBar loading;

  /**
   * A separate layout for the empty state, distinct from the root even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout noDataLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private ActivityBookedVideosBinding(@NonNull ConstraintLayout rootView,
      @NonNull Container container, @NonNull ImageView imageView5, @NonNull ProgressBar loading,
      @NonNull ConstraintLayout noDataLayout, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView textView11, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.imageView5 = imageView5;
    this.loading = loading;
    this.noDataLayout = noDataLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textView11 = textView11;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookedVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookedVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_booked_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookedVideosBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The lookups run in field order, and the first null breaks out of the block with id naming
    // the missing view.
    missingId: {
      id = R.id.container;
      Container container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.noDataLayout;
      ConstraintLayout noDataLayout = rootView.findViewById(id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = rootView.findViewById(id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed.
      return new ActivityBookedVideosBinding((ConstraintLayout) rootView, container, imageView5,
          loading, noDataLayout, swipeRefreshLayout, textView11, title, toolbar);
    }
    // The full resource name of the failing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
