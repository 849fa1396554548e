/*
 * Wraps the fragment_calendar_page layout, whose top view is a GridLayout, and binds no child
 * views. This type offers only the three-argument inflate, so callers must pass a parent or an
 * explicit null along with the attach flag.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tutk.kalay.R;

/** Binding for R.layout.fragment_calendar_page: the grid of one month's days. */
public final class FragmentCalendarPageBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  private FragmentCalendarPageBinding(@NonNull GridLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is off so the inflated GridLayout itself is returned. When attachToParent is true,
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_calendar_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarPageBinding bind(@NonNull View rootView) {
    // Only the root is kept, and it must be a GridLayout for the cast to succeed.
    return new FragmentCalendarPageBinding((GridLayout) rootView);
  }
}
