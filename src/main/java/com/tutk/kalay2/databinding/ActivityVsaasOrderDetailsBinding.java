/*
 * Holds direct references to every view with an id in the activity_vsaas_order_details layout, so
 * callers can reach them without repeated findViewById calls. Callers get an instance through one
 * of the inflate methods, which inflate the layout and hand the new view tree to bind, or by
 * calling bind on a tree they already inflated. bind looks up each of the 27 required children
 * under the root, throws if any is absent, and passes them all to the private constructor, which
 * stores them in public final fields alongside the root. The binding holds no other state; its
 * fields never change after construction, and getRoot returns the same root view that was handed
 * to bind.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.tutk.kalay.R;
import com.tutk.kalay2.widget.ActionbarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private; each instance is tied to one
 * inflated tree, and holding it keeps that whole tree reachable.
 */
public final class ActivityVsaasOrderDetailsBinding implements ViewBinding {
    /**
     * Found under R.id.btn_buy, the first id bind checks; if it is missing, the exception names
     * btn_buy no matter what else is missing.
     */
    public final MaterialButton btnBuy;
    /**
     * A custom ActionbarLayout found under R.id.layout_actionbar; the cast in bind throws
     * ClassCastException if the layout declares a different view class for that id.
     */
    public final ActionbarLayout layoutActionbar;

    /**
     * A nested ConstraintLayout under R.id.layout_device_info, distinct from the root; bind
     * searches all of the root's descendants, so the views below may sit inside it or beside it.
     */
    public final ConstraintLayout layoutDeviceInfo;

    /**
     * The nine text* fields, from here to textServiceType, are AppCompatTextView references filled
     * from the matching text_* ids; each is non-null once the constructor has run, because bind
     * rejects any null lookup.
     */
    public final AppCompatTextView textDeviceId;

    public final AppCompatTextView textDeviceName;

    public final AppCompatTextView textOrderNumber;

    public final AppCompatTextView textOrderPayment;

    public final AppCompatTextView textOrderPrice;

    public final AppCompatTextView textOrderTime;

    public final AppCompatTextView textServiceContent;

    public final AppCompatTextView textServiceName;

    public final AppCompatTextView textServiceType;
    /**
     * The twelve tips* fields, from tipsBind to tipsServiceType, follow the same rule with the
     * tips_* ids; tipsBind receives the tenth text-view argument of the constructor, so the
     * argument order in bind must match these assignments.
     */
    public final AppCompatTextView tipsBind;

    public final AppCompatTextView tipsDeviceId;

    public final AppCompatTextView tipsDeviceName;

    public final AppCompatTextView tipsOrder;

    public final AppCompatTextView tipsOrderNumber;

    public final AppCompatTextView tipsOrderPayment;

    public final AppCompatTextView tipsOrderPrice;

    public final AppCompatTextView tipsOrderTime;

    public final AppCompatTextView tipsService;

    public final AppCompatTextView tipsServiceContent;

    public final AppCompatTextView tipsServiceName;

    public final AppCompatTextView tipsServiceType;

    /**
     * The three viewLine fields are typed as plain View, so bind does no cast for them and accepts
     * any view class under view_line_01 to view_line_03.
     */
    public final View viewLine01;

    public final View viewLine02;

    public final View viewLine03;
    /**
     * The root passed to bind and cast to ConstraintLayout there; it is kept private and exposed
     * only through getRoot.
     */
    private final ConstraintLayout rootView;

