/*
 * Builds a typed holder for the activity_request_view layout. The inflate overloads turn the
 * layout resource into a view tree and pass its root to bind, which looks up seven child views by
 * ID and hands them, with the root, to the private constructor. Callers either inflate a new tree
 * or bind one that already exists, and both paths end in bind. Any view missing from the tree
 * makes bind throw rather than return a partly filled object.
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
 * Holds the views of the activity_request_view layout, whose root is a LinearLayout.
 */
public final class ActivityRequestViewBinding implements ViewBinding {
  /**
   * The tree's root, returned by getRoot; it is a LinearLayout only because bind casts the passed
   * view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button accept;

  @NonNull
  public final Button decline;

  @NonNull
  public final TextView from;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final Button next;

  @NonNull
  public final TextView to;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, after each lookup has returned a non-null view, which is what the
   * NonNull fields rely on.
   */
  private ActivityRequestViewBinding(@NonNull LinearLayout rootView, @NonNull Button accept,
      @NonNull Button decline, @NonNull TextView from, @NonNull TextView instructions,
      @NonNull Button next, @NonNull TextView to, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accept = accept;
    this.decline = decline;
    this.from = from;
    this.instructions = instructions;
    this.next = next;
    this.to = to;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequestViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root has no parent to build layout parameters from and its
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent, when given, is used only to create the root's
    // layout parameters, and attaching is done below so that bind receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_request_view, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequestViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before testing the result, so a break leaves id naming the
    // first view not found in the checked order; with accept present and decline missing, bind
    // stops at decline and reports it.
    missingId: {
      id = R.id.accept;
      Button accept = rootView.findViewById(id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.decline;
      Button decline = rootView.findViewById(id);
      if (decline == null) {
        break missingId;
      }

      id = R.id.from;
      TextView from = rootView.findViewById(id);
      if (from == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructions = rootView.findViewById(id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.to;
      TextView to = rootView.findViewById(id);
      if (to == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the passed root is not a LinearLayout, even when all seven
      // views were found.
      return new ActivityRequestViewBinding((LinearLayout) rootView, accept, decline, from,
          instructions, next, to, toolbar);
    }
    // getResourceName gives the package:type/entry form, so for the example above the message ends
    // in a name of the form package:id/decline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
