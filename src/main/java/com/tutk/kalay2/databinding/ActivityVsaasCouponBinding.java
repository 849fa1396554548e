/*
 * Wraps the activity_vsaas_coupon layout and holds typed references to its pay button, coupon edit
 * field, image, action bar and a text view. inflate builds the layout and hands the root to bind,
 * and bind can also be applied to a root that is already inflated. bind looks up the children in a
 * fixed order, and on the first null result it converts that id to its resource name and throws. A
 * returned binding therefore always has every field set.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.tutk.kalay.R;
import com.tutk.kalay2.widget.ActionbarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("unused")
public final class ActivityVsaasCouponBinding implements ViewBinding {

	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final MaterialButton btnPay;
	@NonNull
	public final AppCompatEditText editCoupon;
	@NonNull
	public final AppCompatImageView iamgeCoupon;
	@NonNull
	public final ActionbarLayout layoutActionbar;
	@NonNull
	public final AppCompatTextView textCouponDatails;

	/**
	 * The constructor is private and only bind calls it, once every lookup has succeeded, so the
	 * fields never hold null.
	 */
	private ActivityVsaasCouponBinding(@NonNull ConstraintLayout rootView,
			@NonNull MaterialButton btnPay, @NonNull AppCompatEditText editCoupon,
			@NonNull AppCompatImageView iamgeCoupon, @NonNull ActionbarLayout layoutActionbar,
			@NonNull AppCompatTextView textCouponDatails) {
		this.rootView = rootView;
		this.btnPay = btnPay;
		this.editCoupon = editCoupon;
		this.iamgeCoupon = iamgeCoupon;
		this.layoutActionbar = layoutActionbar;
		this.textCouponDatails = textCouponDatails;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivityVsaasCouponBinding inflate(@NonNull LayoutInflater inflater) {
		// This overload inflates with no parent, so the root is not attached and gets no layout
		// params from a parent.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityVsaasCouponBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with attach set to false still lets parent shape the layout params, and it
		// returns the root itself for bind. The manual addView then needs a non-null parent
		// whenever attachToParent is true.
		View root = inflater.inflate(R.layout.activity_vsaas_coupon, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityVsaasCouponBinding bind(@NonNull View rootView) {
		// Looks up each required child in turn; the first missing one is reported by its id.
		int id;
		missingId:
		{
			id = R.id.btn_pay;
			MaterialButton btnPay = ViewBindings.findChildViewById(rootView, id);
			if (btnPay == null) {
				break missingId;
			}

			id = R.id.edit_coupon;
			AppCompatEditText editCoupon = ViewBindings.findChildViewById(rootView, id);
			if (editCoupon == null) {
				break missingId;
			}

			id = R.id.iamge_coupon;
			AppCompatImageView iamgeCoupon = ViewBindings.findChildViewById(rootView, id);
			if (iamgeCoupon == null) {
				break missingId;
			}

			id = R.id.layout_actionbar;
			ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
			if (layoutActionbar == null) {
				break missingId;
			}

			// Worked case: if only text_coupon_datails is missing, the four earlier lookups
			// succeed, and the break leaves id at R.id.text_coupon_datails, so the exception names
			// that view.
			id = R.id.text_coupon_datails;
			AppCompatTextView textCouponDatails = ViewBindings.findChildViewById(rootView, id);
			if (textCouponDatails == null) {
				break missingId;
			}

			return new ActivityVsaasCouponBinding((ConstraintLayout) rootView, btnPay, editCoupon,
					iamgeCoupon, layoutActionbar, textCouponDatails);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
