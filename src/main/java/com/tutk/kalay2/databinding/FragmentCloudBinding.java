/*
 * Holds typed references to the 16 child views of R.layout.fragment_cloud: a banner, two lists, a
 * row of dots, login prompts, plan and notification texts, and two dividers. inflate builds the
 * tree and hands its root to bind. bind fetches each child by id in a fixed order and throws on
 * the first one that is absent, and the constructor stores the results. Once bind returns, each
 * field is final and non-null, so the owner can use the views without checks for as long as it
 * keeps the binding.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tutk.kalay.R;
import com.tutk.kalay2.widget.BannerView;
import com.tutk.kalay2.widget.MarqueeTextView;

public final class FragmentCloudBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The lookup in bind casts this view to BannerView. If the layout declares another class under
   * layout_banner, bind throws ClassCastException instead of reporting a missing view.
   */
  @NonNull
  public final BannerView layoutBanner;

  @NonNull
  public final ConstraintLayout layoutOfflineAccount;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout planDots;

  /**
   * recyclerViewPlan and recyclerViewPurchase are only looked up here. Nothing in this class gives
   * them an adapter or a layout manager, so the code that owns the binding has to set them.
   */
  @NonNull
  public final RecyclerView recyclerViewPlan;

  @NonNull
  public final RecyclerView recyclerViewPurchase;

  @NonNull
  public final AppCompatTextView textLoginHint;

  @NonNull
  public final AppCompatTextView textPleaseLogin;

  @NonNull
  public final AppCompatTextView tvHaveCoupon;

  @NonNull
  public final AppCompatTextView tvMyPlan;

  @NonNull
  public final AppCompatTextView tvNoPlan;

  @NonNull
  public final AppCompatTextView tvNotification;

  /**
   * tvNotificationDetail is typed as MarqueeTextView while tvNotification is a plain
   * AppCompatTextView. Each cast must match the class the layout declares for that id.
   */
  @NonNull
  public final MarqueeTextView tvNotificationDetail;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * The constructor performs no validation. The non-null guarantee rests on bind, which calls it
   * only after all 16 lookups have succeeded.
   */
  public FragmentCloudBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerView layoutBanner, @NonNull ConstraintLayout layoutOfflineAccount,
      @NonNull ConstraintLayout layoutTop, @NonNull View line1, @NonNull View line2,
      @NonNull LinearLayout planDots, @NonNull RecyclerView recyclerViewPlan,
      @NonNull RecyclerView recyclerViewPurchase, @NonNull AppCompatTextView textLoginHint,
      @NonNull AppCompatTextView textPleaseLogin, @NonNull AppCompatTextView tvHaveCoupon,
      @NonNull AppCompatTextView tvMyPlan, @NonNull AppCompatTextView tvNoPlan,
      @NonNull AppCompatTextView tvNotification, @NonNull MarqueeTextView tvNotificationDetail,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.layoutBanner = layoutBanner;
    this.layoutOfflineAccount = layoutOfflineAccount;
    this.layoutTop = layoutTop;
    this.line1 = line1;
    this.line2 = line2;
    this.planDots = planDots;
    this.recyclerViewPlan = recyclerViewPlan;
    this.recyclerViewPurchase = recyclerViewPurchase;
    this.textLoginHint = textLoginHint;
    this.textPleaseLogin = textPleaseLogin;
    this.tvHaveCoupon = tvHaveCoupon;
    this.tvMyPlan = tvMyPlan;
    this.tvNoPlan = tvNoPlan;
    this.tvNotification = tvNotification;
    this.tvNotificationDetail = tvNotificationDetail;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root keeps no parent
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root and not the parent.
    // Attaching happens by hand just below.
    View root = inflater.inflate(R.layout.fragment_cloud, parent, false);
    // A true attachToParent with a null parent would fail at addView, so callers asking to attach
    // must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks straight to the error path, leaving id set to that view's id. For
    // example, if recyclerView_plan and txt_title are both absent, the break at recyclerView_plan
    // fires first and txt_title is never checked, so only recyclerView_plan is named.
    missingId: {
      id = R.id.layout_banner;
      BannerView layoutBanner = rootView.findViewById(id);
      if (layoutBanner == null) {
        break missingId;
      }

      id = R.id.layout_offline_account;
      ConstraintLayout layoutOfflineAccount = rootView.findViewById(id);
      if (layoutOfflineAccount == null) {
        break missingId;
      }

      id = R.id.layout_top;
      ConstraintLayout layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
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

      id = R.id.plan_dots;
      LinearLayout planDots = rootView.findViewById(id);
      if (planDots == null) {
        break missingId;
      }

      id = R.id.recyclerView_plan;
      RecyclerView recyclerViewPlan = rootView.findViewById(id);
      if (recyclerViewPlan == null) {
        break missingId;
      }

      id = R.id.recyclerView_purchase;
      RecyclerView recyclerViewPurchase = rootView.findViewById(id);
      if (recyclerViewPurchase == null) {
        break missingId;
      }

      id = R.id.text_login_hint;
      AppCompatTextView textLoginHint = rootView.findViewById(id);
      if (textLoginHint == null) {
        break missingId;
      }

      id = R.id.text_please_login;
      AppCompatTextView textPleaseLogin = rootView.findViewById(id);
      if (textPleaseLogin == null) {
        break missingId;
      }

      id = R.id.tv_have_coupon;
      AppCompatTextView tvHaveCoupon = rootView.findViewById(id);
      if (tvHaveCoupon == null) {
        break missingId;
      }

      id = R.id.tv_my_plan;
      AppCompatTextView tvMyPlan = rootView.findViewById(id);
      if (tvMyPlan == null) {
        break missingId;
      }

      id = R.id.tv_no_plan;
      AppCompatTextView tvNoPlan = rootView.findViewById(id);
      if (tvNoPlan == null) {
        break missingId;
      }

      id = R.id.tv_notification;
      AppCompatTextView tvNotification = rootView.findViewById(id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tv_notification_detail;
      MarqueeTextView tvNotificationDetail = rootView.findViewById(id);
      if (tvNotificationDetail == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when every lookup is non-null. The cast requires the layout's top element to
      // be a ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentCloudBinding((ConstraintLayout) rootView, layoutBanner,
          layoutOfflineAccount, layoutTop, line1, line2, planDots, recyclerViewPlan,
          recyclerViewPurchase, textLoginHint, textPleaseLogin, tvHaveCoupon, tvMyPlan, tvNoPlan,
          tvNotification, tvNotificationDetail, txtTitle);
    }
    // getResourceName turns the stored id into package:id/entry form, so the exception message
    // names the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
