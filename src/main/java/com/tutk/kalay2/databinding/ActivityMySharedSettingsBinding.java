/*
 * Wraps a ConstraintLayout root and keeps final references to nine views: the action bar, three
 * TextViews, two LinearLayouts, two SwitchButtons and a Button. Both inflate overloads end in
 * bind, which resolves every id once and passes the results to the private constructor. getRoot
 * returns the wrapped root.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.tutk.kalay2.widget.ActionbarLayout;
import com.tutk.kalay2.widget.SwitchButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tutk.kalay.R;

/** Binding for R.layout.activity_my_shared_settings: the receiver, the live-view and cloud permissions, the tips and the cancel button. */
public final class ActivityMySharedSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserAccount;

  @NonNull
  public final LinearLayout layoutLiveview;

  @NonNull
  public final SwitchButton btnSwitchLiveview;

  @NonNull
  public final LinearLayout layoutCloud;

  @NonNull
  public final SwitchButton btnSwitchCloud;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final Button btnCancel;

  /**
   * Parameters follow the field order, and bind passes its lookups in the same sequence. Swapping
   * two parameters of the same type, such as the two SwitchButtons or two TextViews, would still
   * compile.
   */
  private ActivityMySharedSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ActionbarLayout layoutActionbar, @NonNull TextView tvUserName, @NonNull TextView tvUserAccount, @NonNull LinearLayout layoutLiveview, @NonNull SwitchButton btnSwitchLiveview, @NonNull LinearLayout layoutCloud, @NonNull SwitchButton btnSwitchCloud, @NonNull TextView tvTips, @NonNull Button btnCancel) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.tvUserName = tvUserName;
    this.tvUserAccount = tvUserAccount;
    this.layoutLiveview = layoutLiveview;
    this.btnSwitchLiveview = btnSwitchLiveview;
    this.layoutCloud = layoutCloud;
    this.btnSwitchCloud = btnSwitchCloud;
    this.tvTips = tvTips;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMySharedSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout params and skips attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMySharedSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root. When attachToParent is true, the
    // explicit addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_shared_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMySharedSettingsBinding bind(@NonNull View rootView) {
    // The cast runs first and throws ClassCastException for a non-ConstraintLayout root. Each of
    // the nine ids is then found with findViewById, which checks the root and its descendants.
    return new ActivityMySharedSettingsBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.layout_actionbar),
        rootView.findViewById(R.id.tv_user_name),
        rootView.findViewById(R.id.tv_user_account),
        rootView.findViewById(R.id.layout_liveview),
        rootView.findViewById(R.id.btn_switch_liveview),
        rootView.findViewById(R.id.layout_cloud),
        rootView.findViewById(R.id.btn_switch_cloud),
        rootView.findViewById(R.id.tv_tips),
        rootView.findViewById(R.id.btn_cancel));
  }
}
