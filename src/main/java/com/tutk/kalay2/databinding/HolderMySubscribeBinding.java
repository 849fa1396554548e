/*
 * Gives typed access to the holder_my_subscribe layout, a MaterialCardView root with one image
 * view and five text views. inflate creates the tree and defers to bind. bind looks up image_logo,
 * tv_date, tv_detail, tv_type01, tv_type02 and tv_valid in turn. It throws on the first absent one
 * rather than returning a partial binding.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;
import com.tutk.kalay.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HolderMySubscribeBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView imageLogo;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvDetail;

  @NonNull
  public final AppCompatTextView tvType01;

  @NonNull
  public final AppCompatTextView tvType02;

  @NonNull
  public final AppCompatTextView tvValid;

  /**
   * Only bind constructs this type, and only after all six children were found, so no public field
   * is null.
   */
  private HolderMySubscribeBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView imageLogo, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvDetail, @NonNull AppCompatTextView tvType01,
      @NonNull AppCompatTextView tvType02, @NonNull AppCompatTextView tvValid) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.tvDate = tvDate;
    this.tvDetail = tvDetail;
    this.tvType01 = tvType01;
    this.tvType02 = tvType02;
    this.tvValid = tvValid;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderMySubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree whose root gets no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderMySubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the card itself. Had attachToRoot been
    // true, the parent would come back and bind would search the wrong view.
    View root = inflater.inflate(R.layout.holder_my_subscribe, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderMySubscribeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.image_logo;
      // A null return means rootView has no descendant with this id. A view of another type with
      // the id fails the cast with ClassCastException.
      AppCompatImageView imageLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.tv_date;
      AppCompatTextView tvDate = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      AppCompatTextView tvDetail = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_type01;
      AppCompatTextView tvType01 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvType01 == null) {
        break missingId;
      }

      id = R.id.tv_type02;
      AppCompatTextView tvType02 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvType02 == null) {
        break missingId;
      }

      id = R.id.tv_valid;
      AppCompatTextView tvValid = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvValid == null) {
        break missingId;
      }

      // Requires the top element of the layout to be a MaterialCardView, otherwise this cast
      // throws ClassCastException.
      return new HolderMySubscribeBinding((MaterialCardView) rootView, imageLogo, tvDate, tvDetail,
          tvType01, tvType02, tvValid);
    }
    // Lookups stop at the first null, so id names that view. For example, if tv_type01 is absent,
    // tv_type02 and tv_valid are never searched and the message names tv_type01.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
