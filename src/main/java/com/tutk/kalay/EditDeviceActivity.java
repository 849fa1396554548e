/*
 * Shows and edits the settings of one camera, picked from the shared device and camera lists of
 * NewMultiViewActivity by UUID and UID. Setting rows open other screens with request codes 1 to 3,
 * and their results update the recording mode text, reconnect with a new password, or ask again
 * for motion detection. Camera callbacks come in through IRegisterIOTCListener and are posted as
 * Messages to mHandler, which parses each binary response by its type. Turning notifications on or
 * off waits for TPNSTask's httpResponse, and time sync waits for a reply or a 10-second timeout.
 * Leaving hands UUID, UID and a password-changed flag back to the caller.
 */
package com.tutk.kalay;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.melvirex.googlefcm.GoogleFcmPush;
import com.melvirex.xinge.XGPush;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;
import com.tutk.kalay.camera.MyCamera;
import com.tutk.kalay.push.TPNSTask;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class EditDeviceActivity extends Activity
		implements
			IRegisterIOTCListener,
			Custom_OkCancle_Dialog.OkCancelDialogListener,
			TPNSTask.ResponseListener {

	/**
	 * Matched by UUID and UID in onCreate. initViews reads its fields right away, so a match must
	 * exist before the views are built.
	 */
	private DeviceInfo device = null;
	private LinearLayout pwdLayout;
	private LinearLayout recordingLayout;
	private LinearLayout eventLayout;
	private LinearLayout infoLayout;
	private LinearLayout debugLayout;
	private LinearLayout ringtoneLayout;
	private LinearLayout notificationLayout;

	private TextView recordingText;
	private TextView eventText;
	private RelativeLayout loadingLayout;
	private TextView progressText;
	private LinearLayout reconnectLayout;
	private LinearLayout removeLayout;
	private RelativeLayout comboLayout;
	private TextView changePwText;
	private TextView recordingModeText;
	private TextView infoTitleText;
	private TextView ringtoneTitleText;
	private LinearLayout setWifiLayout;
	private LinearLayout syncLayout;
	private LinearLayout formatLayout;

	private LinearLayout touchLayout;

	private Switch debugSwitch;
	private Switch notificationSwitch;

	private String deviceUuid;
	private String deviceUid;
	private String viewPassword;
	private String connStatus;

	/**
	 * The live connection for the same device. It may stay null, which is why each camera call
	 * below checks for it first.
	 */
	private MyCamera camera = null;
	/**
	 * Set by the password and event screen results. Only the password path reads it, in
	 * reconnectWithNewPassword.
	 */
	private boolean needReconnect = false;
	/**
	 * Index of the current recording mode, -1 while unknown. It is sent to SetRecModeActivity and
	 * set by the 787 response or by that screen's result.
	 */
	private int recordMode = -1;

	/**
	 * SD card status read at offset 40 of the 817 response.
	 */
	private int sdCardStatus = -1;
	/**
	 * The four bytes at offsets 4 to 7 of the 1057 response, kept one by one as they arrive.
	 */
	private byte ipcamByte0 = -1;
	private byte ipcamByte1 = -1;
	private byte ipcamByte2 = -1;
	private byte ipcamByte3 = -1;
	/**
	 * Little-endian int at offsets 8 to 11 of the 1057 response.
	 */
	private int ipcamValue = -1;
	/**
	 * Little-endian int at offset 4 of the 807 response.
	 */
	private int recordStatus = -1;

	/**
	 * Set once the camera has been restarted with a new password. finishWithResult then returns
	 * result code 5 instead of 0.
	 */
	Boolean pwdChanged = false;

	private String[] recordingModeNames;

	private EditDeviceActivity activity;
	private ImageView deviceImage;

    /**
     * Static, so the parsed access point list is shared by every instance and outlives this
     * screen. It is refilled by each 833 response.
     */
    public static List<AVIOCTRLDEFs.SWifiAp> m_wifiList = new ArrayList<AVIOCTRLDEFs.SWifiAp>();

    public static final int INTERVAL_OFF = 6;

    private boolean syncPending = false;
	/**
	 * True from a tap on the notification switch until the next httpResponse. Responses that
	 * arrive while it is false are ignored.
	 */
	private boolean notificationPending = false;
	private final int timeoutMillis = 10000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;
		final ActionBar bar = getActionBar();
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		bar.setCustomView(R.layout.titlebar);
		((TextView) findViewById(R.id.bar_text))
				.setText(getText(R.string.txtDeviceSetting));
		setContentView(R.layout.edit_device);

		// The caller must supply these four extras. Only UUID and UID are used here, to find the
		// device and the camera.
		Bundle bundle = this.getIntent().getExtras();
		deviceUuid = bundle.getString("dev_uuid");
		deviceUid = bundle.getString("dev_uid");
		viewPassword = bundle.getString("view_pwd");
		connStatus = bundle.getString("conn_status");

		// First entry whose UUID and UID both match, ignoring case.
		for (DeviceInfo device : NewMultiViewActivity.DeviceList) {
			if (deviceUuid.equalsIgnoreCase(device.UUID)
					&& deviceUid.equalsIgnoreCase(device.UID)) {
				this.device = device;
				break;
			}
		}

		// Same case-insensitive match on the camera list. Registering here makes this activity
		// receive the camera's session, channel and IO control callbacks.
		for (MyCamera camera : NewMultiViewActivity.CameraList) {
			if (deviceUuid.equalsIgnoreCase(camera.getUUID())
					&& deviceUid.equalsIgnoreCase(camera.getUID())) {
				this.camera = camera;
				// The listener is removed in finishWithResult or onDestroy. Callbacks arrive until then.
				this.camera.registerIOTCListener(this);
				break;
			}
		}

		initViews();

		if (device != null) {
			// Thumbnail taken from external storage as Thumbnail/<UID>.png. If the file exists but
			// cannot be decoded, the image stays as set in the layout.
			File path = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/Thumbnail/" + device.UID + ".png");

			if (path.exists()) {

				Bitmap bm = BitmapFactory.decodeFile(path.getAbsolutePath());
				if (bm != null) {
					Debug_Log.i("EditDeviceActivity",
							"mCamera3.iState.getState(ATTACH_IMAGE, bitmap);");
					deviceImage.setBackground(new BitmapDrawable(bm));
				}
			} else {
				deviceImage.setImageResource(R.drawable.ic_logo_gray);
			}
		}

		// The settings rows are enabled, and the record mode and motion detection queried, only
		// when the session and channel 0 are both connected. The replies arrive later through
		// mHandler as types 787 and 1057.
		if (this.camera != null && this.camera.isSessionConnected()
				&& this.camera.isChannelConnected(0)) {
			setSettingViewsEnabled(true);

			refreshRecordMode();
			requestMotionDetect();

		}

		pwdLayout.setOnClickListener(pwdClickListener);
		recordingLayout.setOnClickListener(recordingClickListener);
		eventLayout.setOnClickListener(eventClickListener);
		infoLayout.setOnClickListener(infoClickListener);
		ringtoneLayout.setOnClickListener(ringtoneClickListener);
		removeLayout.setOnClickListener(removeClickListener);
		setWifiLayout.setOnClickListener(setWifiClickListener);
		syncLayout.setOnClickListener(syncClickListener);
		formatLayout.setOnClickListener(formatClickListener);

		// A tap on the background hides the soft keyboard. The input mode set below keeps it
		// hidden when the screen opens.
		touchLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(touchLayout.getWindowToken(), 0);
			}
		});

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Binds the views and shows or hides rows by device.Type. The ringtone row shows only for type
	 * 1 and the notification row only for type 2. Type 1 also selects the doorphone recording mode
	 * names, and every other type gets the camera names.
	 */
	private void initViews() {

		deviceImage = (ImageView) findViewById(R.id.imgDev);

		touchLayout = (LinearLayout) findViewById(R.id.touch_layout);

		pwdLayout = (LinearLayout) findViewById(R.id.layoutPwd);
		recordingLayout = (LinearLayout) findViewById(R.id.layoutRecording);
		eventLayout = (LinearLayout) findViewById(R.id.layoutEvent);
		loadingLayout = (RelativeLayout) findViewById(R.id.layout_loading);
		progressText = (TextView) findViewById(R.id.progress_txt);
		reconnectLayout = (LinearLayout) findViewById(R.id.layoutReconnect);
		removeLayout = (LinearLayout) findViewById(R.id.layoutRemove);
		comboLayout = (RelativeLayout) findViewById(R.id.layoutCombo);

		ringtoneLayout = (LinearLayout) findViewById(R.id.layoutRingtone);

		setWifiLayout = (LinearLayout) findViewById(R.id.layout_set_wifi);
		syncLayout = (LinearLayout) findViewById(R.id.layout_sync);
		formatLayout = (LinearLayout) findViewById(R.id.layout_format);


		if (device.Type == 1) {
			ringtoneLayout.setVisibility(View.VISIBLE);
		} else {
			ringtoneLayout.setVisibility(View.GONE);
		}

		notificationLayout = (LinearLayout) findViewById(R.id.layoutNotification);
		if (device.Type == 2) {
			notificationLayout.setVisibility(View.VISIBLE);
		} else {
			notificationLayout.setVisibility(View.GONE);
		}

		infoLayout = (LinearLayout) findViewById(R.id.layoutInfo);
		debugLayout = (LinearLayout) findViewById(R.id.layoutDebug);
		recordingText = (TextView) findViewById(R.id.tvRecording);
		eventText = (TextView) findViewById(R.id.tvEvent);
		changePwText = (TextView) findViewById(R.id.tvChangePw);
		recordingModeText = (TextView) findViewById(R.id.tvRecordingMode);
		infoTitleText = (TextView) findViewById(R.id.tvInfoTitle);
		ringtoneTitleText = (TextView) findViewById(R.id.tvRingtoneTitle);
		debugSwitch = (Switch) findViewById(R.id.swDebugMode);
		notificationSwitch = (Switch) findViewById(R.id.swNotificationMode);

		// The debug switch writes the global Debug_Log flag and the device's DebugMode, then
		// stores both DebugMode and NotificationMode for this device's DBID.
		debugSwitch.setChecked(Debug_Log.isDebug);
		debugSwitch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton button,
							boolean isDebug) {
						Debug_Log.i("EditDeviceActivity",
								" onCheckedChanged ====" + isDebug);

						if (isDebug) {
							device.DebugMode = 1;
						} else {
							device.DebugMode = 0;
						}

						Debug_Log.isDebug = isDebug;
						DatabaseManager dbManager = new DatabaseManager(activity);
						dbManager.updateDeviceModeByDBID(device.DBID, device.UID,
								device.DebugMode, device.NotificationMode);

					}
				});

		if (device.NotificationMode == 1) {
			notificationSwitch.setChecked(true);
		} else {
			notificationSwitch.setChecked(false);
		}

		// The mode is flipped at once and the push service mapping is requested. The country saved
		// under "push_country" (default "CN") picks XGPush for CN and GoogleFcmPush otherwise. The
		// loading overlay stays up until httpResponse confirms or reverts the change.
		notificationSwitch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String dataCountry = (String) SPUtil.get(activity, "push_country", "CN");
				Log.i("push","edit country = "+dataCountry);
				notificationPending = true;
				loadingLayout.setVisibility(View.VISIBLE);
				progressText.setText(getText(R.string.txt_processing));

				// Registered before mapping starts, so the reply reaches httpResponse on this
				// activity.
				TPNSTask.registResponseListener(EditDeviceActivity.this);
				if(device.NotificationMode == 1){
					device.NotificationMode = 0;
					if("CN".equals(dataCountry)){
						XGPush.unmapping(activity,device.UID);
					} else {
						GoogleFcmPush.unmapping(activity,device.UID);
					}
				} else {
					device.NotificationMode = 1;
					if("CN".equals(dataCountry)){
						XGPush.mapping(activity, device.UID);
					} else {
						GoogleFcmPush.mapping(activity, device.UID);
					}
				}
			}
		});

		reconnectLayout.setEnabled(true);

		if (device.Type == 1) {
			recordingModeNames = getResources().getStringArray(
					R.array.recording_mode_doorphone);
		} else {
			recordingModeNames = getResources().getStringArray(
					R.array.recording_mode_cam);
		}

	}

	/**
	 * Turns the password, recording, event and info rows and their labels on or off together. The
	 * Wi-Fi, sync, format and remove rows are not affected.
	 */
	private void setSettingViewsEnabled(Boolean enable) {
		Debug_Log.i("EditDeviceActivity", "setEnabledSettingView = " + enable);
		if (enable) {
			pwdLayout.setEnabled(true);
			recordingLayout.setEnabled(true);
			eventLayout.setEnabled(true);
			infoLayout.setEnabled(true);

			changePwText.setEnabled(true);
			recordingModeText.setEnabled(true);
			recordingText.setEnabled(true);
			eventText.setEnabled(true);
			infoTitleText.setEnabled(true);
		} else {
			pwdLayout.setEnabled(false);
			recordingLayout.setEnabled(false);
			eventLayout.setEnabled(false);
			infoLayout.setEnabled(false);

			changePwText.setEnabled(false);
			recordingModeText.setEnabled(false);
			recordingText.setEnabled(false);
			eventText.setEnabled(false);
			infoTitleText.setEnabled(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered again on every resume, because the dialog's listener is set through a static
		// call; this keeps ok and cancel going to the screen in front.
		Custom_OkCancle_Dialog.SetDialogListener(this);
	}

	@Override
	protected void onDestroy() {
		// Unregistering again is harmless if finishWithResult already did it. It stops callbacks
		// from reaching a destroyed activity.
		if (camera != null) {
			camera.unregisterIOTCListener(this);
		}
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
			// Back returns the result bundle through finishWithResult before the default key
			// handling runs.
			case KeyEvent.KEYCODE_BACK :
				finishWithResult();
				break;
			default :
				break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 reads a need_reconnect flag from the returned extras.
		if (requestCode == 0) {
			Bundle bundle = data.getExtras();

			switch (resultCode) {
				case Activity.RESULT_OK :
					needReconnect = bundle.getBoolean("need_reconnect");
					break;
				default :
					break;
			}
		} else if (requestCode == 1) {
			switch (resultCode) {
				case Activity.RESULT_OK :

					String pwd = data.getStringExtra("new");
					needReconnect = true;

					device.View_Password = pwd;

					reconnectWithNewPassword(2);

					break;
				default :
					break;
			}
		} else if (requestCode == 2) {
			switch (resultCode) {
				case Activity.RESULT_OK :

					// The recording mode screen returns the chosen index; 0 is used if the extra
					// is missing. It indexes recordingModeNames directly.
					int mode = data.getIntExtra("mode", 0);
					recordMode = mode;
					recordingText.setText(recordingModeNames[recordMode]);
					break;
				default :
					break;
			}

		} else if (requestCode == 3) {
			switch (resultCode) {
				case Activity.RESULT_OK :
					needReconnect = true;
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {

							requestMotionDetect();
						}

					}, 0);
					break;

				default :
					break;
			}
		}
	}

	/**
	 * Runs 10 seconds after a time sync request unless the 2071 reply removes it first. It hides
	 * the overlay and shows a timeout toast.
	 */
	private Runnable timeoutRunnable=new Runnable() {
		@Override
		public void run() {
			loadingLayout.setVisibility(View.GONE);
			Toast.makeText(EditDeviceActivity.this, getResources().getString(R.string.txtTimeout), Toast.LENGTH_SHORT).show();
		}
	};

	private void cancelTimeout() {
		if(timeoutRunnable != null) {
			mHandler.removeCallbacks(timeoutRunnable);
		}
	}

	/**
	 * Stops callbacks before finishing. The caller gets result code 5 when the password was
	 * changed, and 0 otherwise, along with UUID, UID and the PWDChange flag.
	 */
	private void finishWithResult() {
		if (camera != null) {
			camera.unregisterIOTCListener(this);
		}

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("dev_uuid", deviceUuid);
		bundle.putString("dev_uid", deviceUid);
		bundle.putBoolean("PWDChange", pwdChanged);
		intent.putExtras(bundle);

		if (pwdChanged) {
			setResult(5, intent);
		} else {
			setResult(0, intent);
		}
		finish();
	}
	
	private OnClickListener removeClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Confirming this dialog calls ok(), which removes the device.
			Custom_OkCancle_Dialog dialog= new Custom_OkCancle_Dialog(EditDeviceActivity.this,getText(R.string.tips_remove_camera_confirm).toString());
			dialog.setCanceledOnTouchOutside(true);
			dialog.getWindow().setWindowAnimations(R.style.setting_dailog_animstyle);
			dialog.show();
		}
	};

	private OnClickListener pwdClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent().setClassName(EditDeviceActivity.this, "com.tutk.kalay.SecurityPasswordActivity");
			intent.putExtra("dev_uuid", device.UUID);
			intent.putExtra("dev_uid", device.UID);
			EditDeviceActivity.this.startActivityForResult(intent, 1);
		}
	};

	private OnClickListener recordingClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent().setClassName(activity, "com.tutk.kalay.SetRecModeActivity");
			intent.putExtra("dev_uuid", device.UUID);
			intent.putExtra("dev_uid", device.UID);
			intent.putExtra("mode", recordMode);

			EditDeviceActivity.this.startActivityForResult(intent, 2);
		}
	};

	private OnClickListener eventClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent().setClassName(activity, "com.tutk.kalay.EventSettingsActivity");
			Bundle bundle = new Bundle();
			bundle.putString("dev_uuid", device.UUID);
			bundle.putString("dev_uid", device.UID);
			intent.putExtras(bundle);
			EditDeviceActivity.this.startActivityForResult(intent, 3);
		}
	};

	private OnClickListener infoClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent().setClassName(EditDeviceActivity.this, "com.tutk.kalay.DeviceInfoActivity");
			intent.putExtra("dev_uuid", device.UUID);
			intent.putExtra("dev_uid", device.UID);
			startActivity(intent);
		}
	};

	private OnClickListener ringtoneClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent().setClassName(activity, "com.tutk.kalay.ToneListActity");
			intent.putExtra("dev_uuid", device.UUID);
			intent.putExtra("dev_uid", device.UID);
			startActivity(intent);
		}
	};

	private OnClickListener setWifiClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			Intent intent = new Intent().setClassName(EditDeviceActivity.this, "com.tutk.kalay.WifiSettingActivity");
			intent.putExtra("dev_uuid", device.UUID);
			intent.putExtra("dev_uid", device.UID);

			startActivity(intent);

		}
	};


	private OnClickListener syncClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			Log.i("EditDeviceActivity", "同步手机时间");
			// Asks for confirmation first. Only right_click, the Yes button, sends the phone's
			// local time to the camera.
			final Custom_Dialog_Edit dialog= new Custom_Dialog_Edit(activity,getText(R.string.txtSyncTime).toString(),
					getText(R.string.btnNo).toString(),getText(R.string.btnYes).toString(),false);

			dialog.setOn_button_click_Listener(new Custom_Dialog_Edit.On_button_click_listener() {
				@Override
				public void right_click() {

					dialog.dismiss();
					loadingLayout.setVisibility(View.VISIBLE);
					// The timeout is armed before the request is sent, so a reply that never comes
					// still clears the overlay.
					mHandler.postDelayed(timeoutRunnable,10000);

			        Calendar cal = Calendar.getInstance();
			        int year = cal.get(Calendar.YEAR);
			        // Calendar.MONTH counts from 0, so one is added. For example March is read as
			        // 2 and sent as 3.
			        int month = cal.get(Calendar.MONTH) + 1;
			        int day = cal.get(Calendar.DAY_OF_MONTH);
			        int hour = cal.get(Calendar.HOUR_OF_DAY);
			        int minute = cal.get(Calendar.MINUTE);
			        int second = cal.get(Calendar.SECOND);

			        TimeZone timeZone = TimeZone.getDefault();
		        	// Offset from UTC in seconds at the current instant, daylight saving included.
		        	// For example a zone of UTC+8 gives 28800000 ms divided by 1000, which is
		        	// 28800.
		        	int offset = timeZone.getOffset(System.currentTimeMillis())/1000;
		        	Log.i("EditDeviceActivity","时间同步，年："+year +"，月："+month+"，日："+day+"，时："+hour
		        			+"，分："+minute+"，秒："+second+"，Offset："+offset);


		        	camera.commandSetTimeSyncReq(year, month, day, hour, minute, second, 1, offset);

				}

				@Override
				public void left_click() {
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	};

	private OnClickListener formatClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent().setClassName(activity, "com.tutk.kalay.SDCardInfoActivity");
			intent.putExtra("dev_uuid", device.UUID);
			intent.putExtra("dev_uid", device.UID);
			startActivity(intent);
		}
	};

	/**
	 * Only the value 2 does anything, and only when needReconnect is set. The restart is posted to
	 * mHandler so it runs after onActivityResult returns.
	 */
	private void reconnectWithNewPassword(int pwd) {

		switch (pwd) {
			case 2 :
				if (needReconnect) {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run () {

							if (camera != null) {

								// The new password is set on the camera, channel 0 is stopped and
								// the session dropped, then the camera reconnects by UID and
								// starts channel 0 with the stored account and the new password.
								camera.setPassword(device.View_Password);

								camera.stop(0);
								camera.disconnect();
								camera.connect(device.UID);
								camera.start(0, device.View_Account,
										device.View_Password);

							}
						}

					}, 0);
					// Set as soon as the restart is queued, so finishWithResult reports the change
					// even if the reconnect has not finished.
					pwdChanged = true;
				}
				break;
			default :
				break;
		}
	}

	@Override
	public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineCount,
			int frameCount, int incompleteFrameCount) {
	}

	@Override
	public void receiveChannelInfo(Camera camera, int param1, int param2) {
		// Only the camera bound to this screen is forwarded. param2 becomes msg.what and there is
		// no data array, so the data-length checks in handleMessage skip such messages.
		if (this.camera == camera) {

			Bundle bundle = new Bundle();
			bundle.putString("requestDevice", ((MyCamera) camera).getUUID());
			bundle.putInt("sessionChannel", param1);

			Message msg = mHandler.obtainMessage();
			msg.what = param2;
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Posting to mHandler moves the parsing onto the thread that created this activity, where
	 * views may be changed. The IO control type becomes msg.what and the payload is stored under
	 * "data".
	 */
	@Override
	public void receiveIOCtrlData(Camera camera, int param1, int param2,
			byte[] param3) {

		if (this.camera == camera) {
			Bundle bundle = new Bundle();
			bundle.putInt("sessionChannel", param1);
			bundle.putByteArray("data", param3);

			Message msg = mHandler.obtainMessage();
			msg.what = param2;
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * The session state becomes msg.what with no data array or channel, so handleMessage reads a
	 * null payload for it.
	 */
	@Override
	public void receiveSessionInfo(Camera camera, int param) {
		Bundle bundle = new Bundle();
		bundle.putString("requestDevice", ((MyCamera) camera).getUUID());

		Message msg = mHandler.obtainMessage();
		msg.what = param;
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}

	/**
	 * Each case checks the payload length before reading fixed offsets, so a short or missing
	 * payload leaves the fields unchanged. All integers are read little-endian by
	 * Packet.byteArrayToInt_Little.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bd = msg.getData();
			byte[] param3 = bd.getByteArray("data");
			bd.getInt("sessionChannel");

			switch (msg.what) {

				// record mode response
				case 787 :
					if (param3 == null || param3.length < 8) {
						break;
					}
					int mode = Packet.byteArrayToInt_Little(param3, 4);
					Debug_Log.i("EditDeviceActivity",
							"==== IOTYPE_USER_IPCAM_GETRECORD_RESP ==== "
									+ mode);
					// Only modes 0 to 2 are shown. Any other value keeps the blank text and the -1
					// set by refreshRecordMode.
					if (mode >= 0 && mode <= 2) {
						recordingText.setText(recordingModeNames[mode]);
						recordMode = mode;
					}
					break;

				case 807 :
					if (param3 == null || param3.length < 8) {
						break;
					}
					recordStatus = Packet.byteArrayToInt_Little(param3, 4);
					// This reply and the 1057 reply both enable the event row, whether or not the
					// row was enabled when the screen opened.
					eventLayout.setEnabled(true);
					break;

				// audio format response
				case 811 :
					if (param3 == null || param3.length < 8) {
						break;
					}
					// Channel in bytes 0 to 3 and audio format in bytes 4 to 7. The format is kept
					// on the device and saved under the camera's UID.
					byte[] ch = new byte[4];
					byte[] audioformat = new byte[4];

					System.arraycopy(param3, 0, ch, 0, 4);
					System.arraycopy(param3, 4, audioformat, 0, 4);
					int channel = Packet.byteArrayToInt_Little(ch, 0);
					int audioFormat = Packet.byteArrayToInt_Little(audioformat,
							0);
					Debug_Log
							.i("EditDeviceActivity",
									"==== setAudioInputCodecId ==== ch = "
											+ channel + " audioformat = "
											+ audioFormat);
					device.AudioFormat = audioFormat;
					new DatabaseManager(activity).updateDeviceAudioFormat(camera.getUID(), audioFormat);
					break;

				// device info response, carries the SD card status
				case 817 :
					if (param3 == null || param3.length < 44) {
						break;
					}
					sdCardStatus = Packet.byteArrayToInt_Little(param3, 40);

					if (sdCardStatus >= 0 && camera != null && camera.getSDCardFormatSupported(0)){

					}

					break;

				// Wi-Fi access point list response
				case 833 :
					// Layout: an entry count at offset 0, then entries of getTotalSize bytes
					// starting at offset 4. Each entry holds a 32-byte name and then four single
					// bytes, which are quality, mode, status and one more byte.
					int size = AVIOCTRLDEFs.SWifiAp.getTotalSize();

					// The list is cleared before any checks, so a short or empty reply leaves it
					// empty rather than stale.
					m_wifiList.clear();
					if (param3 == null || param3.length < 40 || size <= 0) {
						break;
					}
					int n = Packet.byteArrayToInt_Little(param3, 0);
					if (n > 0 && param3.length >= 40)
					{
						// The loop stops at the count or at the first entry whose 36 bytes would
						// pass the end. With size 36 and a 76-byte buffer, entry 0 ends at 40 and
						// entry 1 at 76, so both are read; entry 2 would end at 112 and is
						// skipped. The long cast keeps size * i from overflowing.
						for (int i = 0; i < n && (long) size * i + 4 + 36 <= param3.length; i++)
						{
							byte[] tmp = new byte[32];
							System.arraycopy(param3, size * i + 4, tmp, 0, tmp.length);
							byte quality_ = param3[size * i + 4 + tmp.length];
							byte mode_ = param3[size * i + 4 + tmp.length + 1];
							byte status = param3[size * i + 4 + tmp.length + 2];
							m_wifiList.add(new AVIOCTRLDEFs.SWifiAp(tmp, quality_, mode_,status, param3[size * i + 4 + tmp.length + 3]));
						}
					}

					break;

				// time zone response
				case 929 :
					Debug_Log.i("EditDeviceActivity","回来命令IOTYPE_USER_IPCAM_GET_TIMEZONE_RESP");
					// 268 bytes are needed: three 4-byte ints (random, the support flag and the
					// offset) followed by a 256-byte zero-terminated zone name.
					if (param3 == null || param3.length < 268) {
						break;
					}
					String str = null;
					byte[] data1 = new byte[4];
					byte[] data2 = new byte[4];
					byte[] data3 = new byte[4];
					byte[] data4 = new byte[256];

					System.arraycopy(param3, 0, data1, 0, 4);
					int random = Packet.byteArrayToInt_Little(data1);

					System.arraycopy(param3, 4, data2, 0, 4);
					int isSupportTimeZone = Packet.byteArrayToInt_Little(data2);

					System.arraycopy(param3, 8, data3, 0, 4);
					int TimeZoneOffset = Packet.byteArrayToInt_Little(data3);

					System.arraycopy(param3, 12, data4, 0, 256);
					try {
						Debug_Log.i("EditDeviceActivity","回来命令IOTYPE_USER_IPCAM_GET_TIMEZONE_RESP"
								+ "第一个："+random+"第二个："+isSupportTimeZone+"第三个："+TimeZoneOffset
								+ "第四个："+new String(getTimeZoneString(data4), 0, getTimeZoneString(data4).length, "utf-8")
								+"第五个："+camera.getTimeZone(0));

					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// The zone name is decoded as UTF-8 only when the support flag is 1. Only the
					// bytes before the first zero are used.
					if (isSupportTimeZone == 1) {

						try {
							str = new String(getTimeZoneString(data4), 0, getTimeZoneString(data4).length, "utf-8");


						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						Debug_Log.i("EditDeviceActivity","-------------------------str = "+str);
					}

					break;

				// motion detection response
				case 1057 :
					// 12 bytes are needed: the four single bytes at 4 to 7 and the int at 8 to 11.
					if (param3 == null || param3.length < 12) {
						break;
					}
					byte[] buf = new byte[4];

					ipcamByte0 = param3[4];
					ipcamByte1 = param3[5];
					ipcamByte2 = param3[6];
					ipcamByte3 = param3[7];

					System.arraycopy(param3, 8, buf, 0, 4);
					ipcamValue = Packet.byteArrayToInt_Little(buf, 0);

					eventLayout.setEnabled(true);

					break;

				// time sync result
				case 2071 :
					// A missing or short payload counts as -1, which falls through to the failure
					// toast below. Only 0 counts as success.
					int syncResult = (param3 != null && param3.length >= 8)
							? Packet.byteArrayToInt_Little(param3, 4) : -1;
					Log.i("EditDeviceActivity", "时间同步结果：" + syncResult);
					// Removing the pending timeout keeps it from hiding the overlay and toasting a
					// second time after this reply has been handled.
					cancelTimeout();
					loadingLayout.setVisibility(View.GONE);
					if (syncResult == 0) {
						Log.i("EditDeviceActivity", "设置成功");
						Toast.makeText(EditDeviceActivity.this,
								getString(R.string.tips_edit_camera_success), Toast.LENGTH_SHORT).show();
						break;
					}
					Log.i("EditDeviceActivity", "设置失败");
					Toast.makeText(EditDeviceActivity.this,
							getString(R.string.tips_edit_camera_fail), Toast.LENGTH_SHORT).show();
					break;

				default :
					break;
			}
		}
	};

	@Override
	public void receiveFrameData(Camera camera, int avChannel, int frameSize, int frameNumber, boolean isIframe) {
	}

	@Override
	public void receiveFrameDataForMediaCodec(Camera camera, final int avChannel, byte[] buf, int length, int frmNo,
											  byte[] headerFrame, boolean isIframe, final int codecID) {
	}

	@Override
	public void retStartChannel(Camera camera, int avChannel, int resultCode) {
	}

	/**
	 * Confirmation of removal: a "deleteReceiver" broadcast carries UUID and UID, and the same
	 * intent is returned with result code 1 before finishing.
	 */
	@Override
	public void ok() {
		Bundle bundle = new Bundle();
		bundle.putString("dev_uuid", device.UUID);
		bundle.putString("dev_uid", device.UID);
		Intent intent = new Intent("deleteReceiver");
		intent.putExtras(bundle);
		sendBroadcast(intent);

		setResult(1, intent);
		finish();
	}

	@Override
	public void cancel() {
	}

	@Override
	public void retStartListen(Camera camera, int avChannel, Boolean result) {
	}

	@Override
	public void debugSessionInfo(Camera camera, int mChannel) {
	}

	@Override
	public void debugChannelInfo(Camera camera, int mChannel, int info) {
	}

	@Override
	public void debugIOCtrlData(Camera camera, int mChannel, int type, int data, byte[] buf) {
	}

	/**
	 * Returns the bytes before the first zero byte. For example {'U','T','C',0,...} gives 3 bytes.
	 * If byte 0 is zero, or no zero is found, position stays 0 and the result is empty.
	 */
	public byte[] getTimeZoneString(byte data[]){
		int position=0;
		for (int i=0;i<data.length;i++){
			if (data[i]==0x00){
				position=i;
				break;
			}
		}
		byte[] datha=new byte[position];
		System.arraycopy(data, 0, datha, 0, position);
		return datha;
	}

	/**
	 * The text and mode are cleared first, so a value from before is not shown while the 787 reply
	 * is pending.
	 */
	private void refreshRecordMode() {
		recordingText.setText("");
		recordMode = -1;
		if (camera != null) {
			camera.commandGetRecordMode();
		}
	}

	private void requestMotionDetect() {
		if (camera != null) {
			camera.commandGetMotionDetect();
		}
	}

	/**
	 * The click handler flipped NotificationMode before the request. On success the mode is made
	 * to match the switch; on failure it is set opposite to the switch, and the switch is then
	 * reset to the mode. For example, switch off and mode 0, tap: switch on and mode 1; if the
	 * reply fails the mode returns to 0 and the switch turns off again.
	 */
	@Override
	public void httpResponse(String content) {
		if(notificationPending) {
			notificationPending = false;

			// The reply counts as success only if it is non-empty and contains both "Success" and
			// "200".
			if(!TextUtils.isEmpty(content)
					&& content.contains("Success") && content.contains("200")) {
				progressText.setText(getText(R.string.tips_edit_camera_success));

				if(notificationSwitch.isChecked()) {
					device.NotificationMode = 1;
				} else {
					device.NotificationMode = 0;
				}
			} else {
				progressText.setText(getText(R.string.tips_edit_camera_fail));

				if(notificationSwitch.isChecked()) {
					device.NotificationMode = 0;
				} else {
					device.NotificationMode = 1;
				}
			}

			if(device.NotificationMode == 1) {
				notificationSwitch.setChecked(true);
			} else {
				notificationSwitch.setChecked(false);
			}

			// The final mode is stored whether the reply succeeded or not. The overlay stays up
			// for 1.5 seconds so the success or failure text can be read.
			DatabaseManager dbManager = new DatabaseManager(this);
			dbManager.updateDeviceModeByDBID(device.DBID, device.UID,
					device.DebugMode, device.NotificationMode);

			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadingLayout.setVisibility(View.GONE);
				}
			}, 1500);
		}
	}
}
