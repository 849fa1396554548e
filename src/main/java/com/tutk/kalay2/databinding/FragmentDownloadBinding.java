/*
 * Gives typed, non-null access to the twenty-four named children of fragment_download, which
 * include buttons, an IjkVideoView player, a progress bar, a RecyclerView, several state panels
 * and a set of tip and date texts. inflate builds the tree and hands its root to bind. bind
 * resolves each id in a fixed order, stops at the first id with no matching view, and throws a
 * NullPointerException carrying that id's resource name. The fields are final and set only by the
 * private constructor, which bind calls last, so a binding exists only when every lookup succeeded
 * and the root passed the ConstraintLayout cast.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tutk.kalay.R;

import tv.danmaku.ijk.media.player.widget.media.IjkVideoView;

public final class FragmentDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as MaterialButton, so btn_buy must be a MaterialButton, while btn_delete and
   * btn_download accept any AppCompatButton, MaterialButton included.
   */
  @NonNull
  public final MaterialButton btnBuy;

  @NonNull
  public final AppCompatButton btnDelete;

  @NonNull
  public final AppCompatButton btnDownload;

  /**
   * Typed as the ijkplayer IjkVideoView widget, so the view under download_ijk must be that class
   * or a subclass for the cast in bind to hold.
   */
  @NonNull
  public final IjkVideoView downloadIjk;

  @NonNull
  public final ConstraintLayout layoutNoCloud;

  @NonNull
  public final ConstraintLayout layoutNoCloudPermission;

  @NonNull
  public final ConstraintLayout layoutNoSupportCloud;

  @NonNull
  public final ConstraintLayout layoutNoSupportSd;

  @NonNull
  public final ConstraintLayout layoutNoVideo;

  @NonNull
  public final ConstraintLayout layoutOfflineAccount;

  /**
   * Declared as the framework ProgressBar, so any ProgressBar subclass under progress_download is
   * accepted.
   */
  @NonNull
  public final ProgressBar progressDownload;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView textLoginHint;

  @NonNull
  public final AppCompatTextView textPleaseLogin;

  @NonNull
  public final AppCompatTextView tvDate;

  /**
   * Looked up from the fragment root like every other field, so tv_item_date must exist in
   * fragment_download's own tree at the moment bind runs.
   */
  @NonNull
  public final AppCompatTextView tvItemDate;

  @NonNull
  public final AppCompatTextView tvNoCloudPermissionTips01;

  @NonNull
  public final AppCompatTextView tvNoCloudPermissionTips02;

  @NonNull
  public final AppCompatTextView tvNoCloudTips01;

  @NonNull
  public final AppCompatTextView tvNoCloudTips02;

  @NonNull
  public final AppCompatTextView tvNoSupportSdTips;

  @NonNull
  public final AppCompatTextView tvNoVideoTips01;

  @NonNull
  public final AppCompatTextView tvNoVideoTips02;

  @NonNull
  public final AppCompatTextView tvTips;

  /**
   * Private and called only from bind with arguments in field order; several parameters share a
   * type, so two same-typed arguments swapped in that call would still compile while pointing
   * fields at the wrong views.
   */
  private FragmentDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnBuy, @NonNull AppCompatButton btnDelete,
      @NonNull AppCompatButton btnDownload, @NonNull IjkVideoView downloadIjk,
      @NonNull ConstraintLayout layoutNoCloud, @NonNull ConstraintLayout layoutNoCloudPermission,
      @NonNull ConstraintLayout layoutNoSupportCloud, @NonNull ConstraintLayout layoutNoSupportSd,
      @NonNull ConstraintLayout layoutNoVideo, @NonNull ConstraintLayout layoutOfflineAccount,
      @NonNull ProgressBar progressDownload, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView textLoginHint, @NonNull AppCompatTextView textPleaseLogin,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvItemDate,
      @NonNull AppCompatTextView tvNoCloudPermissionTips01,
      @NonNull AppCompatTextView tvNoCloudPermissionTips02,
      @NonNull AppCompatTextView tvNoCloudTips01, @NonNull AppCompatTextView tvNoCloudTips02,
      @NonNull AppCompatTextView tvNoSupportSdTips, @NonNull AppCompatTextView tvNoVideoTips01,
      @NonNull AppCompatTextView tvNoVideoTips02, @NonNull AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnDelete = btnDelete;
    this.btnDownload = btnDownload;
    this.downloadIjk = downloadIjk;
    this.layoutNoCloud = layoutNoCloud;
    this.layoutNoCloudPermission = layoutNoCloudPermission;
    this.layoutNoSupportCloud = layoutNoSupportCloud;
    this.layoutNoSupportSd = layoutNoSupportSd;
    this.layoutNoVideo = layoutNoVideo;
    this.layoutOfflineAccount = layoutOfflineAccount;
    this.progressDownload = progressDownload;
    this.recyclerView = recyclerView;
    this.textLoginHint = textLoginHint;
    this.textPleaseLogin = textPleaseLogin;
    this.tvDate = tvDate;
    this.tvItemDate = tvItemDate;
    this.tvNoCloudPermissionTips01 = tvNoCloudPermissionTips01;
    this.tvNoCloudPermissionTips02 = tvNoCloudPermissionTips02;
    this.tvNoCloudTips01 = tvNoCloudTips01;
    this.tvNoCloudTips02 = tvNoCloudTips02;
    this.tvNoSupportSdTips = tvNoSupportSdTips;
    this.tvNoVideoTips01 = tvNoVideoTips01;
    this.tvNoVideoTips02 = tvNoVideoTips02;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view bind received, already typed as ConstraintLayout by the cast there.
    return rootView;
  }

  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes are not turned into layout params and
    // the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets LayoutInflater build matching layout params
    // while still returning the inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.fragment_download, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id is stored before each lookup so that, after a break, it still names the view that
      // failed.
      id = R.id.btn_buy;
      // findChildViewById searches the root's descendants and the result is cast to the declared
      // type, so a wrongly typed view throws ClassCastException instead of producing the
      // missing-view message.
      MaterialButton btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      AppCompatButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_download;
      AppCompatButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.download_ijk;
      // A view found under download_ijk that is not an IjkVideoView fails here with
      // ClassCastException, not with the missing-view error below.
      IjkVideoView downloadIjk = ViewBindings.findChildViewById(rootView, id);
      if (downloadIjk == null) {
        break missingId;
      }

      id = R.id.layout_no_cloud;
      ConstraintLayout layoutNoCloud = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoCloud == null) {
        break missingId;
      }

      id = R.id.layout_no_cloud_permission;
      ConstraintLayout layoutNoCloudPermission = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoCloudPermission == null) {
        break missingId;
      }

      // layout_no_support_cloud and layout_no_support_sd are separate required ids, and the layout
      // must contain both for bind to succeed.
      id = R.id.layout_no_support_cloud;
      ConstraintLayout layoutNoSupportCloud = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoSupportCloud == null) {
        break missingId;
      }

      id = R.id.layout_no_support_sd;
      ConstraintLayout layoutNoSupportSd = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoSupportSd == null) {
        break missingId;
      }

      id = R.id.layout_no_video;
      ConstraintLayout layoutNoVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoVideo == null) {
        break missingId;
      }

      id = R.id.layout_offline_account;
      ConstraintLayout layoutOfflineAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutOfflineAccount == null) {
        break missingId;
      }

      // The lookup accepts any ProgressBar, so a horizontal or circular style both pass; only the
      // id and class are checked.
      id = R.id.progress_download;
      ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_login_hint;
      AppCompatTextView textLoginHint = ViewBindings.findChildViewById(rootView, id);
      if (textLoginHint == null) {
        break missingId;
      }

      id = R.id.text_please_login;
      AppCompatTextView textPleaseLogin = ViewBindings.findChildViewById(rootView, id);
      if (textPleaseLogin == null) {
        break missingId;
      }

      // tv_date and tv_item_date are distinct ids; each one is checked on its own and both must be
      // present.
      id = R.id.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_item_date;
      AppCompatTextView tvItemDate = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDate == null) {
        break missingId;
      }

      id = R.id.tv_no_cloud_permission_tips_01;
      AppCompatTextView tvNoCloudPermissionTips01 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCloudPermissionTips01 == null) {
        break missingId;
      }

      id = R.id.tv_no_cloud_permission_tips_02;
      AppCompatTextView tvNoCloudPermissionTips02 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCloudPermissionTips02 == null) {
        break missingId;
      }

      id = R.id.tv_no_cloud_tips_01;
      AppCompatTextView tvNoCloudTips01 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCloudTips01 == null) {
        break missingId;
      }

      id = R.id.tv_no_cloud_tips_02;
      AppCompatTextView tvNoCloudTips02 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCloudTips02 == null) {
        break missingId;
      }

      id = R.id.tv_no_support_sd_tips;
      AppCompatTextView tvNoSupportSdTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSupportSdTips == null) {
        break missingId;
      }

      id = R.id.tv_no_video_tips_01;
      AppCompatTextView tvNoVideoTips01 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoVideoTips01 == null) {
        break missingId;
      }

      id = R.id.tv_no_video_tips_02;
      AppCompatTextView tvNoVideoTips02 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoVideoTips02 == null) {
        break missingId;
      }

      // tv_tips is the last lookup, so getting past it means all twenty-four ids were found; if
      // tv_tips and an earlier id are both absent, only the earlier one is reported.
      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a root that is not a ConstraintLayout
      // passes all searches and then fails with ClassCastException.
      return new FragmentDownloadBinding((ConstraintLayout) rootView, btnBuy, btnDelete, btnDownload,
          downloadIjk, layoutNoCloud, layoutNoCloudPermission, layoutNoSupportCloud,
          layoutNoSupportSd, layoutNoVideo, layoutOfflineAccount, progressDownload, recyclerView,
          textLoginHint, textPleaseLogin, tvDate, tvItemDate, tvNoCloudPermissionTips01,
          tvNoCloudPermissionTips02, tvNoCloudTips01, tvNoCloudTips02, tvNoSupportSdTips,
          tvNoVideoTips01, tvNoVideoTips02, tvTips);
    }
    // getResourceName turns the numeric id left by the break into a name of the form
    // package:id/tv_tips, so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view ends here, so bind either returns a complete binding or throws; it never
    // returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
