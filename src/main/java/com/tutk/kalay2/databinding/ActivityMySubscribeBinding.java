/*
 * Wraps the inflated subscription screen so an activity reaches its views through typed fields
 * instead of repeated lookups. Either inflate overload builds the view tree and hands it to bind,
 * which casts the root to ConstraintLayout and resolves each child by id once. The resulting
 * fields are final and point into the same tree that getRoot returns.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tutk.kalay.R;
import com.tutk.kalay2.widget.ActionbarLayout;

/** Binding for R.layout.activity_my_subscribe: the action bar, the plan list and the empty state. */
public final class ActivityMySubscribeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  /**
   * layoutList and layoutNoSubscribe are typed only as View, so callers can switch their
   * visibility directly but must cast to reach anything layout-specific.
   */
  @NonNull
  public final View layoutList;

  @NonNull
  public final View layoutNoSubscribe;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityMySubscribeBinding(@NonNull ConstraintLayout rootView, @NonNull ActionbarLayout layoutActionbar,
      @NonNull View layoutList, @NonNull View layoutNoSubscribe, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.layoutList = layoutList;
    this.layoutNoSubscribe = layoutNoSubscribe;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMySubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMySubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params for the root; attachment is left to
    // the explicit addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMySubscribeBinding bind(@NonNull View rootView) {
    return new ActivityMySubscribeBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.layout_actionbar),
        rootView.findViewById(R.id.layout_list), rootView.findViewById(R.id.layout_no_subscribe),
        rootView.findViewById(R.id.recyclerView));
  }
}
