/*
 * Wraps the inflated payment screen layout and holds a typed, non-null reference to its root
 * ConstraintLayout and to each of its 32 child views. Control runs from inflate to bind to the
 * constructor. The two inflate overloads build the view tree from R.layout.activity_vsaas_payment
 * and pass its root to bind. bind looks up every required view by id, stops with a
 * NullPointerException at the first one that is absent, and calls the constructor only when all of
 * them are found. An instance keeps nothing beyond these final references, and getRoot hands back
 * the root for the caller to show or attach.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.tutk.kalay.R;
import com.tutk.kalay2.widget.ActionbarLayout;

public final class ActivityVsaasPaymentBinding implements ViewBinding {
  /**
   * This is the same object that bind received, cast to ConstraintLayout. Every other field is a
   * view found inside it, because findViewById searches this view and all of its descendants.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnPay;

  /**
   * cbAlipay, cbGooglePay and cbWechat are three independent checkboxes. Nothing in this class
   * links them, so any rule about which one may be checked has to be kept by the code that uses
   * the binding.
   */
  @NonNull
  public final AppCompatCheckBox cbAlipay;

  @NonNull
  public final AppCompatCheckBox cbGooglePay;

  @NonNull
  public final AppCompatCheckBox cbWechat;

  @NonNull
  public final AppCompatImageView imageAlipay;

  @NonNull
  public final AppCompatImageView imageGooglePay;

  @NonNull
  public final AppCompatImageView imageName;

  @NonNull
  public final AppCompatImageView imagePaySuccess;

  @NonNull
  public final AppCompatImageView imageQuestion;

  @NonNull
  public final AppCompatImageView imageWechat;

  /**
   * The assignment in bind casts the found view to ActionbarLayout. If the layout declares a
   * different class under layout_actionbar, bind throws ClassCastException rather than the
   * missing-view error. The same holds for every other typed field.
   */
  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final ConstraintLayout layoutAlipay;

  @NonNull
  public final ConstraintLayout layoutGooglePay;

  @NonNull
  public final ConstraintLayout layoutPaySuccess;

  @NonNull
  public final ConstraintLayout layoutQuestion;

  @NonNull
  public final ConstraintLayout layoutWechatPay;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final AppCompatTextView tips1;

  @NonNull
  public final AppCompatTextView tips2;

  @NonNull
  public final AppCompatTextView tips3;

  @NonNull
  public final AppCompatTextView tipsAlipay;

  @NonNull
  public final AppCompatTextView tipsGooglePay;

  @NonNull
  public final AppCompatTextView tipsName;

  @NonNull
  public final AppCompatTextView tipsPay;

  @NonNull
  public final AppCompatTextView tipsPaySuccess;

  @NonNull
  public final AppCompatTextView tipsQuestion;

  @NonNull
  public final AppCompatTextView tipsTime;

  @NonNull
  public final AppCompatTextView tipsWechat;

  @NonNull
  public final AppCompatTextView tipsWechat2;

  @NonNull
  public final AppCompatTextView tvMoney;

  @NonNull
  public final AppCompatTextView tvSuccessTimeTips;

  /**
   * The constructor stores the references exactly as given and checks none of them. The non-null
   * guarantee comes from bind, which calls it only after every lookup has succeeded.
   */
  public ActivityVsaasPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnPay, @NonNull AppCompatCheckBox cbAlipay,
      @NonNull AppCompatCheckBox cbGooglePay, @NonNull AppCompatCheckBox cbWechat,
      @NonNull AppCompatImageView imageAlipay, @NonNull AppCompatImageView imageGooglePay,
      @NonNull AppCompatImageView imageName, @NonNull AppCompatImageView imagePaySuccess,
      @NonNull AppCompatImageView imageQuestion, @NonNull AppCompatImageView imageWechat,
      @NonNull ActionbarLayout layoutActionbar, @NonNull ConstraintLayout layoutAlipay,
      @NonNull ConstraintLayout layoutGooglePay, @NonNull ConstraintLayout layoutPaySuccess,
      @NonNull ConstraintLayout layoutQuestion, @NonNull ConstraintLayout layoutWechatPay,
      @NonNull View line1, @NonNull View line2, @NonNull AppCompatTextView tips1,
      @NonNull AppCompatTextView tips2, @NonNull AppCompatTextView tips3,
      @NonNull AppCompatTextView tipsAlipay, @NonNull AppCompatTextView tipsGooglePay,
      @NonNull AppCompatTextView tipsName, @NonNull AppCompatTextView tipsPay,
      @NonNull AppCompatTextView tipsPaySuccess, @NonNull AppCompatTextView tipsQuestion,
      @NonNull AppCompatTextView tipsTime, @NonNull AppCompatTextView tipsWechat,
      @NonNull AppCompatTextView tipsWechat2, @NonNull AppCompatTextView tvMoney,
      @NonNull AppCompatTextView tvSuccessTimeTips) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.cbAlipay = cbAlipay;
    this.cbGooglePay = cbGooglePay;
    this.cbWechat = cbWechat;
    this.imageAlipay = imageAlipay;
    this.imageGooglePay = imageGooglePay;
    this.imageName = imageName;
    this.imagePaySuccess = imagePaySuccess;
    this.imageQuestion = imageQuestion;
    this.imageWechat = imageWechat;
    this.layoutActionbar = layoutActionbar;
    this.layoutAlipay = layoutAlipay;
    this.layoutGooglePay = layoutGooglePay;
    this.layoutPaySuccess = layoutPaySuccess;
    this.layoutQuestion = layoutQuestion;
    this.layoutWechatPay = layoutWechatPay;
    this.line1 = line1;
    this.line2 = line2;
    this.tips1 = tips1;
    this.tips2 = tips2;
    this.tips3 = tips3;
    this.tipsAlipay = tipsAlipay;
    this.tipsGooglePay = tipsGooglePay;
    this.tipsName = tipsName;
    this.tipsPay = tipsPay;
    this.tipsPaySuccess = tipsPaySuccess;
    this.tipsQuestion = tipsQuestion;
    this.tipsTime = tipsTime;
    this.tipsWechat = tipsWechat;
    this.tipsWechat2 = tipsWechat2;
    this.tvMoney = tvMoney;
    this.tvSuccessTimeTips = tvSuccessTimeTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Each call returns the same root instance that was passed to the constructor.
    return rootView;
  }

  @NonNull
  public static ActivityVsaasPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The root's layout_* attributes therefore get no
    // parent LayoutParams, and the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVsaasPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent only supplies the root's LayoutParams.
    // Attaching is done by hand below because inflate with attach set to true would return the
    // parent, not the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_vsaas_payment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind always receives the inflated root, whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static ActivityVsaasPaymentBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the id of the
    // view that was not found.
    int id;
    // Each null lookup breaks out of this block to the error path below and skips the remaining
    // lookups. The return is reached only when all 32 views are found. Lookups run in the order
    // written, so if btn_pay and cb_alipay are both absent, only btn_pay is reported.
    missingId: {
      id = R.id.btn_pay;
      MaterialButton btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.cb_alipay;
      AppCompatCheckBox cbAlipay = rootView.findViewById(id);
      if (cbAlipay == null) {
        break missingId;
      }

      id = R.id.cb_google_pay;
      AppCompatCheckBox cbGooglePay = rootView.findViewById(id);
      if (cbGooglePay == null) {
        break missingId;
      }

      id = R.id.cb_wechat;
      AppCompatCheckBox cbWechat = rootView.findViewById(id);
      if (cbWechat == null) {
        break missingId;
      }

      id = R.id.image_alipay;
      AppCompatImageView imageAlipay = rootView.findViewById(id);
      if (imageAlipay == null) {
        break missingId;
      }

      id = R.id.image_google_pay;
      AppCompatImageView imageGooglePay = rootView.findViewById(id);
      if (imageGooglePay == null) {
        break missingId;
      }

      id = R.id.image_name;
      AppCompatImageView imageName = rootView.findViewById(id);
      if (imageName == null) {
        break missingId;
      }

      id = R.id.image_pay_success;
      AppCompatImageView imagePaySuccess = rootView.findViewById(id);
      if (imagePaySuccess == null) {
        break missingId;
      }

      id = R.id.image_question;
      AppCompatImageView imageQuestion = rootView.findViewById(id);
      if (imageQuestion == null) {
        break missingId;
      }

      id = R.id.image_wechat;
      AppCompatImageView imageWechat = rootView.findViewById(id);
      if (imageWechat == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = rootView.findViewById(id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layout_alipay;
      ConstraintLayout layoutAlipay = rootView.findViewById(id);
      if (layoutAlipay == null) {
        break missingId;
      }

      id = R.id.layout_google_pay;
      ConstraintLayout layoutGooglePay = rootView.findViewById(id);
      if (layoutGooglePay == null) {
        break missingId;
      }

      id = R.id.layout_pay_success;
      ConstraintLayout layoutPaySuccess = rootView.findViewById(id);
      if (layoutPaySuccess == null) {
        break missingId;
      }

      id = R.id.layout_question;
      ConstraintLayout layoutQuestion = rootView.findViewById(id);
      if (layoutQuestion == null) {
        break missingId;
      }

      id = R.id.layout_wechat_pay;
      ConstraintLayout layoutWechatPay = rootView.findViewById(id);
      if (layoutWechatPay == null) {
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

      id = R.id.tips_1;
      AppCompatTextView tips1 = rootView.findViewById(id);
      if (tips1 == null) {
        break missingId;
      }

      id = R.id.tips_2;
      AppCompatTextView tips2 = rootView.findViewById(id);
      if (tips2 == null) {
        break missingId;
      }

      id = R.id.tips_3;
      AppCompatTextView tips3 = rootView.findViewById(id);
      if (tips3 == null) {
        break missingId;
      }

      id = R.id.tips_alipay;
      AppCompatTextView tipsAlipay = rootView.findViewById(id);
      if (tipsAlipay == null) {
        break missingId;
      }

      id = R.id.tips_google_pay;
      AppCompatTextView tipsGooglePay = rootView.findViewById(id);
      if (tipsGooglePay == null) {
        break missingId;
      }

      id = R.id.tips_name;
      AppCompatTextView tipsName = rootView.findViewById(id);
      if (tipsName == null) {
        break missingId;
      }

      id = R.id.tips_pay;
      AppCompatTextView tipsPay = rootView.findViewById(id);
      if (tipsPay == null) {
        break missingId;
      }

      id = R.id.tips_pay_success;
      AppCompatTextView tipsPaySuccess = rootView.findViewById(id);
      if (tipsPaySuccess == null) {
        break missingId;
      }

      id = R.id.tips_question;
      AppCompatTextView tipsQuestion = rootView.findViewById(id);
      if (tipsQuestion == null) {
        break missingId;
      }

      id = R.id.tips_time;
      AppCompatTextView tipsTime = rootView.findViewById(id);
      if (tipsTime == null) {
        break missingId;
      }

      id = R.id.tips_wechat;
      AppCompatTextView tipsWechat = rootView.findViewById(id);
      if (tipsWechat == null) {
        break missingId;
      }

      id = R.id.tips_wechat_2;
      AppCompatTextView tipsWechat2 = rootView.findViewById(id);
      if (tipsWechat2 == null) {
        break missingId;
      }

      id = R.id.tv_money;
      AppCompatTextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_success_time_tips;
      AppCompatTextView tvSuccessTimeTips = rootView.findViewById(id);
      if (tvSuccessTimeTips == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException here. The arguments follow the constructor's parameter order,
      // which must stay aligned with the field list.
      return new ActivityVsaasPaymentBinding((ConstraintLayout) rootView, btnPay, cbAlipay,
          cbGooglePay, cbWechat, imageAlipay, imageGooglePay, imageName, imagePaySuccess,
          imageQuestion, imageWechat, layoutActionbar, layoutAlipay, layoutGooglePay,
          layoutPaySuccess, layoutQuestion, layoutWechatPay, line1, line2, tips1, tips2, tips3,
          tipsAlipay, tipsGooglePay, tipsName, tipsPay, tipsPaySuccess, tipsQuestion, tipsTime,
          tipsWechat, tipsWechat2, tvMoney, tvSuccessTimeTips);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so an absent btn_pay produces a message ending in id/btn_pay.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means that any binding that exists has every field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
