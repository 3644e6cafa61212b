/*
 * Gives typed access to six views of the activity_charities layout: two RadioGroups, a
 * LinearLayout, a ProgressBar, a ScrollView and the toolbar. The inflate overloads create the
 * layout and hand its root to bind, which looks up the ids in a fixed order and builds an instance
 * only when all of them are found. The first missing id ends the search with a
 * NullPointerException that names it.
 */
package com.ralledor.project.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.ralledor.project.R;

/**
 * Holds the views of the activity_charities layout, whose root is a LinearLayout.
 */
public final class ActivityCharitiesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup charityPercentage;

  @NonNull
  public final RadioGroup charityType;

  @NonNull
  public final LinearLayout percentageLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCharitiesBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup charityPercentage, @NonNull RadioGroup charityType,
      @NonNull LinearLayout percentageLayout, @NonNull ProgressBar progressBar,
      @NonNull ScrollView scrollView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.charityPercentage = charityPercentage;
    this.charityType = charityType;
    this.percentageLayout = percentageLayout;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCharitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCharitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so bind receives the layout's own LinearLayout root.
    View root = inflater.inflate(R.layout.activity_charities, parent, false);
    // With attachToParent true, parent must be non-null because it receives the root through
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCharitiesBinding bind(@NonNull View rootView) {
    // Keeps the last id tried; if a lookup fails, it identifies the missing view for the message.
    int id;
    missingId: {
      id = R.id.charityPercentage;
      // A view found under this id that is not a RadioGroup fails with ClassCastException at this
      // assignment, before the null check.
      RadioGroup charityPercentage = rootView.findViewById(id);
      if (charityPercentage == null) {
        break missingId;
      }

      id = R.id.charityType;
      RadioGroup charityType = rootView.findViewById(id);
      if (charityType == null) {
        break missingId;
      }

      id = R.id.percentageLayout;
      LinearLayout percentageLayout = rootView.findViewById(id);
      if (percentageLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only with all six views found; the cast needs rootView to be a LinearLayout.
      return new ActivityCharitiesBinding((LinearLayout) rootView, charityPercentage, charityType,
          percentageLayout, progressBar, scrollView, toolbar);
    }
    // For example, a layout without percentageLayout ends the search at that id, and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
