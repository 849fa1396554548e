/*
 * Binds the dialog_fragent_select_mode layout, whose root must be a LinearLayout, to its two
 * AppCompatButton children, btn_cancel and btn_text. inflate builds the tree and hands it to bind,
 * which looks up both buttons and throws a NullPointerException naming the first missing id.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.tutk.kalay.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogFragentSelectModeBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final AppCompatButton btnCancel;
    public final AppCompatButton btnText;

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Both button parameters are AppCompatButton, so swapping them would compile yet put btn_text
     * in btnCancel.
     */
    private DialogFragentSelectModeBinding(LinearLayout linearLayout, AppCompatButton appCompatButton, AppCompatButton appCompatButton2) {
        this.rootView = linearLayout;
        this.btnCancel = appCompatButton;
        this.btnText = appCompatButton2;
    }

    public static DialogFragentSelectModeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot stays false so that the inflated root is returned; when z is true, the root is
     * added to viewGroup, which must then be non-null.
     */
    public static DialogFragentSelectModeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.dialog_fragent_select_mode, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * btn_cancel is checked first, so if both ids are missing, the message names btn_cancel and
     * btn_text is never searched.
     */
    public static DialogFragentSelectModeBinding bind(View view) {
        int i = R.id.btn_cancel;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btn_cancel);
        if (appCompatButton != null) {
            i = R.id.btn_text;
            AppCompatButton appCompatButton2 = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btn_text);
            if (appCompatButton2 != null) {
                return new DialogFragentSelectModeBinding((LinearLayout) view, appCompatButton, appCompatButton2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
