/*
 * Binds the fragment_service_msg_list layout to typed view references. The layout holds two
 * MyDrawableCenterTextView selectors, a title bar, two LoadingLayout instances, a RecyclerView
 * inside a SmartRefreshLayout, and three tip texts. inflate creates the tree and calls bind, which
 * finds all ten views by id and only then builds the binding through the private constructor. A
 * single missing id stops bind with a NullPointerException naming that id, so callers never
 * receive a binding with null fields. The root is cast to ConstraintLayout, so the layout's top
 * view must be one.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tutk.kalay.R;
import com.tutk.kalay2.widget.LoadingLayout;
import com.tutk.kalay2.widget.MyDrawableCenterTextView;

public final class FragmentServiceMsgListBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; it stays private and is exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyDrawableCenterTextView btnSelectTime;

  @NonNull
  public final MyDrawableCenterTextView btnSelectType;

  @NonNull
  public final ConstraintLayout layoutTitle;

  /**
   * Separate from loadingLayoutFooter: bind looks up each of the two by its own id, and both must
   * exist.
   */
  @NonNull
  public final LoadingLayout loadingLayout;

  @NonNull
  public final LoadingLayout loadingLayoutFooter;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatTextView tvLoadingMoreTips;

  @NonNull
  public final AppCompatTextView tvLoadingTips;

  @NonNull
  public final AppCompatTextView tvNoNews;

  /**
   * Private, so instances come only from bind once all ten views are found; the fields are final
   * and keep these references for the binding's lifetime.
   */
  private FragmentServiceMsgListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyDrawableCenterTextView btnSelectTime,
      @NonNull MyDrawableCenterTextView btnSelectType,
      @NonNull ConstraintLayout layoutTitle, @NonNull LoadingLayout loadingLayout,
      @NonNull LoadingLayout loadingLayoutFooter, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull AppCompatTextView tvLoadingMoreTips,
      @NonNull AppCompatTextView tvLoadingTips, @NonNull AppCompatTextView tvNoNews) {
    this.rootView = rootView;
    this.btnSelectTime = btnSelectTime;
    this.btnSelectType = btnSelectType;
    this.layoutTitle = layoutTitle;
    this.loadingLayout = loadingLayout;
    this.loadingLayoutFooter = loadingLayoutFooter;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvLoadingMoreTips = tvLoadingMoreTips;
    this.tvLoadingTips = tvLoadingTips;
    this.tvNoNews = tvNoNews;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceMsgListBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent, so no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout's own root. A given parent only
    // shapes the root's layout params until addView attaches it below.
    View root = inflater.inflate(R.layout.fragment_service_msg_list, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on parent without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceMsgListBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // The lookup order here fixes which id gets reported: a break leaves id at the first null
    // result, and later views are never searched.
    missingId: {
      id = R.id.btn_select_time;
      MyDrawableCenterTextView btnSelectTime = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectTime == null) {
        break missingId;
      }

      id = R.id.btn_select_type;
      MyDrawableCenterTextView btnSelectType = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectType == null) {
        break missingId;
      }

      id = R.id.layout_title;
      ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LoadingLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loading_layout_footer;
      LoadingLayout loadingLayoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayoutFooter == null) {
        break missingId;
      }

      // This id is spelled recyclerView, unlike the underscore style of the other ids, and must
      // match the layout exactly.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_loading_more_tips;
      AppCompatTextView tvLoadingMoreTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingMoreTips == null) {
        break missingId;
      }

      id = R.id.tv_loading_tips;
      AppCompatTextView tvLoadingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTips == null) {
        break missingId;
      }

      id = R.id.tv_no_news;
      AppCompatTextView tvNoNews = ViewBindings.findChildViewById(rootView, id);
      if (tvNoNews == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new FragmentServiceMsgListBinding((ConstraintLayout) rootView, btnSelectTime,
          btnSelectType, layoutTitle, loadingLayout, loadingLayoutFooter, recyclerView,
          refreshLayout, tvLoadingMoreTips, tvLoadingTips, tvNoNews);
    }
    // Example: if the first five views are found but recyclerView is not, id equals
    // R.id.recyclerView. getResourceName gives package:id/recyclerView, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
