/*
 * Wraps the activity_shared layout and holds typed references to its action bar and result
 * container. inflate builds the layout and passes its root to bind, and bind can also be called on
 * a root that is already inflated. bind looks up each child by id and throws on the first one it
 * cannot find, so any instance that exists has every field set.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.kalay.R;
import com.tutk.kalay2.widget.ActionbarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("unused")
public final class ActivitySharedBinding implements ViewBinding {

	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ActionbarLayout layoutActionbar;
	@NonNull
	public final FrameLayout layoutResult;

	private ActivitySharedBinding(@NonNull ConstraintLayout rootView, @NonNull ActionbarLayout layoutActionbar,
			@NonNull FrameLayout layoutResult) {
		this.rootView = rootView;
		this.layoutActionbar = layoutActionbar;
		this.layoutResult = layoutResult;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivitySharedBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivitySharedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Passing parent with attach set to false lets the inflater build layout params from
		// parent without adding the view, so root is the layout itself and not parent. Attaching
		// is then done by hand, so parent must not be null when attachToParent is true.
		View root = inflater.inflate(R.layout.activity_shared, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivitySharedBinding bind(@NonNull View rootView) {
		// Looks up each required child in turn; the first missing one is reported by its id.
		int id;
		missingId:
		{
			id = R.id.layout_actionbar;
			ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
			if (layoutActionbar == null) {
				break missingId;
			}

			id = R.id.layout_result;
			FrameLayout layoutResult = ViewBindings.findChildViewById(rootView, id);
			if (layoutResult == null) {
				break missingId;
			}

			// The cast requires the layout's root to be a ConstraintLayout; any other root type
			// throws ClassCastException here.
			return new ActivitySharedBinding((ConstraintLayout) rootView, layoutActionbar, layoutResult);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
