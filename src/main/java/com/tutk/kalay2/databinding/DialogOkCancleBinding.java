/*
 * Binds the dialog_ok_cancle layout: a ConstraintLayout root with three MaterialButtons, a content
 * text view and a plain View under view_vertical. The inflate overloads inflate the layout and
 * pass the tree to bind. bind checks the five ids in the order btn_left, btn_right, btn_single,
 * tv_content, view_vertical, and builds the binding only when all are present; otherwise it throws
 * with the first missing id.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.tutk.kalay.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogOkCancleBinding implements ViewBinding {
    public final MaterialButton btnLeft;
    public final MaterialButton btnRight;
    public final MaterialButton btnSingle;
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvContent;
    public final View viewVertical;

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The three MaterialButton parameters share a type, so their order must match the btnLeft,
     * btnRight and btnSingle assignments, or the wrong button would land in each field.
     */
    private DialogOkCancleBinding(ConstraintLayout constraintLayout, MaterialButton materialButton, MaterialButton materialButton2, MaterialButton materialButton3, AppCompatTextView appCompatTextView, View view) {
        this.rootView = constraintLayout;
        this.btnLeft = materialButton;
        this.btnRight = materialButton2;
        this.btnSingle = materialButton3;
        this.tvContent = appCompatTextView;
        this.viewVertical = view;
    }

    public static DialogOkCancleBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent, if any, only supplies layout params during inflation; the view is attached by
     * addView when z is true, which then needs a non-null viewGroup.
     */
    public static DialogOkCancleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.dialog_ok_cancle, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DialogOkCancleBinding bind(View view) {
        int i = R.id.btn_left;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_left);
        if (materialButton != null) {
            i = R.id.btn_right;
            MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_right);
            if (materialButton2 != null) {
                i = R.id.btn_single;
                MaterialButton materialButton3 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_single);
                if (materialButton3 != null) {
                    i = R.id.tv_content;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_content);
                    if (appCompatTextView != null) {
                        i = R.id.view_vertical;
                        // Typed as plain View, so any view class with this id passes without a
                        // cast.
                        View viewVertical = ViewBindings.findChildViewById(view, R.id.view_vertical);
                        if (viewVertical != null) {
                            return new DialogOkCancleBinding((ConstraintLayout) view, materialButton, materialButton2, materialButton3, appCompatTextView, viewVertical);
                        }
                    }
                }
            }
        }
        // Example: if btn_single is absent, i was set to R.id.btn_single just before its lookup,
        // so the message ends in id/btn_single.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