    /**
     * Returns the root narrowed to ConstraintLayout, which the covariant return type allowed by
     * ViewBinding.getRoot permits, so a caller gets the typed view without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Takes the root followed by 27 children, in the exact order bind supplies them. Most
     * parameters share the type AppCompatTextView, so swapping two arguments would still compile
     * but would bind views to the wrong fields. There are no null checks here, because bind has
     * already rejected nulls.
     */
    private ActivityVsaasOrderDetailsBinding(ConstraintLayout constraintLayout, MaterialButton materialButton, ActionbarLayout actionbarLayout, ConstraintLayout constraintLayout2, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5, AppCompatTextView appCompatTextView6, AppCompatTextView appCompatTextView7, AppCompatTextView appCompatTextView8, AppCompatTextView appCompatTextView9, AppCompatTextView appCompatTextView10, AppCompatTextView appCompatTextView11, AppCompatTextView appCompatTextView12, AppCompatTextView appCompatTextView13, AppCompatTextView appCompatTextView14, AppCompatTextView appCompatTextView15, AppCompatTextView appCompatTextView16, AppCompatTextView appCompatTextView17, AppCompatTextView appCompatTextView18, AppCompatTextView appCompatTextView19, AppCompatTextView appCompatTextView20, AppCompatTextView appCompatTextView21, View view, View view2, View view3) {
        this.rootView = constraintLayout;
        this.btnBuy = materialButton;
        this.layoutActionbar = actionbarLayout;
        this.layoutDeviceInfo = constraintLayout2;
        this.textDeviceId = appCompatTextView;
        this.textDeviceName = appCompatTextView2;
        this.textOrderNumber = appCompatTextView3;
        this.textOrderPayment = appCompatTextView4;
        this.textOrderPrice = appCompatTextView5;
        this.textOrderTime = appCompatTextView6;
        this.textServiceContent = appCompatTextView7;
        this.textServiceName = appCompatTextView8;
        this.textServiceType = appCompatTextView9;
        // Text views 10 to 21 are the tips_* lookups, in the order bind finds them.
        this.tipsBind = appCompatTextView10;
        this.tipsDeviceId = appCompatTextView11;
        this.tipsDeviceName = appCompatTextView12;
        this.tipsOrder = appCompatTextView13;
        this.tipsOrderNumber = appCompatTextView14;
        this.tipsOrderPayment = appCompatTextView15;
        this.tipsOrderPrice = appCompatTextView16;
        this.tipsOrderTime = appCompatTextView17;
        this.tipsService = appCompatTextView18;
        this.tipsServiceContent = appCompatTextView19;
        this.tipsServiceName = appCompatTextView20;
        this.tipsServiceType = appCompatTextView21;
        this.viewLine01 = view;
        this.viewLine02 = view2;
        this.viewLine03 = view3;
    }

