/*
 * Wraps the activity_edit_celebrity_profile view tree and exposes its ten children as typed final
 * fields: a button, three text inputs, an image with an edit button, an availability switch, a
 * progress bar, a scroll view and a toolbar. Control runs from an inflate overload to bind, which
 * looks up each child by id and then calls the private constructor once all are found. bind can
 * also be called on a tree inflated elsewhere. A missing child makes bind throw, so no instance
 * ever holds a null field.
 */
package com.ralledor.project.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralledor.project.R;

/**
 * Holds the views of the activity_edit_celebrity_profile layout, whose root is a LinearLayout.
 */
public final class ActivityEditCelebrityProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button book;

  @NonNull
  public final EditText description;

  @NonNull
  public final FloatingActionButton editImage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Switch isAvailable;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final EditText price;

  @NonNull
  public final EditText responseTime;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityEditCelebrityProfileBinding(@NonNull LinearLayout rootView, @NonNull Button book,
      @NonNull EditText description, @NonNull FloatingActionButton editImage,
      @NonNull ImageView image, @NonNull Switch isAvailable, @NonNull ProgressBar loading,
      @NonNull EditText price, @NonNull EditText responseTime, @NonNull ScrollView scrollView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.book = book;
    this.description = description;
    this.editImage = editImage;
    this.image = image;
    this.isAvailable = isAvailable;
    this.loading = loading;
    this.price = price;
    this.responseTime = responseTime;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditCelebrityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the result is a detached tree that the caller
    // places itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditCelebrityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to size the root's layout params; attaching is a separate step so
    // that the attach flag is honoured the same way for every parent. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_edit_celebrity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditCelebrityProfileBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and each one overwrites id first, so the thrown message
    // always names the earliest child that is absent.
    missingId: {
      id = R.id.book;
      // findViewById returns a generic type, so a view with this id that is not a Button throws
      // ClassCastException at the assignment rather than returning null.
      Button book = rootView.findViewById(id);
      if (book == null) {
        break missingId;
      }

      id = R.id.description;
      EditText description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.editImage;
      // The layout must use the Material FloatingActionButton class for editImage, not a plain
      // ImageButton, or the typed assignment fails.
      FloatingActionButton editImage = rootView.findViewById(id);
      if (editImage == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.isAvailable;
      // This is the framework android.widget.Switch, so the layout must declare that class and not
      // an AppCompat or Material variant.
      Switch isAvailable = rootView.findViewById(id);
      if (isAvailable == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.price;
      EditText price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.responseTime;
      EditText responseTime = rootView.findViewById(id);
      if (responseTime == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The AndroidX Toolbar type is required; a framework android.widget.Toolbar with this id
      // would fail the assignment.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Constructed only after all ten lookups succeed. The cast requires the root to be a
      // LinearLayout.
      return new ActivityEditCelebrityProfileBinding((LinearLayout) rootView, book, description,
          editImage, image, isAvailable, loading, price, responseTime, scrollView, toolbar);
    }
    // The break leaves id set to the failed lookup. For example, if responseTime is missing, the
    // message names the responseTime id entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
