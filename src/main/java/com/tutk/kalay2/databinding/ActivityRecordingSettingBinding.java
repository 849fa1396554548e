/*
 * Gives the recording settings activity typed access to a master switch and two mode rows, each
 * paired with an ImageView used as its check mark. Unlike its sibling bindings, bind hands the raw
 * root to the private constructor, which does the cast and all the id lookups itself. inflate
 * still builds the tree first and forwards to bind.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tutk.kalay.R;
import com.tutk.kalay2.widget.SwitchButton;

/** Binding for R.layout.activity_recording_setting: the recording switch and the mode rows with their check marks. */
public final class ActivityRecordingSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchButton btnSwitch;

  @NonNull
  public final LinearLayout layoutAllDay;

  @NonNull
  public final LinearLayout layoutAlarm;

  /**
   * imageAllDay and imageAlarm are separate views, so marking the chosen mode means the caller
   * updates both together.
   */
  @NonNull
  public final ImageView imageAllDay;

  @NonNull
  public final ImageView imageAlarm;

  /**
   * Because the lookups happen here, the assignment order is free, but the root must still be a
   * ConstraintLayout for the cast to succeed.
   */
  private ActivityRecordingSettingBinding(@NonNull View root) {
    rootView = (ConstraintLayout) root;
    btnSwitch = root.findViewById(R.id.btn_switch);
    layoutAllDay = root.findViewById(R.id.layout_all_day);
    layoutAlarm = root.findViewById(R.id.layout_alarm);
    imageAllDay = root.findViewById(R.id.image_all_day);
    imageAlarm = root.findViewById(R.id.image_alarm);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordingSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_recording_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordingSettingBinding bind(@NonNull View rootView) {
    return new ActivityRecordingSettingBinding(rootView);
  }
}
