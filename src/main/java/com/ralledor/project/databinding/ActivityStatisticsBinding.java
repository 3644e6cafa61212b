/*
 * Binds the activity_statistics layout, whose seven looked-up views include text views, a progress
 * bar, a scroll view and a toolbar, to final fields of one object. A caller creates it through
 * either inflate overload, which inflates the layout resource and forwards the root, or through
 * bind on an existing tree. bind resolves the seven IDs one after another, builds the object once
 * all are found, and otherwise throws, naming the first absent view. The object only holds
 * references and keeps no other state.
 */
package com.ralledor.project.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.ralledor.project.R;

/**
 * Holds the views of the activity_statistics layout, whose root is a LinearLayout.
 */
public final class ActivityStatisticsBinding implements ViewBinding {
  /**
   * getRoot exposes this view so that callers can install the whole tree, for example as an
   * activity's content view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView completedVideos;

  @NonNull
  public final TextView earned;

  @NonNull
  public final TextView notCompletedVideos;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView toCharity;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The arguments arrive in the same order bind looks them up, and all are non-null by then.
   */
  private ActivityStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView completedVideos, @NonNull TextView earned,
      @NonNull TextView notCompletedVideos, @NonNull ProgressBar progressBar,
      @NonNull ScrollView scrollView, @NonNull TextView toCharity, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.completedVideos = completedVideos;
    this.earned = earned;
    this.notCompletedVideos = notCompletedVideos;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.toCharity = toCharity;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is created detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout missing any of the seven IDs fails at inflate time
    // rather than later on field access.
    return bind(root);
  }

  @NonNull
  public static ActivityStatisticsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces seven separate throw sites: each failed check breaks to the
    // single throw after the block, with id still naming the failed lookup.
    missingId: {
      id = R.id.completedVideos;
      TextView completedVideos = rootView.findViewById(id);
      if (completedVideos == null) {
        break missingId;
      }

      id = R.id.earned;
      TextView earned = rootView.findViewById(id);
      if (earned == null) {
        break missingId;
      }

      id = R.id.notCompletedVideos;
      TextView notCompletedVideos = rootView.findViewById(id);
      if (notCompletedVideos == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // findViewById also matches rootView itself, so scrollView may be the root or any
      // descendant; the root is still cast to LinearLayout below.
      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toCharity;
      TextView toCharity = rootView.findViewById(id);
      if (toCharity == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityStatisticsBinding((LinearLayout) rootView, completedVideos, earned,
          notCompletedVideos, progressBar, scrollView, toCharity, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined with the resource name, e.g. ending in
    // :id/progressBar when only the progress bar is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
