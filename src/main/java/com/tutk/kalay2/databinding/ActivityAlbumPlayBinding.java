/*
 * Wraps a ConstraintLayout root and holds final references to the root again plus fifteen views
 * below it: the action bar, an IjkVideoView, image and text views, playback controls with a
 * SeekBar and time labels, a download ProgressBar, and two plain-View buttons. Unlike bindings
 * that resolve views in bind, here bind only casts the root, and the private constructor performs
 * every findViewById itself. As a result, both inflate and bind funnel into that constructor.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tutk.kalay.R;
import com.tutk.kalay2.widget.ActionbarLayout;

import tv.danmaku.ijk.media.player.widget.media.IjkVideoView;

/** Binding for R.layout.activity_album_play: one album item, its video controls and its delete/save bar. */
public final class ActivityAlbumPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, exposed publicly under a second name, so getRoot and layoutView
   * return one instance.
   */
  @NonNull public final ConstraintLayout layoutView;
  @NonNull public final ActionbarLayout layoutActionbar;
  @NonNull public final IjkVideoView videoView;
  @NonNull public final ImageView imageBg;
  @NonNull public final TextView textDate;
  @NonNull public final TextView tvPlayError;
  /**
   * Typed as plain View, like layoutControl, btnDelete and btnDownload. Callers therefore get only
   * View methods, such as visibility and click listeners, without a cast.
   */
  @NonNull public final View layoutPlayControl;
  @NonNull public final ImageView btnPlay;
  @NonNull public final TextView tvPlaybackCurrentTime;
  @NonNull public final SeekBar playbackSeekbar;
  @NonNull public final TextView tvPlaybackMaxTime;
  @NonNull public final View layoutControl;
  @NonNull public final ProgressBar progressDownload;
  @NonNull public final TextView textTips;
  @NonNull public final View btnDelete;
  @NonNull public final View btnDownload;

  /**
   * Every lookup runs here in field order, and each findViewById searches from the root down
   * through its descendants.
   */
  private ActivityAlbumPlayBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.layoutView = rootView;
    this.layoutActionbar = rootView.findViewById(R.id.layout_actionbar);
    this.videoView = rootView.findViewById(R.id.video_view);
    this.imageBg = rootView.findViewById(R.id.image_bg);
    this.textDate = rootView.findViewById(R.id.text_date);
    this.tvPlayError = rootView.findViewById(R.id.tv_play_error);
    this.layoutPlayControl = rootView.findViewById(R.id.layout_play_control);
    this.btnPlay = rootView.findViewById(R.id.btn_play);
    this.tvPlaybackCurrentTime = rootView.findViewById(R.id.tv_playback_current_time);
    this.playbackSeekbar = rootView.findViewById(R.id.playback_seekbar);
    this.tvPlaybackMaxTime = rootView.findViewById(R.id.tv_playback_max_time);
    this.layoutControl = rootView.findViewById(R.id.layout_control);
    this.progressDownload = rootView.findViewById(R.id.progress_download);
    this.textTips = rootView.findViewById(R.id.text_tips);
    this.btnDelete = rootView.findViewById(R.id.btn_delete);
    this.btnDownload = rootView.findViewById(R.id.btn_download);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself rather than the parent. The optional
    // addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_album_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumPlayBinding bind(@NonNull View rootView) {
    // The cast is the only check here. A root that is not a ConstraintLayout throws
    // ClassCastException before any lookup runs.
    return new ActivityAlbumPlayBinding((ConstraintLayout) rootView);
  }
}
