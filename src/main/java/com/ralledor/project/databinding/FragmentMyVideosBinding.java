/*
 * Wraps an inflated fragment_my_videos view tree and finds its required children once. inflate()
 * inflates the layout, optionally adds it to a parent, and passes the root to bind(), which looks
 * up each child by id and either builds the binding or throws, naming the first id not found.
 */
package com.ralledor.project.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ralledor.project.R;

import im.ene.toro.widget.Container;

/**
 * Holds the views of the fragment_my_videos layout, whose root is a SwipeRefreshLayout.
 */
public final class FragmentMyVideosBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Container container;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ConstraintLayout noDataLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentMyVideosBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Container container, @NonNull ProgressBar loading,
      @NonNull ConstraintLayout noDataLayout, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.container = container;
    this.loading = loading;
    this.noDataLayout = noDataLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies layout params; the add
    // happens below, and passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_my_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyVideosBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.container;
      Container container = rootView.findViewById(id);
      if (container == null) {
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

      // The root is the swipe layout itself, so this field and getRoot() return the same object; a
      // root of any other type throws ClassCastException here.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentMyVideosBinding((SwipeRefreshLayout) rootView, container, loading,
          noDataLayout, swipeRefreshLayout);
    }
    // Turns the numeric id into its resource name, in the form package:id/name, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
