/*
 * Gives the fragment_add_qr_code2 layout's image and button typed fields under a LinearLayout
 * root. inflate always ends in bind, which looks up both ids once.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tutk.kalay.R;

/** Binding for R.layout.fragment_add_qr_code2: the pairing QR code and "next". */
public final class FragmentAddQrCode2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageQrCode;

  @NonNull
  public final Button btnNext;

  private FragmentAddQrCode2Binding(@NonNull LinearLayout rootView, @NonNull ImageView imageQrCode, @NonNull Button btnNext) {
    this.rootView = rootView;
    this.imageQrCode = imageQrCode;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddQrCode2Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is neither attached nor given LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddQrCode2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the root, which bind needs. Attaching follows, and on
    // that path parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_add_qr_code2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddQrCode2Binding bind(@NonNull View rootView) {
    // The root must be a LinearLayout. image_qr_code and btn_next have different types, so
    // misordered ids would not compile.
    return new FragmentAddQrCode2Binding((LinearLayout) rootView,
        rootView.findViewById(R.id.image_qr_code),
        rootView.findViewById(R.id.btn_next));
  }
}
