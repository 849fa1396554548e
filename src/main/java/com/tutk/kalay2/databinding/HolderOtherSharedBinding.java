/*
 * Binds the holder_other_shared layout: a MaterialCardView root with three AppCompatImageViews and
 * three AppCompatTextViews. Its ids are camelCase in R, such as imageDevice and tvFrom. inflate
 * inflates the layout and forwards the root to bind. bind resolves the six ids in a fixed order
 * and returns a binding only when every one is found. Callers then read the children through the
 * public fields and the card through getRoot.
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

public final class HolderOtherSharedBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView imageDevice;

  @NonNull
  public final AppCompatImageView imageNext;

  @NonNull
  public final AppCompatImageView imageRed;

  @NonNull
  public final AppCompatTextView tvDeviceFrom;

  @NonNull
  public final AppCompatTextView tvDeviceName;

  @NonNull
  public final AppCompatTextView tvFrom;

  /**
   * Called solely by bind with six views already confirmed non-null, so the public fields never
   * hold null.
   */
  private HolderOtherSharedBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView imageDevice, @NonNull AppCompatImageView imageNext,
      @NonNull AppCompatImageView imageRed, @NonNull AppCompatTextView tvDeviceFrom,
      @NonNull AppCompatTextView tvDeviceName, @NonNull AppCompatTextView tvFrom) {
    this.rootView = rootView;
    this.imageDevice = imageDevice;
    this.imageNext = imageNext;
    this.imageRed = imageRed;
    this.tvDeviceFrom = tvDeviceFrom;
    this.tvDeviceName = tvDeviceName;
    this.tvFrom = tvFrom;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderOtherSharedBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached anywhere, and the root's layout_ attributes receive no
    // LayoutParams because no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderOtherSharedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that the inflater returns the card rather than the parent. The
    // parent argument still shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.holder_other_shared, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderOtherSharedBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.imageDevice;
      // Returns null when no descendant of rootView has imageDevice. A view of another class with
      // this id throws ClassCastException on the cast.
      AppCompatImageView imageDevice = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageDevice == null) {
        break missingId;
      }

      id = R.id.imageNext;
      AppCompatImageView imageNext = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageNext == null) {
        break missingId;
      }

      id = R.id.imageRed;
      AppCompatImageView imageRed = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageRed == null) {
        break missingId;
      }

      id = R.id.tvDeviceFrom;
      AppCompatTextView tvDeviceFrom = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceFrom == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      AppCompatTextView tvDeviceName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvFrom;
      AppCompatTextView tvFrom = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      // The cast requires the layout root to be a MaterialCardView.
      return new HolderOtherSharedBinding((MaterialCardView) rootView, imageDevice, imageNext,
          imageRed, tvDeviceFrom, tvDeviceName, tvFrom);
    }
    // id holds whichever lookup failed first in the order imageDevice, imageNext, imageRed,
    // tvDeviceFrom, tvDeviceName, tvFrom. For example, with the three images present and
    // tvDeviceFrom missing, the message names tvDeviceFrom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
