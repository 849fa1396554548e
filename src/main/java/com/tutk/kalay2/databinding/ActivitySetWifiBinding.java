/*
 * Ties the set_wifi layout's four views to final fields. A caller either inflates the layout
 * through inflate or hands an existing tree to bind. Either way, one binding instance maps to
 * exactly one view tree.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tutk.kalay.R;
import com.tutk.kalay2.widget.ActionbarLayout;

/** Binding for R.layout.activity_set_wifi: the action bar, the camera's Wi-Fi list, the password field and the join button. */
public final class ActivitySetWifiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final Button btnJoin;

  @NonNull
  public final EditText editPassword;

  @NonNull
  public final ListView listWifi;

  /**
   * This is private and fed only by bind. Each argument is stored as received.
   */
  private ActivitySetWifiBinding(@NonNull ConstraintLayout rootView, @NonNull ActionbarLayout layoutActionbar, @NonNull Button btnJoin, @NonNull EditText editPassword, @NonNull ListView listWifi) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.btnJoin = btnJoin;
    this.editPassword = editPassword;
    this.listWifi = listWifi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate returns the root here, not parent, because attaching is off. An explicit addView
    // then attaches it when asked. Calling this with attachToParent true and a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.activity_set_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetWifiBinding bind(@NonNull View rootView) {
    // The cast needs a ConstraintLayout at the top of the layout. The four lookups follow the
    // constructor's parameter order, and the three view types differ, so a misplaced id fails to
    // compile.
    return new ActivitySetWifiBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.layout_actionbar),
        rootView.findViewById(R.id.btn_join),
        rootView.findViewById(R.id.edit_password),
        rootView.findViewById(R.id.list_wifi));
  }
}
