/*
 * Keeps direct references to the views of R.layout.activity_about, found by id once in bind, so
 * callers read fields instead of calling findViewById. Both inflate methods lead to the
 * three-argument form. It inflates without attaching, adds the root to the parent itself when
 * asked, then hands the root to bind. bind casts the root to ConstraintLayout and passes each
 * found view to the private constructor in parameter order.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.tutk.kalay2.widget.ActionbarLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tutk.kalay.R;

/** Binding for R.layout.activity_about: versions, QR code, logo, company line, the pages' links and the QR code's backdrop. */
public final class ActivityAboutBinding implements ViewBinding {
  /**
   * The layout's root; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvCompanyInformation;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvIcp;

  @NonNull
  public final TextView tvOpenLicense;

  @NonNull
  public final TextView tvNormalQuestion;

  @NonNull
  public final TextView tvFeedback;

  /**
   * Typed as a plain View, so only View methods are available on it.
   */
  @NonNull
  public final View layoutBg;

  @NonNull
  public final ImageView imageQrcode;

  /**
   * Private: instances come only from bind, which supplies every argument.
   */
  private ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull ActionbarLayout layoutActionbar, @NonNull ImageView imageLogo, @NonNull TextView tvVersion, @NonNull TextView tvCompanyInformation, @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvUserAgreement, @NonNull TextView tvIcp, @NonNull TextView tvOpenLicense, @NonNull TextView tvNormalQuestion, @NonNull TextView tvFeedback, @NonNull View layoutBg, @NonNull ImageView imageQrcode) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.imageLogo = imageLogo;
    this.tvVersion = tvVersion;
    this.tvCompanyInformation = tvCompanyInformation;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
    this.tvIcp = tvIcp;
    this.tvOpenLicense = tvOpenLicense;
    this.tvNormalQuestion = tvNormalQuestion;
    this.tvFeedback = tvFeedback;
    this.layoutBg = layoutBg;
    this.imageQrcode = imageQrcode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // The found views must follow the constructor's parameter order; the root must be a
    // ConstraintLayout or the cast throws.
    return new ActivityAboutBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.layout_actionbar),
        rootView.findViewById(R.id.image_logo),
        rootView.findViewById(R.id.tv_version),
        rootView.findViewById(R.id.tv_company_information),
        rootView.findViewById(R.id.tv_privacy_policy),
        rootView.findViewById(R.id.tv_user_agreement),
        rootView.findViewById(R.id.tv_icp),
        rootView.findViewById(R.id.tv_open_license),
        rootView.findViewById(R.id.tv_normal_question),
        rootView.findViewById(R.id.tv_feedback),
        rootView.findViewById(R.id.layout_bg),
        rootView.findViewById(R.id.image_qrcode));
  }
}
