/*
 * Binds a viewing layout that holds a back button, a zoomable image, a play icon, a title and a
 * video player. inflate builds R.layout.fragment_album_info and passes its root to bind, which
 * looks up each child by id and builds the binding only when all of them are found. layoutView is
 * not searched for: it is the root itself, so layoutView and rootView are the same object and that
 * view can never be reported as missing.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tutk.kalay.R;
import com.tutk.kalay2.widget.ZoomImageView;

import tv.danmaku.ijk.media.player.widget.media.IjkVideoView;

public final class FragmentAlbumInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnLeft;

  @NonNull
  public final ZoomImageView imageBg;

  @NonNull
  public final AppCompatImageView imagePlay;

  @NonNull
  public final ConstraintLayout layoutView;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final IjkVideoView videoView;

  public FragmentAlbumInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnLeft, @NonNull ZoomImageView imageBg,
      @NonNull AppCompatImageView imagePlay, @NonNull ConstraintLayout layoutView,
      @NonNull AppCompatTextView tvTitle, @NonNull IjkVideoView videoView) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.imageBg = imageBg;
    this.imagePlay = imagePlay;
    this.layoutView = layoutView;
    this.tvTitle = tvTitle;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, and the parent only supplies LayoutParams. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_album_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, and id then names the absent view for the message below.
    missingId: {
      id = R.id.btn_left;
      AppCompatImageButton btnLeft = rootView.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.image_bg;
      ZoomImageView imageBg = rootView.findViewById(id);
      if (imageBg == null) {
        break missingId;
      }

      id = R.id.image_play;
      AppCompatImageView imagePlay = rootView.findViewById(id);
      if (imagePlay == null) {
        break missingId;
      }

      // The root layout doubles as the layout_view container
      ConstraintLayout layoutView = (ConstraintLayout) rootView;

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.videoView;
      IjkVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // rootView is cast and passed both as the root and, through layoutView, as the container. A
      // root that is not a ConstraintLayout would already have failed at the earlier cast.
      return new FragmentAlbumInfoBinding((ConstraintLayout) rootView, btnLeft, imageBg, imagePlay,
          layoutView, tvTitle, videoView);
    }
    // Turns the numeric id into its resource name. For example, an absent videoView gives a
    // message ending in id/videoView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
