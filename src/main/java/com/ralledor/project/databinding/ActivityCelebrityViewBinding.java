/*
 * Gives typed access to seventeen views of the activity_celebrity_view layout, found once by id so
 * callers read fields instead of calling findViewById. The inflate methods create the layout and
 * hand its root to bind, which looks up each id in a fixed order. It either builds the binding or
 * stops at the first id it cannot find and throws NullPointerException naming that resource. Every
 * field is final and set only by the private constructor, so an instance exists only when all the
 * views were found.
 */
package com.ralledor.project.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.ralledor.project.R;

import im.ene.toro.widget.Container;

/**
 * Holds the views of the activity_celebrity_view layout, whose root is a CoordinatorLayout.
 */
public final class ActivityCelebrityViewBinding implements ViewBinding {
  /**
   * The layout's root; bind casts its argument to CoordinatorLayout, so it must be given the root
   * itself and not a parent.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Button book;

  @NonNull
  public final Button bookSecond;

  @NonNull
  public final ImageView charity;

  @NonNull
  public final TextView charityDescription;

  /**
   * A Toro Container, the list type that calls initialize, play and pause on ToroPlayer rows.
   */
  @NonNull
  public final Container container;

  @NonNull
  public final TextView descriptionAppbar;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout noDataLayout;

  /**
   * ExoPlayer's PlayerView, which renders video and playback controls.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView responseTime;

  @NonNull
  public final ImageButton share;

  @NonNull
  public final ImageView volume2;

  /**
   * Private, so instances come only from bind, with every view present.
   */
  private ActivityCelebrityViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView back, @NonNull Button book,
      @NonNull Button bookSecond, @NonNull ImageView charity, @NonNull TextView charityDescription,
      @NonNull Container container, @NonNull TextView descriptionAppbar,
      @NonNull LinearLayout linearLayout4, @NonNull ProgressBar loading, @NonNull TextView name,
      @NonNull ConstraintLayout noDataLayout, @NonNull PlayerView playerView,
      @NonNull ImageView profileImage, @NonNull TextView responseTime, @NonNull ImageButton share,
      @NonNull ImageView volume2) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.back = back;
    this.book = book;
    this.bookSecond = bookSecond;
    this.charity = charity;
    this.charityDescription = charityDescription;
    this.container = container;
    this.descriptionAppbar = descriptionAppbar;
    this.linearLayout4 = linearLayout4;
    this.loading = loading;
    this.name = name;
    this.noDataLayout = noDataLayout;
    this.playerView = playerView;
    this.profileImage = profileImage;
    this.responseTime = responseTime;
    this.share = share;
    this.volume2 = volume2;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCelebrityViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCelebrityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the layout root, not the parent, comes back and can
    // be bound; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_celebrity_view, parent, false);
    // attachToParent needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCelebrityViewBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labelled block, which skips the constructor call and
    // lands on the throw below.
    missingId: {
      // Lookups search the whole tree under rootView, so a view may sit at any depth.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.book;
      Button book = rootView.findViewById(id);
      if (book == null) {
        break missingId;
      }

      id = R.id.bookSecond;
      Button bookSecond = rootView.findViewById(id);
      if (bookSecond == null) {
        break missingId;
      }

      id = R.id.charity;
      ImageView charity = rootView.findViewById(id);
      if (charity == null) {
        break missingId;
      }

      id = R.id.charityDescription;
      TextView charityDescription = rootView.findViewById(id);
      if (charityDescription == null) {
        break missingId;
      }

      // Because findViewById's return type is generic, a view of another class under this id fails
      // with ClassCastException here, before the null check.
      id = R.id.container;
      Container container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.descriptionAppbar;
      TextView descriptionAppbar = rootView.findViewById(id);
      if (descriptionAppbar == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = rootView.findViewById(id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.noDataLayout;
      ConstraintLayout noDataLayout = rootView.findViewById(id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.responseTime;
      TextView responseTime = rootView.findViewById(id);
      if (responseTime == null) {
        break missingId;
      }

      id = R.id.share;
      ImageButton share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.volume2;
      ImageView volume2 = rootView.findViewById(id);
      if (volume2 == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups have succeeded.
      return new ActivityCelebrityViewBinding((CoordinatorLayout) rootView, appBarLayout, back,
          book, bookSecond, charity, charityDescription, container, descriptionAppbar,
          linearLayout4, loading, name, noDataLayout, playerView, profileImage, responseTime, share,
          volume2);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
