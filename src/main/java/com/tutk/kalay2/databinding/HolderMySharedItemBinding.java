/*
 * Binds the holder_my_shared_item layout to five required children: two AppCompatImageViews and
 * three AppCompatTextViews, plus the ConstraintLayout root. Either inflate overload inflates the
 * layout and passes the root to bind. bind checks each child in declaration order and builds the
 * object only when all are present. The binding only holds the found references, so its values are
 * tied to the one tree it was bound to.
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

import com.tutk.kalay.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HolderMySharedItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageNext;

  @NonNull
  public final AppCompatImageView imageUser;

  @NonNull
  public final AppCompatTextView tvPermissionDetail;

  @NonNull
  public final AppCompatTextView tvUserAccount;

  @NonNull
  public final AppCompatTextView tvUserName;

  /**
   * Private constructor; bind is its only caller and supplies five views already checked for null,
   * so every public field is non-null.
   */
  private HolderMySharedItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageNext, @NonNull AppCompatImageView imageUser,
      @NonNull AppCompatTextView tvPermissionDetail, @NonNull AppCompatTextView tvUserAccount,
      @NonNull AppCompatTextView tvUserName) {
    this.rootView = rootView;
    this.imageNext = imageNext;
    this.imageUser = imageUser;
    this.tvPermissionDetail = tvPermissionDetail;
    this.tvUserAccount = tvUserAccount;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderMySharedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes without a container to resolve them, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderMySharedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true the inflater would hand back the parent. Keeping it false guarantees
    // bind gets the inflated root, which is added to the parent below if requested.
    View root = inflater.inflate(R.layout.holder_my_shared_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderMySharedItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.image_next;
      // findChildViewById looks through rootView's descendants and returns null when the id is
      // absent. A view of another class under the id throws ClassCastException on the cast.
      AppCompatImageView imageNext = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageNext == null) {
        break missingId;
      }

      id = R.id.image_user;
      AppCompatImageView imageUser = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageUser == null) {
        break missingId;
      }

      id = R.id.tv_permission_detail;
      AppCompatTextView tvPermissionDetail = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDetail == null) {
        break missingId;
      }

      id = R.id.tv_user_account;
      AppCompatTextView tvUserAccount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserAccount == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      AppCompatTextView tvUserName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so a layout whose top element is another type throws
      // ClassCastException.
      return new HolderMySharedItemBinding((ConstraintLayout) rootView, imageNext, imageUser,
          tvPermissionDetail, tvUserAccount, tvUserName);
    }
    // id keeps the last assigned value. If image_next, image_user and tv_permission_detail resolve
    // but tv_user_account does not, the thrown message names tv_user_account even if tv_user_name
    // is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
