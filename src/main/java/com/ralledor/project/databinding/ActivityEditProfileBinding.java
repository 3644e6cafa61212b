/*
 * Wraps the activity_edit_profile view tree and exposes nine children as typed final fields: a
 * button, four text inputs for date, email, name and phone, a gender radio group, an image with an
 * edit button, and a toolbar. inflate creates the tree and passes it to bind. bind resolves every
 * child by id before calling the private constructor. Because bind throws on the first absent
 * child, every field of a returned binding is non-null.
 */
package com.ralledor.project.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralledor.project.R;

/**
 * Holds the views of the activity_edit_profile layout, whose root is a LinearLayout.
 */
public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button book;

  @NonNull
  public final EditText date;

  @NonNull
  public final FloatingActionButton editImage;

  @NonNull
  public final EditText email;

  @NonNull
  public final RadioGroup gender;

  @NonNull
  public final ImageView image;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText phone;

  @NonNull
  public final Toolbar toolbar;

  private ActivityEditProfileBinding(@NonNull LinearLayout rootView, @NonNull Button book,
      @NonNull EditText date, @NonNull FloatingActionButton editImage, @NonNull EditText email,
      @NonNull RadioGroup gender, @NonNull ImageView image, @NonNull EditText name,
      @NonNull EditText phone, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.book = book;
    this.date = date;
    this.editImage = editImage;
    this.email = email;
    this.gender = gender;
    this.image = image;
    this.name = name;
    this.phone = phone;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, giving a tree that belongs to no container until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflate call and done by addView below. A true attachToParent
    // with a null parent fails at that call.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    int id;
    // The block is left by break as soon as a lookup returns null. The id variable then still
    // holds that view's id for the error message.
    missingId: {
      id = R.id.book;
      Button book = rootView.findViewById(id);
      if (book == null) {
        break missingId;
      }

      id = R.id.date;
      EditText date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.editImage;
      FloatingActionButton editImage = rootView.findViewById(id);
      if (editImage == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.gender;
      // gender is looked up as a RadioGroup, so the layout element with this id must be a
      // RadioGroup or a subclass.
      RadioGroup gender = rootView.findViewById(id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Uses the AndroidX Toolbar class; the layout must declare that class for this typed lookup
      // to succeed.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only when all nine lookups found a view. The cast requires the root to be a
      // LinearLayout.
      return new ActivityEditProfileBinding((LinearLayout) rootView, book, date, editImage, email,
          gender, image, name, phone, toolbar);
    }
    // For example, if the phone field is absent, the earlier lookups pass, id is left as
    // R.id.phone, and the exception message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
