/*
 * Holds typed references to the views of the dialog_select_photo layout: three buttons and a
 * nested ConstraintLayout under a ConstraintLayout root. Callers can call inflate, which builds
 * the tree and hands its root to bind. Or they can pass an existing root straight to bind. bind
 * checks each required ID in turn and either builds the holder or throws naming the first ID whose
 * result was null.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.kalay.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogSelectPhotoBinding implements ViewBinding {

    /**
     * Kept private and handed out only through getRoot; it is the same object as container.
     */
    private final ConstraintLayout rootView;
    public final AppCompatButton btnCancel;
    public final AppCompatButton btnPhoto;
    public final AppCompatButton btnSnapshot;

    public final ConstraintLayout constraintLayout;
    /**
     * Set from the root itself with no lookup, so it can never cause a missing-view failure.
     */
    public final ConstraintLayout container;

    private DialogSelectPhotoBinding(
            ConstraintLayout rootView,

            AppCompatButton btnCancel,
            AppCompatButton btnPhoto,
            AppCompatButton btnSnapshot,
            ConstraintLayout constraintLayout,
            ConstraintLayout container
    ) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnPhoto = btnPhoto;
        this.btnSnapshot = btnSnapshot;
        this.constraintLayout = constraintLayout;
        this.container = container;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogSelectPhotoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogSelectPhotoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false lets parent supply layout parameters without adding the view; the addView
        // below does the attaching, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_select_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogSelectPhotoBinding bind(View rootView) {
        // id always holds the ID being checked, so a null lookup leaves it naming that exact view;
        // for example a null result for btn_snapshot leaves id at R.id.btn_snapshot for the
        // message below.
        int id = R.id.btn_cancel;
        AppCompatButton btnCancel = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btn_cancel);
        if (btnCancel != null) {
            id = R.id.btn_photo;
            AppCompatButton btnPhoto = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btn_photo);
            if (btnPhoto != null) {
                id = R.id.btn_snapshot;
                AppCompatButton btnSnapshot = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btn_snapshot);
                if (btnSnapshot != null) {
                    id = R.id.constraintLayout;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.constraintLayout);
                    if (constraintLayout != null) {
                        ConstraintLayout container = (ConstraintLayout) rootView;
                        return new DialogSelectPhotoBinding(
                                (ConstraintLayout) rootView,

                                btnCancel,
                                btnPhoto,
                                btnSnapshot,
                                constraintLayout,
                                container
                        );
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
