/*
 * Exposes the three children of the fragment_add_failed layout through final fields. inflate
 * builds the view tree and hands it to bind, which looks up each id once, and the result stays
 * tied to that tree.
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

/** Binding for R.layout.fragment_add_failed: why adding failed, the forgot-password link and "retry". */
public final class FragmentAddFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final Button btnRetry;

  /**
   * Private, so instances come only from bind. The two TextView parameters are told apart by
   * position alone.
   */
  private FragmentAddFailedBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMessage, @NonNull TextView tvForgetPwd, @NonNull Button btnRetry) {
    this.rootView = rootView;
    this.tvMessage = tvMessage;
    this.tvForgetPwd = tvForgetPwd;
    this.btnRetry = btnRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no LayoutParams are taken from a parent and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate returns the root itself when attaching is off, and addView attaches it afterward on
    // request. That path requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_add_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddFailedBinding bind(@NonNull View rootView) {
    // tv_message and tv_forget_pwd both land in TextView parameters, so swapping these two lines
    // would compile but fill the wrong fields.
    return new FragmentAddFailedBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.tv_message),
        rootView.findViewById(R.id.tv_forget_pwd),
        rootView.findViewById(R.id.btn_retry));
  }
}
