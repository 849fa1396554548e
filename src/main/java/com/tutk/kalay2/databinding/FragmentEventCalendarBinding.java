/*
 * Binds the fragment_event_calendar layout's date text, two image buttons and pager to fields
 * under a ConstraintLayout root. inflate always ends in bind, which resolves each id once and
 * stores the views for the life of this binding.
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
import androidx.viewbinding.ViewBinding;
import com.tutk.kalay.R;
import com.tutk.kalay2.widget.MyViewPager;

/** Binding for R.layout.fragment_event_calendar: month title, previous/next buttons and the pager of month pages. */
public final class FragmentEventCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatImageView imageLeft;

  @NonNull
  public final AppCompatImageView imageRight;

  @NonNull
  public final MyViewPager viewPager;

  /**
   * This is private and called only from bind. imageLeft and imageRight share a type, so their
   * argument order alone decides which field gets which view.
   */
  private FragmentEventCalendarBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvDate, @NonNull AppCompatImageView imageLeft, @NonNull AppCompatImageView imageRight, @NonNull MyViewPager viewPager) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no LayoutParams are made from the root's layout_ attributes and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the root itself when attaching is off. addView below then attaches it, and
    // that throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_event_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventCalendarBinding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout. image_left and image_right are both
    // AppCompatImageViews, so swapping them here would compile but reverse the two fields.
    return new FragmentEventCalendarBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.tv_date), rootView.findViewById(R.id.image_left), rootView.findViewById(R.id.image_right), rootView.findViewById(R.id.view_pager));
  }
}
