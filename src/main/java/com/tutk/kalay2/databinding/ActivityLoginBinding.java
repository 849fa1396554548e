/*
 * Wraps a ConstraintLayout root and exposes a MaterialButton and a WebView. bind looks both up
 * with ViewBindings.findChildViewById inside a labeled block. If either is absent, bind leaves the
 * block and throws a NullPointerException naming the missing resource, so a returned binding
 * always has both views. inflate builds the layout and forwards it to bind, and getRoot returns
 * the root.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tutk.kalay.R;

/**
 * Binding for R.layout.activity_login: the login web page and the region button over it.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSelectRegion;

  @NonNull
  public final WebView webView;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSelectRegion, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnSelectRegion = btnSelectRegion;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout root itself. A true attachToParent then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block to the throw below. Only a complete set of views
    // reaches the return.
    missingId: {
      id = R.id.btn_select_region;
      MaterialButton btnSelectRegion = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectRegion == null) {
        break missingId;
      }

      // id is reassigned before each lookup, so after a break it holds the id that was not found.
      // For example, a missing web view leaves id at R.id.webView.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityLoginBinding((ConstraintLayout) rootView, btnSelectRegion, webView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