    /**
     * Inflates with no parent and without attaching, so the root's own layout_* attributes have no
     * parent to build layout params from; this fits cases where the caller attaches the root
     * itself.
     */
    public static ActivityVsaasOrderDetailsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When a parent is given, LayoutInflater uses it to build layout params for the root even
     * though attachToRoot is passed as false; attaching happens only afterwards through addView,
     * when z is true. If z is true and viewGroup is null, the call ends in a NullPointerException
     * at addView, so callers passing true must pass a parent.
     */
    public static ActivityVsaasOrderDetailsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_vsaas_order_details, viewGroup, false);
        // Attaching after inflation rather than through attachToRoot keeps the value in inflate
        // equal to the new root, which is what bind needs; with attachToRoot true, LayoutInflater
        // would return the parent instead.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Looks up each required child in a fixed order and returns a binding only when all 27 are
     * found; the root itself must be a ConstraintLayout, or the final cast throws
     * ClassCastException. Each step stores the id in i before the lookup, so when a lookup returns
     * null, control drops out of every nested if to the throw with i still naming that id.
     */
    public static ActivityVsaasOrderDetailsBinding bind(View view) {
        // Example: if btn_buy and layout_actionbar are found but layout_device_info is not, i
        // holds R.id.layout_device_info when control reaches the throw, and the later ids are
        // never looked up.
        int i = R.id.btn_buy;
        // findChildViewById searches the descendants of view, not view itself, and returns null
        // when nothing matches; a match of another class makes the cast throw ClassCastException
        // rather than yield null.
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_buy);
        if (materialButton != null) {
            i = R.id.layout_actionbar;
            ActionbarLayout actionbarLayout = (ActionbarLayout) ViewBindings.findChildViewById(view, R.id.layout_actionbar);
            if (actionbarLayout != null) {
                i = R.id.layout_device_info;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout_device_info);
                if (constraintLayout != null) {
                    i = R.id.text_device_id;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_device_id);
                    if (appCompatTextView != null) {
                        i = R.id.text_device_name;
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_device_name);
                        if (appCompatTextView2 != null) {
                            i = R.id.text_order_number;
                            AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_order_number);
                            if (appCompatTextView3 != null) {
                                i = R.id.text_order_payment;
                                AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_order_payment);
                                if (appCompatTextView4 != null) {
                                    i = R.id.text_order_price;
                                    AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_order_price);
                                    if (appCompatTextView5 != null) {
                                        i = R.id.text_order_time;
                                        AppCompatTextView appCompatTextView6 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_order_time);
                                        if (appCompatTextView6 != null) {
                                            i = R.id.text_service_content;
                                            AppCompatTextView appCompatTextView7 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_service_content);
                                            if (appCompatTextView7 != null) {
                                                i = R.id.text_service_name;
                                                AppCompatTextView appCompatTextView8 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_service_name);
                                                if (appCompatTextView8 != null) {
                                                    i = R.id.text_service_type;
                                                    AppCompatTextView appCompatTextView9 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_service_type);
                                                    if (appCompatTextView9 != null) {
                                                        i = R.id.tips_bind;
                                                        AppCompatTextView appCompatTextView10 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tips_bind);
                                                        if (appCompatTextView10 != null) {
                                                            i = R.id.tips_device_id;
                                                            AppCompatTextView appCompatTextView11 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tips_device_id);
                                                            if (appCompatTextView11 != null) {
                                                                i = R.id.tips_device_name;
                                                                AppCompatTextView appCompatTextView12 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tips_device_name);
                                                                if (appCompatTextView12 != null) {
                                                                    i = R.id.tips_order;
                                                                    AppCompatTextView appCompatTextView13 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tips_order);
                                                                    if (appCompatTextView13 != null) {
                                                                        i = R.id.tips_order_number;
                                                                        AppCompatTextView appCompatTextView14 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tips_order_number);
                                                                        if (appCompatTextView14 != null) {
                                                                            i = R.id.tips_order_payment;
                                                                            AppCompatTextView appCompatTextView15 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tips_order_payment);
                                                                            if (appCompatTextView15 != null) {
                                                                                i = R.id.tips_order_price;
                                                                                AppCompatTextView appCompatTextView16 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tips_order_price);
                                                                                if (appCompatTextView16 != null) {
                                                                                    i = R.id.tips_order_time;
                                                                                    AppCompatTextView appCompatTextView17 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tips_order_time);
                                                                                    if (appCompatTextView17 != null) {
                                                                                        i = R.id.tips_service;
                                                                                        AppCompatTextView appCompatTextView18 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tips_service);
                                                                                        if (appCompatTextView18 != null) {
                                                                                            i = R.id.tips_service_content;
                                                                                            AppCompatTextView appCompatTextView19 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tips_service_content);
                                                                                            if (appCompatTextView19 != null) {
                                                                                                i = R.id.tips_service_name;
                                                                                                AppCompatTextView appCompatTextView20 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tips_service_name);
                                                                                                if (appCompatTextView20 != null) {
                                                                                                    i = R.id.tips_service_type;
                                                                                                    AppCompatTextView appCompatTextView21 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tips_service_type);
                                                                                                    if (appCompatTextView21 != null) {
                                                                                                        i = R.id.view_line_01;
                                                                                                        // The three divider-line lookups need no cast,
                                                                                                        // because their fields are plain View.
                                                                                                        View viewLine01 = ViewBindings.findChildViewById(view, R.id.view_line_01);
                                                                                                        if (viewLine01 != null) {
                                                                                                            i = R.id.view_line_02;
                                                                                                            View viewLine02 = ViewBindings.findChildViewById(view, R.id.view_line_02);
                                                                                                            if (viewLine02 != null) {
                                                                                                                i = R.id.view_line_03;
                                                                                                                View viewLine03 = ViewBindings.findChildViewById(view, R.id.view_line_03);
                                                                                                                if (viewLine03 != null) {
                                                                                                                    // Reached only when every lookup is non-null; the
                                                                                                                    // argument order here must line up with the
                                                                                                                    // constructor's parameter list.
                                                                                                                    return new ActivityVsaasOrderDetailsBinding((ConstraintLayout) view, materialButton, actionbarLayout, constraintLayout, appCompatTextView, appCompatTextView2, appCompatTextView3, appCompatTextView4, appCompatTextView5, appCompatTextView6, appCompatTextView7, appCompatTextView8, appCompatTextView9, appCompatTextView10, appCompatTextView11, appCompatTextView12, appCompatTextView13, appCompatTextView14, appCompatTextView15, appCompatTextView16, appCompatTextView17, appCompatTextView18, appCompatTextView19, appCompatTextView20, appCompatTextView21, viewLine01, viewLine02, viewLine03);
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
        // Every failed lookup lands here; getResourceName turns the int in i into a readable name,
        // so in the example above the message is Missing required view with ID: followed by a
        // package-qualified name ending in id/layout_device_info.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
