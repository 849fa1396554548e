/*
 * Gives typed access to the views of the holder_event_download_detail layout. Both inflate
 * overloads create the view tree and pass its root to bind. bind finds the four required children
 * by id and stores them, with the ConstraintLayout root, in final fields. Callers use the public
 * fields for the children and getRoot for the top view. If any child is absent, bind throws
 * instead of returning a partly filled binding.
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

public final class HolderEventDownloadDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView imageLogo;

  @NonNull
  public final ConstraintLayout layoutCheck;

  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * The constructor is private, so bind is the only place an instance is created, and only after
   * every argument has passed its null check; every field is therefore non-null from construction
   * on.
   */
  private HolderEventDownloadDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView image, @NonNull AppCompatImageView imageLogo,
      @NonNull ConstraintLayout layoutCheck, @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.image = image;
    this.imageLogo = imageLogo;
    this.layoutCheck = layoutCheck;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderEventDownloadDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the layout root's layout_ attributes are not turned into
    // LayoutParams, and the view is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderEventDownloadDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater returns the parent rather than
    // the inflated root, and bind needs the root. The parent is still passed so the root gets
    // LayoutParams that match it.
    View root = inflater.inflate(R.layout.holder_event_download_detail, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderEventDownloadDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.image;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the id. A view of another class under this id fails the cast with ClassCastException
      // rather than reaching the null check.
      AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_logo;
      AppCompatImageView imageLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.layout_check;
      ConstraintLayout layoutCheck = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCheck == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new HolderEventDownloadDetailBinding((ConstraintLayout) rootView, image, imageLogo,
          layoutCheck, tvTime);
    }
    // id still holds the value assigned just before the failed lookup. For example, if image is
    // found but image_logo is not, this resolves to a full name of the form package:id/image_logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
