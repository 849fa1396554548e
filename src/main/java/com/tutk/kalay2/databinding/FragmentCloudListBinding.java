/*
 * Wraps the cloud-list fragment layout so callers get each named child view as a typed final field
 * instead of calling findViewById themselves. An instance can only come from bind, either called
 * directly on an existing view or reached through one of the inflate methods, which inflate
 * fragment_cloud_list and pass the root to bind. bind looks up seventeen children by id in a fixed
 * order and throws a NullPointerException naming the first one that is absent. A binding that is
 * returned therefore holds a non-null reference in every field.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tutk.kalay.R;
import com.tutk.kalay2.widget.TimeRuleView;

public final class FragmentCloudListBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, private and exposed only through getRoot; bind casts its
   * argument to ConstraintLayout, so the layout's outermost element has to be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnBuy;

  @NonNull
  public final ConstraintLayout layoutList;

  @NonNull
  public final ConstraintLayout layoutNoCloud;

  @NonNull
  public final ConstraintLayout layoutNoCloudPermission;

  @NonNull
  public final ConstraintLayout layoutNoSupport;

  @NonNull
  public final ConstraintLayout layoutNoVideo;

  @NonNull
  public final ConstraintLayout layoutOfflineAccount;

  @NonNull
  public final AppCompatTextView textLoginHint;

  @NonNull
  public final AppCompatTextView textPleaseLogin;

  /**
   * Declared with the project's TimeRuleView type, so the view under time_rule must be that class
   * or a subclass for bind to succeed.
   */
  @NonNull
  public final TimeRuleView timeRule;

  @NonNull
  public final AppCompatTextView tvNoCloudPermissionTips01;

  @NonNull
  public final AppCompatTextView tvNoCloudPermissionTips02;

  @NonNull
  public final AppCompatTextView tvNoCloudTips01;

  @NonNull
  public final AppCompatTextView tvNoCloudTips02;

  @NonNull
  public final AppCompatTextView tvNoVideoTips01;

  @NonNull
  public final AppCompatTextView tvNoVideoTips02;

  /**
   * Typed as plain View, so any view class placed under view_tag satisfies the lookup.
   */
  @NonNull
  public final View viewTag;

  /**
   * Private, so bind is the only caller; it passes the views in field order, and each field is set
   * once here and never reassigned.
   */
  private FragmentCloudListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnBuy, @NonNull ConstraintLayout layoutList,
      @NonNull ConstraintLayout layoutNoCloud, @NonNull ConstraintLayout layoutNoCloudPermission,
      @NonNull ConstraintLayout layoutNoSupport, @NonNull ConstraintLayout layoutNoVideo,
      @NonNull ConstraintLayout layoutOfflineAccount, @NonNull AppCompatTextView textLoginHint,
      @NonNull AppCompatTextView textPleaseLogin, @NonNull TimeRuleView timeRule,
      @NonNull AppCompatTextView tvNoCloudPermissionTips01,
      @NonNull AppCompatTextView tvNoCloudPermissionTips02,
      @NonNull AppCompatTextView tvNoCloudTips01, @NonNull AppCompatTextView tvNoCloudTips02,
      @NonNull AppCompatTextView tvNoVideoTips01, @NonNull AppCompatTextView tvNoVideoTips02,
      @NonNull View viewTag) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.layoutList = layoutList;
    this.layoutNoCloud = layoutNoCloud;
    this.layoutNoCloudPermission = layoutNoCloudPermission;
    this.layoutNoSupport = layoutNoSupport;
    this.layoutNoVideo = layoutNoVideo;
    this.layoutOfflineAccount = layoutOfflineAccount;
    this.textLoginHint = textLoginHint;
    this.textPleaseLogin = textPleaseLogin;
    this.timeRule = timeRule;
    this.tvNoCloudPermissionTips01 = tvNoCloudPermissionTips01;
    this.tvNoCloudPermissionTips02 = tvNoCloudPermissionTips02;
    this.tvNoCloudTips01 = tvNoCloudTips01;
    this.tvNoCloudTips02 = tvNoCloudTips02;
    this.tvNoVideoTips01 = tvNoVideoTips01;
    this.tvNoVideoTips02 = tvNoVideoTips02;
    this.viewTag = viewTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view bind received, already typed as ConstraintLayout because bind cast
    // it.
    return rootView;
  }

  @NonNull
  public static FragmentCloudListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root element's layout_ attributes have nothing to build
    // layout params against, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build matching layout params; attachToRoot
    // is always false here so the call returns the inflated layout itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_cloud_list, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup, so after a break the variable still holds the id of
      // the view that failed.
      id = R.id.btn_buy;
      // findChildViewById searches the root's descendants and its result is cast to the declared
      // type, so a view of another class under btn_buy throws ClassCastException instead of
      // reaching the missing-view message.
      MaterialButton btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      // Lookup order decides which id is reported: if layout_list and time_rule are both absent,
      // the block breaks at layout_list and time_rule is never checked.
      id = R.id.layout_list;
      ConstraintLayout layoutList = ViewBindings.findChildViewById(rootView, id);
      if (layoutList == null) {
        break missingId;
      }

      id = R.id.layout_no_cloud;
      ConstraintLayout layoutNoCloud = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoCloud == null) {
        break missingId;
      }

      id = R.id.layout_no_cloud_permission;
      ConstraintLayout layoutNoCloudPermission = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoCloudPermission == null) {
        break missingId;
      }

      id = R.id.layout_no_support;
      ConstraintLayout layoutNoSupport = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoSupport == null) {
        break missingId;
      }

      id = R.id.layout_no_video;
      ConstraintLayout layoutNoVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoVideo == null) {
        break missingId;
      }

      id = R.id.layout_offline_account;
      ConstraintLayout layoutOfflineAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutOfflineAccount == null) {
        break missingId;
      }

      id = R.id.text_login_hint;
      AppCompatTextView textLoginHint = ViewBindings.findChildViewById(rootView, id);
      if (textLoginHint == null) {
        break missingId;
      }

      id = R.id.text_please_login;
      AppCompatTextView textPleaseLogin = ViewBindings.findChildViewById(rootView, id);
      if (textPleaseLogin == null) {
        break missingId;
      }

      id = R.id.time_rule;
      TimeRuleView timeRule = ViewBindings.findChildViewById(rootView, id);
      if (timeRule == null) {
        break missingId;
      }

      id = R.id.tv_no_cloud_permission_tips_01;
      AppCompatTextView tvNoCloudPermissionTips01 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCloudPermissionTips01 == null) {
        break missingId;
      }

      id = R.id.tv_no_cloud_permission_tips_02;
      AppCompatTextView tvNoCloudPermissionTips02 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCloudPermissionTips02 == null) {
        break missingId;
      }

      id = R.id.tv_no_cloud_tips_01;
      AppCompatTextView tvNoCloudTips01 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCloudTips01 == null) {
        break missingId;
      }

      id = R.id.tv_no_cloud_tips_02;
      AppCompatTextView tvNoCloudTips02 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCloudTips02 == null) {
        break missingId;
      }

      id = R.id.tv_no_video_tips_01;
      AppCompatTextView tvNoVideoTips01 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoVideoTips01 == null) {
        break missingId;
      }

      id = R.id.tv_no_video_tips_02;
      AppCompatTextView tvNoVideoTips02 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoVideoTips02 == null) {
        break missingId;
      }

      id = R.id.view_tag;
      View viewTag = ViewBindings.findChildViewById(rootView, id);
      if (viewTag == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null; the root is cast only here,
      // after every search, so a root of the wrong type passes all lookups and then fails with
      // ClassCastException.
      return new FragmentCloudListBinding((ConstraintLayout) rootView, btnBuy, layoutList,
          layoutNoCloud, layoutNoCloudPermission, layoutNoSupport, layoutNoVideo,
          layoutOfflineAccount, textLoginHint, textPleaseLogin, timeRule, tvNoCloudPermissionTips01,
          tvNoCloudPermissionTips02, tvNoCloudTips01, tvNoCloudTips02, tvNoVideoTips01,
          tvNoVideoTips02, viewTag);
    }
    // getResourceName turns the numeric id into its full name of the form package:id/btn_buy, so
    // the message names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null; a missing view always ends here with a NullPointerException
    // carrying the resolved name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
