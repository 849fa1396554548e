/*
 * Binds six views of the fragment_add_qr_code layout to fields under a LinearLayout root. inflate
 * leads to bind, which resolves the ids in constructor order, and getRoot returns the root for
 * display.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tutk.kalay.R;

/** Binding for R.layout.fragment_add_qr_code: the Wi-Fi form of QR pairing. */
public final class FragmentAddQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvWifi;

  @NonNull
  public final Button btnChange;

  @NonNull
  public final EditText editPwd;

  @NonNull
  public final CheckBox cbPwVisible;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final Button btnCreateQrCode;

  /**
   * Arguments are matched by position. There are two TextViews and two Buttons, so two same-typed
   * views could be swapped without a compile error.
   */
  private FragmentAddQrCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvWifi, @NonNull Button btnChange, @NonNull EditText editPwd, @NonNull CheckBox cbPwVisible, @NonNull TextView tvTips, @NonNull Button btnCreateQrCode) {
    this.rootView = rootView;
    this.tvWifi = tvWifi;
    this.btnChange = btnChange;
    this.editPwd = editPwd;
    this.cbPwVisible = cbPwVisible;
    this.tvTips = tvTips;
    this.btnCreateQrCode = btnCreateQrCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout_ attributes yield no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is off so that inflate returns the root and not parent, and addView attaches it
    // afterward when asked. attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_add_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddQrCodeBinding bind(@NonNull View rootView) {
    // The cast requires a LinearLayout root. The lookups here must stay in the constructor's
    // order: tv_wifi and tv_tips are both TextViews, and btn_change and btn_create_qr_code are
    // both Buttons.
    return new FragmentAddQrCodeBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.tv_wifi),
        rootView.findViewById(R.id.btn_change),
        rootView.findViewById(R.id.edit_pwd),
        rootView.findViewById(R.id.cb_pw_visible),
        rootView.findViewById(R.id.tv_tips),
        rootView.findViewById(R.id.btn_create_qr_code));
  }
}
