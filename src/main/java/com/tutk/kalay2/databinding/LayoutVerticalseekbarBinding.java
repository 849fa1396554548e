package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.tutk.kalay.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutVerticalseekbarBinding implements ViewBinding {
    public final View barBackground;
    public final CardView barCardView;
    public final View barProgress;
    /**
     * This field is not a looked-up child: bind fills it with the root view itself, so it is
     * always the same FrameLayout that getRoot returns.
     */
    public final FrameLayout container;
    public final AppCompatImageView maxPlaceholder;
    public final FrameLayout maxPlaceholderLayout;
    public final AppCompatImageView minPlaceholder;
    public final FrameLayout minPlaceholderLayout;
    private final FrameLayout rootView;
    public final FrameLayout thumb;
    public final AppCompatImageView thumbPlaceholder;

    /**
     * Parameters follow field declaration order rather than the order bind resolves views in. The
     * second FrameLayout argument is the container slot.
     */
    private LayoutVerticalseekbarBinding(FrameLayout frameLayout, View view, CardView cardView, View view2, FrameLayout frameLayout2, AppCompatImageView appCompatImageView, FrameLayout frameLayout3, AppCompatImageView appCompatImageView2, FrameLayout frameLayout4, FrameLayout frameLayout5, AppCompatImageView appCompatImageView3) {
        this.rootView = frameLayout;
        this.barBackground = view;
        this.barCardView = cardView;
        this.barProgress = view2;
        this.container = frameLayout2;
        this.maxPlaceholder = appCompatImageView;
        this.maxPlaceholderLayout = frameLayout3;
        this.minPlaceholder = appCompatImageView2;
        this.minPlaceholderLayout = frameLayout4;
        this.thumb = frameLayout5;
        this.thumbPlaceholder = appCompatImageView3;
    }

    public static LayoutVerticalseekbarBinding bind(View view) {
        // id is reassigned before each lookup, so when the nested checks fall through, the thrown
        // message names the first missing child. Example: if barBackground, barCardView,
        // barProgress and maxPlaceholder are found but maxPlaceholderLayout is not, id is
        // R.id.maxPlaceholderLayout at the throw.
        int id = R.id.barBackground;
        View barBackground = ViewBindings.findChildViewById(view, R.id.barBackground);
        if (barBackground != null) {
            id = R.id.barCardView;
            CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.barCardView);
            if (cardView != null) {
                id = R.id.barProgress;
                View barProgress = ViewBindings.findChildViewById(view, R.id.barProgress);
                if (barProgress != null) {
                    // the root view also serves as the container
                    FrameLayout frameLayout = (FrameLayout) view;
                    // The root cast happens only after the three bar views are found. A root that
                    // is not a FrameLayout throws ClassCastException before any placeholder
                    // lookup.
                    id = R.id.maxPlaceholder;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.maxPlaceholder);
                    if (appCompatImageView != null) {
                        id = R.id.maxPlaceholderLayout;
                        FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.maxPlaceholderLayout);
                        if (frameLayout2 != null) {
                            id = R.id.minPlaceholder;
                            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.minPlaceholder);
                            if (appCompatImageView2 != null) {
                                id = R.id.minPlaceholderLayout;
                                FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.minPlaceholderLayout);
                                if (frameLayout3 != null) {
                                    id = R.id.thumb;
                                    FrameLayout frameLayout4 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.thumb);
                                    if (frameLayout4 != null) {
                                        id = R.id.thumbPlaceholder;
                                        AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.thumbPlaceholder);
                                        if (appCompatImageView3 != null) {
                                            // Argument order must match the constructor: root, the
                                            // three bar views, container, then the max pair, the
                                            // min pair, the thumb and the thumb placeholder.
                                            // Swapping two FrameLayouts here would still compile
                                            // but would assign views to the wrong fields.
                                            return new LayoutVerticalseekbarBinding(frameLayout, barBackground, cardView, barProgress, frameLayout, appCompatImageView, frameLayout2, appCompatImageView2, frameLayout3, frameLayout4, appCompatImageView3);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed check ends up here. getResourceName turns the stored id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LayoutVerticalseekbarBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LayoutVerticalseekbarBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout params; attaching is done explicitly, so bind always
        // gets the inflated root.
        View inflate = layoutInflater.inflate(R.layout.layout_verticalseekbar, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
