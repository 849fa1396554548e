/*
 * Binds the fragment_add_ap_wifi layout, whose top view is a LinearLayout, to three typed fields.
 * inflate produces the tree and bind resolves the children once, and getRoot returns the top view
 * for display.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tutk.kalay.R;

/** Binding for R.layout.fragment_add_ap_wifi: the camera's Wi-Fi list, the password and "confirm". */
public final class FragmentAddApWifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerWifi;

  @NonNull
  public final EditText editPwd;

  @NonNull
  public final Button btnConfirm;

  /**
   * Reached only through bind, with the children in the order they are looked up there.
   */
  private FragmentAddApWifiBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerWifi, @NonNull EditText editPwd, @NonNull Button btnConfirm) {
    this.rootView = rootView;
    this.recyclerWifi = recyclerWifi;
    this.editPwd = editPwd;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddApWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, inflate cannot build LayoutParams from the root's layout_ attributes, and
    // the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddApWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attaching off returns the root rather than parent. When attachToParent is
    // true, addView then needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_add_ap_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddApWifiBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout for this cast to succeed.
    return new FragmentAddApWifiBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.recycler_wifi),
        rootView.findViewById(R.id.edit_pwd),
        rootView.findViewById(R.id.btn_confirm));
  }
}
