/*
 * Inflates the SD card information layout and fetches its rows, texts, result image and loading
 * widget into public final fields. inflate creates the tree and hands the root to bind; the
 * private constructor then resolves all ten ids in one pass, so the fields never change for the
 * life of the binding.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tutk.kalay.R;
import com.tutk.kalay2.widget.LoadingLayout;

/** Binding for R.layout.fragment_setting_sd_informetion: the card sizes, the format row, the card state and the format result. */
public final class FragmentSettingSdInformetionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutTotal;

  @NonNull
  public final LinearLayout layoutFree;

  @NonNull
  public final LinearLayout layoutSdFormat;

  @NonNull
  public final TextView textAllSpace;

  @NonNull
  public final TextView textAvailableSpace;

  @NonNull
  public final TextView tvFormatNote;

  @NonNull
  public final TextView tvSdState;

  @NonNull
  public final TextView textResult;

  @NonNull
  public final ImageView imageResult;

  @NonNull
  public final LoadingLayout loadingLayout;

  /**
   * findViewById is generic, so each result is cast to its field's type; a view of another type
   * under one of these ids fails with ClassCastException here.
   */
  private FragmentSettingSdInformetionBinding(@NonNull View root) {
    rootView = (ConstraintLayout) root;
    layoutTotal = root.findViewById(R.id.layout_total);
    layoutFree = root.findViewById(R.id.layout_free);
    layoutSdFormat = root.findViewById(R.id.layout_sd_format);
    textAllSpace = root.findViewById(R.id.text_all_space);
    textAvailableSpace = root.findViewById(R.id.text_available_space);
    tvFormatNote = root.findViewById(R.id.tv_format_note);
    tvSdState = root.findViewById(R.id.tv_sd_state);
    textResult = root.findViewById(R.id.text_result);
    imageResult = root.findViewById(R.id.image_result);
    // LoadingLayout is the app's own widget, so the layout must declare that class under this id
    // for the cast to hold.
    loadingLayout = root.findViewById(R.id.loading_layout);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingSdInformetionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingSdInformetionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is this layout's root and not the parent.
    View root = inflater.inflate(R.layout.fragment_setting_sd_informetion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingSdInformetionBinding bind(@NonNull View rootView) {
    return new FragmentSettingSdInformetionBinding(rootView);
  }
}
