/*
 * Inflates the share result layout and holds its outcome text, tick text and done button. Unlike
 * the settings bindings, bind does the lookups itself and passes the found views to a constructor
 * that only stores them.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tutk.kalay.R;

/** Binding for R.layout.fragment_shared_result: the outcome, the countdown and done. */
public final class FragmentSharedResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTick;

  @NonNull
  public final Button btnDone;

  /**
   * Only stores what bind found; it does no lookups of its own.
   */
  private FragmentSharedResultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvResult, @NonNull TextView tvTick, @NonNull Button btnDone) {
    this.rootView = rootView;
    this.tvResult = tvResult;
    this.tvTick = tvTick;
    this.btnDone = btnDone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSharedResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSharedResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes only the root's layout params.
    View root = inflater.inflate(R.layout.fragment_shared_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSharedResultBinding bind(@NonNull View rootView) {
    // Arguments are evaluated in order: the root cast first, then the three lookups, so a root
    // that is not a ConstraintLayout fails before any search.
    return new FragmentSharedResultBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.tv_result),
        rootView.findViewById(R.id.tv_tick),
        rootView.findViewById(R.id.btn_done));
  }
}
