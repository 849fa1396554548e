/*
 * Gives the smart-detection settings activity typed access to five switch rows, a sensitivity
 * section and its four radio choices. bind resolves plain views by id and wraps each switch row in
 * a LayoutProfileItemSwitchBinding, so a row's inner views are reached through that nested
 * binding. inflate builds the tree and calls bind. The binding keeps no selection state; which
 * sensitivity is checked lives in rgSensitivity itself.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.tutk.kalay.R;
import com.tutk.kalay2.widget.ActionbarLayout;

/** Binding for R.layout.activity_set_intelligent_detect: a switch row for each kind of smart detection and the motion sensitivity. */
public final class ActivitySetIntelligentDetectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final LayoutProfileItemSwitchBinding itemMotion;

  /**
   * layoutSensitivity is held apart from rgSensitivity, so the section's visibility and the
   * checked choice are set on different views.
   */
  @NonNull
  public final LinearLayout layoutSensitivity;

  /**
   * As a platform RadioGroup, rgSensitivity allows at most one of its RadioButton children to be
   * checked, and its change listener reports the checked id.
   */
  @NonNull
  public final RadioGroup rgSensitivity;

  /**
   * rbLow, rbMiddle, rbHigh and rbMax are separate fields; turning a checked id back into a level
   * means comparing it with each button's id.
   */
  @NonNull
  public final RadioButton rbLow;

  @NonNull
  public final RadioButton rbMiddle;

  @NonNull
  public final RadioButton rbHigh;

  @NonNull
  public final RadioButton rbMax;

  /**
   * itemHumanoid, itemCry, itemPet and itemFall are nested bindings of the same row type as
   * itemMotion, each built from the view found under its own id.
   */
  @NonNull
  public final LayoutProfileItemSwitchBinding itemHumanoid;

  @NonNull
  public final LayoutProfileItemSwitchBinding itemCry;

  @NonNull
  public final LayoutProfileItemSwitchBinding itemPet;

  @NonNull
  public final LayoutProfileItemSwitchBinding itemFall;

  /**
   * Five arguments share LayoutProfileItemSwitchBinding and four share RadioButton, so the order
   * here must match bind exactly; a swap still compiles and ties a row to the wrong setting.
   */
  private ActivitySetIntelligentDetectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionbarLayout layoutActionbar,
      @NonNull LayoutProfileItemSwitchBinding itemMotion,
      @NonNull LinearLayout layoutSensitivity,
      @NonNull RadioGroup rgSensitivity,
      @NonNull RadioButton rbLow,
      @NonNull RadioButton rbMiddle,
      @NonNull RadioButton rbHigh,
      @NonNull RadioButton rbMax,
      @NonNull LayoutProfileItemSwitchBinding itemHumanoid,
      @NonNull LayoutProfileItemSwitchBinding itemCry,
      @NonNull LayoutProfileItemSwitchBinding itemPet,
      @NonNull LayoutProfileItemSwitchBinding itemFall) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.itemMotion = itemMotion;
    this.layoutSensitivity = layoutSensitivity;
    this.rgSensitivity = rgSensitivity;
    this.rbLow = rbLow;
    this.rbMiddle = rbMiddle;
    this.rbHigh = rbHigh;
    this.rbMax = rbMax;
    this.itemHumanoid = itemHumanoid;
    this.itemCry = itemCry;
    this.itemPet = itemPet;
    this.itemFall = itemFall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetIntelligentDetectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetIntelligentDetectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_set_intelligent_detect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetIntelligentDetectBinding bind(@NonNull View rootView) {
    // Each nested bind receives a view found under this root, so every item id must exist in this
    // layout before its row binding is created.
    return new ActivitySetIntelligentDetectBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.layout_actionbar),
        LayoutProfileItemSwitchBinding.bind(rootView.findViewById(R.id.item_motion)),
        rootView.findViewById(R.id.layout_sensitivity),
        rootView.findViewById(R.id.rg_sensitivity),
        rootView.findViewById(R.id.rb_low),
        rootView.findViewById(R.id.rb_middle),
        rootView.findViewById(R.id.rb_high),
        rootView.findViewById(R.id.rb_max),
        LayoutProfileItemSwitchBinding.bind(rootView.findViewById(R.id.item_humanoid)),
        LayoutProfileItemSwitchBinding.bind(rootView.findViewById(R.id.item_cry)),
        LayoutProfileItemSwitchBinding.bind(rootView.findViewById(R.id.item_pet)),
        LayoutProfileItemSwitchBinding.bind(rootView.findViewById(R.id.item_fall)));
  }
}
