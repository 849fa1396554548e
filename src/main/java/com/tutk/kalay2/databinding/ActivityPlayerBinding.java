/*
 * Binds the activity_player layout: bind resolves 22 required child views under a ConstraintLayout
 * root into final fields, and both inflate methods create the tree and then call bind. The fields
 * mix image buttons, image views, text views, frame and constraint containers and one app widget,
 * and bind casts each lookup to its declared type, so the layout must keep those exact types under
 * these IDs. A missing ID throws a NullPointerException that names the first absent resource, and
 * no partial binding is returned.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.kalay.R;
import com.tutk.kalay2.widget.MyDrawableCenterTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as AppCompatTextView while most btn fields are image views; bind casts to exactly
   * this type, so the view under btn_buy must be one.
   */
  @NonNull
  public final AppCompatTextView btnBuy;

  @NonNull
  public final AppCompatImageView btnCalender;

  @NonNull
  public final AppCompatImageView btnCloud;

  /**
   * btn_left, btn_right and btn_to_download are cast to AppCompatImageButton, whereas the other
   * btn image fields are cast to AppCompatImageView; changing one of these widgets in the layout
   * means changing its type here too.
   */
  @NonNull
  public final AppCompatImageButton btnLeft;

  @NonNull
  public final AppCompatImageView btnPtz;

  @NonNull
  public final AppCompatImageButton btnRight;

  @NonNull
  public final AppCompatImageView btnSd;

  @NonNull
  public final AppCompatImageView btnSleep;

  @NonNull
  public final AppCompatImageButton btnToDownload;

  @NonNull
  public final AppCompatImageView imageCloudService;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final ConstraintLayout layoutBtn;

  /**
   * These FrameLayout fields hold only the container views; whatever is later placed inside them
   * is reached through the container, not through this binding.
   */
  @NonNull
  public final FrameLayout layoutCalendar;

  @NonNull
  public final FrameLayout layoutCalendarBg;

  @NonNull
  public final FrameLayout layoutList;

  @NonNull
  public final FrameLayout layoutLiveview;

  @NonNull
  public final ConstraintLayout layoutOrders;

  @NonNull
  public final AppCompatTextView textPlanDate;

  @NonNull
  public final AppCompatTextView textPlanName;

  @NonNull
  public final AppCompatTextView tvCalender;

  /**
   * The app's own widget type; bind throws ClassCastException if tv_go_live holds another view
   * class.
   */
  @NonNull
  public final MyDrawableCenterTextView tvGoLive;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances come only from bind, after every argument has passed a null check.
   */
  private ActivityPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnBuy, @NonNull AppCompatImageView btnCalender,
      @NonNull AppCompatImageView btnCloud, @NonNull AppCompatImageButton btnLeft,
      @NonNull AppCompatImageView btnPtz, @NonNull AppCompatImageButton btnRight,
      @NonNull AppCompatImageView btnSd, @NonNull AppCompatImageView btnSleep,
      @NonNull AppCompatImageButton btnToDownload, @NonNull AppCompatImageView imageCloudService,
      @NonNull AppCompatImageView ivBg, @NonNull ConstraintLayout layoutBtn,
      @NonNull FrameLayout layoutCalendar, @NonNull FrameLayout layoutCalendarBg,
      @NonNull FrameLayout layoutList, @NonNull FrameLayout layoutLiveview,
      @NonNull ConstraintLayout layoutOrders, @NonNull AppCompatTextView textPlanDate,
      @NonNull AppCompatTextView textPlanName, @NonNull AppCompatTextView tvCalender,
      @NonNull MyDrawableCenterTextView tvGoLive, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnCalender = btnCalender;
    this.btnCloud = btnCloud;
    this.btnLeft = btnLeft;
    this.btnPtz = btnPtz;
    this.btnRight = btnRight;
    this.btnSd = btnSd;
    this.btnSleep = btnSleep;
    this.btnToDownload = btnToDownload;
    this.imageCloudService = imageCloudService;
    this.ivBg = ivBg;
    this.layoutBtn = layoutBtn;
    this.layoutCalendar = layoutCalendar;
    this.layoutCalendarBg = layoutCalendarBg;
    this.layoutList = layoutList;
    this.layoutLiveview = layoutLiveview;
    this.layoutOrders = layoutOrders;
    this.textPlanDate = textPlanDate;
    this.textPlanName = textPlanName;
    this.tvCalender = tvCalender;
    this.tvGoLive = tvGoLive;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false so the returned view is the layout root that bind expects;
    // passing parent still gives that root matching layout params.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    // Attaches only on request; a null parent with attachToParent true throws NullPointerException
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so the value left after a break is the ID that failed.
    int id;
    // Lookups stop at the first missing view: if btn_cloud and tv_title were both absent, only
    // btn_cloud appears in the message.
    missingId: {
      id = R.id.btn_buy;
      // findChildViewById searches beneath rootView but not rootView itself, and returns null for
      // a root that is not a ViewGroup, which makes this first check fail.
      AppCompatTextView btnBuy = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_calender;
      AppCompatImageView btnCalender = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnCalender == null) {
        break missingId;
      }

      id = R.id.btn_cloud;
      AppCompatImageView btnCloud = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnCloud == null) {
        break missingId;
      }

      id = R.id.btn_left;
      AppCompatImageButton btnLeft = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_ptz;
      AppCompatImageView btnPtz = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnPtz == null) {
        break missingId;
      }

      id = R.id.btn_right;
      AppCompatImageButton btnRight = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btn_sd;
      AppCompatImageView btnSd = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnSd == null) {
        break missingId;
      }

      id = R.id.btn_sleep;
      AppCompatImageView btnSleep = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnSleep == null) {
        break missingId;
      }

      id = R.id.btn_to_download;
      AppCompatImageButton btnToDownload = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnToDownload == null) {
        break missingId;
      }

      id = R.id.image_cloud_service;
      AppCompatImageView imageCloudService = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageCloudService == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.layout_btn;
      ConstraintLayout layoutBtn = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutBtn == null) {
        break missingId;
      }

      id = R.id.layout_calendar;
      FrameLayout layoutCalendar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCalendar == null) {
        break missingId;
      }

      id = R.id.layout_calendar_bg;
      FrameLayout layoutCalendarBg = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCalendarBg == null) {
        break missingId;
      }

      id = R.id.layout_list;
      FrameLayout layoutList = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutList == null) {
        break missingId;
      }

      id = R.id.layout_liveview;
      FrameLayout layoutLiveview = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveview == null) {
        break missingId;
      }

      id = R.id.layout_orders;
      ConstraintLayout layoutOrders = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutOrders == null) {
        break missingId;
      }

      id = R.id.text_plan_date;
      AppCompatTextView textPlanDate = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textPlanDate == null) {
        break missingId;
      }

      id = R.id.text_plan_name;
      AppCompatTextView textPlanName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textPlanName == null) {
        break missingId;
      }

      id = R.id.tv_calender;
      AppCompatTextView tvCalender = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCalender == null) {
        break missingId;
      }

      id = R.id.tv_go_live;
      MyDrawableCenterTextView tvGoLive = (MyDrawableCenterTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGoLive == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only once all 22 views were found; casting rootView throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ActivityPlayerBinding((ConstraintLayout) rootView, btnBuy, btnCalender, btnCloud,
          btnLeft, btnPtz, btnRight, btnSd, btnSleep, btnToDownload, imageCloudService, ivBg,
          layoutBtn, layoutCalendar, layoutCalendarBg, layoutList, layoutLiveview, layoutOrders,
          textPlanDate, textPlanName, tvCalender, tvGoLive, tvTitle);
    }
    // getResourceName gives a readable name for the failed ID, and throws
    // Resources.NotFoundException if none exists.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a required view; the caller receives no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
