/*
 * Wraps the question-answer screen for an activity: an action bar above a single TextView that
 * carries the answer. Either inflate overload builds the tree and hands it to bind, which resolves
 * both views once; getRoot returns the ConstraintLayout those lookups started from.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.tutk.kalay.R;
import com.tutk.kalay2.widget.ActionbarLayout;

/** Binding for R.layout.activity_question: the action bar and the network-setup answers. */
public final class ActivityQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  /**
   * tvQuestion is one TextView; whatever text or formatting it shows is set by the caller.
   */
  @NonNull
  public final TextView tvQuestion;

  private ActivityQuestionBinding(@NonNull ConstraintLayout rootView, @NonNull ActionbarLayout layoutActionbar, @NonNull TextView tvQuestion) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionBinding bind(@NonNull View rootView) {
    // The cast requires the layout's top element to be a ConstraintLayout, or bind throws
    // ClassCastException.
    return new ActivityQuestionBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.layout_actionbar),
        rootView.findViewById(R.id.tv_question));
  }
}
