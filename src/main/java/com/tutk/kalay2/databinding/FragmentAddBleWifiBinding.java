/*
 * Binds the fragment_add_ble_wifi layout: a password field with a visibility checkbox, two text
 * views, two buttons and two plain View separators. inflate creates the tree and hands it to bind.
 * bind checks the eight required IDs in order and builds the holder only if all are present;
 * otherwise it throws naming the first missing ID.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.tutk.kalay.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAddBleWifiBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    public final AppCompatImageButton btnChange;
    public final MaterialButton btnCreateQrCode;
    public final AppCompatCheckBox cbPwVisible;
    public final AppCompatEditText editPwd;
    public final AppCompatTextView tvTips;
    public final AppCompatTextView tvWifi;
    /**
     * Kept as plain View, so bind stores the lookup result without a cast and any view class under
     * this ID is accepted.
     */
    public final View viewLine01;
    public final View viewLine02;

    private FragmentAddBleWifiBinding(
            ConstraintLayout rootView,
            AppCompatImageButton btnChange,
            MaterialButton btnCreateQrCode,
            AppCompatCheckBox cbPwVisible,
            AppCompatEditText editPwd,
            AppCompatTextView tvTips,
            AppCompatTextView tvWifi,
            View viewLine01,
            View viewLine02
    ) {
        this.rootView = rootView;
        this.btnChange = btnChange;
        this.btnCreateQrCode = btnCreateQrCode;
        this.cbPwVisible = cbPwVisible;
        this.editPwd = editPwd;
        this.tvTips = tvTips;
        this.tvWifi = tvWifi;
        this.viewLine01 = viewLine01;
        this.viewLine02 = viewLine02;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentAddBleWifiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAddBleWifiBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below so bind always gets the inflated root rather than
        // parent; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_add_ble_wifi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAddBleWifiBinding bind(View rootView) {
        // The order of checks decides which ID is reported when several are absent: with both
        // edit_pwd and tv_wifi missing, edit_pwd is checked first, comes back null, and is the one
        // named.
        int id = R.id.btn_change;
        AppCompatImageButton btnChange = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, R.id.btn_change);
        if (btnChange != null) {
            id = R.id.btn_create_qr_code;
            MaterialButton btnCreateQrCode = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.btn_create_qr_code);
            if (btnCreateQrCode != null) {
                id = R.id.cb_pw_visible;
                AppCompatCheckBox cbPwVisible = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, R.id.cb_pw_visible);
                if (cbPwVisible != null) {
                    id = R.id.edit_pwd;
                    AppCompatEditText editPwd = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.edit_pwd);
                    if (editPwd != null) {
                        id = R.id.tv_tips;
                        AppCompatTextView tvTips = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_tips);
                        if (tvTips != null) {
                            id = R.id.tv_wifi;
                            AppCompatTextView tvWifi = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_wifi);
                            if (tvWifi != null) {
                                id = R.id.view_line_01;
                                View viewLine01 = ViewBindings.findChildViewById(rootView, R.id.view_line_01);
                                if (viewLine01 != null) {
                                    id = R.id.view_line_02;
                                    View viewLine02 = ViewBindings.findChildViewById(rootView, R.id.view_line_02);
                                    if (viewLine02 != null) {
                                        // Reached only after all eight lookups are non-null;
                                        // casting the root to ConstraintLayout throws
                                        // ClassCastException if the layout's top element is
                                        // another class.
                                        return new FragmentAddBleWifiBinding((ConstraintLayout) rootView, btnChange, btnCreateQrCode, cbPwVisible, editPwd, tvTips, tvWifi, viewLine01, viewLine02);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Control lands here from any level of the nesting, with id still set to the lookup that
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
