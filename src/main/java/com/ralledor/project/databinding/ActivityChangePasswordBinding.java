/*
 * Gives typed access to six views of the activity_change_password layout: three password fields, a
 * show-password check box, a forgot text and the toolbar. inflate builds the layout and passes its
 * root to bind, which finds each id in turn and throws NullPointerException naming the first one
 * it cannot find. Otherwise it wraps the views in an instance through the private constructor.
 */
package com.ralledor.project.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.ralledor.project.R;

/**
 * Holds the views of the activity_change_password layout, whose root is a LinearLayout.
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText confirmNewPassword;

  @NonNull
  public final TextView forgot;

  @NonNull
  public final EditText newPassword;

  @NonNull
  public final EditText oldPassword;

  @NonNull
  public final CheckBox showPassword;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reached only from bind, after every view has been found.
   */
  private ActivityChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText confirmNewPassword, @NonNull TextView forgot, @NonNull EditText newPassword,
      @NonNull EditText oldPassword, @NonNull CheckBox showPassword, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.confirmNewPassword = confirmNewPassword;
    this.forgot = forgot;
    this.newPassword = newPassword;
    this.oldPassword = oldPassword;
    this.showPassword = showPassword;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind casts; any attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block carries the failing id in id down to the throw.
    missingId: {
      id = R.id.confirmNewPassword;
      EditText confirmNewPassword = rootView.findViewById(id);
      if (confirmNewPassword == null) {
        break missingId;
      }

      id = R.id.forgot;
      TextView forgot = rootView.findViewById(id);
      if (forgot == null) {
        break missingId;
      }

      id = R.id.newPassword;
      EditText newPassword = rootView.findViewById(id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.oldPassword;
      EditText oldPassword = rootView.findViewById(id);
      if (oldPassword == null) {
        break missingId;
      }

      id = R.id.showPassword;
      CheckBox showPassword = rootView.findViewById(id);
      if (showPassword == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires rootView to be the LinearLayout root of this layout; passing a parent or
      // another layout's root fails here or at a lookup.
      return new ActivityChangePasswordBinding((LinearLayout) rootView, confirmNewPassword, forgot,
          newPassword, oldPassword, showPassword, toolbar);
    }
    // The message uses the resource's full name, for example one ending in id/forgot when that
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
