/*
 * Binds the dialog_popuwidow_tips layout: a ConstraintLayout root with an AppCompatImageView under
 * image_close and an AppCompatTextView under tv_content. inflate builds the tree and passes it to
 * bind, which returns a binding only when both children are found.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.kalay.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogPopuwidowTipsBinding implements ViewBinding {
    public final AppCompatImageView imageClose;
    private final ConstraintLayout rootView;

    public final AppCompatTextView tvContent;

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private DialogPopuwidowTipsBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView) {
        this.rootView = constraintLayout;
        this.imageClose = appCompatImageView;
        this.tvContent = appCompatTextView;
    }

    public static DialogPopuwidowTipsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Attaching is done by addView after inflation, so the returned view is the layout's root
     * rather than viewGroup; viewGroup must be non-null when z is true.
     */
    public static DialogPopuwidowTipsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.dialog_popuwidow_tips, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * image_close is looked up first, so when both ids are missing, the exception names
     * image_close and tv_content is never searched.
     */
    public static DialogPopuwidowTipsBinding bind(View view) {
        int i = R.id.image_close;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.image_close);
        if (appCompatImageView != null) {
            i = R.id.tv_content;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_content);
            if (appCompatTextView != null) {
                return new DialogPopuwidowTipsBinding((ConstraintLayout) view, appCompatImageView, appCompatTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
