/*
 * Holds typed references to the four child views of the web-page activity layout, so they are
 * looked up once. Both inflate overloads inflate the layout and pass its root to bind. bind looks
 * up each view by id in turn and builds the binding only when every one is found. A view inflated
 * elsewhere can be bound by calling bind directly.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.tutk.kalay.R;
import com.tutk.kalay2.widget.ActionbarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.activity_html_web: the action bar, the WebView, and the "next" button with
 * its gray strip, both hidden until a page type shows them.
 */
public final class ActivityHtmlWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final View viewGrayBg;

  @NonNull
  public final WebView webView;

  private ActivityHtmlWebBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnOk,
      @NonNull ActionbarLayout layoutActionbar, @NonNull View viewGrayBg,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.layoutActionbar = layoutActionbar;
    this.viewGrayBg = viewGrayBg;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHtmlWebBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached, and any layout params it would take from a parent
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHtmlWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and added by hand afterwards, so the root view itself
    // is returned rather than the parent. When attachToParent is true, parent must be non-null or
    // addView fails.
    View root = inflater.inflate(R.layout.activity_html_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHtmlWebBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Any failed lookup breaks past the constructor to the single throw below. The order is
    // btn_ok, layout_actionbar, view_gray_bg, webView, so the first absent view is the one named.
    missingId: {
      id = R.id.btn_ok;
      MaterialButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.view_gray_bg;
      View viewGrayBg = ViewBindings.findChildViewById(rootView, id);
      if (viewGrayBg == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // This assumes the layout's root is a ConstraintLayout; a root of any other type throws
      // ClassCastException here.
      return new ActivityHtmlWebBinding((ConstraintLayout) rootView, btnOk, layoutActionbar,
          viewGrayBg, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
