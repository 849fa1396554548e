/*
 * Exposes every tappable entry of the common-questions screen as a typed field so an activity can
 * attach listeners without searching the tree. The six category labels, the five hot-question
 * labels and the more link are all TextViews looked up once in bind, which inflate calls after
 * building the tree from the resource. The fields then stay tied to that single tree for the life
 * of the binding.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.tutk.kalay2.widget.ActionbarLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tutk.kalay.R;

/** Binding for R.layout.activity_normal_question: the six categories, five hot questions and more. */
public final class ActivityNormalQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  /**
   * tvConnect through tvPlayback are the six category entries, in the same order as the
   * constructor parameters.
   */
  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvOta;

  @NonNull
  public final TextView tvAddDevice;

  @NonNull
  public final TextView tvPush;

  @NonNull
  public final TextView tvCloud;

  @NonNull
  public final TextView tvPlayback;

  /**
   * The layoutHot fields are typed TextView despite their layout prefix, so the matching views in
   * the resource must be TextViews or subclasses of it.
   */
  @NonNull
  public final TextView layoutHot01;

  @NonNull
  public final TextView layoutHot02;

  @NonNull
  public final TextView layoutHot03;

  @NonNull
  public final TextView layoutHot04;

  @NonNull
  public final TextView layoutHot05;

  @NonNull
  public final TextView tvMoreQuestion;

  /**
   * Argument order matters: bind passes fourteen views positionally, and because thirteen of them
   * are TextViews, swapping two ids would still compile and bind the wrong label to a field.
   */
  private ActivityNormalQuestionBinding(@NonNull ConstraintLayout rootView, @NonNull ActionbarLayout layoutActionbar, @NonNull TextView tvConnect, @NonNull TextView tvOta, @NonNull TextView tvAddDevice, @NonNull TextView tvPush, @NonNull TextView tvCloud, @NonNull TextView tvPlayback, @NonNull TextView layoutHot01, @NonNull TextView layoutHot02, @NonNull TextView layoutHot03, @NonNull TextView layoutHot04, @NonNull TextView layoutHot05, @NonNull TextView tvMoreQuestion) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.tvConnect = tvConnect;
    this.tvOta = tvOta;
    this.tvAddDevice = tvAddDevice;
    this.tvPush = tvPush;
    this.tvCloud = tvCloud;
    this.tvPlayback = tvPlayback;
    this.layoutHot01 = layoutHot01;
    this.layoutHot02 = layoutHot02;
    this.layoutHot03 = layoutHot03;
    this.layoutHot04 = layoutHot04;
    this.layoutHot05 = layoutHot05;
    this.tvMoreQuestion = tvMoreQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNormalQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNormalQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens through addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_normal_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNormalQuestionBinding bind(@NonNull View rootView) {
    // Each findViewById searches the whole inflated tree and returns the first match, so each id
    // listed must be unique within the layout to land on the intended view.
    return new ActivityNormalQuestionBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.layout_actionbar),
        rootView.findViewById(R.id.tv_connect),
        rootView.findViewById(R.id.tv_ota),
        rootView.findViewById(R.id.tv_add_device),
        rootView.findViewById(R.id.tv_push),
        rootView.findViewById(R.id.tv_cloud),
        rootView.findViewById(R.id.tv_playback),
        rootView.findViewById(R.id.layout_hot01),
        rootView.findViewById(R.id.layout_hot02),
        rootView.findViewById(R.id.layout_hot03),
        rootView.findViewById(R.id.layout_hot04),
        rootView.findViewById(R.id.layout_hot05),
        rootView.findViewById(R.id.tv_more_question));
  }
}
