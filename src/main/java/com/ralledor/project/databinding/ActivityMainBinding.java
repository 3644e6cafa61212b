/*
 * Wraps the activity_main view tree and exposes five buttons as final fields: google, instagram,
 * login, sign-up and skip. An inflate overload builds the tree and passes it to bind. bind looks
 * up every button by id before calling the private constructor. Because the first absent button
 * makes bind throw, a returned binding never contains a null field.
 */
package com.ralledor.project.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralledor.project.R;

/**
 * Holds the views of the activity_main layout, whose root is a LinearLayout.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button googleButton;

  @NonNull
  public final Button instagramButton;

  @NonNull
  public final Button login;

  @NonNull
  public final Button signUp;

  @NonNull
  public final Button skip;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull Button googleButton,
      @NonNull Button instagramButton, @NonNull Button login, @NonNull Button signUp,
      @NonNull Button skip) {
    this.rootView = rootView;
    this.googleButton = googleButton;
    this.instagramButton = instagramButton;
    this.login = login;
    this.signUp = signUp;
    this.skip = skip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root has no parent layout params
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only shapes layout params here; the attach is a separate addView call.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // All five lookups expect Button. A view with one of these ids that is not a Button throws
    // ClassCastException at its assignment rather than reaching the null check.
    missingId: {
      id = R.id.googleButton;
      Button googleButton = rootView.findViewById(id);
      if (googleButton == null) {
        break missingId;
      }

      id = R.id.instagramButton;
      Button instagramButton = rootView.findViewById(id);
      if (instagramButton == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = rootView.findViewById(id);
      if (login == null) {
        break missingId;
      }

      id = R.id.signUp;
      Button signUp = rootView.findViewById(id);
      if (signUp == null) {
        break missingId;
      }

      id = R.id.skip;
      Button skip = rootView.findViewById(id);
      if (skip == null) {
        break missingId;
      }

      // Reached only when every button was found. The cast requires the root to be a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, googleButton, instagramButton, login,
          signUp, skip);
    }
    // For example, if signUp is missing, the first three lookups pass, id is left as R.id.signUp,
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
