/*
 * Binds the dialog_pay layout: a ConstraintLayout root holding two AppCompatButtons, a
 * RecyclerView and three AppCompatTextViews. The inflate overloads inflate the layout and delegate
 * to bind, which finds the six children under the root in a fixed order and hands them, with the
 * root, to the private constructor. Any missing child stops bind with a NullPointerException
 * naming that child's id, and the finished binding's fields never change.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tutk.kalay.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogPayBinding implements ViewBinding {
    public final AppCompatButton btnCancel;
    public final AppCompatButton btnOk;
    /**
     * The RecyclerView found under recycler_view_pay; the binding sets no adapter or layout
     * manager on it.
     */
    public final RecyclerView recyclerViewPay;
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvAgree;
    public final AppCompatTextView tvPrice;
    public final AppCompatTextView tvSelectPayment;

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Three parameters in a row are AppCompatTextView, so bind must pass tv_agree, tv_price and
     * tv_select_payment in that order for them to land in tvAgree, tvPrice and tvSelectPayment.
     */
    private DialogPayBinding(ConstraintLayout constraintLayout, AppCompatButton appCompatButton, AppCompatButton appCompatButton2, RecyclerView recyclerView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3) {
        this.rootView = constraintLayout;
        this.btnCancel = appCompatButton;
        this.btnOk = appCompatButton2;
        this.recyclerViewPay = recyclerView;
        this.tvAgree = appCompatTextView;
        this.tvPrice = appCompatTextView2;
        this.tvSelectPayment = appCompatTextView3;
    }

    /**
     * Passes no parent, so the root's own layout_width and layout_height attributes have no parent
     * to build params from; this form fits cases where the caller attaches or sizes the root
     * itself.
     */
    public static DialogPayBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With a parent, LayoutInflater still builds layout params for the root while attachToRoot
     * stays false; addView runs only when z is true, and it then needs a non-null viewGroup.
     */
    public static DialogPayBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.dialog_pay, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Lookups run btn_cancel, btn_ok, recycler_view_pay, tv_agree, tv_price, tv_select_payment; i
     * always holds the id of the latest lookup, so a failure at recycler_view_pay reports
     * recycler_view_pay and skips the three text views.
     */
    public static DialogPayBinding bind(View view) {
        int i = R.id.btn_cancel;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btn_cancel);
        if (appCompatButton != null) {
            i = R.id.btn_ok;
            AppCompatButton appCompatButton2 = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btn_ok);
            if (appCompatButton2 != null) {
                i = R.id.recycler_view_pay;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view_pay);
                if (recyclerView != null) {
                    i = R.id.tv_agree;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_agree);
                    if (appCompatTextView != null) {
                        i = R.id.tv_price;
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_price);
                        if (appCompatTextView2 != null) {
                            i = R.id.tv_select_payment;
                            AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_select_payment);
                            if (appCompatTextView3 != null) {
                                return new DialogPayBinding((ConstraintLayout) view, appCompatButton, appCompatButton2, recyclerView, appCompatTextView, appCompatTextView2, appCompatTextView3);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
