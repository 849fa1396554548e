/*
 * Shows fisheye camera frames through a KIRender on a GLSurfaceView that draws only when asked,
 * letting the user pan, zoom and fling the dewarped image. Touch events go to GestureHelper, whose
 * listener updates the offset and scale fields on the calling thread, queues matching KIDewarp
 * calls onto the GL thread and requests a render. setBitmap uploads each frame and first finds, or
 * builds in the background, a camera profile for the frame size. Mode, offsets, scale and zoom
 * state are kept per device in SharedPreferences. setDevice must run before recordState or
 * surfaceDestroyed, because only setDevice assigns preferences.
 */
package com.tutk.kalay.dewarp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import androidx.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.tutk.kalay.IFisheyeSnapshot;
import com.tutk.kalay.utils.ThreadPoolProxy;
import com.tutk.module.kidewarp.CamProfile;
import com.tutk.module.kidewarp.KIDewarp;
import com.tutk.module.kidewarp.KIDewarp.KIDewarpMode;
import com.tutk.module.kidewarp.KIRender;

import java.nio.ByteBuffer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

public class DewarpView extends GLSurfaceView implements
		KIRender.OnSurfaceCreatedListener {
	private Context context;
	private CamProfile camProfile = null;
	private GestureHelper gestureHelper;
	// size of the last frame passed to setBitmap, used to look up the camera profile
	private float bitmapWidth = 0;
	private float bitmapHeight = 0;

	private KIRender render;
	// changes to the render parameters are only applied while ready is set
	private boolean ready = false;
	/**
	 * Set by snapshot() on the caller's thread and cleared in onDrawFrame on the GL thread, so one
	 * request yields at most one bitmap.
	 */
	boolean snapshotPending;
	/**
	 * Raised when the surface is created so that the next uploaded frame pushes mode, scale and
	 * offsets, possibly restored by recordState, into KIDewarp.
	 */
	private boolean pendingModeSync = false;
	private boolean surfaceCreated = false;
	private boolean zoomMode = false;
	IFisheyeSnapshot snapshotCallback;

	/**
	 * Period of one fling step, so a 25-step fling lasts about 825 ms.
	 */
	private final int frameIntervalMs = 33;
	private String deviceId = null;
	private int flingSteps = 0;
	private ScheduledExecutorService scheduler = null;
	private TimerTask flingTask;
	private ScheduledFuture<?> flingFuture;
	private ThreadPoolProxy threadPool = null;

	private SharedPreferences preferences;
	private KIDewarpMode mode = KIDewarpMode.KIDewarp_Sphere;

	/**
	 * Local copies of the view state; KIDewarp may adjust the offsets and scale it is given, and
	 * the adjusted values are written back here on the GL thread.
	 */
	private float offsetX = 0f, offsetY = 0f, scale = 1.0f, maxScale = 5f;
	private SkwiGLViewListener listener = null;
	private Handler mainHandler = new Handler();

	private GestureHelper.GestureHelperListener gestureListener = new GestureHelper.GestureHelperListener() {
		@Override
		public void onZoom(float zoom) {
			if (ready) {
				// Zoom factors multiply. For example, scale 1.0 and a pinch factor of 1.2 give
				// 1.2, and whatever KIDewarp.setScale returns becomes the stored scale.
				scale = scale * zoom;
				Log.e("Toco", "mGestureListener--onZoom---:");
				queueEvent(new Runnable() {
					@Override
					public void run() {
						scale = KIDewarp.setScale(scale);
					}
				});
				requestRender();
			}
		}

		@Override
		public void onMove(float distanceX, float distanceY) {
			if (ready) {
				Log.e("Toco", "mGestureListener--onMove---:");
				if (flingTask != null) {
					flingTask.cancel();
				}
				if (flingFuture != null) {
					flingFuture.cancel(false);
				}
				if (mode == KIDewarpMode.KIDewarp_Sphere) {
					Log.e("Toco",
							"mGestureListener--onMove---mMode == KIDewarp_Sphere:");
					// In sphere mode, a drag across the full view width adds 3 to offsetX. The
					// vertical term shrinks as the user zooms in: at scale 2, a full-height drag
					// adds 1. offsetY is kept from going below 0.
					offsetX += distanceX / render.getViewWidth() * 3;
					offsetY += distanceY / render.getViewHeight()
							* (2f / scale);
					if (offsetY < 0) {
						offsetY = 0;
					}
				} else if (mode == KIDewarpMode.KIDewarp_Pano) {
					// A panorama only pans horizontally, at one sixth of the sphere rate. Flat and
					// original modes leave the offsets unchanged but still resubmit them.
					offsetX += distanceX / render.getViewWidth() * 0.5f;
				} else if (mode == KIDewarpMode.KIDewarp_Flat) {
				} else if (mode == KIDewarpMode.KIDewarp_Orig) {
				}
				queueEvent(new Runnable() {
					@Override
					public void run() {
						// A null result leaves the offsets as they were set above.
						float[] newOffset = KIDewarp
								.offsetFrame(offsetX, offsetY);
						if (newOffset != null) {
							offsetX = newOffset[0];
							offsetY = newOffset[1];
						}
					}
				});
				requestRender();
			}
		}

		@Override
		public void onDoubleClick() {
			if (ready) {

				// Double-click toggles between a scale of 0.1 and maxScale, and KIDewarp.setScale
				// bounds the value that is kept.
				if (zoomMode) {
					zoomMode = false;
					scale = 0.1f;
				} else {
					zoomMode = true;
					scale = maxScale;
				}
				Log.e("Toco", "SCALE_MAX:" + maxScale
						+ "----setSCALE_MAX--SCALE_MAX---:" + scale);
				Log.e("Toco", "mGestureListener--onDoubleClick---mScale:"
						+ scale);
				queueEvent(new Runnable() {
					@Override
					public void run() {
						scale = KIDewarp.setScale(scale);
					}
				});
				requestRender();

			}
		}

		@Override
		public void onFling(final float distanceX, final float distanceY) {
			// Unlike the other gestures, fling is not gated on ready. A new fling stops any
			// running one before it starts.
			if (flingTask != null) {
				flingTask.cancel();
			}
			if (flingFuture != null) {
				flingFuture.cancel(false);
			}
			// The step count decrements before each move, so runs see 24 down to 0. Values 24–9
			// (16 runs) divide the distance by 3 in sphere mode, 8–4 (5 runs) by 5, and 3–0 (4
			// runs) by 10, so the pan slows down. Later runs find zero and do nothing more.
			flingSteps = 25;
			flingTask = new TimerTask() {
				@Override
				public void run() {
					if (flingSteps <= 0) {
						cancel();
					} else {
						flingSteps--;
						if (mode == KIDewarpMode.KIDewarp_Sphere) {
							if (flingSteps <= 3) {
								offsetX += distanceX / 10 / render.getViewHeight();
							} else if (flingSteps <= 8 && flingSteps > 3) {
								offsetX += distanceX / 5 / render.getViewHeight();
							} else {
								offsetX += distanceX / 3 / render.getViewHeight();
							}
						} else if (mode == KIDewarpMode.KIDewarp_Pano) {
							if (flingSteps <= 3) {
								offsetX += distanceX / 25 / render.getViewHeight();
							} else if (flingSteps <= 8 && flingSteps > 3) {
								offsetX += distanceX / 23 / render.getViewHeight();
							} else {
								offsetX += distanceX / 20 / render.getViewHeight();
							}
						}
						queueEvent(new Runnable() {
							@Override
							public void run() {
									float[] newOffset = KIDewarp.offsetFrame(offsetX, offsetY);
									if (newOffset != null) {
										offsetX = newOffset[0];
										offsetY = newOffset[1];
									}
									requestRender();
							}
						});
					}
				}
			};
				// The first step runs at once, then one every frameIntervalMs on the scheduler's
				// daemon threads.
				flingFuture = scheduler.scheduleAtFixedRate(flingTask, 0, frameIntervalMs,
						TimeUnit.MILLISECONDS);
		}

		@Override
		public void onClick() {
			// The click is delivered to the listener on the thread that created mainHandler.
			if (ready && listener != null) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.OnClick();
					}
				});
			}
		}

	};

	public DewarpView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public DewarpView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		Log.e("Toco", "init---Dewarp---1");
		this.context = context;
		gestureHelper = new GestureHelper(gestureListener);
		// After each normal draw, a pending snapshot is taken only once a frame size is known,
		// since that size sets the output bitmap dimensions.
		render = new KIRender() {
			public void onDrawFrame(GL10 gl) {
				super.onDrawFrame(gl);
				if (snapshotPending && bitmapWidth > 0 && bitmapHeight > 0) {
					Log.i("FisheyeLiveViewActivity", " 1111111 " + bitmapWidth + " " + bitmapHeight);
					snapshotPending = false;
					Bitmap bmp = snapshot(gl, (int) bitmapWidth, (int) bitmapHeight);
					if (snapshotCallback != null)
						snapshotCallback.getSnapshot(bmp);
				}
			}
		};
		render.setOnSurfaceCreatedListener(this);
		// GLES 3 is requested, and with RENDERMODE_WHEN_DIRTY nothing is redrawn unless
		// requestRender is called after each state change.
		setEGLContextClientVersion(3);
		setRenderer(render);
		setRenderMode(RENDERMODE_WHEN_DIRTY);
		Log.e("Toco", "init---Dewarp---2");
		// The pool runs camera profile generation. The scheduler's threads are daemons so that
		// fling tasks do not keep the process alive.
		threadPool = new ThreadPoolProxy(2, 3, 10000);
		scheduler = new ScheduledThreadPoolExecutor(2, new ThreadFactory() {
			public Thread newThread(@androidx.annotation.NonNull Runnable r) {
				Thread t = new Thread(r);
				t.setDaemon(true);
				return t;
			}
		});
	}

	public void snapshot() {
		snapshotPending = true;
	}

	public void registerSnapshot(IFisheyeSnapshot handle) {
		snapshotCallback = handle;
	}

	public Bitmap snapshot(GL10 gl, int _width, int _height) {
		// Reads the whole view as RGBA bytes, which matches the byte order copyPixelsFromBuffer
		// expects for ARGB_8888. The image is then scaled to the frame size and flipped vertically
		// by the negative y factor, because GL rows start at the bottom. For example, a 1080x1920
		// view and a 1920x1080 frame give factors of about 1.778 and -0.5625.
		ByteBuffer buffer = ByteBuffer
				.allocate(getWidth() * getHeight() * 4);
		gl.glReadPixels(0, 0, getWidth(), getHeight(), GL10.GL_RGBA,
				GL10.GL_UNSIGNED_BYTE, buffer);
		Bitmap bmp = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		bmp.copyPixelsFromBuffer(buffer);

		float width = (float)_width / getWidth();
		float height = (float)_height / getHeight();

		Matrix matrix = new Matrix();
		matrix.postScale(width, -height);
		Bitmap dstbmp = Bitmap.createBitmap(bmp, 0, 0, getWidth(), getHeight(), matrix, true);
		bmp.recycle();
		Log.e("FisheyeLiveViewActivity", "--test 3--" + dstbmp);
		return dstbmp;
	}


	public void setDevice(String deviceId) {
		this.deviceId = deviceId;
		// One preferences file per device, named "dewarp" followed by the id.
		preferences = context.getSharedPreferences("dewarp" + this.deviceId, Context.MODE_PRIVATE);
	}


	public void recordState() {
		// Loads the saved state into the fields only; it reaches KIDewarp on the next setBitmap
		// after the surface is created. The mode is stored as an enum ordinal, so the enum's order
		// must not change.
		mode = KIDewarpMode.values()[preferences.getInt("mode_int",
				KIDewarpMode.KIDewarp_Sphere.ordinal())];
		offsetX = preferences.getFloat("offset_x_float", 0);
		offsetY = preferences.getFloat("offset_y_float", 0);
		scale = preferences.getFloat("scale_float", 1);
		zoomMode = preferences.getBoolean("is_zoom_mode_boolean", false);
	}

	@Override
	public void onSurfaceCreated() {
		// Called by KIRender when its surface exists. From here on, gestures, setMode and
		// setBitmap take effect.
		ready = true;
		pendingModeSync = true;
		surfaceCreated = true;
	}

	public void onPause() {
		super.onPause();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		super.surfaceDestroyed(holder);
		// Clears ready before saving so that no gesture changes the state mid-save. apply() writes
		// asynchronously.
		ready = false;
		preferences.edit().putInt("mode_int", mode.ordinal())
				.putFloat("offset_x_float", offsetX)
				.putFloat("offset_y_float", offsetY)
				.putFloat("scale_float", scale)
				.putBoolean("is_zoom_mode_boolean", zoomMode).apply();
	}

	public KIDewarpMode getmMode() {
		return mode;
	}

	/**
	 * Only double-click reads maxScale.
	 */
	public void setScaleMax(boolean isEnable4Group) {
		if (isEnable4Group) {
			maxScale = 5;
		} else {
			maxScale = 1.8f;
		}
		Log.e("Toco", "setSCALE_MAX--SCALE_MAX---:" + maxScale);
	}

	public void setSkwiGLViewListener(SkwiGLViewListener listener) {
		this.listener = listener;
	}

	public void setMode(final KIDewarpMode mode) {
		if (ready) {
			this.mode = mode;
			Log.e("Toco", "mGestureListener--KIDewarpMode---:" + this.mode);
			// Switching mode resets the zoom to 1 and resends the current offsets with the new
			// mode. The values KIDewarp returns are not stored here.
			scale = 1;
			queueEvent(new Runnable() {
				@Override
				public void run() {
					// 需要提交到gl的任务，在gl线程中执行
					KIDewarp.setMode(DewarpView.this.mode.ordinal());
					KIDewarp.setScale(DewarpView.this.scale);
					KIDewarp.offsetFrame(DewarpView.this.offsetX, DewarpView.this.offsetY);
				}
			});
			requestRender();
		}
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureHelper.onTouchEvent(event);
	}

	// put bitmap into the dewarp renderer and let it handle it.
	public synchronized void setBitmap(final Bitmap bitmap) {

		Log.e("Toco", "---Dewarp---setBitmap-----mIsReady:" + ready);
		// Frames that arrive before the surface is ready are dropped, not queued.
		if (!ready || bitmap == null || bitmap.isRecycled()) {
			return;
		}
		Log.e("Toco", "---Dewarp---setBitmap----*****************");

		try {

			// The profile is looked up again only on the first frame or when the frame size
			// changes. For example, a switch from 1280x720 to 1920x1080 triggers a new lookup.
			if (camProfile == null || bitmapWidth != bitmap.getWidth()
					|| bitmapHeight != bitmap.getHeight()) {
				bitmapWidth = bitmap.getWidth();
				bitmapHeight = bitmap.getHeight();
				// if profile do not exists, generate it in backgroud.
				camProfile = CamProfileManager.getProfile(context, deviceId,
						(int) bitmapWidth, (int) bitmapHeight);
				if (camProfile == null) {
					// When no profile is stored, one is built from this frame in the background,
					// saved for the device and size, and then applied on the GL thread. Frames
					// keep uploading in the meantime.
					threadPool.submit(new Runnable() {
						@Override
						public void run() {
							camProfile = new CamProfile();
							KIDewarp.adjustCenter(bitmap, camProfile);
							CamProfileManager.saveProfile(context, deviceId,
									(int) bitmapWidth, (int) bitmapHeight,
									camProfile);
							// 需要提交到gl的任务，在gl线程中执行
							queueEvent(new Runnable() {
								@Override
								public void run() {
									KIDewarp.setCamProfile(camProfile);
								}
							});
							requestRender();
						}
					});
				} else {
					// 需要提交到gl的任务，在gl线程中执行
					queueEvent(new Runnable() {
						@Override
						public void run() {
							KIDewarp.setCamProfile(camProfile);
						}
					});
					requestRender();
				}
			}

			// The frame is uploaded first, and any pending mode, scale and offset sync is applied
			// right after it on the GL thread.
			queueEvent(new Runnable() {
				@Override
				public void run() {
					KIDewarp.updateFrame(bitmap);
					if (pendingModeSync) {
						KIDewarp.setMode(mode.ordinal());
						KIDewarp.setScale(scale);
						KIDewarp.offsetFrame(offsetX, offsetY);
						pendingModeSync = false;
					}
				}
			});
			requestRender();
		} catch (Exception e) {
		}

	}

}
