/*
 * Holds typed references to the views of the fragment_requests layout, whose root is a
 * SwipeRefreshLayout. The inflate overloads build the layout and hand its root to bind, which can
 * also wrap a view that already holds this layout. bind looks up four children by id, then takes
 * the root itself as swipeRefreshLayout, then looks up textView9. It builds the instance only if
 * every lookup succeeds; otherwise it throws a NullPointerException naming the first missing id.
 * The references are final and stay fixed for the life of the instance.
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

public final class FragmentRequestsBinding implements ViewBinding {

  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ConstraintLayout noDataLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Points to the same object as rootView, because bind fills both fields from the one root view.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textView9;

  private FragmentRequestsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ImageView imageView2, @NonNull ProgressBar loading,
      @NonNull ConstraintLayout noDataLayout, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textView9) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.loading = loading;
    this.noDataLayout = noDataLayout;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root instead of the parent, while the
    // parent still shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_requests, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestsBinding bind(@NonNull View view) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = view.findViewById(id);
      if (imageView2 == null) {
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

      // Taken from the root by a cast rather than an id lookup, so it can never be reported
      // missing. A root of another type throws ClassCastException here, after the first four
      // children are found and before textView9 is checked.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view;

      id = R.id.textView9;
      TextView textView9 = view.findViewById(id);
      if (textView9 == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as swipeRefreshLayout.
      return new FragmentRequestsBinding((SwipeRefreshLayout) view, imageView2, loading,
          noDataLayout, recyclerView, swipeRefreshLayout, textView9);
    }
    // Resolves the int id to its package:type/entry resource name for the exception message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
