/*
 * Wraps a ConstraintLayout root and exposes the action bar and one AppCompatTextView, both found
 * by id once in bind. inflate creates the layout and passes its root to bind, and getRoot returns
 * that root.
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
import com.tutk.kalay.R;
import com.tutk.kalay2.widget.ActionbarLayout;

/** Binding for R.layout.activity_message_notify: the text of one notification. */
public final class ActivityMessageNotifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final AppCompatTextView tvContent;

  /**
   * Only reachable through bind, which supplies the cast root and its two looked-up children.
   */
  private ActivityMessageNotifyBinding(@NonNull ConstraintLayout rootView, @NonNull ActionbarLayout layoutActionbar, @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added by hand. With attachToParent true, a null parent
    // throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.activity_message_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageNotifyBinding bind(@NonNull View rootView) {
    // The cast is evaluated first and fails with ClassCastException for a root that is not a
    // ConstraintLayout.
    return new ActivityMessageNotifyBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.layout_actionbar), rootView.findViewById(R.id.tv_content));
  }
}
