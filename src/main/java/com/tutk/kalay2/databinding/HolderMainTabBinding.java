/*
 * Wraps the holder_main_tab layout: one AppCompatImageView and one AppCompatTextView inside a
 * ConstraintLayout root. inflate creates the view tree and delegates to bind. bind verifies both
 * children exist before exposing them as public final fields.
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

public final class HolderMainTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Reached only from bind, once both children have been found, so imageView and tvTitle are
   * non-null.
   */
  private HolderMainTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    // The view comes back unattached, and its root's layout_ attributes have no parent from which
    // to build LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root, which bind
    // expects. Attaching happens on the next lines if asked.
    View root = inflater.inflate(R.layout.holder_main_tab, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderMainTabBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.image_view;
      // Returns null if no descendant of rootView has this id. A view of a different class with
      // this id throws ClassCastException on the cast.
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new HolderMainTabBinding((ConstraintLayout) rootView, imageView, tvTitle);
    }
    // id is image_view if the first lookup failed and tv_title if only the second did. The message
    // carries the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
