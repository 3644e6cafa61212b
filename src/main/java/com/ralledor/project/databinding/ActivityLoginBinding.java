/*
 * Wraps the activity_login view tree and exposes an email input, a password input, and login and
 * forgot buttons as final fields. inflate creates the tree and passes it to bind. bind resolves
 * the four children by id and only then calls the private constructor. Any absent child makes bind
 * throw, so a returned binding has all fields set.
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
 * Holds the views of the activity_login layout, whose root is a LinearLayout.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText EMAIL;

  @NonNull
  public final Button forgot;

  @NonNull
  public final Button LOGIN;

  @NonNull
  public final EditText password;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText EMAIL,
      @NonNull Button forgot, @NonNull Button LOGIN, @NonNull EditText password) {
    this.rootView = rootView;
    this.EMAIL = EMAIL;
    this.forgot = forgot;
    this.LOGIN = LOGIN;
    this.password = password;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a standalone tree with no parent layout params and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params; attaching is left to the addView step. A true
    // attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Resource ids are case-sensitive: the fields EMAIL and LOGIN match the ids R.id.EMAIL and
    // R.id.LOGIN, while forgot and password are lowercase.
    missingId: {
      id = R.id.EMAIL;
      EditText EMAIL = rootView.findViewById(id);
      if (EMAIL == null) {
        break missingId;
      }

      id = R.id.forgot;
      Button forgot = rootView.findViewById(id);
      if (forgot == null) {
        break missingId;
      }

      id = R.id.LOGIN;
      Button LOGIN = rootView.findViewById(id);
      if (LOGIN == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed. The cast requires a LinearLayout root.
      return new ActivityLoginBinding((LinearLayout) rootView, EMAIL, forgot, LOGIN, password);
    }
    // The break leaves id on the failed lookup. For example, a missing password input yields a
    // message naming the password id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
