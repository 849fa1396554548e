/*
 * Exposes the profile-request screen to its activity: a search box, a RecyclerView of types, a
 * second RecyclerView of details alongside a SmartRefreshLayout, and loading and fallback views.
 * inflate builds the tree and bind resolves all nine children by id in one pass, storing them as
 * final fields. Nothing here sets up the lists or the refresh callbacks; the caller does that
 * through these references.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tutk.kalay.R;
import com.tutk.kalay2.widget.ActionbarLayout;
import com.tutk.kalay2.widget.LoadingLayout;

/** Binding for R.layout.activity_request_profile: the action bar, search field, type list and the pull-to-refresh model grid. */
public final class ActivityRequestProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  /**
   * layoutSearch and editSearch are separate fields, so hiding the search bar and reading the
   * query go through different views.
   */
  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final RecyclerView recyclerType;

  /**
   * recyclerType and recyclerDetail are distinct RecyclerViews, and each needs its own adapter and
   * layout manager before it shows any items.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerDetail;

  /**
   * loadingLayout and tvLoadingTips are only held here; showing or hiding the loading state is up
   * to the caller.
   */
  @NonNull
  public final LoadingLayout loadingLayout;

  @NonNull
  public final TextView tvLoadingTips;

  @NonNull
  public final TextView tvOtherAdd;

  /**
   * Nine views follow the root in a fixed order that bind must match exactly; two pairs share a
   * type (the two RecyclerViews and the two TextViews), so a swap would still compile.
   */
  private ActivityRequestProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ActionbarLayout layoutActionbar, @NonNull LinearLayout layoutSearch, @NonNull EditText editSearch, @NonNull RecyclerView recyclerType, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerDetail, @NonNull LoadingLayout loadingLayout, @NonNull TextView tvLoadingTips, @NonNull TextView tvOtherAdd) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.layoutSearch = layoutSearch;
    this.editSearch = editSearch;
    this.recyclerType = recyclerType;
    this.refreshLayout = refreshLayout;
    this.recyclerDetail = recyclerDetail;
    this.loadingLayout = loadingLayout;
    this.tvLoadingTips = tvLoadingTips;
    this.tvOtherAdd = tvOtherAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequestProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_request_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequestProfileBinding bind(@NonNull View rootView) {
    return new ActivityRequestProfileBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.layout_actionbar),
        rootView.findViewById(R.id.layout_search),
        rootView.findViewById(R.id.edit_search),
        rootView.findViewById(R.id.recycler_type),
        rootView.findViewById(R.id.refresh_layout),
        rootView.findViewById(R.id.recycler_detail),
        rootView.findViewById(R.id.loading_layout),
        rootView.findViewById(R.id.tv_loading_tips),
        rootView.findViewById(R.id.tv_other_add));
  }
}
