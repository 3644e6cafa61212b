/*
 * Binds the activity_video_recording layout, whose eight looked-up views include a camera preview
 * view, a chronometer, a floating action button and a toolbar, to final fields of one object.
 * Either inflate overload inflates the layout resource and hands the root to bind, and bind may
 * also be called on a tree that already exists. bind resolves the eight IDs in a fixed order and
 * throws at the first one that returns null, so a returned binding never has an empty field. The
 * binding starts, stops or configures nothing; the camera and chronometer are only referenced.
 */
package com.ralledor.project.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.otaliastudios.cameraview.CameraView;
import com.ralledor.project.R;

/**
 * Holds the views of the activity_video_recording layout, whose root is a LinearLayout.
 */
public final class ActivityVideoRecordingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A CameraView from the imported camera library; nothing here opens or closes it.
   */
  @NonNull
  public final CameraView camera;

  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final ImageButton flipCamera;

  @NonNull
  public final ImageButton instructionToggle;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final FloatingActionButton record;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters follow the lookup order used in bind.
   */
  private ActivityVideoRecordingBinding(@NonNull LinearLayout rootView, @NonNull CameraView camera,
      @NonNull Chronometer chronometer, @NonNull ImageButton flipCamera,
      @NonNull ImageButton instructionToggle, @NonNull TextView instructions,
      @NonNull FloatingActionButton record, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.camera = camera;
    this.chronometer = chronometer;
    this.flipCamera = flipCamera;
    this.instructionToggle = instructionToggle;
    this.instructions = instructions;
    this.record = record;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, so the next step controls attachment and bind receives the
    // layout's root.
    View root = inflater.inflate(R.layout.activity_video_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoRecordingBinding bind(@NonNull View rootView) {
    int id;
    // Eight checks feed one throw after the block; whichever check fails first leaves its ID in
    // id, e.g. a missing chronometer with the camera present reports chronometer.
    missingId: {
      id = R.id.camera;
      CameraView camera = rootView.findViewById(id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.chronometer;
      Chronometer chronometer = rootView.findViewById(id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.flipCamera;
      ImageButton flipCamera = rootView.findViewById(id);
      if (flipCamera == null) {
        break missingId;
      }

      id = R.id.instructionToggle;
      ImageButton instructionToggle = rootView.findViewById(id);
      if (instructionToggle == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructions = rootView.findViewById(id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.record;
      // The view under this ID must be a FloatingActionButton or a subclass; a view of another
      // type would fail at this assignment with ClassCastException.
      FloatingActionButton record = rootView.findViewById(id);
      if (record == null) {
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

      // The root cast to LinearLayout is checked only here, after all eight lookups.
      return new ActivityVideoRecordingBinding((LinearLayout) rootView, camera, chronometer,
          flipCamera, instructionToggle, instructions, record, title, toolbar);
    }
    // getResourceName maps the stored ID back to its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
