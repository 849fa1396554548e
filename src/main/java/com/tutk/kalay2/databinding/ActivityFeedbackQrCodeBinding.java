/*
 * Holds typed references to the five views with an id in the activity_feedback_qr_code layout: two
 * image buttons, a title, a camera PreviewView and a ScannerOverlayView. The inflate methods build
 * the tree and pass it to bind. bind resolves the ids in order and builds an instance only if none
 * is missing; otherwise it throws with the missing view's resource name.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tutk.kalay.R;
import com.tutk.kalay2.widget.ScannerOverlayView;

public final class ActivityFeedbackQrCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnLeft;

  @NonNull
  public final AppCompatImageButton btnRight;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ScannerOverlayView scannerOverlay;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Called only from bind after all five lookups succeed. btnLeft and btnRight share a type, so if
   * bind passed them in the wrong order the fields would swap without any error.
   */
  private ActivityFeedbackQrCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnLeft, @NonNull AppCompatImageButton btnRight,
      @NonNull PreviewView previewView, @NonNull ScannerOverlayView scannerOverlay,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.previewView = previewView;
    this.scannerOverlay = scannerOverlay;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; parent only lends layout parameters, and a null parent with
    // attachToParent set to true throws at addView.
    View root = inflater.inflate(R.layout.activity_feedback_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackQrCodeBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is btn_left, btn_right, preview_view, scannerOverlay, tv_title. id keeps
    // the one being tried, so if preview_view is absent, the message names it even though both
    // buttons were found.
    missingId: {
      id = R.id.btn_left;
      AppCompatImageButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      AppCompatImageButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.scannerOverlay;
      ScannerOverlayView scannerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (scannerOverlay == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child lookup has passed, so a
      // root of another type throws ClassCastException at this point.
      return new ActivityFeedbackQrCodeBinding((ConstraintLayout) rootView, btnLeft, btnRight,
          previewView, scannerOverlay, tvTitle);
    }
    // Converts the integer id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
