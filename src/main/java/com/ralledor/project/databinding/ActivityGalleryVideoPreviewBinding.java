/*
 * Wraps the activity_gallery_video_preview view tree and exposes a video view, play and pause
 * images, and cancel and upload buttons as final fields. inflate builds the tree and passes it to
 * bind. bind looks up the five children in a fixed order and calls the private constructor only
 * when all are present. On the first missing child, bind throws an exception naming it, so no
 * returned binding holds a null field.
 */
package com.ralledor.project.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralledor.project.R;

/**
 * Holds the views of the activity_gallery_video_preview layout, whose root is a LinearLayout.
 */
public final class ActivityGalleryVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final ImageView pause;

  @NonNull
  public final ImageView play;

  @NonNull
  public final Button upload;

  @NonNull
  public final VideoView video;

  private ActivityGalleryVideoPreviewBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull ImageView pause, @NonNull ImageView play, @NonNull Button upload,
      @NonNull VideoView video) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.pause = pause;
    this.play = play;
    this.upload = upload;
    this.video = video;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a tree with no parent and no attach, so the caller must add the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false applies its layout params without attaching; the addView below
    // then attaches. attachToParent true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.activity_gallery_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryVideoPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id first, so the labelled block exits with id pointing at the first
    // view not found.
    missingId: {
      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.pause;
      // pause and play are separate ImageView lookups with distinct ids, and both must be present
      // for the binding to be built.
      ImageView pause = rootView.findViewById(id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = rootView.findViewById(id);
      if (play == null) {
        break missingId;
      }

      id = R.id.upload;
      Button upload = rootView.findViewById(id);
      if (upload == null) {
        break missingId;
      }

      id = R.id.video;
      // The android.widget.VideoView type is required for this id, or the assignment throws
      // ClassCastException.
      VideoView video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ActivityGalleryVideoPreviewBinding((LinearLayout) rootView, cancel, pause, play,
          upload, video);
    }
    // For example, if the play image is absent, cancel and pause pass, id stays R.id.play, and the
    // message reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
