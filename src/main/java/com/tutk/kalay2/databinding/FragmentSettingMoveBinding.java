/*
 * Binds twelve views of the fragment_setting_move layout to final fields: the action bar, a
 * SwitchButton, and layoutSensitivity. It also binds four LinearLayouts and four ImageViews whose
 * names pair by the suffixes Max, Hight, Middle and Low. bind resolves every id once, purely by
 * position, and inflate always ends in bind. Because the four LinearLayouts and the four
 * ImageViews each share a type, keeping the lookup order in bind the same as the constructor's
 * parameter order is what keeps each suffix on its matching view.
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
import com.tutk.kalay2.widget.ActionbarLayout;
import com.tutk.kalay2.widget.SwitchButton;

/** Binding for R.layout.fragment_setting_move: the motion-detection switch and its four sensitivity rows. */
public final class FragmentSettingMoveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final SwitchButton btnSwitch;

  @NonNull
  public final LinearLayout layoutSensitivity;

  @NonNull
  public final LinearLayout layoutMax;

  @NonNull
  public final LinearLayout layoutHight;

  @NonNull
  public final LinearLayout layoutMiddle;

  @NonNull
  public final LinearLayout layoutLow;

  @NonNull
  public final ImageView imageMax;

  @NonNull
  public final ImageView imageHight;

  @NonNull
  public final ImageView imageMiddle;

  @NonNull
  public final ImageView imageLow;

  /**
   * Parameters are positional. An ImageView passed in another's slot, for example image_low in
   * place of image_max, would compile and silently swap those fields.
   */
  private FragmentSettingMoveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionbarLayout layoutActionbar,
      @NonNull SwitchButton btnSwitch,
      @NonNull LinearLayout layoutSensitivity,
      @NonNull LinearLayout layoutMax,
      @NonNull LinearLayout layoutHight,
      @NonNull LinearLayout layoutMiddle,
      @NonNull LinearLayout layoutLow,
      @NonNull ImageView imageMax,
      @NonNull ImageView imageHight,
      @NonNull ImageView imageMiddle,
      @NonNull ImageView imageLow) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.btnSwitch = btnSwitch;
    this.layoutSensitivity = layoutSensitivity;
    this.layoutMax = layoutMax;
    this.layoutHight = layoutHight;
    this.layoutMiddle = layoutMiddle;
    this.layoutLow = layoutLow;
    this.imageMax = imageMax;
    this.imageHight = imageHight;
    this.imageMiddle = imageMiddle;
    this.imageLow = imageLow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingMoveBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no LayoutParams from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingMoveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // inflate returns the root because attaching is off. addView then attaches it, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_setting_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingMoveBinding bind(@NonNull View rootView) {
    // The cast needs a ConstraintLayout root. The eleven lookups follow the constructor's
    // parameter order, so layout_max through layout_low and image_max through image_low must stay
    // in matching sequence.
    return new FragmentSettingMoveBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.layout_actionbar),
        rootView.findViewById(R.id.btn_switch),
        rootView.findViewById(R.id.layout_sensitivity),
        rootView.findViewById(R.id.layout_max),
        rootView.findViewById(R.id.layout_hight),
        rootView.findViewById(R.id.layout_middle),
        rootView.findViewById(R.id.layout_low),
        rootView.findViewById(R.id.image_max),
        rootView.findViewById(R.id.image_hight),
        rootView.findViewById(R.id.image_middle),
        rootView.findViewById(R.id.image_low));
  }
}
