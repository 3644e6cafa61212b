/*
 * Gives typed access to four views of the activity_country_selection layout: a ProgressBar, a
 * select Button, a Spinner and the toolbar. inflate creates the layout and passes its root to
 * bind, which finds the ids in order and returns an instance only when all four exist. Otherwise
 * it throws NullPointerException naming the first missing id.
 */
package com.ralledor.project.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.ralledor.project.R;

/**
 * Holds the views of the activity_country_selection layout, whose root is a LinearLayout.
 */
public final class ActivityCountrySelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button select;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCountrySelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull Button select, @NonNull Spinner spinner,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.select = select;
    this.spinner = spinner;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountrySelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountrySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind must receive;
    // when a parent is given, the root still gets layout params from it.
    View root = inflater.inflate(R.layout.activity_country_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountrySelectionBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks here with id still set to the view that was not found.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.select;
      Button select = rootView.findViewById(id);
      if (select == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, the root type of this layout.
      return new ActivityCountrySelectionBinding((LinearLayout) rootView, progressBar, select,
          spinner, toolbar);
    }
    // For example, if spinner were absent, the search would stop after select and the message
    // would name spinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
