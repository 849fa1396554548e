/*
 * Binds the fragment_mine layout in two tiers. bind looks up five required views in a fixed order
 * and stops at the first one missing, throwing NullPointerException with that view's resource
 * name. Once all five are found, it builds the binding and fills nine further rows with plain
 * findViewById, without checking the result. inflate funnels into bind the same way as the other
 * bindings, so a layout missing a required view fails at inflate time.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tutk.kalay.R;

/**
 * Binding for R.layout.fragment_mine: the user's nickname and account, the clear-cache row with the
 * cache size, and the log-out row.
 */
public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and the four required text views below are guaranteed non-null, because bind throws
   * before construction if any of them is absent.
   */
  @NonNull
  public final LinearLayout layoutClearCache;

  @NonNull
  public final AppCompatTextView tvAccount;

  @NonNull
  public final AppCompatTextView tvCacheSize;

  @NonNull
  public final AppCompatTextView tvLogOut;

  @NonNull
  public final AppCompatTextView tvNickname;

  // mine: the rows of the mine pages, looked up after the required views.
  public AppCompatTextView tvPushSettings;

  public AppCompatTextView tvAlbum;

  public AppCompatTextView tvSyncDevice;

  public AppCompatTextView tvAbout;

  public AppCompatTextView tvFeedback;

  public AppCompatTextView tvOtherShared;

  public AppCompatTextView tvMyShared;

  public AppCompatTextView tvAccountCancellation;

  /**
   * These nine row fields are not final and are not set by the constructor. bind assigns them
   * right after construction, and each is null when its id is absent from the layout, so callers
   * should check before use.
   */
  public AppCompatTextView tvChangePassword;

  /**
   * Takes only the five required views. The optional rows are filled in by bind afterward, so a
   * binding is complete only after bind returns.
   */
  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutClearCache,
      @NonNull AppCompatTextView tvAccount, @NonNull AppCompatTextView tvCacheSize,
      @NonNull AppCompatTextView tvLogOut, @NonNull AppCompatTextView tvNickname) {
    this.rootView = rootView;
    this.layoutClearCache = layoutClearCache;
    this.tvAccount = tvAccount;
    this.tvCacheSize = tvCacheSize;
    this.tvLogOut = tvLogOut;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is not attached and gets no parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the root instead of parent because attaching is off. addView attaches it on
    // request and requires parent to be non-null then.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Each break jumps past the return to the throw below. At that point id still holds the id
    // that failed, and checks after it are skipped. For example, if tv_account is missing,
    // layout_clear_cache has passed, id equals R.id.tv_account, and tv_cache_size onward are never
    // looked up.
    missingId: {
      id = R.id.layout_clear_cache;
      // A null result means no view with this id was found under rootView, which ends the block at
      // the break below.
      LinearLayout layoutClearCache = ViewBindings.findChildViewById(rootView, id);
      if (layoutClearCache == null) {
        break missingId;
      }

      id = R.id.tv_account;
      AppCompatTextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      AppCompatTextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tv_log_out;
      AppCompatTextView tvLogOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLogOut == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // This is reached only after all five lookups returned non-null views. The cast still
      // requires a LinearLayout root.
      FragmentMineBinding binding = new FragmentMineBinding((LinearLayout) rootView, layoutClearCache, tvAccount,
          tvCacheSize, tvLogOut, tvNickname);
      // Unlike the views above, these lookups are unchecked, and a missing row leaves its field
      // null instead of throwing.
      binding.tvChangePassword = rootView.findViewById(R.id.tv_change_password);
      binding.tvAccountCancellation = rootView.findViewById(R.id.tv_account_cancellation);
      binding.tvMyShared = rootView.findViewById(R.id.tv_my_shared);
      binding.tvOtherShared = rootView.findViewById(R.id.tv_other_shared);
      binding.tvFeedback = rootView.findViewById(R.id.tv_feedback);
      binding.tvAbout = rootView.findViewById(R.id.tv_about);
      binding.tvPushSettings = rootView.findViewById(R.id.tv_push_settings);
      binding.tvAlbum = rootView.findViewById(R.id.tv_album);
      binding.tvSyncDevice = rootView.findViewById(R.id.tv_sync_device);
      return binding;
    }
    // The name has the full package:type/entry form, so the message shows which id failed, for
    // example one ending in id/tv_account.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
