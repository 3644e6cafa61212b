/*
 * Holds typed references to the three child views of the information_dialog layout, whose root is
 * a ConstraintLayout. The inflate overloads create the layout and pass its root to bind, which can
 * also wrap a view that already holds this layout. bind looks up MESSAGE_TEXT_VIEW, imageView14
 * and textView66 in that order, and throws a NullPointerException naming the first one that is
 * absent.
 */
package com.ralledor.project.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralledor.project.R;

public final class InformationDialogBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name MESSAGETEXTVIEW differs in form from the id it is bound from,
   * MESSAGE_TEXT_VIEW, so search for both when tracing uses.
   */
  @NonNull
  public final TextView MESSAGETEXTVIEW;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final TextView textView66;

  private InformationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageTextView, @NonNull ImageView imageView14,
      @NonNull TextView textView66) {
    this.rootView = rootView;
    this.MESSAGETEXTVIEW = messageTextView;
    this.imageView14 = imageView14;
    this.textView66 = textView66;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InformationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InformationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the inflated root itself is returned and handed to bind.
    View root = inflater.inflate(R.layout.information_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InformationDialogBinding bind(@NonNull View view) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked first: if this id is missing, the other two are never looked up.
      id = R.id.MESSAGE_TEXT_VIEW;
      TextView messageTextView = view.findViewById(id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.imageView14;
      ImageView imageView14 = view.findViewById(id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.textView66;
      TextView textView66 = view.findViewById(id);
      if (textView66 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three lookups succeed, so a mismatched
      // root raises ClassCastException.
      return new InformationDialogBinding((ConstraintLayout) view, messageTextView, imageView14,
          textView66);
    }
    // getResourceName gives the readable package:id/entry form of the missing id.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
