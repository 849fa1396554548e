/*
 * Binds the single text view of the fragment_add_loading layout. inflate creates the tree and bind
 * resolves tv_tips once, and the LinearLayout root is what getRoot returns.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tutk.kalay.R;

/** Binding for R.layout.fragment_add_loading: the adding step. */
public final class FragmentAddLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTips;

  private FragmentAddLoadingBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the root here, not parent, because attaching is off. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_add_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddLoadingBinding bind(@NonNull View rootView) {
    // The cast requires the layout's root to be a LinearLayout.
    return new FragmentAddLoadingBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.tv_tips));
  }
}
