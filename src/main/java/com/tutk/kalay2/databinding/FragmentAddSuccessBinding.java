/*
 * Exposes the fragment_add_success layout's name text and button as fields under a LinearLayout
 * root. inflate creates the tree, bind resolves the two ids once, and getRoot returns the root.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tutk.kalay.R;

/** Binding for R.layout.fragment_add_success: the added device and "done". */
public final class FragmentAddSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final Button btnDone;

  private FragmentAddSuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull Button btnDone) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.btnDone = btnDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no LayoutParams come from a parent and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the root rather than parent because attaching is off. The explicit addView
    // then requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_add_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddSuccessBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException unless the top view is a LinearLayout.
    return new FragmentAddSuccessBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.tv_name),
        rootView.findViewById(R.id.btn_done));
  }
}
