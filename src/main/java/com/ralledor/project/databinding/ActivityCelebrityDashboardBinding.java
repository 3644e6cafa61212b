/*
 * Binds the celebrity dashboard layout, which has an app bar, a title, a bottom navigation view
 * and a FrameLayout container, to typed fields. inflate inflates the layout and delegates to bind,
 * which finds each view by id and builds the binding only when all four exist. If one is missing,
 * it throws with that view's resource name.
 */
package com.ralledor.project.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralledor.project.R;

/**
 * Its constructor is private, so instances come only from bind or inflate with every field filled.
 */
public final class ActivityCelebrityDashboardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  /**
   * A separate FrameLayout found by id, apart from the FrameLayout root.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView title;

  private ActivityCelebrityDashboardBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull BottomNavigationView bottomNavigationView,
      @NonNull FrameLayout container, @NonNull TextView title) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomNavigationView = bottomNavigationView;
    this.container = container;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCelebrityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCelebrityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached here; addView below does it only on request and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_celebrity_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCelebrityDashboardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The views are checked in the order appBar, bottomNavigationView, container, title, and the
    // first missing one ends the block.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = rootView.findViewById(id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The layout's root has to be a FrameLayout for this cast to work.
      return new ActivityCelebrityDashboardBinding((FrameLayout) rootView, appBar,
          bottomNavigationView, container, title);
    }
    // Reached only after a break, with id holding the id of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
