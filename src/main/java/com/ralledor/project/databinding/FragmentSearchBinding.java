/*
 * Holds typed references to the views of the fragment_search layout, whose root is a
 * SwipeRefreshLayout. The inflate overloads create the layout and pass its root to bind, which can
 * also wrap an existing view of this layout. bind first casts the root, then looks up five
 * children by id. It throws a NullPointerException naming the first one it cannot find. The
 * instance exposes the root both through getRoot and through the SWIPEREFRESHLAYOUT field.
 */
package com.ralledor.project.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ralledor.project.R;

public final class FragmentSearchBinding implements ViewBinding {

  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root by cast, and the constructor stores its
   * swipeRefreshLayout argument here under this name.
   */
  @NonNull
  public final SwipeRefreshLayout SWIPEREFRESHLAYOUT;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ConstraintLayout noDataLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView11;

  private FragmentSearchBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ImageView imageView5,
      @NonNull ProgressBar loading, @NonNull ConstraintLayout noDataLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView textView11) {
    this.rootView = rootView;
    this.SWIPEREFRESHLAYOUT = swipeRefreshLayout;
    this.imageView5 = imageView5;
    this.loading = loading;
    this.noDataLayout = noDataLayout;
    this.recyclerView = recyclerView;
    this.textView11 = textView11;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this call, so the returned view is the layout root that bind
    // expects, whatever attachToParent says.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View view) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a SwipeRefreshLayout throws
      // ClassCastException at once, and no missing-id error is ever reached.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view;

      // Checks run in this order, so with imageView5 and textView11 both absent, the message names
      // imageView5.
      id = R.id.imageView5;
      ImageView imageView5 = view.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = view.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.noDataLayout;
      ConstraintLayout noDataLayout = view.findViewById(id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = view.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = view.findViewById(id);
      if (textView11 == null) {
        break missingId;
      }

      return new FragmentSearchBinding((SwipeRefreshLayout) view, swipeRefreshLayout, imageView5,
          loading, noDataLayout, recyclerView, textView11);
    }
    // Converts the stored id into its full resource name so the thrown message is readable.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
