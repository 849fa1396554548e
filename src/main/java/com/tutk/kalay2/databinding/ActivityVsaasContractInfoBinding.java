/*
 * Maps the twenty child views of the activity_vsaas_contract_info layout onto final fields:
 * buttons, image views, scroll, linear and constraint containers, two plain dividers, a
 * RecyclerView and eight text views. inflate builds the tree from the layout without attaching it.
 * bind then resolves every id in a fixed order and either returns a fully populated holder or
 * throws for the first missing view. As a result, bind never returns a holder with a null field.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.tutk.kalay.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityVsaasContractInfoBinding implements ViewBinding {
  public final MaterialButton btnBoundSetting;

  public final AppCompatImageButton btnLeft;

  public final AppCompatImageView imageBg;

  public final AppCompatImageView imageNoBinding;

  public final AppCompatImageView imagePackageLogo;

  public final NestedScrollView layoutBinding;

  public final LinearLayout layoutLinear;

  public final ConstraintLayout layoutNoBinding;

  public final ConstraintLayout layoutOderDetails;

  /**
   * line1 and line2 are typed as plain View, so callers get only View methods on them without a
   * cast.
   */
  public final View line1;

  public final View line2;

  public final RecyclerView recyclerView;

  public final AppCompatTextView tipsBoundDevice;

  public final AppCompatTextView tipsBoundSetting;

  public final AppCompatTextView tipsIsOpen;

  public final AppCompatTextView tipsNoBinding;

  public final AppCompatTextView tipsOderDetails;

  public final AppCompatTextView tipsPackageName;

  public final AppCompatTextView tipsPackageTime;

  public final AppCompatTextView tvTitle;

  public final ConstraintLayout rootView;

  /**
   * Stores each argument unchanged. Several parameters share a type: eight AppCompatTextView,
   * three AppCompatImageView and three ConstraintLayout counting the root. Swapping two of them
   * still compiles and silently wires the wrong view to a field.
   */
  public ActivityVsaasContractInfoBinding(ConstraintLayout rootView,
      MaterialButton btnBoundSetting, AppCompatImageButton btnLeft, AppCompatImageView imageBg,
      AppCompatImageView imageNoBinding, AppCompatImageView imagePackageLogo,
      NestedScrollView layoutBinding, LinearLayout layoutLinear,
      ConstraintLayout layoutNoBinding, ConstraintLayout layoutOderDetails, View line1,
      View line2, RecyclerView recyclerView, AppCompatTextView tipsBoundDevice,
      AppCompatTextView tipsBoundSetting, AppCompatTextView tipsIsOpen,
      AppCompatTextView tipsNoBinding, AppCompatTextView tipsOderDetails,
      AppCompatTextView tipsPackageName, AppCompatTextView tipsPackageTime,
      AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnBoundSetting = btnBoundSetting;
    this.btnLeft = btnLeft;
    this.imageBg = imageBg;
    this.imageNoBinding = imageNoBinding;
    this.imagePackageLogo = imagePackageLogo;
    this.layoutBinding = layoutBinding;
    this.layoutLinear = layoutLinear;
    this.layoutNoBinding = layoutNoBinding;
    this.layoutOderDetails = layoutOderDetails;
    this.line1 = line1;
    this.line2 = line2;
    this.recyclerView = recyclerView;
    this.tipsBoundDevice = tipsBoundDevice;
    this.tipsBoundSetting = tipsBoundSetting;
    this.tipsIsOpen = tipsIsOpen;
    this.tipsNoBinding = tipsNoBinding;
    this.tipsOderDetails = tipsOderDetails;
    this.tipsPackageName = tipsPackageName;
    this.tipsPackageTime = tipsPackageTime;
    this.tvTitle = tvTitle;
  }

  /**
   * With twenty lookups, the first failure wins. If both image_bg and tv_title were absent, id
   * stops at R.id.image_bg and only that name is reported. The next missing view shows up only
   * after the first is restored.
   */
  public static ActivityVsaasContractInfoBinding bind(View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.btn_bound_setting;
      MaterialButton btnBoundSetting = rootView.findViewById(id);
      if (btnBoundSetting == null) {
        break missingId;
      }

      id = R.id.btn_left;
      AppCompatImageButton btnLeft = rootView.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.image_bg;
      AppCompatImageView imageBg = rootView.findViewById(id);
      if (imageBg == null) {
        break missingId;
      }

      id = R.id.image_no_binding;
      AppCompatImageView imageNoBinding = rootView.findViewById(id);
      if (imageNoBinding == null) {
        break missingId;
      }

      id = R.id.image_package_logo;
      AppCompatImageView imagePackageLogo = rootView.findViewById(id);
      if (imagePackageLogo == null) {
        break missingId;
      }

      id = R.id.layout_binding;
      NestedScrollView layoutBinding = rootView.findViewById(id);
      if (layoutBinding == null) {
        break missingId;
      }

      id = R.id.layout_Linear;
      LinearLayout layoutLinear = rootView.findViewById(id);
      if (layoutLinear == null) {
        break missingId;
      }

      id = R.id.layout_no_binding;
      ConstraintLayout layoutNoBinding = rootView.findViewById(id);
      if (layoutNoBinding == null) {
        break missingId;
      }

      id = R.id.layout_oder_details;
      ConstraintLayout layoutOderDetails = rootView.findViewById(id);
      if (layoutOderDetails == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      // Resolved within this root only, so the same id name used by
      // ActivityVsaasContractBindBinding does not interfere.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tips_bound_device;
      AppCompatTextView tipsBoundDevice = rootView.findViewById(id);
      if (tipsBoundDevice == null) {
        break missingId;
      }

      id = R.id.tips_bound_setting;
      AppCompatTextView tipsBoundSetting = rootView.findViewById(id);
      if (tipsBoundSetting == null) {
        break missingId;
      }

      id = R.id.tips_is_open;
      AppCompatTextView tipsIsOpen = rootView.findViewById(id);
      if (tipsIsOpen == null) {
        break missingId;
      }

      id = R.id.tips_no_binding;
      AppCompatTextView tipsNoBinding = rootView.findViewById(id);
      if (tipsNoBinding == null) {
        break missingId;
      }

      id = R.id.tips_oder_details;
      AppCompatTextView tipsOderDetails = rootView.findViewById(id);
      if (tipsOderDetails == null) {
        break missingId;
      }

      id = R.id.tips_package_name;
      AppCompatTextView tipsPackageName = rootView.findViewById(id);
      if (tipsPackageName == null) {
        break missingId;
      }

      id = R.id.tips_package_time;
      AppCompatTextView tipsPackageTime = rootView.findViewById(id);
      if (tipsPackageTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The root cast throws
      // ClassCastException if the layout's top element is not a ConstraintLayout.
      return new ActivityVsaasContractInfoBinding((ConstraintLayout) rootView, btnBoundSetting,
          btnLeft, imageBg, imageNoBinding, imagePackageLogo, layoutBinding, layoutLinear,
          layoutNoBinding, layoutOderDetails, line1, line2, recyclerView, tipsBoundDevice,
          tipsBoundSetting, tipsIsOpen, tipsNoBinding, tipsOderDetails, tipsPackageName,
          tipsPackageTime, tvTitle);
    }
    // Reached only by a break, when id holds the first unresolved id. getResourceName turns it
    // into the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ActivityVsaasContractInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityVsaasContractInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The false flag keeps the inflater from attaching. Attachment, when requested, happens
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_vsaas_contract_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
