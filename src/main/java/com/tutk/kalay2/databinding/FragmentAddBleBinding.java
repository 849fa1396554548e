/*
 * Binds the fragment_add_ble layout into one holder of fifteen typed view references plus the root
 * ConstraintLayout. inflate builds the view tree and passes its root to bind. bind checks every
 * required ID in a fixed order, casts each non-null result to its widget type, and calls the
 * private constructor only when all fifteen are present. Any null result stops the chain and
 * raises a NullPointerException carrying the resource name of the failed ID, so callers get either
 * a complete holder or none.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.tutk.kalay.R;
import com.tutk.kalay2.widget.LoadingLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAddBleBinding implements ViewBinding {

    /**
     * Stored privately and returned by getRoot; the other fields are public and final, so callers
     * can read them but cannot swap a view after bind.
     */
    private final ConstraintLayout rootView;
    public final MaterialButton btnToSettings;
    public final AppCompatTextView btnTryAgain;
    public final AppCompatImageView imageLogo;

    public final ConstraintLayout layout;
    public final ConstraintLayout layoutBle;
    public final ConstraintLayout layoutConnecting;
    /**
     * Keeps the layout_permisson spelling of its ID, so the field, the ID and the layout entry
     * must be kept matched if any of them is renamed.
     */
    public final ConstraintLayout layoutPermisson;

    /**
     * Typed as the app's own LoadingLayout, so the view under R.id.loading_layout must be that
     * class or the cast in bind throws ClassCastException.
     */
    public final LoadingLayout loadingLayout;
    public final AppCompatImageView lottieSearch;
    public final RecyclerView recyclerView;
    public final AppCompatTextView textConnectHint;
    public final AppCompatTextView textNoData;
    public final AppCompatTextView tvAddPermissonTips;
    public final AppCompatTextView tvAddTips;
    public final AppCompatTextView tvBleAddTips;

    /**
     * Private, so a holder can only come from bind, which passes only non-null views.
     */
    private FragmentAddBleBinding(
            ConstraintLayout rootView,
            MaterialButton btnToSettings,
            AppCompatTextView btnTryAgain,
            AppCompatImageView imageLogo,
            ConstraintLayout layout,
            ConstraintLayout layoutBle,
            ConstraintLayout layoutConnecting,
            ConstraintLayout layoutPermisson,
            LoadingLayout loadingLayout,
            AppCompatImageView lottieSearch,
            RecyclerView recyclerView,
            AppCompatTextView textConnectHint,
            AppCompatTextView textNoData,
            AppCompatTextView tvAddPermissonTips,
            AppCompatTextView tvAddTips,
            AppCompatTextView tvBleAddTips
    ) {
        this.rootView = rootView;
        this.btnToSettings = btnToSettings;
        this.btnTryAgain = btnTryAgain;
        this.imageLogo = imageLogo;
        this.layout = layout;
        this.layoutBle = layoutBle;
        this.layoutConnecting = layoutConnecting;
        this.layoutPermisson = layoutPermisson;
        this.loadingLayout = loadingLayout;
        this.lottieSearch = lottieSearch;
        this.recyclerView = recyclerView;
        this.textConnectHint = textConnectHint;
        this.textNoData = textNoData;
        this.tvAddPermissonTips = tvAddPermissonTips;
        this.tvAddTips = tvAddTips;
        this.tvBleAddTips = tvBleAddTips;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentAddBleBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    public static FragmentAddBleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attachToParent is true; attaching with addView
        // afterwards means bind always receives the inflated root itself, since an attaching
        // inflate would return the parent instead.
        View root = inflater.inflate(R.layout.fragment_add_ble, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAddBleBinding bind(View rootView) {
        // id is updated before each lookup so it names the view currently being checked; if, say,
        // the recycler_view lookup returns null, id is still R.id.recycler_view when control falls
        // out of the nesting.
        int id = R.id.btn_to_settings;
        MaterialButton btnToSettings = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.btn_to_settings);
        if (btnToSettings != null) {
            id = R.id.btn_try_again;
            AppCompatTextView btnTryAgain = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.btn_try_again);
            if (btnTryAgain != null) {
                id = R.id.image_logo;
                AppCompatImageView imageLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.image_logo);
                if (imageLogo != null) {
                    id = R.id.layout;
                    ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout);
                    if (layout != null) {
                        id = R.id.layout_ble;
                        ConstraintLayout layoutBle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_ble);
                        if (layoutBle != null) {
                            id = R.id.layout_connecting;
                            ConstraintLayout layoutConnecting = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_connecting);
                            if (layoutConnecting != null) {
                                id = R.id.layout_permisson;
                                ConstraintLayout layoutPermisson = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_permisson);
                                if (layoutPermisson != null) {
                                    id = R.id.loading_layout;
                                    LoadingLayout loadingLayout = (LoadingLayout) ViewBindings.findChildViewById(rootView, R.id.loading_layout);
                                    if (loadingLayout != null) {
                                        id = R.id.lottie_search;
                                        AppCompatImageView lottieSearch = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.lottie_search);
                                        if (lottieSearch != null) {
                                            id = R.id.recycler_view;
                                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_view);
                                            if (recyclerView != null) {
                                                id = R.id.text_connect_hint;
                                                AppCompatTextView textConnectHint = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.text_connect_hint);
                                                if (textConnectHint != null) {
                                                    id = R.id.text_no_data;
                                                    AppCompatTextView textNoData = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.text_no_data);
                                                    if (textNoData != null) {
                                                        id = R.id.tv_add_permisson_tips;
                                                        AppCompatTextView tvAddPermissonTips = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_add_permisson_tips);
                                                        if (tvAddPermissonTips != null) {
                                                            id = R.id.tv_add_tips;
                                                            AppCompatTextView tvAddTips = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_add_tips);
                                                            if (tvAddTips != null) {
                                                                id = R.id.tv_ble_add_tips;
                                                                AppCompatTextView tvBleAddTips = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_ble_add_tips);
                                                                if (tvBleAddTips != null) {
                                                                    // Reached only when all fifteen lookups were
                                                                    // non-null; the root is cast to ConstraintLayout, so
                                                                    // a layout whose top element is another class fails
                                                                    // here with ClassCastException.
                                                                    return new FragmentAddBleBinding((ConstraintLayout) rootView, btnToSettings, btnTryAgain, imageLogo, layout, layoutBle, layoutConnecting, layoutPermisson, loadingLayout, lottieSearch, recyclerView, textConnectHint, textNoData, tvAddPermissonTips, tvAddTips, tvBleAddTips);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/entry form, so the message
        // reads like "Missing required view with ID: <package>:id/text_no_data" rather than a bare
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
