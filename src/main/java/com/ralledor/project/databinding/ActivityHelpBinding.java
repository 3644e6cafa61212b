/*
 * Wraps the activity_help view tree and exposes email and message inputs, faq and send buttons,
 * and a toolbar as final fields. Either inflate overload builds the tree and passes it to bind.
 * bind finds the five children by id in order and calls the private constructor only once all are
 * found. A missing child makes bind throw, so every field of an instance is non-null.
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
 * Holds the views of the activity_help layout, whose root is a LinearLayout.
 */
public final class ActivityHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText email;

  @NonNull
  public final Button faq;

  @NonNull
  public final EditText message;

  @NonNull
  public final Button send;

  @NonNull
  public final Toolbar toolbar;

  private ActivityHelpBinding(@NonNull LinearLayout rootView, @NonNull EditText email,
      @NonNull Button faq, @NonNull EditText message, @NonNull Button send,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.email = email;
    this.faq = faq;
    this.message = message;
    this.send = send;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, producing a detached root for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a parent given here only supplies layout params. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is email, faq, message, send, toolbar, and a break stops at the first
    // absent view with id still set to that view.
    missingId: {
      id = R.id.email;
      EditText email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.faq;
      Button faq = rootView.findViewById(id);
      if (faq == null) {
        break missingId;
      }

      id = R.id.message;
      EditText message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.send;
      Button send = rootView.findViewById(id);
      if (send == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a root of another type throws
      // ClassCastException.
      return new ActivityHelpBinding((LinearLayout) rootView, email, faq, message, send, toolbar);
    }
    // For example, a layout without the message field breaks with id as R.id.message, and the
    // exception text ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
