/*
 * Binds the holder_event_msg layout to six typed view references: two AppCompatImageViews and four
 * AppCompatTextViews under a ConstraintLayout root. inflate builds the tree and hands it to bind.
 * bind resolves each child in a fixed order and builds the binding only if all six exist. The
 * resulting object keeps no other state, so each inflated tree needs its own binding.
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

import com.tutk.kalay.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HolderEventMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageIcon;

  @NonNull
  public final AppCompatImageView imageRead;

  @NonNull
  public final AppCompatTextView textDate;

  @NonNull
  public final AppCompatTextView textHint;

  @NonNull
  public final AppCompatTextView textName;

  @NonNull
  public final AppCompatTextView textTime;

  /**
   * Only bind calls this, after all six lookups have succeeded, so none of the public fields can
   * be null once the object exists.
   */
  private HolderEventMsgBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageIcon, @NonNull AppCompatImageView imageRead,
      @NonNull AppCompatTextView textDate, @NonNull AppCompatTextView textHint,
      @NonNull AppCompatTextView textName, @NonNull AppCompatTextView textTime) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.imageRead = imageRead;
    this.textDate = textDate;
    this.textHint = textHint;
    this.textName = textName;
    this.textTime = textTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderEventMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached view. A null parent leaves the root without LayoutParams derived
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderEventMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater, because attaching there would make inflate
    // return the parent. Instead it is added below when requested, so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.holder_event_msg, parent, false);
    if (attachToParent) {
      // This dereference throws NullPointerException when attachToParent is true and parent is
      // null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderEventMsgBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.image_icon;
      // Lookups run in the order image_icon, image_read, text_date, text_hint, text_name,
      // text_time. When several views are missing, only the first in this order is reported.
      AppCompatImageView imageIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.image_read;
      AppCompatImageView imageRead = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageRead == null) {
        break missingId;
      }

      id = R.id.text_date;
      AppCompatTextView textDate = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_hint;
      AppCompatTextView textHint = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.text_name;
      AppCompatTextView textName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_time;
      AppCompatTextView textTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      // rootView itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new HolderEventMsgBinding((ConstraintLayout) rootView, imageIcon, imageRead, textDate,
          textHint, textName, textTime);
    }
    // After the break, id is the first id whose lookup returned null. For instance, with
    // image_icon and image_read present but text_date missing, the reported name ends in
    // id/text_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
