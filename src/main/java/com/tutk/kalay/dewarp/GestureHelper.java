/*
 * Sends each touch event either to a two-finger pinch path or to a platform GestureDetector, and
 * reports both through one listener. pinchDistance links the two paths: it holds the fingers' last
 * distance while two or more are down. While it is non-zero, one-finger drags are not reported as
 * moves, and only a new first touch clears it.
 */
package com.tutk.kalay.dewarp;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a view's touches into the fisheye view's gestures: tap, double tap, drag, fling and
 * two-finger pinch (the change of the fingers' distance since the last move).
 */
public class GestureHelper {
	public interface GestureHelperListener {
		void onZoom(float zoom);

		void onMove(float distanceX, float distanceY);

		void onDoubleClick();

		void onFling(float velocityX, float velocityY);

		void onClick();
	}

	private final GestureHelperListener listener;
	private final GestureDetector detector;
	private float pinchDistance = 0f;

	@SuppressWarnings("deprecation")
	public GestureHelper(final GestureHelperListener listener) {
		this.listener = listener;
		detector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				listener.onClick();
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				listener.onDoubleClick();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// After a pinch, a finger left down would otherwise drag the view; moves resume
				// only after the next ACTION_DOWN.
				if (pinchDistance == 0f) {
					listener.onMove(distanceX, distanceY);
				}
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				listener.onFling(velocityX, velocityY);
				return true;
			}
		});
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (event.getPointerCount() >= 2) {
			float distance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
			// The ratio is taken against the previous move, not the pinch start, so fingers going
			// from 100 to 110 pixels apart give a zoom of 1.1. The first event of a pinch only
			// records the distance.
			if (event.getActionMasked() == MotionEvent.ACTION_MOVE && pinchDistance > 0f && distance > 0f) {
				listener.onZoom(distance / pinchDistance);
			}
			pinchDistance = distance;
			return true;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			pinchDistance = 0f;
		}
		return detector.onTouchEvent(event);
	}
}
