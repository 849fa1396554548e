/*
 * Binds the views of the activity_album layout to typed final fields. inflate builds the view tree
 * from that layout without attaching it, optionally adds it to a parent, then hands the root to
 * bind. bind looks up five child views by id and builds the holder, so a lookup failure surfaces
 * once, at bind time, instead of later as a null field.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.kalay.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityAlbumBinding implements ViewBinding {
  public final AppCompatButton btnDelete;

  public final AppCompatButton btnDownload;

  public final ConstraintLayout layoutControl;

  public final FrameLayout layoutFrame;

  public final ProgressBar progressDownload;

  /**
   * Root of the inflated layout. bind casts the view it is given to ConstraintLayout, so a root of
   * any other type fails with ClassCastException.
   */
  public final ConstraintLayout rootView;

  public ActivityAlbumBinding(ConstraintLayout rootView, AppCompatButton btnDelete,
      AppCompatButton btnDownload, ConstraintLayout layoutControl, FrameLayout layoutFrame,
      ProgressBar progressDownload) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnDownload = btnDownload;
    this.layoutControl = layoutControl;
    this.layoutFrame = layoutFrame;
    this.progressDownload = progressDownload;
  }

  /**
   * Checks ids in field order and stops at the first one findViewById cannot resolve in rootView
   * or its descendants. For example, if btn_download is absent, id is left at R.id.btn_download
   * and the exception names that resource.
   */
  public static ActivityAlbumBinding bind(View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.btn_delete;
      AppCompatButton btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_download;
      AppCompatButton btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.layout_control;
      ConstraintLayout layoutControl = rootView.findViewById(id);
      if (layoutControl == null) {
        break missingId;
      }

      id = R.id.layout_frame;
      FrameLayout layoutFrame = rootView.findViewById(id);
      if (layoutFrame == null) {
        break missingId;
      }

      id = R.id.progress_download;
      ProgressBar progressDownload = rootView.findViewById(id);
      if (progressDownload == null) {
        break missingId;
      }

      return new ActivityAlbumBinding((ConstraintLayout) rootView, btnDelete, btnDownload,
          layoutControl, layoutFrame, progressDownload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ActivityAlbumBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAlbumBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false lets parent supply layout parameters while the attach happens below, so the
    // root is added at most once.
    View root = inflater.inflate(R.layout.activity_album, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null here or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
