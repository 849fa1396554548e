/*
 * Binds the dialog_permission layout: a ConstraintLayout root that contains a second
 * ConstraintLayout under the id layout, plus two AppCompatButtons, an AppCompatImageView, a
 * RecyclerView and an AppCompatTextView. The inflate overloads inflate the layout and pass its
 * root to bind, which collects the six children and builds the binding only when all are found.
 * After that, the binding is just a set of fixed references, and getRoot returns the outer root,
 * not the inner layout.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tutk.kalay.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogPermissionBinding implements ViewBinding {
    public final AppCompatButton btnLeft;
    public final AppCompatButton btnRight;
    public final AppCompatImageView imageLogo;

    /**
     * Found by R.id.layout among the root's descendants; it is a separate view from rootView even
     * though both are ConstraintLayouts.
     */
    public final ConstraintLayout layout;
    public final RecyclerView recyclerView;
    private final ConstraintLayout rootView;

    public final AppCompatTextView tvTitle;

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * There are two ConstraintLayout parameters: the first is the root and the second is the inner
     * layout, so swapping them would compile but make getRoot return the inner view.
     */
    private DialogPermissionBinding(ConstraintLayout constraintLayout, AppCompatButton appCompatButton, AppCompatButton appCompatButton2, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout2, RecyclerView recyclerView, AppCompatTextView appCompatTextView) {
        this.rootView = constraintLayout;
        this.btnLeft = appCompatButton;
        this.btnRight = appCompatButton2;
        this.imageLogo = appCompatImageView;
        this.layout = constraintLayout2;
        this.recyclerView = recyclerView;
        this.tvTitle = appCompatTextView;
    }

    public static DialogPermissionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When z is true, the new root is added to viewGroup after inflation, so viewGroup must be
     * non-null in that case; when z is false, nothing is attached and the caller places the root.
     */
    public static DialogPermissionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.dialog_permission, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Checks btn_left first and tv_title last; i tracks the id being looked up, so the exception
     * names the first one that is missing.
     */
    public static DialogPermissionBinding bind(View view) {
        int i = R.id.btn_left;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btn_left);
        if (appCompatButton != null) {
            i = R.id.btn_right;
            AppCompatButton appCompatButton2 = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btn_right);
            if (appCompatButton2 != null) {
                i = R.id.image_logo;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.image_logo);
                if (appCompatImageView != null) {
                    i = R.id.layout;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout);
                    if (constraintLayout != null) {
                        i = R.id.recycler_view;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view);
                        if (recyclerView != null) {
                            i = R.id.tv_title;
                            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                            if (appCompatTextView != null) {
                                // Reached only after all six lookups succeed; casting view to
                                // ConstraintLayout throws ClassCastException if the layout's root
                                // is another type.
                                return new DialogPermissionBinding((ConstraintLayout) view, appCompatButton, appCompatButton2, appCompatImageView, constraintLayout, recyclerView, appCompatTextView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
