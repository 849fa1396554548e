/*
 * Exposes the fragment_msg layout's three text views and its content frame as fields under a
 * ConstraintLayout root. inflate always leads to bind, which resolves each id once, and getRoot
 * returns the root for display.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.tutk.kalay.R;

/** Binding for R.layout.fragment_msg: the messages tab: its three kinds and the list of the chosen one. */
public final class FragmentMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvEvent;

  @NonNull
  public final AppCompatTextView tvNotification;

  @NonNull
  public final AppCompatTextView tvService;

  @NonNull
  public final FrameLayout layoutMsgContent;

  /**
   * tvEvent, tvNotification and tvService are all AppCompatTextViews, so their assignment depends
   * only on the argument order used in bind.
   */
  private FragmentMsgBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvEvent, @NonNull AppCompatTextView tvNotification, @NonNull AppCompatTextView tvService, @NonNull FrameLayout layoutMsgContent) {
    this.rootView = rootView;
    this.tvEvent = tvEvent;
    this.tvNotification = tvNotification;
    this.tvService = tvService;
    this.layoutMsgContent = layoutMsgContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so no LayoutParams come from a parent and the root remains detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attaching off, inflate returns the root rather than parent, and the explicit addView
    // follows. attachToParent true with a null parent throws at that call.
    View root = inflater.inflate(R.layout.fragment_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMsgBinding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout. The three text view ids must stay in the constructor's
    // order, because a swap would compile and bind the wrong view to each field.
    return new FragmentMsgBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.tv_event), rootView.findViewById(R.id.tv_notification), rootView.findViewById(R.id.tv_service), rootView.findViewById(R.id.layout_msg_content));
  }
}
