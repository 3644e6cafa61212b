/*
 * Wraps the activity_dash_board view tree so callers reach its bottom navigation bar, frame
 * container, search box and title text through final fields instead of repeated lookups. Either
 * inflate overload builds the tree and passes it to bind. bind finds each child by id in a fixed
 * order and only then calls the private constructor. A caller that already holds the tree can call
 * bind directly. If any child is absent, bind throws instead of returning a partly filled binding,
 * so every field is non-null once an instance exists.
 */
package com.ralledor.project.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralledor.project.R;

/**
 * Holds the views of the activity_dash_board layout, whose root is a LinearLayout.
 */
public final class ActivityDashBoardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView BOTTOMNAVIGATIONVIEW;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final SearchView SEARCHVIEW;

  @NonNull
  public final TextView TITLE;

  private ActivityDashBoardBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView BOTTOMNAVIGATIONVIEW, @NonNull FrameLayout container,
      @NonNull SearchView SEARCHVIEW, @NonNull TextView TITLE) {
    this.rootView = rootView;
    this.BOTTOMNAVIGATIONVIEW = BOTTOMNAVIGATIONVIEW;
    this.container = container;
    this.SEARCHVIEW = SEARCHVIEW;
    this.TITLE = TITLE;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a standalone tree: with a null parent, the root's layout_ attributes get no container
    // to produce layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here so that a non-null parent only supplies layout params and the attach
    // happens in the next step. When attachToParent is true, parent must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_dash_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashBoardBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the null check, so a break leaves id naming the first missing
    // view in the order listed.
    missingId: {
      // The BOTTOMNAVIGATIONVIEW field is filled from the id BOTTOM_NAVIGATION_VIEW; findViewById
      // searches rootView and all of its descendants.
      id = R.id.BOTTOM_NAVIGATION_VIEW;
      BottomNavigationView BOTTOMNAVIGATIONVIEW = rootView.findViewById(id);
      if (BOTTOMNAVIGATIONVIEW == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.SEARCH_VIEW;
      SearchView SEARCHVIEW = rootView.findViewById(id);
      if (SEARCHVIEW == null) {
        break missingId;
      }

      id = R.id.TITLE;
      TextView TITLE = rootView.findViewById(id);
      if (TITLE == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityDashBoardBinding((LinearLayout) rootView, BOTTOMNAVIGATIONVIEW, container,
          SEARCHVIEW, TITLE);
    }
    // Reached only through a break. For example, a missing frame container leaves id as
    // R.id.container, so the message ends with that entry's full "package:id/container" resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
