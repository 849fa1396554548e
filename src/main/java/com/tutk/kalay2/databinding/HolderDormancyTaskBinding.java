/*
 * Inflates the dormancy task row layout and keeps its time text, day text and SwitchButton in
 * final fields. bind casts the LinearLayout root, finds the three children and hands them to the
 * private constructor; both inflate overloads end in bind.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tutk.kalay.R;
import com.tutk.kalay2.widget.SwitchButton;

/** Binding for R.layout.holder_dormancy_task: one sleep task: times, days and its switch. */
public final class HolderDormancyTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvDays;

  /**
   * SwitchButton's listener fires on every real change, from code as well as taps, so setting a
   * row's state while a listener is set also reaches that listener.
   */
  @NonNull
  public final SwitchButton btnSwitch;

  private HolderDormancyTaskBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTime,
      @NonNull TextView tvDays,
      @NonNull SwitchButton btnSwitch) {
    this.rootView = rootView;
    this.tvTime = tvTime;
    this.tvDays = tvDays;
    this.btnSwitch = btnSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderDormancyTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderDormancyTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_dormancy_task, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderDormancyTaskBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout fails this cast with ClassCastException.
    return new HolderDormancyTaskBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.tv_time),
        rootView.findViewById(R.id.tv_days),
        rootView.findViewById(R.id.btn_switch));
  }
}
