/*
 * Binds the holder_notification layout, whose only required child is the notification-detail
 * label. The inflate overloads inflate the layout and then call bind, which confirms that the
 * label exists.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.kalay.R;

import androidx.viewbinding.ViewBinding;

public final class HolderNotificationBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatTextView tvNotificationDetail;

    public HolderNotificationBinding(ConstraintLayout rootView, AppCompatTextView tvNotificationDetail) {
        this.rootView = rootView;
        this.tvNotificationDetail = tvNotificationDetail;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static HolderNotificationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches by itself. The parent gets the view only when attachToParent is
     * true, and a null parent then throws.
     */
    public static HolderNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.holder_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * If tv_notification_detail is absent, the exception carries its resource name. A root that is
     * not a ConstraintLayout fails at the cast instead.
     */
    public static HolderNotificationBinding bind(View rootView) {
        int id = R.id.tv_notification_detail;
        AppCompatTextView tvNotificationDetail = (AppCompatTextView) rootView.findViewById(id);
        if (tvNotificationDetail != null) {
            return new HolderNotificationBinding((ConstraintLayout) rootView, tvNotificationDetail);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
