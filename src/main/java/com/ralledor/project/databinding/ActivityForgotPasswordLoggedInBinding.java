/*
 * Wraps the activity_forgot_password_logged_in view tree. It exposes an email input, a send button
 * and a toolbar as final fields. An inflate overload builds the tree and passes it to bind. bind
 * resolves the three children in order and only then calls the private constructor. A missing
 * child makes bind throw, so every field of a returned binding is set.
 */
package com.ralledor.project.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.ralledor.project.R;

/**
 * Holds the views of the activity_forgot_password_logged_in layout, whose root is a LinearLayout.
 */
public final class ActivityForgotPasswordLoggedInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText email;

  @NonNull
  public final Button send;

  @NonNull
  public final Toolbar toolbar;

  private ActivityForgotPasswordLoggedInBinding(@NonNull LinearLayout rootView,
      @NonNull EditText email, @NonNull Button send, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.email = email;
    this.send = send;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordLoggedInBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordLoggedInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the explicit addView below rather than by the inflater. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_forgot_password_logged_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordLoggedInBinding bind(@NonNull View rootView) {
    int id;
    // The order is email, send, toolbar. id is overwritten before each lookup, so it always names
    // the one that failed.
    missingId: {
      id = R.id.email;
      EditText email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.send;
      Button send = rootView.findViewById(id);
      if (send == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The view with this id must be an AndroidX Toolbar, because the assignment casts to that
      // type.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast requires the root to be a
      // LinearLayout.
      return new ActivityForgotPasswordLoggedInBinding((LinearLayout) rootView, email, send,
          toolbar);
    }
    // For example, a layout lacking the toolbar leaves id as R.id.toolbar, and the message names
    // that resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
