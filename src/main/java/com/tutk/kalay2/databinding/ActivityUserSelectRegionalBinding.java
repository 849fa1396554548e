/*
 * Wraps the activity_user_select_regional layout, giving typed access to a search row made of an
 * edit field, an image and its ConstraintLayout container, plus the action bar and a RecyclerView.
 * inflate creates the view tree and forwards the root to bind, and bind can also take a root that
 * already exists. bind finds the five children by id in a fixed order and throws on the first one
 * missing, so no instance holds a null field.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tutk.kalay.R;
import com.tutk.kalay2.widget.ActionbarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("unused")
public final class ActivityUserSelectRegionalBinding implements ViewBinding {

	/**
	 * This is the same view bind received, cast to ConstraintLayout and returned unchanged by
	 * getRoot.
	 */
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final AppCompatEditText editName;
	@NonNull
	public final AppCompatImageView imageSearch;
	@NonNull
	public final ActionbarLayout layoutActionbar;
	@NonNull
	public final ConstraintLayout layoutSearch;
	@NonNull
	public final RecyclerView recyclerView;

	private ActivityUserSelectRegionalBinding(@NonNull ConstraintLayout rootView,
			@NonNull AppCompatEditText editName, @NonNull AppCompatImageView imageSearch,
			@NonNull ActionbarLayout layoutActionbar, @NonNull ConstraintLayout layoutSearch,
			@NonNull RecyclerView recyclerView) {
		this.rootView = rootView;
		this.editName = editName;
		this.imageSearch = imageSearch;
		this.layoutActionbar = layoutActionbar;
		this.layoutSearch = layoutSearch;
		this.recyclerView = recyclerView;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivityUserSelectRegionalBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityUserSelectRegionalBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Passing parent with attach set to false lets the root take layout params from parent and
		// returns the root, not parent, to bind. The later addView means parent must be non-null
		// when attachToParent is true.
		View root = inflater.inflate(R.layout.activity_user_select_regional, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityUserSelectRegionalBinding bind(@NonNull View rootView) {
		// Looks up each required child in turn; the first missing one is reported by its id.
		int id;
		missingId:
		{
			// The checks run in this order, so if both edit_name and recyclerView are absent, only
			// edit_name is reported and the later lookups never run.
			id = R.id.edit_name;
			AppCompatEditText editName = ViewBindings.findChildViewById(rootView, id);
			if (editName == null) {
				break missingId;
			}

			id = R.id.image_search;
			AppCompatImageView imageSearch = ViewBindings.findChildViewById(rootView, id);
			if (imageSearch == null) {
				break missingId;
			}

			id = R.id.layout_actionbar;
			ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
			if (layoutActionbar == null) {
				break missingId;
			}

			id = R.id.layout_search;
			ConstraintLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
			if (layoutSearch == null) {
				break missingId;
			}

			id = R.id.recyclerView;
			RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
			if (recyclerView == null) {
				break missingId;
			}

			// This is reached only when all five lookups returned views. The cast still throws
			// ClassCastException if the root is not a ConstraintLayout.
			return new ActivityUserSelectRegionalBinding((ConstraintLayout) rootView, editName,
					imageSearch, layoutActionbar, layoutSearch, recyclerView);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
