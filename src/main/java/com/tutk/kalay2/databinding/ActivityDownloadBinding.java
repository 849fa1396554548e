/*
 * Wraps a ConstraintLayout root and keeps final references to two plain-View buttons, three
 * TextViews, a MyTabLayout, a MyViewPager and a backdrop View. bind only casts the root, while the
 * private constructor runs all eight findViewById calls. inflate and bind both reach the views
 * through that constructor, and getRoot returns the same root.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tutk.kalay.R;
import com.tutk.kalay2.widget.MyTabLayout;
import com.tutk.kalay2.widget.MyViewPager;

/** Binding for R.layout.activity_download: the top bar, the tabs and pages, the calendar backdrop. */
public final class ActivityDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as View rather than a widget type, so only View methods are available without a cast;
   * the same holds for btnRight and layoutCalendarBg.
   */
  @NonNull
  public final View btnLeft;

  @NonNull
  public final View btnRight;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvCloud;

  @NonNull
  public final TextView tvSd;

  @NonNull
  public final MyTabLayout tabLayout;

  @NonNull
  public final MyViewPager viewPager;

  @NonNull
  public final View layoutCalendarBg;

  /**
   * Lookups run in field order, and each one searches from the root down through all descendants.
   */
  private ActivityDownloadBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.btnLeft = rootView.findViewById(R.id.btn_left);
    this.btnRight = rootView.findViewById(R.id.btn_right);
    this.tvRight = rootView.findViewById(R.id.tv_right);
    this.tvCloud = rootView.findViewById(R.id.tv_cloud);
    this.tvSd = rootView.findViewById(R.id.tv_sd);
    this.tabLayout = rootView.findViewById(R.id.tab_layout);
    this.viewPager = rootView.findViewById(R.id.view_pager);
    this.layoutCalendarBg = rootView.findViewById(R.id.layout_calendar_bg);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only matters when attachToParent is true, and then it must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadBinding bind(@NonNull View rootView) {
    return new ActivityDownloadBinding((ConstraintLayout) rootView);
  }
}
