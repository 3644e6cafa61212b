/*
 * Wraps the activity_settings layout in an object whose public fields point at its two buttons,
 * its text view and its toolbar. Both inflate overloads create the view tree from the layout
 * resource and then delegate to bind, which can also be called on a tree inflated elsewhere. bind
 * finds the four views under the given root in a fixed order and constructs the binding only when
 * all four exist; otherwise it throws, naming the first absent ID.
 */
package com.ralledor.project.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.ralledor.project.R;

/**
 * Holds the views of the activity_settings layout, whose root is a LinearLayout.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button selectCountry;

  @NonNull
  public final Button selectLanguage;

  @NonNull
  public final TextView selectedLanguageTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull Button selectCountry,
      @NonNull Button selectLanguage, @NonNull TextView selectedLanguageTextView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.selectCountry = selectCountry;
    this.selectLanguage = selectLanguage;
    this.selectedLanguageTextView = selectedLanguageTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment; the returned root is detached and
    // has to be added to a window or parent by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here while still handing over parent lets the root get parent-based layout
    // parameters without being attached twice.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // findViewById searches rootView itself and all its descendants, so each ID may sit at any
    // depth of the tree.
    missingId: {
      id = R.id.selectCountry;
      Button selectCountry = rootView.findViewById(id);
      if (selectCountry == null) {
        break missingId;
      }

      id = R.id.selectLanguage;
      Button selectLanguage = rootView.findViewById(id);
      if (selectLanguage == null) {
        break missingId;
      }

      id = R.id.selectedLanguageTextView;
      TextView selectedLanguageTextView = rootView.findViewById(id);
      if (selectedLanguageTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the bound root itself to be a LinearLayout; a different root type fails
      // with ClassCastException.
      return new ActivitySettingsBinding((LinearLayout) rootView, selectCountry, selectLanguage,
          selectedLanguageTextView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced, so callers
    // handling a missing-view failure must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
