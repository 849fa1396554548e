/*
 * Wraps fragment_device_list, whose outermost element is a SmartRefreshLayout, and gives typed
 * access to its loading layout, list, tip texts and add button. inflate builds the view tree and
 * passes its root to bind. bind checks five child ids in order, takes the refresh layout from the
 * root itself, and throws a NullPointerException naming the first id that has no view.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tutk.kalay.R;
import com.tutk.kalay2.widget.LoadingLayout;

public final class FragmentDeviceListBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final LoadingLayout loadingLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the same object as rootView, since bind takes it from the root instead of looking it up
   * by id.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatTextView tvLoadingTips;

  @NonNull
  public final AppCompatTextView tvNoDevice;

  @NonNull
  public final AppCompatButton btnAdd;

  private FragmentDeviceListBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull LoadingLayout loadingLayout, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull AppCompatTextView tvLoadingTips,
      @NonNull AppCompatTextView tvNoDevice, @NonNull AppCompatButton btnAdd) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvLoadingTips = tvLoadingTips;
    this.tvNoDevice = tvNoDevice;
    this.btnAdd = btnAdd;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens afterwards by hand, and a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.loading_layout;
      // The result is cast to LoadingLayout, so a view of another class under loading_layout
      // throws ClassCastException rather than the missing-view error.
      LoadingLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The refresh layout is the root view, so it is cast rather than searched for and cannot be
      // missing; a root of another class throws ClassCastException here, before tv_loading_tips is
      // checked.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.tv_loading_tips;
      AppCompatTextView tvLoadingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTips == null) {
        break missingId;
      }

      id = R.id.tv_no_device;
      AppCompatTextView tvNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDevice == null) {
        break missingId;
      }

      // btn_add is checked last, so if tv_no_device and btn_add are both absent, the message names
      // tv_no_device.
      id = R.id.btn_add;
      AppCompatButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      // rootView is cast again for the constructor, so the rootView and refreshLayout arguments
      // are one object.
      return new FragmentDeviceListBinding((SmartRefreshLayout) rootView, loadingLayout,
          recyclerView, refreshLayout, tvLoadingTips, tvNoDevice, btnAdd);
    }
    // Turns the id left by the failed lookup into its resource name, so the exception names, for
    // example, recycler_view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
