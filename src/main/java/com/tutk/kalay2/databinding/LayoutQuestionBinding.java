package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.kalay.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutQuestionBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvName;
    public final View viewLine;

    /**
     * Arguments come in lookup order: the text view first, then the divider.
     */
    private LayoutQuestionBinding(ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, View view) {
        this.rootView = constraintLayout;
        this.tvName = appCompatTextView;
        this.viewLine = view;
    }

    public static LayoutQuestionBinding bind(View view) {
        // id follows the lookup in progress. If tv_name is found but view_line is missing, id is
        // R.id.view_line when the exception is built, so the message names view_line.
        int id = R.id.tv_name;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_name);
        if (appCompatTextView != null) {
            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(view, R.id.view_line);
            if (viewLine != null) {
                return new LayoutQuestionBinding((ConstraintLayout) view, appCompatTextView, viewLine);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LayoutQuestionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LayoutQuestionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.layout_question, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
