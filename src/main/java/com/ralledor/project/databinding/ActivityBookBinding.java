/*
 * Holds typed references to every view with an id in the booking screen layout, so the screen can
 * reach them without its own lookups. A caller uses inflate, which inflates the layout and passes
 * the root to bind, or calls bind directly on a root that is already inflated. bind looks up each
 * view in a fixed order and builds the binding only when all of them are found. Otherwise it
 * throws, naming the first id it could not find.
 */
package com.ralledor.project.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.ralledor.project.R;

/**
 * Its constructor is private, so a binding comes only from inflate or bind and always has every
 * field filled.
 */
public final class ActivityBookBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The fields mirror the layout's view ids, with their names kept as they are in the layout.
   */
  @NonNull
  public final Button book;

  @NonNull
  public final TextView characterCount;

  @NonNull
  public final EditText instructions;

  @NonNull
  public final CheckBox isPublic;

  @NonNull
  public final EditText myName;

  @NonNull
  public final RadioButton myself;

  @NonNull
  public final RadioButton someonElse;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final EditText theirName;

  @NonNull
  public final LinearLayout theirNameLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final RadioGroup toggle;

  @NonNull
  public final Toolbar toolbar;

  private ActivityBookBinding(@NonNull CoordinatorLayout rootView, @NonNull Button book,
      @NonNull TextView characterCount, @NonNull EditText instructions, @NonNull CheckBox isPublic,
      @NonNull EditText myName, @NonNull RadioButton myself, @NonNull RadioButton someonElse,
      @NonNull TextView textView13, @NonNull TextView textView14, @NonNull TextView textView17,
      @NonNull TextView textView8, @NonNull EditText theirName,
      @NonNull LinearLayout theirNameLayout, @NonNull TextView title, @NonNull RadioGroup toggle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.book = book;
    this.characterCount = characterCount;
    this.instructions = instructions;
    this.isPublic = isPublic;
    this.myName = myName;
    this.myself = myself;
    this.someonElse = someonElse;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView17 = textView17;
    this.textView8 = textView8;
    this.theirName = theirName;
    this.theirNameLayout = theirNameLayout;
    this.title = title;
    this.toggle = toggle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with the parent for its layout params but not attached; attaching is
    // done below with addView only when asked.
    View root = inflater.inflate(R.layout.activity_book, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block with id still set to that lookup, so only the
    // first missing view is reported; for example, if both book and toolbar are missing, book is
    // named.
    missingId: {
      id = R.id.book;
      Button book = rootView.findViewById(id);
      if (book == null) {
        break missingId;
      }

      id = R.id.characterCount;
      TextView characterCount = rootView.findViewById(id);
      if (characterCount == null) {
        break missingId;
      }

      id = R.id.instructions;
      EditText instructions = rootView.findViewById(id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.isPublic;
      CheckBox isPublic = rootView.findViewById(id);
      if (isPublic == null) {
        break missingId;
      }

      id = R.id.myName;
      EditText myName = rootView.findViewById(id);
      if (myName == null) {
        break missingId;
      }

      id = R.id.myself;
      RadioButton myself = rootView.findViewById(id);
      if (myself == null) {
        break missingId;
      }

      id = R.id.someonElse;
      RadioButton someonElse = rootView.findViewById(id);
      if (someonElse == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = rootView.findViewById(id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = rootView.findViewById(id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = rootView.findViewById(id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = rootView.findViewById(id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.theirName;
      EditText theirName = rootView.findViewById(id);
      if (theirName == null) {
        break missingId;
      }

      id = R.id.theirNameLayout;
      LinearLayout theirNameLayout = rootView.findViewById(id);
      if (theirNameLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toggle;
      RadioGroup toggle = rootView.findViewById(id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The layout's root must be a CoordinatorLayout; any other root type fails this cast.
      return new ActivityBookBinding((CoordinatorLayout) rootView, book, characterCount,
          instructions, isPublic, myName, myself, someonElse, textView13, textView14, textView17,
          textView8, theirName, theirNameLayout, title, toggle, toolbar);
    }
    // The full resource name, such as "com.ralledor.project:id/toolbar", identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, not as a null result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
