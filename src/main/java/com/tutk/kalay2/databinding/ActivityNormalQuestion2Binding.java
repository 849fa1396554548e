/*
 * Gives an activity typed access to the second question screen: an action bar and one LinearLayout
 * that holds the rows. inflate builds the tree from the layout resource and defers to bind, which
 * does the only id lookups, so the fields are fixed once the binding exists.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.tutk.kalay2.widget.ActionbarLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tutk.kalay.R;

/** Binding for R.layout.activity_normal_question2: the question rows. */
public final class ActivityNormalQuestion2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  /**
   * layoutLinear is a plain container; this binding keeps no references to the rows inside it, so
   * the caller adds or finds them itself.
   */
  @NonNull
  public final LinearLayout layoutLinear;

  private ActivityNormalQuestion2Binding(@NonNull ConstraintLayout rootView, @NonNull ActionbarLayout layoutActionbar, @NonNull LinearLayout layoutLinear) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.layoutLinear = layoutLinear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNormalQuestion2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNormalQuestion2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_normal_question2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNormalQuestion2Binding bind(@NonNull View rootView) {
    // The cast requires the layout's top element to be a ConstraintLayout; binding any other view
    // throws ClassCastException.
    return new ActivityNormalQuestion2Binding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.layout_actionbar),
        rootView.findViewById(R.id.layout_linear));
  }
}
