/*
 * Wraps the activity_user_note layout, giving typed access to its action bar, three text views and
 * a WebView. inflate builds the layout and then hands the root to bind, and bind can also be used
 * directly on an existing root. bind finds each child by id in a fixed order and throws on the
 * first one missing, so a returned binding has all five references set.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.kalay.R;
import com.tutk.kalay2.widget.ActionbarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("unused")
public final class ActivityUserNoteBinding implements ViewBinding {

	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ActionbarLayout layoutActionbar;
	@NonNull
	public final AppCompatTextView tvAgree;
	@NonNull
	public final AppCompatTextView tvDisagree;
	@NonNull
	public final AppCompatTextView tvTips;
	@NonNull
	public final WebView webView;

	/**
	 * The constructor is private and only bind reaches it, after all five lookups have succeeded,
	 * so each field is non-null once the object exists.
	 */
	private ActivityUserNoteBinding(@NonNull ConstraintLayout rootView,
			@NonNull ActionbarLayout layoutActionbar, @NonNull AppCompatTextView tvAgree,
			@NonNull AppCompatTextView tvDisagree, @NonNull AppCompatTextView tvTips,
			@NonNull WebView webView) {
		this.rootView = rootView;
		this.layoutActionbar = layoutActionbar;
		this.tvAgree = tvAgree;
		this.tvDisagree = tvDisagree;
		this.tvTips = tvTips;
		this.webView = webView;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivityUserNoteBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityUserNoteBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with parent and attach set to false gives the root layout params from parent
		// while returning the root itself for bind. Attaching afterwards calls parent.addView, so
		// a null parent with attachToParent set to true throws.
		View root = inflater.inflate(R.layout.activity_user_note, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityUserNoteBinding bind(@NonNull View rootView) {
		// Looks up each required child in turn; the first missing one is reported by its id.
		int id;
		missingId:
		{
			id = R.id.layout_actionbar;
			ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
			if (layoutActionbar == null) {
				break missingId;
			}

			id = R.id.tv_agree;
			AppCompatTextView tvAgree = ViewBindings.findChildViewById(rootView, id);
			if (tvAgree == null) {
				break missingId;
			}

			id = R.id.tv_disagree;
			AppCompatTextView tvDisagree = ViewBindings.findChildViewById(rootView, id);
			if (tvDisagree == null) {
				break missingId;
			}

			id = R.id.tv_tips;
			AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
			if (tvTips == null) {
				break missingId;
			}

			// webView is looked up last, so if it and any earlier view are both absent, the
			// earlier view is the one reported.
			id = R.id.webView;
			WebView webView = ViewBindings.findChildViewById(rootView, id);
			if (webView == null) {
				break missingId;
			}

			return new ActivityUserNoteBinding((ConstraintLayout) rootView, layoutActionbar, tvAgree,
					tvDisagree, tvTips, webView);
		}
		// id is still the value set before the failed lookup, so the message names exactly that
		// view's resource.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
