/*
 * Holds typed references to the views of the fragment_profile layout, whose root is a ScrollView,
 * so callers do not need repeated lookups. Both inflate overloads build the layout and pass its
 * root to bind. bind can also be called on its own with a view that already holds this layout.
 * bind finds seven required children by id in a fixed order and builds the instance only if all
 * are present; otherwise it throws a NullPointerException naming the first id it could not find.
 * The references are final and never change after construction.
 */
package com.ralledor.project.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;
import com.ralledor.project.R;

public final class FragmentProfileBinding implements ViewBinding {

  /**
   * Kept private and returned by getRoot, so callers get the root typed as ScrollView rather than
   * plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageButton edit;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView name;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentProfileBinding(@NonNull ScrollView rootView, @NonNull CardView cardView,
      @NonNull ImageButton edit, @NonNull LinearLayout linearLayout2, @NonNull TextView name,
      @NonNull NavigationView navigationView, @NonNull ImageView profileImage,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.edit = edit;
    this.linearLayout2 = linearLayout2;
    this.name = name;
    this.navigationView = navigationView;
    this.profileImage = profileImage;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, so the root's layout
    // attributes take effect only once a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root rather than
    // the parent, which is the view bind must receive; the parent still supplies the root's layout
    // params.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, because parent is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View view) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow field order, so if edit and name are both absent, the exception names edit
      // because it is checked first.
      id = R.id.cardView;
      CardView cardView = view.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageButton edit = view.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = view.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = view.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.navigationView;
      NavigationView navigationView = view.findViewById(id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = view.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = view.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of another type fails with
      // ClassCastException rather than the missing-id error.
      return new FragmentProfileBinding((ScrollView) view, cardView, edit, linearLayout2, name,
          navigationView, profileImage, progressBar);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable identifier rather than a number.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
