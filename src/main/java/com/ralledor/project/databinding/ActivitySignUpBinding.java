/*
 * Gives typed access to the activity_sign_up layout: three text-entry fields and one button, plus
 * the root. inflate builds the tree and passes its root to bind, which resolves each view by ID
 * and fails at once when one is absent.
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
 * Holds the views of the activity_sign_up layout, whose root is a LinearLayout.
 */
public final class ActivitySignUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names match the view IDs exactly, including their upper case, since bind looks them up
   * as R.id.EMAIL, R.id.NAME and R.id.SIGNUP.
   */
  @NonNull
  public final EditText EMAIL;

  @NonNull
  public final EditText NAME;

  @NonNull
  public final Button SIGNUP;

  @NonNull
  public final EditText password;

  private ActivitySignUpBinding(@NonNull LinearLayout rootView, @NonNull EditText EMAIL,
      @NonNull EditText NAME, @NonNull Button SIGNUP, @NonNull EditText password) {
    this.rootView = rootView;
    this.EMAIL = EMAIL;
    this.NAME = NAME;
    this.SIGNUP = SIGNUP;
    this.password = password;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
    // Attaching only after inflation means the method returns the layout's own root, not the
    // parent it was added to.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignUpBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run EMAIL, NAME, SIGNUP, password; if both NAME and password are absent, id is
    // left at R.id.NAME and only that one is reported.
    missingId: {
      id = R.id.EMAIL;
      EditText EMAIL = rootView.findViewById(id);
      if (EMAIL == null) {
        break missingId;
      }

      id = R.id.NAME;
      EditText NAME = rootView.findViewById(id);
      if (NAME == null) {
        break missingId;
      }

      id = R.id.SIGNUP;
      Button SIGNUP = rootView.findViewById(id);
      if (SIGNUP == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      return new ActivitySignUpBinding((LinearLayout) rootView, EMAIL, NAME, SIGNUP, password);
    }
    // Converts the numeric ID of the missing view back into its resource name so the message can
    // name it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
