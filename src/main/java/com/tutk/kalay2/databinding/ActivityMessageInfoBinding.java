/*
 * Wraps a ConstraintLayout root and keeps final references to the action bar, an
 * AppCompatImageView, three AppCompatTextViews and an AppCompatButton. Both inflate overloads end
 * in bind, which looks up all six children by id within one constructor call. The fields are then
 * read directly, and getRoot returns the root.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.tutk.kalay.R;
import com.tutk.kalay2.widget.ActionbarLayout;

/** Binding for R.layout.activity_message_info: one event message with its thumbnail and the button to its recording. */
public final class ActivityMessageInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final AppCompatImageView imageMessage;

  @NonNull
  public final AppCompatTextView textContent;

  @NonNull
  public final AppCompatTextView textDevice;

  @NonNull
  public final AppCompatTextView textTime;

  @NonNull
  public final AppCompatButton btnNext;

  /**
   * Private so that only bind builds instances. bind passes the six views in the order of these
   * parameters, and the three AppCompatTextViews share a type, so a swap would still compile.
   */
  private ActivityMessageInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ActionbarLayout layoutActionbar, @NonNull AppCompatImageView imageMessage, @NonNull AppCompatTextView textContent, @NonNull AppCompatTextView textDevice, @NonNull AppCompatTextView textTime, @NonNull AppCompatButton btnNext) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.imageMessage = imageMessage;
    this.textContent = textContent;
    this.textDevice = textDevice;
    this.textTime = textTime;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by an explicit addView, so it needs a non-null parent. Inflating
    // with false returns the layout root itself for bind.
    View root = inflater.inflate(R.layout.activity_message_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageInfoBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right, so the cast runs first and throws ClassCastException
    // for a non-ConstraintLayout root before any lookup. The findViewById calls then follow in
    // parameter order.
    return new ActivityMessageInfoBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.layout_actionbar), rootView.findViewById(R.id.image_message), rootView.findViewById(R.id.text_content), rootView.findViewById(R.id.text_device), rootView.findViewById(R.id.text_time), rootView.findViewById(R.id.btn_next));
  }
}
