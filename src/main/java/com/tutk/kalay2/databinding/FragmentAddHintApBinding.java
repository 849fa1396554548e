/*
 * Binds the fragment_add_hint_ap layout's hint text and button to fields, with a LinearLayout as
 * root. Callers inflate first, or bind an existing tree, and then use getRoot for the top view.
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

/** Binding for R.layout.fragment_add_hint_ap: the hotspot hint and "search". */
public final class FragmentAddHintApBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final Button btnSearch;

  private FragmentAddHintApBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTips, @NonNull Button btnSearch) {
    this.rootView = rootView;
    this.tvTips = tvTips;
    this.btnSearch = btnSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddHintApBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no LayoutParams and the root is not
    // added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddHintApBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attaching off, inflate hands back the root instead of parent. addView attaches it
    // afterward and throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_add_hint_ap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddHintApBinding bind(@NonNull View rootView) {
    // The top view must be a LinearLayout, or the cast throws.
    return new FragmentAddHintApBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.tv_tips),
        rootView.findViewById(R.id.btn_search));
  }
}
