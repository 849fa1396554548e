/*
 * Holds the fragment_add_eth layout's hint text and button as fields so callers avoid
 * findViewById. Inflating and binding happen in that order, and the root is a LinearLayout.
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

/** Binding for R.layout.fragment_add_eth: the cable hint and "next". */
public final class FragmentAddEthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final Button btnNext;

  private FragmentAddEthBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTips, @NonNull Button btnNext) {
    this.rootView = rootView;
    this.tvTips = tvTips;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddEthBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without parent-made LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddEthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below because inflate returns parent instead of the root when told
    // to attach. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_add_eth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddEthBinding bind(@NonNull View rootView) {
    // The cast fails unless the layout's top view is a LinearLayout.
    return new FragmentAddEthBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.tv_tips),
        rootView.findViewById(R.id.btn_next));
  }
}
