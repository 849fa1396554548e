/*
 * Wraps the activity_user_regional layout and exposes its two buttons as typed fields. inflate
 * builds the layout and passes its root to bind, and bind can also be called on a root inflated
 * elsewhere. bind resolves btn_login and then btn_select_type, and it throws with the resource
 * name of the first one it cannot find.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.tutk.kalay.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("unused")
public final class ActivityUserRegionalBinding implements ViewBinding {

	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final MaterialButton btnLogin;
	@NonNull
	public final MaterialButton btnSelectType;

	private ActivityUserRegionalBinding(@NonNull ConstraintLayout rootView,
			@NonNull MaterialButton btnLogin, @NonNull MaterialButton btnSelectType) {
		this.rootView = rootView;
		this.btnLogin = btnLogin;
		this.btnSelectType = btnSelectType;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivityUserRegionalBinding inflate(@NonNull LayoutInflater inflater) {
		// This overload inflates without a parent, so nothing is attached and the root gets no
		// layout params from a parent.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityUserRegionalBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.activity_user_regional, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityUserRegionalBinding bind(@NonNull View rootView) {
		// Looks up each required child in turn; the first missing one is reported by its id.
		int id;
		missingId:
		{
			// Worked case: if btn_login is present but btn_select_type is not, the break leaves id
			// at R.id.btn_select_type, and the exception message carries that resource's name.
			id = R.id.btn_login;
			MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
			if (btnLogin == null) {
				break missingId;
			}

			id = R.id.btn_select_type;
			MaterialButton btnSelectType = ViewBindings.findChildViewById(rootView, id);
			if (btnSelectType == null) {
				break missingId;
			}

			// The cast requires the layout root to be a ConstraintLayout, or it throws
			// ClassCastException.
			return new ActivityUserRegionalBinding((ConstraintLayout) rootView, btnLogin, btnSelectType
					);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
