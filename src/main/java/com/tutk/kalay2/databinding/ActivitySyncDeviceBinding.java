/*
 * Wraps the activity_sync_device layout and exposes its eleven children as typed final fields,
 * including the sync button, the progress bar, the text views and the two ConstraintLayout groups.
 * Callers get an instance from inflate, which builds the view tree and forwards its root to bind,
 * or they call bind on a root they already have. bind resolves the children one at a time in a
 * fixed order and stops at the first one that is absent. That means a binding is never built with
 * only some of its fields set.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.button.MaterialButton;
import com.tutk.kalay.R;
import com.tutk.kalay2.widget.ActionbarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("unused")
public final class ActivitySyncDeviceBinding implements ViewBinding {

	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final MaterialButton btnSync;
	@NonNull
	public final AppCompatImageView imageNoSync;
	@NonNull
	public final ActionbarLayout layoutActionbar;
	@NonNull
	public final ConstraintLayout layoutNoSync;
	@NonNull
	public final ConstraintLayout layoutSync;
	@NonNull
	public final View line;
	@NonNull
	public final ContentLoadingProgressBar progressSync;
	@NonNull
	public final AppCompatTextView textProblem;
	@NonNull
	public final AppCompatTextView textSync;
	@NonNull
	public final AppCompatTextView textSyncDeviceNumber;
	@NonNull
	public final AppCompatTextView tvSyncTips;

	/**
	 * The constructor is private and only bind calls it, after every lookup has returned a view,
	 * so each public field is non-null from construction on.
	 */
	private ActivitySyncDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnSync,
			@NonNull AppCompatImageView imageNoSync, @NonNull ActionbarLayout layoutActionbar,
			@NonNull ConstraintLayout layoutNoSync, @NonNull ConstraintLayout layoutSync,
			@NonNull View line, @NonNull ContentLoadingProgressBar progressSync,
			@NonNull AppCompatTextView textProblem, @NonNull AppCompatTextView textSync,
			@NonNull AppCompatTextView textSyncDeviceNumber, @NonNull AppCompatTextView tvSyncTips) {
		this.rootView = rootView;
		this.btnSync = btnSync;
		this.imageNoSync = imageNoSync;
		this.layoutActionbar = layoutActionbar;
		this.layoutNoSync = layoutNoSync;
		this.layoutSync = layoutSync;
		this.line = line;
		this.progressSync = progressSync;
		this.textProblem = textProblem;
		this.textSync = textSync;
		this.textSyncDeviceNumber = textSyncDeviceNumber;
		this.tvSyncTips = tvSyncTips;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivitySyncDeviceBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent, the inflated root gets no layout params from a parent and is not
		// attached to anything.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivitySyncDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with attach set to false still uses parent to create layout params, and it
		// returns the layout root instead of parent, which is what bind expects. The manual
		// addView that follows needs a non-null parent whenever attachToParent is true.
		View root = inflater.inflate(R.layout.activity_sync_device, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivitySyncDeviceBinding bind(@NonNull View rootView) {
		// Looks up each required child in turn; the first missing one is reported by its id.
		int id;
		missingId:
		{
			// Worked case: if btn_sync is found but image_no_sync is not, the break leaves id at
			// R.id.image_no_sync. The exception then names that view, and none of the nine lookups
			// after it run.
			id = R.id.btn_sync;
			MaterialButton btnSync = ViewBindings.findChildViewById(rootView, id);
			if (btnSync == null) {
				break missingId;
			}

			id = R.id.image_no_sync;
			AppCompatImageView imageNoSync = ViewBindings.findChildViewById(rootView, id);
			if (imageNoSync == null) {
				break missingId;
			}

			id = R.id.layout_actionbar;
			ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
			if (layoutActionbar == null) {
				break missingId;
			}

			id = R.id.layout_no_sync;
			ConstraintLayout layoutNoSync = ViewBindings.findChildViewById(rootView, id);
			if (layoutNoSync == null) {
				break missingId;
			}

			id = R.id.layout_sync;
			ConstraintLayout layoutSync = ViewBindings.findChildViewById(rootView, id);
			if (layoutSync == null) {
				break missingId;
			}

			id = R.id.line;
			View line = ViewBindings.findChildViewById(rootView, id);
			if (line == null) {
				break missingId;
			}

			id = R.id.progress_sync;
			ContentLoadingProgressBar progressSync = ViewBindings.findChildViewById(rootView, id);
			if (progressSync == null) {
				break missingId;
			}

			id = R.id.text_problem;
			AppCompatTextView textProblem = ViewBindings.findChildViewById(rootView, id);
			if (textProblem == null) {
				break missingId;
			}

			id = R.id.text_sync;
			AppCompatTextView textSync = ViewBindings.findChildViewById(rootView, id);
			if (textSync == null) {
				break missingId;
			}

			id = R.id.text_sync_device_number;
			AppCompatTextView textSyncDeviceNumber = ViewBindings.findChildViewById(rootView, id);
			if (textSyncDeviceNumber == null) {
				break missingId;
			}

			id = R.id.tv_sync_tips;
			AppCompatTextView tvSyncTips = ViewBindings.findChildViewById(rootView, id);
			if (tvSyncTips == null) {
				break missingId;
			}

			// The cast fails with ClassCastException unless the root of the layout is a
			// ConstraintLayout, even when every child was found.
			return new ActivitySyncDeviceBinding((ConstraintLayout) rootView, btnSync, imageNoSync,
					layoutActionbar, layoutNoSync, layoutSync, line, progressSync, textProblem, textSync,
					textSyncDeviceNumber, tvSyncTips);
		}
		// This line is reached only through a break. id still holds the id whose lookup returned
		// null, and getResourceName turns it into the full resource name used in the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
