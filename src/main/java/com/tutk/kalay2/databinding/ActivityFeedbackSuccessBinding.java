/*
 * Holds typed references to the four views with an id in the activity_feedback_success layout: a
 * logo image, an ActionbarLayout and two text views. Instances come only through bind, called
 * either directly or from the inflate methods. bind checks every id first and throws with the
 * missing view's name rather than returning a partly filled object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tutk.kalay.R;
import com.tutk.kalay2.widget.ActionbarLayout;

public final class ActivityFeedbackSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageSuccessLogo;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final AppCompatTextView tvSuccessTimeTips;

  @NonNull
  public final AppCompatTextView tvSuccessTips;

  /**
   * tvSuccessTimeTips and tvSuccessTips share a type, so the argument order in bind must match
   * this parameter order, or the two text fields would swap without any error.
   */
  private ActivityFeedbackSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageSuccessLogo, @NonNull ActionbarLayout layoutActionbar,
      @NonNull AppCompatTextView tvSuccessTimeTips, @NonNull AppCompatTextView tvSuccessTips) {
    this.rootView = rootView;
    this.imageSuccessLogo = imageSuccessLogo;
    this.layoutActionbar = layoutActionbar;
    this.tvSuccessTimeTips = tvSuccessTimeTips;
    this.tvSuccessTips = tvSuccessTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned root is this layout's top view. Attachment, when
    // requested, is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_feedback_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackSuccessBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves through this label with id set to the missing view. For example, if
    // the first three views are found but tv_success_tips is absent, the exception carries
    // tv_success_tips's resource name.
    missingId: {
      id = R.id.image_success_logo;
      AppCompatImageView imageSuccessLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageSuccessLogo == null) {
        break missingId;
      }

      // The feedback form binding also resolves layout_actionbar, but this lookup searches only
      // under this rootView, so it finds this layout's own bar.
      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.tv_success_time_tips;
      AppCompatTextView tvSuccessTimeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessTimeTips == null) {
        break missingId;
      }

      id = R.id.tv_success_tips;
      AppCompatTextView tvSuccessTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessTips == null) {
        break missingId;
      }

      return new ActivityFeedbackSuccessBinding((ConstraintLayout) rootView, imageSuccessLogo,
          layoutActionbar, tvSuccessTimeTips, tvSuccessTips);
    }
    // Resolves the numeric id to its resource name before throwing NullPointerException with the
    // fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
