/*
 * Gives the sleep-schedule activity typed access to a switch row, an empty-state label, a
 * container for schedule rows and an add action. bind resolves the simple views by id and hands
 * the switch row to LayoutProfileItemSwitchBinding.bind, so that row's inner views are reached
 * through itemSleep. inflate builds the tree and calls bind.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.tutk.kalay.R;
import com.tutk.kalay2.widget.ActionbarLayout;

/** Binding for R.layout.activity_set_dormancy: the sleep switch, the schedule rows and the row that adds a task. */
public final class ActivitySetDormancyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final LayoutProfileItemSwitchBinding itemSleep;

  /**
   * tvEmpty and layoutTasks are separate views, so the caller can show one or the other depending
   * on whether any tasks exist.
   */
  @NonNull
  public final TextView tvEmpty;

  /**
   * layoutTasks is a plain LinearLayout; this binding keeps no list of task rows, so any rows
   * placed in it are tracked by the caller.
   */
  @NonNull
  public final LinearLayout layoutTasks;

  @NonNull
  public final TextView tvAdd;

  private ActivitySetDormancyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionbarLayout layoutActionbar,
      @NonNull LayoutProfileItemSwitchBinding itemSleep,
      @NonNull TextView tvEmpty,
      @NonNull LinearLayout layoutTasks,
      @NonNull TextView tvAdd) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.itemSleep = itemSleep;
    this.tvEmpty = tvEmpty;
    this.layoutTasks = layoutTasks;
    this.tvAdd = tvAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetDormancyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetDormancyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_set_dormancy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetDormancyBinding bind(@NonNull View rootView) {
    // The item_sleep view has to be found under this root first, because
    // LayoutProfileItemSwitchBinding.bind builds the nested row binding from it.
    return new ActivitySetDormancyBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.layout_actionbar),
        LayoutProfileItemSwitchBinding.bind(rootView.findViewById(R.id.item_sleep)),
        rootView.findViewById(R.id.tv_empty),
        rootView.findViewById(R.id.layout_tasks),
        rootView.findViewById(R.id.tv_add));
  }
}
