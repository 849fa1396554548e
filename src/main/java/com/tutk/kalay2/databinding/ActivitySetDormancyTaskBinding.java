/*
 * Exposes the sleep-task editor: start and end rows with their time labels, an hour and minute
 * NumberPicker pair in a picker container, a done label, a days container and a delete action.
 * bind looks up the eleven children once by id and stores them, and inflate creates the tree and
 * forwards to bind. The binding holds only final view references, so choosing which time the
 * pickers edit and writing it back to tvStartTime or tvEndTime is done by the caller.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.tutk.kalay.R;
import com.tutk.kalay2.widget.ActionbarLayout;

/** Binding for R.layout.activity_set_dormancy_task: the start and end of a sleep task, the time picker, the days and delete. */
public final class ActivitySetDormancyTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  /**
   * layoutStart and tvStartTime are separate fields, as are the end pair, so a row and its label
   * text are handled through different views.
   */
  @NonNull
  public final LinearLayout layoutStart;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final LinearLayout layoutEnd;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final LinearLayout layoutPicker;

  /**
   * No range or value is set on npHour or npMinute in this binding; any minimum and maximum come
   * from the caller.
   */
  @NonNull
  public final NumberPicker npHour;

  @NonNull
  public final NumberPicker npMinute;

  @NonNull
  public final TextView tvPickerDone;

  @NonNull
  public final LinearLayout layoutDays;

  @NonNull
  public final TextView tvDelete;

  /**
   * Eleven views follow the root, and several share the TextView, LinearLayout or NumberPicker
   * types, so bind's positional arguments must stay in exactly this order or views end up in the
   * wrong fields.
   */
  private ActivitySetDormancyTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionbarLayout layoutActionbar,
      @NonNull LinearLayout layoutStart,
      @NonNull TextView tvStartTime,
      @NonNull LinearLayout layoutEnd,
      @NonNull TextView tvEndTime,
      @NonNull LinearLayout layoutPicker,
      @NonNull NumberPicker npHour,
      @NonNull NumberPicker npMinute,
      @NonNull TextView tvPickerDone,
      @NonNull LinearLayout layoutDays,
      @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.layoutStart = layoutStart;
    this.tvStartTime = tvStartTime;
    this.layoutEnd = layoutEnd;
    this.tvEndTime = tvEndTime;
    this.layoutPicker = layoutPicker;
    this.npHour = npHour;
    this.npMinute = npMinute;
    this.tvPickerDone = tvPickerDone;
    this.layoutDays = layoutDays;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetDormancyTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetDormancyTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is done by addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_set_dormancy_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetDormancyTaskBinding bind(@NonNull View rootView) {
    return new ActivitySetDormancyTaskBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.layout_actionbar),
        rootView.findViewById(R.id.layout_start),
        rootView.findViewById(R.id.tv_start_time),
        rootView.findViewById(R.id.layout_end),
        rootView.findViewById(R.id.tv_end_time),
        rootView.findViewById(R.id.layout_picker),
        rootView.findViewById(R.id.np_hour),
        rootView.findViewById(R.id.np_minute),
        rootView.findViewById(R.id.tv_picker_done),
        rootView.findViewById(R.id.layout_days),
        rootView.findViewById(R.id.tv_delete));
  }
}
