/*
 * Binds the fragment_sd_list layout to typed view references. inflate builds the view tree from
 * R.layout.fragment_sd_list and passes its root to bind. bind looks up eight required descendants
 * by id and hands them, with the root, to the private constructor. Each binding holds the views of
 * the one tree it was built from, and its fields never change after construction. The root must be
 * a ConstraintLayout, and every id must be present, or bind throws instead of returning a partial
 * binding.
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

import com.tutk.kalay.R;
import com.tutk.kalay2.widget.TimeRuleView;

public final class FragmentSdListBinding implements ViewBinding {
  /**
   * Root of the tree this binding was built from; it is private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutList;

  @NonNull
  public final ConstraintLayout layoutNoSupport;

  @NonNull
  public final ConstraintLayout layoutNoVideo;

  @NonNull
  public final TimeRuleView timeRule;

  @NonNull
  public final AppCompatTextView tvNoSupportTips;

  @NonNull
  public final AppCompatTextView tvNoVideoTips01;

  @NonNull
  public final AppCompatTextView tvNoVideoTips02;

  @NonNull
  public final View viewTag;

  /**
   * The constructor is private, so a binding exists only after bind has found every view; it
   * stores the references without checking them again.
   */
  private FragmentSdListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutList, @NonNull ConstraintLayout layoutNoSupport,
      @NonNull ConstraintLayout layoutNoVideo, @NonNull TimeRuleView timeRule,
      @NonNull AppCompatTextView tvNoSupportTips, @NonNull AppCompatTextView tvNoVideoTips01,
      @NonNull AppCompatTextView tvNoVideoTips02, @NonNull View viewTag) {
    this.rootView = rootView;
    this.layoutList = layoutList;
    this.layoutNoSupport = layoutNoSupport;
    this.layoutNoVideo = layoutNoVideo;
    this.timeRule = timeRule;
    this.tvNoSupportTips = tvNoSupportTips;
    this.tvNoVideoTips01 = tvNoVideoTips01;
    this.tvNoVideoTips02 = tvNoVideoTips02;
    this.viewTag = viewTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSdListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSdListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent only supplies layout params for the
    // root, and the root itself, not the parent, comes back for bind to search.
    View root = inflater.inflate(R.layout.fragment_sd_list, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSdListBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Each lookup sets id before searching and breaks out of this labeled block on null. The code
    // after the block therefore runs only when a view is missing, and id then holds the first
    // missing one in this order.
    missingId: {
      id = R.id.layout_list;
      ConstraintLayout layoutList = ViewBindings.findChildViewById(rootView, id);
      if (layoutList == null) {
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

      id = R.id.time_rule;
      TimeRuleView timeRule = ViewBindings.findChildViewById(rootView, id);
      if (timeRule == null) {
        break missingId;
      }

      id = R.id.tv_no_support_tips;
      AppCompatTextView tvNoSupportTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSupportTips == null) {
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

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new FragmentSdListBinding((ConstraintLayout) rootView, layoutList, layoutNoSupport,
          layoutNoVideo, timeRule, tvNoSupportTips, tvNoVideoTips01, tvNoVideoTips02, viewTag);
    }
    // Example: if only layout_no_video is absent, the first two lookups succeed and id holds
    // R.id.layout_no_video. getResourceName turns that number into a name of the form
    // package:id/layout_no_video, which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
