/*
 * Wraps the activity_video_pick layout, exposing its three buttons and its toolbar as final fields
 * next to the root. Inflating goes through the layout resource and ends in bind, which finds the
 * four views by ID and either builds the binding or throws for the first one missing.
 */
package com.ralledor.project.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.ralledor.project.R;

/**
 * Holds the views of the activity_video_pick layout, whose root is a LinearLayout.
 */
public final class ActivityVideoPickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button pick;

  @NonNull
  public final Button take;

  @NonNull
  public final Toolbar toolbar;

  private ActivityVideoPickBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull Button pick, @NonNull Button take, @NonNull Toolbar toolbar) {
    // Fields are assigned once here; nothing else in the class changes them afterwards.
    this.rootView = rootView;
    this.cancel = cancel;
    this.pick = pick;
    this.take = take;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_pick, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPickBinding bind(@NonNull View rootView) {
    int id;
    // Checked in the order cancel, pick, take, toolbar; a layout lacking both pick and take
    // reports only pick.
    missingId: {
      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.pick;
      Button pick = rootView.findViewById(id);
      if (pick == null) {
        break missingId;
      }

      id = R.id.take;
      Button take = rootView.findViewById(id);
      if (take == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting rootView requires the tree passed to bind to have a LinearLayout at its top.
      return new ActivityVideoPickBinding((LinearLayout) rootView, cancel, pick, take, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
