/*
 * Binds the fragment_celebrity_profile layout, whose root is a ScrollView rather than a
 * LinearLayout, to an object holding that root and four looked-up views, including a navigation
 * view. The inflate overloads build the tree from the layout resource and pass it to bind, which
 * resolves four IDs in order and throws for the first one missing.
 */
package com.ralledor.project.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;
import com.ralledor.project.R;

/**
 * Holds the views of the fragment_celebrity_profile layout, whose root is a ScrollView.
 */
public final class FragmentCelebrityProfileBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so getRoot returns that type and bind casts the given view to it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton edit;

  @NonNull
  public final TextView name;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final ImageView profileImage;

  private FragmentCelebrityProfileBinding(@NonNull ScrollView rootView, @NonNull ImageButton edit,
      @NonNull TextView name, @NonNull NavigationView navigationView,
      @NonNull ImageView profileImage) {
    this.rootView = rootView;
    this.edit = edit;
    this.name = name;
    this.navigationView = navigationView;
    this.profileImage = profileImage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCelebrityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is returned detached and its layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCelebrityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_celebrity_profile, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCelebrityProfileBinding bind(@NonNull View rootView) {
    int id;
    // Order is edit, name, navigationView, profileImage; e.g. with edit present and name missing,
    // the message names name.
    missingId: {
      id = R.id.edit;
      ImageButton edit = rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.navigationView;
      NavigationView navigationView = rootView.findViewById(id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails this cast even when all four views were found.
      return new FragmentCelebrityProfileBinding((ScrollView) rootView, edit, name, navigationView,
          profileImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
