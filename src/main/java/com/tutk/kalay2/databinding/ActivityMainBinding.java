/*
 * Wraps a ConstraintLayout root and exposes a FrameLayout and a LinearLayout. bind checks each id
 * in turn with ViewBindings.findChildViewById and throws a NullPointerException naming the first
 * one absent. Both fields are therefore set whenever a binding is returned. inflate reaches the
 * same check through bind.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tutk.kalay.R;

/**
 * Binding for R.layout.activity_main: the content area of the current tab and the tab bar below.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final LinearLayout layoutTabs;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout layoutContent,
      @NonNull LinearLayout layoutTabs) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.layoutTabs = layoutTabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by hand after inflating, so the value passed to bind is the inflated root, not the
    // parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Control reaches the code after this block only through a break, because success returns from
    // inside it.
    missingId: {
      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // id is overwritten before each lookup. If layoutTabs is missing after layoutContent was
      // found, id holds R.id.layout_tabs when the throw runs.
      id = R.id.layout_tabs;
      LinearLayout layoutTabs = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabs == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, layoutContent, layoutTabs);
    }
    // The failure is raised here during binding, not later at first use of a field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
