/*
 * Wraps a ConstraintLayout root and exposes the action bar and a RecyclerView, each found by id
 * once in bind. Callers either inflate, which routes through bind, or bind an existing root, and
 * getRoot returns it.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.tutk.kalay2.widget.ActionbarLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tutk.kalay.R;

/** Binding for R.layout.activity_my_shared: the action bar and the list of own devices with their shares. */
public final class ActivityMySharedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private so that every instance comes from bind, with the root already cast.
   */
  private ActivityMySharedBinding(@NonNull ConstraintLayout rootView, @NonNull ActionbarLayout layoutActionbar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMySharedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMySharedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root. The optional addView that follows
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_shared, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMySharedBinding bind(@NonNull View rootView) {
    // findViewById searches the root and its descendants for each id, in argument order, after the
    // cast succeeds.
    return new ActivityMySharedBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.layout_actionbar),
        rootView.findViewById(R.id.recycler_view));
  }
}
