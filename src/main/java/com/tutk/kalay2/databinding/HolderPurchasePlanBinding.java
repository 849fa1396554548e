/*
 * Binds the holder_purchase_plan card: a buy button container, a background layout, and labels for
 * buy text, price, old price and plan name, all held in final fields. The inflate overloads
 * inflate the card layout and route the root through bind. bind checks six children in a fixed
 * order and builds the holder only when all of them are found.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.tutk.kalay.R;

import androidx.viewbinding.ViewBinding;

public final class HolderPurchasePlanBinding implements ViewBinding {
    /**
     * Field order differs from the constructor's parameter order. The constructor assigns each
     * field by name, so the declaration order has no effect.
     */
    public final LinearLayout btnBuy;
    public final ConstraintLayout layoutBg;
    public final MaterialCardView rootView;
    public final AppCompatTextView tvBuy;
    public final AppCompatTextView tvMoney;
    public final AppCompatTextView tvMoneyOld;
    public final AppCompatTextView tvPlan;

    public HolderPurchasePlanBinding(MaterialCardView rootView, LinearLayout btnBuy, ConstraintLayout layoutBg, AppCompatTextView tvBuy, AppCompatTextView tvMoney, AppCompatTextView tvMoneyOld, AppCompatTextView tvPlan) {
        this.rootView = rootView;
        this.btnBuy = btnBuy;
        this.layoutBg = layoutBg;
        this.tvBuy = tvBuy;
        this.tvMoney = tvMoney;
        this.tvMoneyOld = tvMoneyOld;
        this.tvPlan = tvPlan;
    }

    @Override
    public MaterialCardView getRoot() {
        return this.rootView;
    }

    /**
     * Uses a null parent and no attachment, so the caller must add the returned card itself.
     */
    public static HolderPurchasePlanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is passed as false even when attachToParent is true, and the later addView does
     * the attaching. A null parent with a true flag throws.
     */
    public static HolderPurchasePlanBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.holder_purchase_plan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order btn_buy, layout_bg, tv_buy, tv_money, tv_money_old, tv_plan. For
     * example, if layout_bg is missing, id still holds R.id.layout_bg when the chain falls
     * through, and the exception names it. A found view of the wrong class, such as a btn_buy that
     * is not a LinearLayout, throws ClassCastException instead.
     */
    public static HolderPurchasePlanBinding bind(View rootView) {
        int id = R.id.btn_buy;
        LinearLayout btnBuy = (LinearLayout) rootView.findViewById(id);
        if (btnBuy != null) {
            id = R.id.layout_bg;
            ConstraintLayout layoutBg = (ConstraintLayout) rootView.findViewById(id);
            if (layoutBg != null) {
                id = R.id.tv_buy;
                AppCompatTextView tvBuy = (AppCompatTextView) rootView.findViewById(id);
                if (tvBuy != null) {
                    id = R.id.tv_money;
                    AppCompatTextView tvMoney = (AppCompatTextView) rootView.findViewById(id);
                    if (tvMoney != null) {
                        id = R.id.tv_money_old;
                        AppCompatTextView tvMoneyOld = (AppCompatTextView) rootView.findViewById(id);
                        if (tvMoneyOld != null) {
                            id = R.id.tv_plan;
                            AppCompatTextView tvPlan = (AppCompatTextView) rootView.findViewById(id);
                            if (tvPlan != null) {
                                // The root is cast to MaterialCardView only after all six children
                                // are found, so a wrong root type fails here rather than earlier.
                                return new HolderPurchasePlanBinding((MaterialCardView) rootView, btnBuy, layoutBg, tvBuy, tvMoney, tvMoneyOld, tvPlan);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
