/*
 * Wraps the activity_forgot_password view tree and exposes its email input and send button as
 * final fields. inflate builds the tree and passes it to bind, which finds both children by id
 * before calling the private constructor. bind throws if either child is missing, so a returned
 * binding never holds null.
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
import androidx.viewbinding.ViewBinding;

import com.ralledor.project.R;

/**
 * Holds the views of the activity_forgot_password layout, whose root is a LinearLayout.
 */
public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText email;

  @NonNull
  public final Button send;

  private ActivityForgotPasswordBinding(@NonNull LinearLayout rootView, @NonNull EditText email,
      @NonNull Button send) {
    this.rootView = rootView;
    this.email = email;
    this.send = send;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only shapes the layout params here; attaching happens next. attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    // email is checked before send, so if both are missing, the error names email.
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

      // The cast requires the root view to be a LinearLayout.
      return new ActivityForgotPasswordBinding((LinearLayout) rootView, email, send);
    }
    // Reached by break with id still set to the lookup that returned null, for example R.id.send
    // when only the button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
