/*
 * Binds the activity_pay_result layout: bind finds eight required child views under a
 * ConstraintLayout root and stores them in final fields, and the inflate methods build the view
 * tree before handing it to bind. The success and failure containers are both required, so each
 * instance holds both, whichever one a caller shows. Any absent ID ends construction with a
 * NullPointerException that names the resource.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.kalay.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPayResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageFailedLogo;

  @NonNull
  public final ConstraintLayout layoutPayFailed;

  @NonNull
  public final ConstraintLayout layoutPaySuccess;

  @NonNull
  public final AppCompatTextView tvCloudFaq;

  @NonNull
  public final AppCompatTextView tvFailedTips;

  @NonNull
  public final AppCompatTextView tvTipsSuccess;

  @NonNull
  public final AppCompatTextView tvValidityPeriod;

  @NonNull
  public final AppCompatTextView tvView;

  /**
   * Private; only bind calls it, after null-checking each view, so no field of a built instance is
   * null.
   */
  private ActivityPayResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageFailedLogo, @NonNull ConstraintLayout layoutPayFailed,
      @NonNull ConstraintLayout layoutPaySuccess, @NonNull AppCompatTextView tvCloudFaq,
      @NonNull AppCompatTextView tvFailedTips, @NonNull AppCompatTextView tvTipsSuccess,
      @NonNull AppCompatTextView tvValidityPeriod, @NonNull AppCompatTextView tvView) {
    this.rootView = rootView;
    this.imageFailedLogo = imageFailedLogo;
    this.layoutPayFailed = layoutPayFailed;
    this.layoutPaySuccess = layoutPaySuccess;
    this.tvCloudFaq = tvCloudFaq;
    this.tvFailedTips = tvFailedTips;
    this.tvTipsSuccess = tvTipsSuccess;
    this.tvValidityPeriod = tvValidityPeriod;
    this.tvView = tvView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and the caller attaches getRoot
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false so inflate returns the layout's root; the optional addView
    // below does the attaching, and a null parent with attachToParent true makes that call throw.
    View root = inflater.inflate(R.layout.activity_pay_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayResultBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the failing ID.
    int id;
    // Checks run in field order and stop at the first gap: if layout_pay_success and tv_view were
    // both missing, only layout_pay_success is reported.
    missingId: {
      id = R.id.image_failed_logo;
      AppCompatImageView imageFailedLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageFailedLogo == null) {
        break missingId;
      }

      id = R.id.layout_pay_failed;
      ConstraintLayout layoutPayFailed = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPayFailed == null) {
        break missingId;
      }

      id = R.id.layout_pay_success;
      ConstraintLayout layoutPaySuccess = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPaySuccess == null) {
        break missingId;
      }

      id = R.id.tv_cloud_faq;
      AppCompatTextView tvCloudFaq = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCloudFaq == null) {
        break missingId;
      }

      id = R.id.tv_failed_tips;
      AppCompatTextView tvFailedTips = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFailedTips == null) {
        break missingId;
      }

      id = R.id.tv_tips_success;
      AppCompatTextView tvTipsSuccess = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTipsSuccess == null) {
        break missingId;
      }

      id = R.id.tv_validity_period;
      AppCompatTextView tvValidityPeriod = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvValidityPeriod == null) {
        break missingId;
      }

      id = R.id.tv_view;
      AppCompatTextView tvView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      // Runs only when all eight lookups succeeded; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ActivityPayResultBinding((ConstraintLayout) rootView, imageFailedLogo,
          layoutPayFailed, layoutPaySuccess, tvCloudFaq, tvFailedTips, tvTipsSuccess,
          tvValidityPeriod, tvView);
    }
    // Resolves the ID to its resource name for the message; an ID without a name throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
