/*
 * Shows the channels of one networked camera device as pages of a ViewPager, each page a
 * MyFragment grid of 2, 4, 6 or 9 channels. The intent extras pick the device and its MyCamera out
 * of the shared lists in NewMultiViewActivity. The activity then registers for IOTC callbacks and
 * turns them, through a Handler, into changes of the loading, retry and error overlays. Which
 * channels are shown, and in what order, is stored in the "channel" SQLite table. initChannelInfo
 * reloads that table into the static mChannelList and into the device's
 * InitCamActivity.AllChannelArrayList entry, and showChannelView rebuilds the pages from
 * mChannelList. Push-event launches open DvrLiveViewActivity for the event's channel, and dialogs
 * let the user rename the device, re-enter a rejected password, or replace a password that fails
 * Util.isMuxCharNum or the 8 to 20 length range.
 */
package com.tutk.kalay;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;
import com.tutk.kalay.camera.MyCamera;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Acts as the click listener for the view-mode and settings buttons and as the IOTC listener of
 * the selected camera. Camera callbacks arrive on whatever thread the library uses and are
 * forwarded to the Handler field, so every view change happens in handleMessage.
 */
public class ChannelViewActivity extends FragmentActivity implements View.OnClickListener, IRegisterIOTCListener, Custom_OkCancle_Dialog.OkCancelDialogListener, Custom_OkPW_Dialog.DialogListener {

	public final static int REQUEST_CODE_CAMERA_ADD = 0;
	public final static int REQUEST_CODE_CAMERA_VIEW = 1;
	public final static int RESULT_CODE_CAMERA_ADD = 3;
	/**
	 * Static, so it is shared by every instance and by other classes. It holds only the channels
	 * whose stored monitor index is 0 or more; initChannelInfo and the rewrite passes refill it,
	 * and showChannelView reads it to build pages.
	 */
	public static ArrayList<ChannelInfo> mChannelList = new ArrayList<ChannelInfo>();
	private TextView titleText;
	private Button connectionStatusButton;
	private ViewPager channelViewPager;
	private CirclePageIndicator pageIndicator;
	ImageButton retryButton, errPasswordButton;
	private ImageButton rightButton;
	public ChannelViewAdapter mAdapter;
	private RelativeLayout loadingLayout, errorLayout, retryLayout;
	private SharedPreferences viewModePrefs;
	private IntentFilter receiverFilter;	
	private MyFragment currentFragment = null;
	private MyCamera camera = null;
	private DeviceInfo deviceInfo = null;
	/**
	 * Keeps delayConnectRunnable from reconnecting on every 500 ms tick. It connects once while
	 * this is false, then waits until a timeout (6) or connect-failed (8) message resets it to
	 * false.
	 */
	private boolean reconnecting = false;
	private boolean autoReconnect = true;
	
	
	/*View Mode*/	
	private ImageButton view2Button = null;
	private ImageButton view4Button = null;
	private ImageButton view6Button = null;
	private ImageButton view9Button = null;
	private LinearLayout viewButtonLayout = null;
	/**
	 * Backing list for ChannelViewAdapter. getItem and getCount read it directly, so it must only
	 * be changed together with a following mAdapter.notifyDataSetChanged(), as showChannelView
	 * does.
	 */
	private ArrayList<MyFragment> fragments = new ArrayList<MyFragment>();
	/**
	 * Number of channels that one page shows in each mode. showChannelView uses these values both
	 * as bucket widths and as the "page is full" test.
	 */
	public final int COUNT_VIEW_2 = 2;
	public final int COUNT_VIEW_4 = 4;
	public final int COUNT_VIEW_6 = 6;
	public final int COUNT_VIEW_9 = 9;
	/**
	 * Values written to the view-mode preference. They equal the MyMode ordinals of VIEW_2 to
	 * VIEW_9, so loadViewMode's result can index MyMode.values() directly.
	 */
	public final int INDEX_VIEW_2 = 0;
	public final int INDEX_VIEW_4 = 1;
	public final int INDEX_VIEW_6 = 2;
	public final int INDEX_VIEW_9 = 3;
	/**
	 * loadViewMode also defaults to 1, which is the ordinal of VIEW_4, so a device with no saved
	 * choice opens in this mode either way.
	 */
	public MyMode mMode = MyMode.VIEW_4;  // default Mode	
	public static enum MyMode
	{
		VIEW_2,
		VIEW_4,
		VIEW_6,
		VIEW_9,
		VIEW_16
	}

	String devUuid = null;
	String devUid = null;
	String devNickname = null;
	
	private String connStatusText = "";
	/**
	 * Password that was in use when the change-password prompt was raised. clickyes compares the
	 * entered old password with it, ignoring case, and a failed change copies it back into
	 * newPassword.
	 */
	private String currentPassword = "";
	private String newPassword = "";
	private boolean dialogShowing = false;
	/**
	 * Set only after a change request has been sent from clickyes. A set-password response (819)
	 * that arrives while this is false only hides the loading overlay.
	 */
	private boolean passwordChanging = false;
	/**
	 * Once set by handleEvent before DvrLiveViewActivity starts, delayConnectRunnable stops
	 * rescheduling itself.
	 */
	private boolean switchingToDvr = false;
	private boolean channelListChanged = false;
	/**
	 * Index of the page last selected through onPageSelected. All start and stop calls target this
	 * page, and each caller checks it against fragments.size() first.
	 */
	private int currentPage = 0;
	private boolean passwordChecked = false;
	
	/**
	 * Set by connect-failed (8) and cleared by a connected (2) message. While it is set,
	 * connecting (1) messages are ignored, so the retry overlay stays up instead of switching back
	 * to loading.
	 */
	private boolean connectFailed = false;

	/**
	 * Registered in initFromExtras for the "ChangeViewReceiver" action. On receipt it reloads
	 * channel rows from the database and rebuilds every page, so other screens can force a refresh
	 * by sending that broadcast.
	 */
	private BroadcastReceiver changeViewReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The branch runs only when the action is exactly "ChangeViewReceiver".
			if (!action.equals("pushReceiver") && action.equals("ChangeViewReceiver")) {
				Log.i("ChannelViewActivity", "收到广播：" + action);
				initChannelInfo();
				Log.e("ChannelViewActivity", "[showChannelView 三]");
				showChannelView();
			}
		}
	};
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// All setup is done by initFromExtras, which onNewIntent also calls, so a new intent with
		// different extras moves this activity to another device. The extras bundle must be
		// present, because initFromExtras reads it without a null check.
		initFromExtras(extras);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle extras = intent.getExtras();
		Debug_Log.i("ChannelViewActivity", "onNewIntent Run ");		
		initFromExtras(extras);
	}

	/**
	 * Rebuilds the title bar, looks up the device and camera, and then takes one of two paths.
	 * Without an event_type it connects, or shows the connected state if channel 0 is already
	 * connected. With an event_type it runs handleEvent and the delayed reconnect loop.
	 */
	private void initFromExtras(Bundle extras) {
		devUuid = extras.getString("dev_uuid", "");
		devUid = extras.getString("dev_uid", "");
		devNickname = extras.getString("dev_nickname", "");
		String viewAcc = extras.getString("view_acc", "");
		String viewPwd = extras.getString("view_pwd", "");
		String event_type = extras.getString("event_type", "");

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.titlebar);
		titleText = (TextView) findViewById(R.id.bar_text);
		titleText.setText(devNickname);
		titleText.setOnClickListener(titleClickListener);

		ImageButton backButton = (ImageButton) findViewById(R.id.bar_btn);

		rightButton = (ImageButton) findViewById(R.id.bar_right_imgBtn);
		rightButton.setBackgroundResource(R.drawable.btn_seting_switch);
		// The settings button stays hidden until a connected state is shown, and the disconnected
		// and failure branches of the handler hide it again.
		rightButton.setVisibility(View.GONE);
		rightButton.setOnClickListener(this);

		viewModePrefs = getSharedPreferences("viewmode", MODE_PRIVATE);

		// The stored value is an ordinal. For example, a saved 2 (INDEX_VIEW_6) gives
		// MyMode.values()[2], which is VIEW_6, and a missing entry gives 1, which is VIEW_4.
		mMode = MyMode.values()[loadViewMode()];
		receiverFilter = new IntentFilter();
		receiverFilter.addAction("ChangeViewReceiver");
		// The receiver is registered again on every call, including calls from onNewIntent;
		// onDestroy unregisters it.
		registerReceiver(changeViewReceiver, receiverFilter);

		// Cancels any pending reconnect loop and detaches from the previously selected camera
		// before the lookup, so callbacks for an old device stop reaching this activity once a new
		// intent retargets it.
		removeDelayConnect();
		if (camera != null) {
			camera.unregisterIOTCListener(this);
		}
		camera = null;
		deviceInfo = null;

		// A device matches only when both UUID and UID match, ignoring case, and the first match
		// is used. The camera loop below applies the same rule to NewMultiViewActivity.CameraList.
		for (DeviceInfo tmpDevice : NewMultiViewActivity.DeviceList) {
			if (devUuid.equalsIgnoreCase(tmpDevice.UUID) && devUid.equalsIgnoreCase(tmpDevice.UID)) {
				deviceInfo = tmpDevice;
				break;
			}
		}

		for (MyCamera cam : NewMultiViewActivity.CameraList) {
			if (devUuid.equalsIgnoreCase(cam.getUUID()) && devUid.equalsIgnoreCase(cam.getUID())) {
				camera = cam;
				camera.registerIOTCListener(this);
				break;
			}
		}

		// Without both a DeviceInfo and a MyCamera there is nothing to show, so the activity
		// closes. onResume repeats this check.
		if ((camera == null) || (deviceInfo == null)) {
			finish();
		} else {
			// Debug_Log.isDebug is a static switch, so a device with DebugMode 1 turns detailed
			// logging on for the whole process until another device turns it off.
			if (deviceInfo.DebugMode == 1)
				Debug_Log.isDebug = true;
			else
				Debug_Log.isDebug = false;

			// setupViewPort creates the overlays, the buttons and the adapter, which the branches
			// below and the handler use directly, so it must run before them.
			setupViewPort();
			initChannelInfo();
			handleEvent(extras);
			// A push-event launch does not connect here. It starts the 500 ms reconnect loop
			// instead, and that loop's first tick performs the disconnect, connect and start
			// sequence.
			if (!event_type.equalsIgnoreCase("")) {
				reconnecting = false;
				handler.postDelayed(delayConnectRunnable, 500);
			}

			// If channel 0 is not yet connected, only a normal launch connects immediately.
			// Otherwise the connected state is applied at once, and the stream-support and
			// channel-name requests are sent. Their replies come back through receiveIOCtrlData as
			// 809 and 1457.
			if ((camera != null) && (camera.isChannelConnected(0) == false)) {
				Log.i("ChannelViewActivity", "Camera != null");
				if (event_type.equalsIgnoreCase("")) {
					camera.disconnect();
					camera.connect(devUid);
					camera.start(0, deviceInfo.View_Account, deviceInfo.View_Password);
				}

			} else {
				errorLayout.setVisibility(View.GONE);
				retryLayout.setVisibility(View.GONE);
				rightButton.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
				connStatusText = getText(R.string.connstus_connected).toString();
				if (connectionStatusButton != null) {
					connectionStatusButton.setText(connStatusText);
					connectionStatusButton.setBackgroundResource(R.drawable.btn_corners_online);
				}
				Log.i("ChannelViewActivity", "--Send Command--");
				camera.commandGetSupportStremReq();
				camera.commandGetChannelNameReq();
				// Posted with no delay, so the prompt appears after the current setup step
				// returns. This check tests Util.isMuxCharNum only; the connected branch of the
				// handler also tests the 8 to 20 length range.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (!passwordChecked) {
							if (!Util.isMuxCharNum(deviceInfo.View_Password)) {
								currentPassword = deviceInfo.View_Password;
								Custom_OkPW_Dialog.registDialogListener(ChannelViewActivity.this);
								Custom_OkPW_Dialog dialog = new Custom_OkPW_Dialog(ChannelViewActivity.this, getText(R.string.txt_modify_camera_password).toString(),
										getText(R.string.ok).toString(), 1);
								dialog.setCanceledOnTouchOutside(false);
								dialog.getWindow().setWindowAnimations(R.style.setting_dailog_animstyle);
								dialog.show();
							}
						}
					}
				}, 0);
			}
		}

	}

	/**
	 * For an event launch, parses the channel number from the event string and marks that channel
	 * as selected in the shared device list. It then rewrites the device's channel rows and, if
	 * the channel exists, hands over to DvrLiveViewActivity.
	 */
	private void handleEvent(Bundle extras) {
		String event_type = extras.getString("event_type", "");
		Debug_Log.i("ChannelViewActivity", "eventType = " + event_type);

		if (!event_type.equalsIgnoreCase("")) {
			String event = "";
			event = extras.getString("event", "");

			Debug_Log.i("ChannelViewActivity", "event = " + event);

			if (!event.equalsIgnoreCase("")) {
				int camera_channel = 0;
				// Only the first two characters are read, and only when the string is longer than
				// two. For example, "03xyz" gives channel 3, while a two-character event keeps
				// channel 0.
				if (event.length() > 2) {

					// Integer.valueOf throws NumberFormatException if those two characters are not
					// digits, and nothing here catches it.
					camera_channel = Integer.valueOf(event.substring(0, 2));
				}

				ArrayList<ChannelInfo> mDeviceChannelList = null;
				Boolean isExitChannel = false;
				Debug_Log.i("ChannelViewActivity", " AllChannelArrayList.size() = " + InitCamActivity.AllChannelArrayList.size());
				for (int i = 0; i < InitCamActivity.AllChannelArrayList.size(); i++) {
					if (InitCamActivity.AllChannelArrayList.get(i).devUid.equals(devUid)) {
						mDeviceChannelList = InitCamActivity.AllChannelArrayList.get(i).mChannelInfoList;
						Debug_Log.i("ChannelViewActivity", " mDeviceChannelList.size() = " + mDeviceChannelList.size());
						for (int j = 0; j < mDeviceChannelList.size(); j++) {
							if (camera_channel == mDeviceChannelList.get(j).ChannelIndex) {
								isExitChannel = true;
								mDeviceChannelList.get(j).select = true;
								// Puts the event's channel at the last monitor slot. For example,
								// with 4 device channels it gets 3. The rewrite below replaces the
								// stored rows and renumbers the selected channels, so the final
								// slot depends on list order.
								mDeviceChannelList.get(j).MonitorIndex = mDeviceChannelList.size() - 1;
								DatabaseManager databaseManager = new DatabaseManager(ChannelViewActivity.this);
								databaseManager.updateChannelInfoByUID(devUid, mDeviceChannelList.get(j).ChannelIndex, mDeviceChannelList.get(j).MonitorIndex,
										mDeviceChannelList.get(j).ChannelName);

								Debug_Log.i("ChannelViewActivity", "isExitChannel =: " + isExitChannel + " mDeviceChannelList.size() = " + mDeviceChannelList.size());
								break;
							}
						}
						// Stops after the first entry whose devUid matches, whether or not any of
						// its channels matched camera_channel.
						break;
					}
				}

				// mDeviceChannelList is only set when AllChannelArrayList has an entry for devUid.
				// Without one, the rewrite below is skipped.
				if (mDeviceChannelList != null) {
					DatabaseManager databaseManager = new DatabaseManager(ChannelViewActivity.this);
					// Replaces all rows for the device. Selected channels get consecutive monitor
					// indexes in list order and unselected ones get -1. For example, with channels
					// 0, 1 and 2 where 0 and 2 are selected, 0 gets monitor 0, 2 gets monitor 1,
					// and 1 is stored with -1.
					databaseManager.removeAllChannelByUID(devUid);
					mChannelList.clear();
					int monitorIndex = 0;

					for (ChannelInfo channelInfo : mDeviceChannelList) {
						if (channelInfo.select) {
							databaseManager.addChannel(channelInfo.getUID(), channelInfo.getChannelName(), channelInfo.getChannelIndex(), monitorIndex);
							channelInfo.setMonitorIndex(monitorIndex);
							mChannelList.add(channelInfo);
							monitorIndex++;
						} else {
							databaseManager.addChannel(channelInfo.getUID(), channelInfo.getChannelName(), channelInfo.getChannelIndex(), -1);
						}
					}
				}

				// Reloads from the database, so mChannelList ends up matching the stored rows, not
				// the in-memory list built just above.
				initChannelInfo();

				// The IOTC listener is removed before the DVR screen starts and is registered
				// again in onActivityResult when that screen returns RESULT_OK.
				if (isExitChannel) {
					switchingToDvr = true;
					Log.i("TAG", "stopshowAllCh run");
					stopshowAllCh();
					if (camera != null) {
						camera.unregisterIOTCListener(this);
					}
					Bundle bundle = new Bundle();
					bundle.putString("dev_uid", deviceInfo.UID);
					bundle.putString("dev_uuid", deviceInfo.UUID);
					bundle.putString("dev_nickname", deviceInfo.NickName);
					bundle.putString("conn_status", getString(R.string.connstus_connecting));
					bundle.putString("view_acc", deviceInfo.View_Account);
					bundle.putString("view_pwd", deviceInfo.View_Password);
					bundle.putInt("camera_channel", camera_channel);
					bundle.putString("event_type", event_type);

					Intent intent = new Intent();
					intent.putExtras(bundle);
					intent.setClassName(ChannelViewActivity.this, "com.tutk.kalay.DvrLiveViewActivity");
					ChannelViewActivity.this.startActivityForResult(intent, REQUEST_CODE_CAMERA_VIEW);
				}
			}
		}
	}

	/**
	 * Clears mChannelList and the device's shared channel list, then refills both from the
	 * "channel" table. The shared list receives every row, while mChannelList receives only rows
	 * whose monitor index is 0 or more. Callers run it after any database rewrite so the pages
	 * match storage.
	 */
	public void initChannelInfo() {
		mChannelList.clear();
		ArrayList<ChannelInfo> mDeviceChannelList = null;
		for (int i = 0; i < InitCamActivity.AllChannelArrayList.size(); i++) {
			if (InitCamActivity.AllChannelArrayList.get(i).devUid.equals(devUid)) {
				mDeviceChannelList = InitCamActivity.AllChannelArrayList.get(i).mChannelInfoList;
				// The shared list is cleared in place, so any other holder of this ArrayList sees
				// it empty until the loop below refills it.
				if (mDeviceChannelList.size() > 0) {
					mDeviceChannelList.clear();
				}
				break;
			}
		}

		DatabaseManager databaseManager = new DatabaseManager(this);
		SQLiteDatabase db = databaseManager.getReadableDatabase();
		String[] columns = { "_id", "dev_uid", "channel_name", "channel_index", "channel_monitor" };
		String selection = "dev_uid = ?";
		String[] selectionArgs = { devUid };
		// The query has no ORDER BY, so rows come back in whatever order SQLite returns them.
		// showChannelView groups channels by monitor index, not by row position.
		Cursor cursor = db.query("channel", columns, selection, selectionArgs, null, null, null);
		while (cursor.moveToNext()) {
			long itemId = cursor.getLong(0);
			String uid = cursor.getString(1);
			String channelName = cursor.getString(2);
			int channelIndex = cursor.getInt(3);
			int channelMonitor = cursor.getInt(4);
			ChannelInfo channelInfo = new ChannelInfo(itemId, uid, channelName, channelIndex, channelMonitor);
			// A monitor index of -1 is what the rewrite passes store for unselected channels. Such
			// channels stay only in the shared list, with select cleared.
			if (channelMonitor >= 0) {
				channelInfo.select = true;
				mChannelList.add(channelInfo);
			} else {
				channelInfo.select = false;
			}
			if (mDeviceChannelList != null)
				mDeviceChannelList.add(channelInfo);
		}

		cursor.close();
		db.close();
	}

	/**
	 * Cancels pending runs of delayConnectRunnable. Its callers are initFromExtras, a connected
	 * channel-0 message, wrong password (5), exitActivity and onDestroy.
	 */
	private void removeDelayConnect() {
		if (delayConnectRunnable != null) {
			Debug_Log.i("ChannelViewActivity", "==== reMoveDelayRunConnect ====");
			handler.removeCallbacks(delayConnectRunnable);
		}
	}

	/**
	 * Reschedules itself every 500 ms until removeDelayConnect() runs on a connected channel-0
	 * message or switchingToDvr is set. It connects on the first run and again only after a
	 * timeout or connect failure.
	 */
	private Runnable delayConnectRunnable = new Runnable() {
		@Override
		public void run() {
			Debug_Log.i("ChannelViewActivity", "==== delayRunConnect Run ====");
			if (!switchingToDvr) {
				if (!reconnecting) {
					reconnecting = true;
					camera.disconnect();
					camera.connect(camera.getUID());
					camera.start(0, deviceInfo.View_Account, deviceInfo.View_Password);
				}
				handler.postDelayed(this, 500);
			}
		}
	};

	/**
	 * Inflates the portrait layout, wires the overlay and view-mode buttons, and attaches a fresh
	 * ChannelViewAdapter. The adapter shows no pages until showChannelView fills fragments.
	 */
	public void setupViewPort() {
		setContentView(R.layout.activity_channelview_port);

		connectionStatusButton = (Button) findViewById(R.id.btn_ConnectionStatus);
		loadingLayout = (RelativeLayout) findViewById(R.id.layout_loading);
		loadingLayout.setVisibility(View.VISIBLE);

		errorLayout = (RelativeLayout) findViewById(R.id.layout_err);
		retryLayout = (RelativeLayout) findViewById(R.id.layout_retry);
		errorLayout.setVisibility(View.GONE);
		retryLayout.setVisibility(View.GONE);
		retryButton = (ImageButton) findViewById(R.id.btn_retry);
		// The retry and password-error buttons need AnimationDrawable backgrounds in the layout;
		// any other drawable type makes this cast throw ClassCastException.
		AnimationDrawable retryBtnAnimationDrawable = (AnimationDrawable) retryButton.getBackground();
		retryBtnAnimationDrawable.start();
		errPasswordButton = (ImageButton) findViewById(R.id.btn_errPW);
		AnimationDrawable errBtnAnimationDrawable = (AnimationDrawable) errPasswordButton.getBackground();
		errBtnAnimationDrawable.start();
		view4Button = (ImageButton) findViewById(R.id.view4_btn);
		view6Button = (ImageButton) findViewById(R.id.view6_btn);
		view9Button = (ImageButton) findViewById(R.id.view9_btn);
		view2Button = (ImageButton) findViewById(R.id.view2_btn);
		viewButtonLayout = (LinearLayout) findViewById(R.id.btn_view_lyt);
		view4Button.setOnClickListener(this);
		view6Button.setOnClickListener(this);
		view9Button.setOnClickListener(this);
		view2Button.setOnClickListener(this);
		retryButton.setOnClickListener(retryClickListener);
		errPasswordButton.setOnClickListener(errPasswordClickListener);

		channelViewPager = (ViewPager) findViewById(R.id.channelviewpager);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

		// The adapter reads the activity's fragments list and the support FragmentManager, so page
		// contents always reflect the last showChannelView call.
		mAdapter = new ChannelViewAdapter(getSupportFragmentManager());
		channelViewPager.setAdapter(mAdapter);			
		channelViewPager.setCurrentItem(0);		
		updateViewButtons();
	}

	/**
	 * A view-mode button saves the choice and switches mMode, then falls through to stop the
	 * current page, reload channels and rebuild pages. The settings button opens
	 * EditDeviceActivity and still rebuilds pages, but skips the reload.
	 */
	@Override
	public void onClick(View v) {
		boolean reInit = true;
		switch (v.getId()) {
		case R.id.view2_btn:
			disableViewButtons();
			// The mode is saved and the buttons are locked for a second before the comparison, so
			// clicking the current mode still does both and then returns without rebuilding.
			saveViewMode(INDEX_VIEW_2);
			if (mMode != MyMode.VIEW_2)
				mMode = MyMode.VIEW_2;
			else
				return;

			break;
		case R.id.view4_btn:
			disableViewButtons();
			saveViewMode(INDEX_VIEW_4);
			if (mMode != MyMode.VIEW_4)
				mMode = MyMode.VIEW_4;
			else
				return;

			break;
		case R.id.view6_btn:
			disableViewButtons();
			saveViewMode(INDEX_VIEW_6);
			if (mMode != MyMode.VIEW_6)
				mMode = MyMode.VIEW_6;
			else
				return;

			break;
		case R.id.view9_btn:
			disableViewButtons();
			saveViewMode(INDEX_VIEW_9);
			if (mMode != MyMode.VIEW_9)
				mMode = MyMode.VIEW_9;
			else
				return;

			break;
		case R.id.bar_right_imgBtn:
			reInit = false;

			Bundle bundle = new Bundle();
			bundle.putString("dev_uid", deviceInfo.UID);
			bundle.putString("dev_uuid", deviceInfo.UUID);
			bundle.putString("dev_nickname", deviceInfo.NickName);
			bundle.putString("conn_status", deviceInfo.Status);

			bundle.putString("view_acc", deviceInfo.View_Account);
			bundle.putString("view_pwd", deviceInfo.View_Password);
			// Request code 2 is the one onActivityResult checks. A result code of 1 from that
			// screen closes this activity as well.
			bundle.putInt("camera_channel", deviceInfo.ChannelIndex);

			Intent intent = new Intent();
			intent.putExtras(bundle);
			intent.setClass(ChannelViewActivity.this, EditDeviceActivity.class);
			ChannelViewActivity.this.startActivityForResult(intent, 2);

			break;

		}

		// Stops the page that is showing before the fragments are replaced, so its delayed work is
		// not left running on a fragment that is about to be removed.
		stopshowAllCh();

		if (reInit)
			initChannelInfo();
		
		Log.e("ChannelViewActivity", "[showChannelView 一]");
		showChannelView();
		updateViewButtons();
	}

	/**
	 * Locks the four mode buttons for 1000 ms after a press, so rapid presses cannot start
	 * overlapping rebuilds.
	 */
	private void disableViewButtons() {
		view2Button.setEnabled(false);
		view4Button.setEnabled(false);
		view6Button.setEnabled(false);
		view9Button.setEnabled(false);
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				view2Button.setEnabled(true);
				view4Button.setEnabled(true);
				view6Button.setEnabled(true);
				view9Button.setEnabled(true);
			}
		}, 1000);
	}

	/**
	 * Removes the current page fragments, groups mChannelList into fixed-size pages by monitor
	 * index, and creates one MyFragment per page. It then refreshes the pager and indicator and
	 * starts the page at currentPage. The grouping rule is the same in every mode: page k holds
	 * monitor indexes from k times the page size up to, but not including, (k+1) times the page
	 * size.
	 */
	public void showChannelView() {
		
		for (Fragment f : fragments) {
			if (f.isAdded()) {
				Log.i("ChannelViewActivity", "fragment" + f.getTag());
				// commitAllowingStateLoss lets this run from the broadcast receiver or the handler
				// even after the activity's state has been saved.
				getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
			}
		}
		
		System.gc();
		fragments.clear();
		Log.i("ChannelViewActivity", "Mode = " + mMode);
		switch (mMode) {
		case VIEW_2:
			ArrayList<ChannelInfo> cameraView2List00 = new ArrayList<ChannelInfo>();
			ArrayList<ChannelInfo> cameraView2List01 = new ArrayList<ChannelInfo>();
			ArrayList<ChannelInfo> cameraView2List02 = new ArrayList<ChannelInfo>();
			ArrayList<ChannelInfo> cameraView2List03 = new ArrayList<ChannelInfo>();
			ArrayList<ChannelInfo> cameraView2List04 = new ArrayList<ChannelInfo>();
			ArrayList<ChannelInfo> cameraView2List05 = new ArrayList<ChannelInfo>();
			ArrayList<ChannelInfo> cameraView2List06 = new ArrayList<ChannelInfo>();
			ArrayList<ChannelInfo> cameraView2List07 = new ArrayList<ChannelInfo>();
			ArrayList<ChannelInfo> cameraView2List08 = new ArrayList<ChannelInfo>();
			ArrayList<ChannelInfo> cameraView2List09 = new ArrayList<ChannelInfo>();
			ArrayList<ChannelInfo> cameraView2List10 = new ArrayList<ChannelInfo>();
			ArrayList<ChannelInfo> cameraView2List11 = new ArrayList<ChannelInfo>();
			ArrayList<ChannelInfo> cameraView2List12 = new ArrayList<ChannelInfo>();
			ArrayList<ChannelInfo> cameraView2List13 = new ArrayList<ChannelInfo>();
			ArrayList<ChannelInfo> cameraView2List14 = new ArrayList<ChannelInfo>();
			ArrayList<ChannelInfo> cameraView2List15 = new ArrayList<ChannelInfo>();
			ArrayList<ChannelInfo> cameraView2List16 = new ArrayList<ChannelInfo>();
			// Each channel goes to the first bucket whose upper bound exceeds its monitor index.
			// For example, monitor 5 fails the tests below 2 and 4, passes the test below 6, and
			// lands in cameraView2List02, the third page. Indexes of 34 and above fit no bucket
			// and are not shown.
			for (ChannelInfo channelInfo : mChannelList) {
				if (channelInfo.getMonitorIndex() < COUNT_VIEW_2 * 1) {
					cameraView2List00.add(channelInfo);
					continue;
				} else if (channelInfo.getMonitorIndex() < COUNT_VIEW_2 * 2) {
					cameraView2List01.add(channelInfo);
					continue;
				} else if (channelInfo.getMonitorIndex() < COUNT_VIEW_2 * 3) {
					cameraView2List02.add(channelInfo);
					continue;
				} else if (channelInfo.getMonitorIndex() < COUNT_VIEW_2 * 4) {
					cameraView2List03.add(channelInfo);
					continue;
				} else if (channelInfo.getMonitorIndex() < COUNT_VIEW_2 * 5) {
					cameraView2List04.add(channelInfo);
					continue;
				} else if (channelInfo.getMonitorIndex() < COUNT_VIEW_2 * 6) {
					cameraView2List05.add(channelInfo);
					continue;
				} else if (channelInfo.getMonitorIndex() < COUNT_VIEW_2 * 7) {
					cameraView2List06.add(channelInfo);
					continue;
				} else if (channelInfo.getMonitorIndex() < COUNT_VIEW_2 * 8) {
					cameraView2List07.add(channelInfo);
					continue;
				} else if (channelInfo.getMonitorIndex() < COUNT_VIEW_2 * 9) {
					cameraView2List08.add(channelInfo);
					continue;
				} else if (channelInfo.getMonitorIndex() < COUNT_VIEW_2 * 10) {
					cameraView2List09.add(channelInfo);
					continue;
				} else if (channelInfo.getMonitorIndex() < COUNT_VIEW_2 * 11) {
					cameraView2List10.add(channelInfo);
					continue;
				} else if (channelInfo.getMonitorIndex() < COUNT_VIEW_2 * 12) {
					cameraView2List11.add(channelInfo);
					continue;
				} else if (channelInfo.getMonitorIndex() < COUNT_VIEW_2 * 13) {
					cameraView2List12.add(channelInfo);
					continue;
				} else if (channelInfo.getMonitorIndex() < COUNT_VIEW_2 * 14) {
					cameraView2List13.add(channelInfo);
					continue;
				} else if (channelInfo.getMonitorIndex() < COUNT_VIEW_2 * 15) {
					cameraView2List14.add(channelInfo);
					continue;
				} else if (channelInfo.getMonitorIndex() < COUNT_VIEW_2 * 16) {
					cameraView2List15.add(channelInfo);
					continue;
				} else if (channelInfo.getMonitorIndex() < COUNT_VIEW_2 * 17) {
					cameraView2List16.add(channelInfo);
					continue;
				}
			}

			// The first page is always created, even when no channel is selected, so the pager is
			// never empty in the handled modes.
			currentFragment = MyFragment.newInstance(deviceInfo, cameraView2List00, INDEX_VIEW_2, COUNT_VIEW_2, 2, 2, 1, true);
			fragments.add(currentFragment);
			// Page 1 is added when page 0 is full or any later bucket holds a channel. Each
			// following block applies the same rule to the next page. A full last page therefore
			// still gets one empty page after it, for example 2 channels in VIEW_2 give 2 pages.
			if (cameraView2List00.size() == COUNT_VIEW_2 || cameraView2List01.size() + cameraView2List02.size() + cameraView2List03.size() + cameraView2List04.size() + cameraView2List05.size() + cameraView2List06.size() + cameraView2List07.size()
					+ cameraView2List08.size() + cameraView2List09.size() + cameraView2List10.size() + cameraView2List11.size() + cameraView2List12.size() + cameraView2List13.size() + cameraView2List14.size() + cameraView2List15.size()
					+ cameraView2List16.size() > 0) {
				currentFragment = null;
				currentFragment = MyFragment.newInstance(deviceInfo, cameraView2List01, 1, COUNT_VIEW_2, 2, 2, 1, true);
				fragments.add(currentFragment);
			}

			if (cameraView2List01.size() == COUNT_VIEW_2 || cameraView2List02.size() + cameraView2List03.size() + cameraView2List04.size() + cameraView2List05.size() + cameraView2List06.size() + cameraView2List07.size() + cameraView2List08.size()
					+ cameraView2List09.size() + cameraView2List10.size() + cameraView2List11.size() + cameraView2List12.size() + cameraView2List13.size() + cameraView2List14.size() + cameraView2List15.size() + cameraView2List16.size() > 0) {
				currentFragment = null;
				currentFragment = MyFragment.newInstance(deviceInfo, cameraView2List02, 2, COUNT_VIEW_2, 2, 2, 1, true);
				fragments.add(currentFragment);
			}

			if (cameraView2List02.size() == COUNT_VIEW_2 || cameraView2List03.size() + cameraView2List04.size() + cameraView2List05.size() + cameraView2List06.size() + cameraView2List07.size() + cameraView2List08.size() + cameraView2List09.size()
					+ cameraView2List10.size() + cameraView2List11.size() + cameraView2List12.size() + cameraView2List13.size() + cameraView2List14.size() + cameraView2List15.size() + cameraView2List16.size() > 0) {
				currentFragment = null;
				currentFragment = MyFragment.newInstance(deviceInfo, cameraView2List03, 3, COUNT_VIEW_2, 2, 2, 1, true);
				fragments.add(currentFragment);
			}

			if (cameraView2List03.size() == COUNT_VIEW_2 || cameraView2List04.size() + cameraView2List05.size() + cameraView2List06.size() + cameraView2List07.size() + cameraView2List08.size() + cameraView2List09.size() + cameraView2List10.size()
					+ cameraView2List11.size() + cameraView2List12.size() + cameraView2List13.size() + cameraView2List14.size() + cameraView2List15.size() + cameraView2List16.size() > 0) {
				currentFragment = null;
				currentFragment = MyFragment.newInstance(deviceInfo, cameraView2List04, 4, COUNT_VIEW_2, 2, 2, 1, true);
				fragments.add(currentFragment);
			}

			if (cameraView2List04.size() == COUNT_VIEW_2 || cameraView2List05.size() + cameraView2List06.size() + cameraView2List07.size() + cameraView2List08.size() + cameraView2List09.size() + cameraView2List10.size() + cameraView2List11.size()
					+ cameraView2List12.size() + cameraView2List13.size() + cameraView2List14.size() + cameraView2List15.size() + cameraView2List16.size() > 0) {
				currentFragment = null;
				currentFragment = MyFragment.newInstance(deviceInfo, cameraView2List05, 5, COUNT_VIEW_2, 2, 2, 1, true);
				fragments.add(currentFragment);
			}

			if (cameraView2List05.size() == COUNT_VIEW_2 || cameraView2List06.size() + cameraView2List07.size() + cameraView2List08.size() + cameraView2List09.size() + cameraView2List10.size() + cameraView2List11.size() + cameraView2List12.size()
					+ cameraView2List13.size() + cameraView2List14.size() + cameraView2List15.size() + cameraView2List16.size() > 0) {
				currentFragment = null;
				currentFragment = MyFragment.newInstance(deviceInfo, cameraView2List06, 6, COUNT_VIEW_2, 2, 2, 1, true);
				fragments.add(currentFragment);
			}

			if (cameraView2List06.size() == COUNT_VIEW_2 || cameraView2List07.size() + cameraView2List08.size() + cameraView2List09.size() + cameraView2List10.size() + cameraView2List11.size() + cameraView2List12.size() + cameraView2List13.size()
					+ cameraView2List14.size() + cameraView2List15.size() + cameraView2List16.size() > 0) {
				currentFragment = null;
				currentFragment = MyFragment.newInstance(deviceInfo, cameraView2List07, 7, COUNT_VIEW_2, 2, 2, 1, true);
				fragments.add(currentFragment);
			}

			if (cameraView2List07.size() == COUNT_VIEW_2 || cameraView2List08.size() + cameraView2List09.size() + cameraView2List10.size() + cameraView2List11.size() + cameraView2List12.size() + cameraView2List13.size() + cameraView2List14.size()
					+ cameraView2List15.size() + cameraView2List16.size() > 0) {
				currentFragment = null;
				currentFragment = MyFragment.newInstance(deviceInfo, cameraView2List08, 8, COUNT_VIEW_2, 2, 2, 1, true);
				fragments.add(currentFragment);
			}

			if (cameraView2List08.size() == COUNT_VIEW_2 || cameraView2List09.size() + cameraView2List10.size() + cameraView2List11.size() + cameraView2List12.size() + cameraView2List13.size() + cameraView2List14.size() + cameraView2List15.size()
					+ cameraView2List16.size() > 0) {
				currentFragment = null;
				currentFragment = MyFragment.newInstance(deviceInfo, cameraView2List09, 9, COUNT_VIEW_2, 2, 2, 1, true);
				fragments.add(currentFragment);
			}

			if (cameraView2List09.size() == COUNT_VIEW_2 || cameraView2List10.size() + cameraView2List11.size() + cameraView2List12.size() + cameraView2List13.size() + cameraView2List14.size() + cameraView2List15.size() + cameraView2List16.size() > 0) {
				currentFragment = null;
				currentFragment = MyFragment.newInstance(deviceInfo, cameraView2List10, 10, COUNT_VIEW_2, 2, 2, 1, true);
				fragments.add(currentFragment);
			}

			if (cameraView2List10.size() == COUNT_VIEW_2 || cameraView2List11.size() + cameraView2List12.size() + cameraView2List13.size() + cameraView2List14.size() + cameraView2List15.size() + cameraView2List16.size() > 0) {
				currentFragment = null;
				currentFragment = MyFragment.newInstance(deviceInfo, cameraView2List11, 11, COUNT_VIEW_2, 2, 2, 1, true);
				fragments.add(currentFragment);
			}

			if (cameraView2List11.size() == COUNT_VIEW_2 || cameraView2List12.size() + cameraView2List13.size() + cameraView2List14.size() + cameraView2List15.size() + cameraView2List16.size() > 0) {
				currentFragment = null;
				currentFragment = MyFragment.newInstance(deviceInfo, cameraView2List12, 12, COUNT_VIEW_2, 2, 2, 1, true);
				fragments.add(currentFragment);
			}

			if (cameraView2List12.size() == COUNT_VIEW_2 || cameraView2List13.size() + cameraView2List14.size() + cameraView2List15.size() + cameraView2List16.size() > 0) {
				currentFragment = null;
				currentFragment = MyFragment.newInstance(deviceInfo, cameraView2List13, 13, COUNT_VIEW_2, 2, 2, 1, true);
				fragments.add(currentFragment);
			}

			if (cameraView2List13.size() == COUNT_VIEW_2 || cameraView2List14.size() + cameraView2List15.size() + cameraView2List16.size() > 0) {
				currentFragment = null;
				currentFragment = MyFragment.newInstance(deviceInfo, cameraView2List14, 14, COUNT_VIEW_2, 2, 2, 1, true);
				fragments.add(currentFragment);
			}

			if (cameraView2List14.size() == COUNT_VIEW_2 || cameraView2List15.size() + cameraView2List16.size() > 0) {
				currentFragment = null;
				currentFragment = MyFragment.newInstance(deviceInfo, cameraView2List15, 15, COUNT_VIEW_2, 2, 2, 1, true);
				fragments.add(currentFragment);
			}

			if (cameraView2List15.size() == COUNT_VIEW_2 || cameraView2List16.size() > 0) {
				currentFragment = null;
				currentFragment = MyFragment.newInstance(deviceInfo, cameraView2List16, 16, COUNT_VIEW_2, 2, 2, 1, true);
				fragments.add(currentFragment);
			}
			break;
		// Works through the same steps with pages of 4. With monitor indexes 0 to 5, the first
		// list holds 4 and the second holds 2; the second page is added because the first is full,
		// and the third is not. With exactly 4 channels, the result is one full page plus one
		// empty page.
		case VIEW_4:
			ArrayList<ChannelInfo> cameraView4List1 = new ArrayList<ChannelInfo>();
			ArrayList<ChannelInfo> cameraView4List2 = new ArrayList<ChannelInfo>();
			ArrayList<ChannelInfo> cameraView4List3 = new ArrayList<ChannelInfo>();
			ArrayList<ChannelInfo> cameraView4List4 = new ArrayList<ChannelInfo>();
			ArrayList<ChannelInfo> cameraView4List5 = new ArrayList<ChannelInfo>();
			ArrayList<ChannelInfo> cameraView4List6 = new ArrayList<ChannelInfo>();
			ArrayList<ChannelInfo> cameraView4List7 = new ArrayList<ChannelInfo>();
			ArrayList<ChannelInfo> cameraView4List8 = new ArrayList<ChannelInfo>();
			ArrayList<ChannelInfo> cameraView4List9 = new ArrayList<ChannelInfo>();
			for (ChannelInfo channelInfo : mChannelList) {
				if (channelInfo.getMonitorIndex() < COUNT_VIEW_4 * 1) {
					cameraView4List1.add(channelInfo);
					continue;
				} else if (channelInfo.getMonitorIndex() < COUNT_VIEW_4 * 2) {
					cameraView4List2.add(channelInfo);
					continue;
				} else if (channelInfo.getMonitorIndex() < COUNT_VIEW_4 * 3) {
					cameraView4List3.add(channelInfo);
					continue;
				} else if (channelInfo.getMonitorIndex() < COUNT_VIEW_4 * 4) {
					cameraView4List4.add(channelInfo);
					continue;
				} else if (channelInfo.getMonitorIndex() < COUNT_VIEW_4 * 5) {
					cameraView4List5.add(channelInfo);
					continue;
				} else if (channelInfo.getMonitorIndex() < COUNT_VIEW_4 * 6) {
					cameraView4List6.add(channelInfo);
					continue;
				} else if (channelInfo.getMonitorIndex() < COUNT_VIEW_4 * 7) {
					cameraView4List7.add(channelInfo);
					continue;
				} else if (channelInfo.getMonitorIndex() < COUNT_VIEW_4 * 8) {
					cameraView4List8.add(channelInfo);
					continue;
				} else if (channelInfo.getMonitorIndex() < COUNT_VIEW_4 * 9) {
					cameraView4List9.add(channelInfo);
					continue;
				}
			}

			currentFragment = MyFragment.newInstance(deviceInfo, cameraView4List1, 0, COUNT_VIEW_4, 4, 4, 2, true);
			fragments.add(currentFragment);
			if (cameraView4List1.size() == COUNT_VIEW_4 || cameraView4List2.size() + cameraView4List3.size() + cameraView4List4.size() + cameraView4List5.size() + cameraView4List6.size() + cameraView4List7.size() + cameraView4List8.size()
					+ cameraView4List9.size() > 0) {
				currentFragment = null;
				currentFragment = MyFragment.newInstance(deviceInfo, cameraView4List2, 1, COUNT_VIEW_4, 4, 4, 2, true);
				fragments.add(currentFragment);
			}

			if (cameraView4List2.size() == COUNT_VIEW_4 || cameraView4List3.size() + cameraView4List4.size() + cameraView4List5.size() + cameraView4List6.size() + cameraView4List7.size() + cameraView4List8.size() + cameraView4List9.size() > 0) {
				currentFragment = null;
				currentFragment = MyFragment.newInstance(deviceInfo, cameraView4List3, 2, COUNT_VIEW_4, 4, 4, 2, true);
				fragments.add(currentFragment);
			}

			if (cameraView4List3.size() == COUNT_VIEW_4 || cameraView4List4.size() + cameraView4List5.size() + cameraView4List6.size() + cameraView4List7.size() + cameraView4List8.size() + cameraView4List9.size() > 0) {
				currentFragment = null;
				currentFragment = MyFragment.newInstance(deviceInfo, cameraView4List4, 3, COUNT_VIEW_4, 4, 4, 2, true);
				fragments.add(currentFragment);
			}

			if (cameraView4List4.size() == COUNT_VIEW_4 || cameraView4List5.size() + cameraView4List6.size() + cameraView4List7.size() + cameraView4List8.size() + cameraView4List9.size() > 0) {
				currentFragment = null;
				currentFragment = MyFragment.newInstance(deviceInfo, cameraView4List5, 4, COUNT_VIEW_4, 4, 4, 2, true);
				fragments.add(currentFragment);
			}

			if (cameraView4List5.size() == COUNT_VIEW_4 || cameraView4List6.size() + cameraView4List7.size() + cameraView4List8.size() + cameraView4List9.size() > 0) {
				currentFragment = null;
				currentFragment = MyFragment.newInstance(deviceInfo, cameraView4List6, 5, COUNT_VIEW_4, 4, 4, 2, true);
				fragments.add(currentFragment);
			}

			if (cameraView4List6.size() == COUNT_VIEW_4 || cameraView4List7.size() + cameraView4List8.size() + cameraView4List9.size() > 0) {
				currentFragment = null;
				currentFragment = MyFragment.newInstance(deviceInfo, cameraView4List7, 6, COUNT_VIEW_4, 4, 4, 2, true);
				fragments.add(currentFragment);
			}

			if (cameraView4List7.size() == COUNT_VIEW_4 || cameraView4List8.size() + cameraView4List9.size() > 0) {
				currentFragment = null;
				currentFragment = MyFragment.newInstance(deviceInfo, cameraView4List8, 7, COUNT_VIEW_4, 4, 4, 2, true);
				fragments.add(currentFragment);
			}

			if (cameraView4List8.size() == COUNT_VIEW_4 || cameraView4List9.size() > 0) {
				currentFragment = null;
				currentFragment = MyFragment.newInstance(deviceInfo, cameraView4List9, 8, COUNT_VIEW_4, 4, 4, 2, true);
				fragments.add(currentFragment);
			}

			break;
		// Pages of 6. Monitor indexes of 36 or more fit no bucket. These calls pass false as the
		// last argument to MyFragment.newInstance, while the other modes pass true.
		case VIEW_6:
			ArrayList<ChannelInfo> cameraView6List1 = new ArrayList<ChannelInfo>();
			ArrayList<ChannelInfo> cameraView6List2 = new ArrayList<ChannelInfo>();
			ArrayList<ChannelInfo> cameraView6List3 = new ArrayList<ChannelInfo>();
			ArrayList<ChannelInfo> cameraView6List4 = new ArrayList<ChannelInfo>();
			ArrayList<ChannelInfo> cameraView6List5 = new ArrayList<ChannelInfo>();
			ArrayList<ChannelInfo> cameraView6List6 = new ArrayList<ChannelInfo>();
			for (ChannelInfo channelInfo : mChannelList) {
				if (channelInfo.getMonitorIndex() < COUNT_VIEW_6 * 1) {
					cameraView6List1.add(channelInfo);
					continue;
				} else if (channelInfo.getMonitorIndex() < COUNT_VIEW_6 * 2) {
					cameraView6List2.add(channelInfo);
					continue;
				} else if (channelInfo.getMonitorIndex() < COUNT_VIEW_6 * 3) {
					cameraView6List3.add(channelInfo);
					continue;
				} else if (channelInfo.getMonitorIndex() < COUNT_VIEW_6 * 4) {
					cameraView6List4.add(channelInfo);
					continue;
				} else if (channelInfo.getMonitorIndex() < COUNT_VIEW_6 * 5) {
					cameraView6List5.add(channelInfo);
					continue;
				} else if (channelInfo.getMonitorIndex() < COUNT_VIEW_6 * 6) {
					cameraView6List6.add(channelInfo);
					continue;
				}
			}
			currentFragment = null;
			currentFragment = MyFragment.newInstance(deviceInfo, cameraView6List1, 0, COUNT_VIEW_6, 6, 6, 3, false);
			fragments.add(currentFragment);
			if (cameraView6List1.size() == COUNT_VIEW_6 || cameraView6List2.size() + cameraView6List3.size() + cameraView6List4.size() + cameraView6List5.size() + cameraView6List6.size() > 0) {
				currentFragment = null;
				currentFragment = MyFragment.newInstance(deviceInfo, cameraView6List2, 1, COUNT_VIEW_6, 6, 6, 3, false);
				fragments.add(currentFragment);
			}

			if (cameraView6List2.size() == COUNT_VIEW_6 || cameraView6List3.size() + cameraView6List4.size() + cameraView6List5.size() + cameraView6List6.size() > 0) {
				currentFragment = null;
				currentFragment = MyFragment.newInstance(deviceInfo, cameraView6List3, 2, COUNT_VIEW_6, 6, 6, 3, false);
				fragments.add(currentFragment);
			}

			if (cameraView6List3.size() == COUNT_VIEW_6 || cameraView6List4.size() + cameraView6List5.size() + cameraView6List6.size() > 0) {
				currentFragment = null;
				currentFragment = MyFragment.newInstance(deviceInfo, cameraView6List4, 3, COUNT_VIEW_6, 6, 6, 3, false);
				fragments.add(currentFragment);
			}

			if (cameraView6List4.size() == COUNT_VIEW_6 || cameraView6List5.size() + cameraView6List6.size() > 0) {
				currentFragment = null;
				currentFragment = MyFragment.newInstance(deviceInfo, cameraView6List5, 4, COUNT_VIEW_6, 6, 6, 3, false);
				fragments.add(currentFragment);
			}

			if (cameraView6List5.size() == COUNT_VIEW_6 || cameraView6List6.size() > 0) {
				currentFragment = null;
				currentFragment = MyFragment.newInstance(deviceInfo, cameraView6List6, 5, COUNT_VIEW_6, 6, 6, 3, false);
				fragments.add(currentFragment);
			}

			break;
		// Pages of 9, with four buckets, so monitor indexes from 0 to 35 are shown and any higher
		// index is dropped.
		case VIEW_9:
			ArrayList<ChannelInfo> cameraView9List1 = new ArrayList<ChannelInfo>();
			ArrayList<ChannelInfo> cameraView9List2 = new ArrayList<ChannelInfo>();
			ArrayList<ChannelInfo> cameraView9List3 = new ArrayList<ChannelInfo>();
			ArrayList<ChannelInfo> cameraView9List4 = new ArrayList<ChannelInfo>();
			for (ChannelInfo channelInfo : mChannelList) {
				if (channelInfo.getMonitorIndex() < COUNT_VIEW_9 * 1) {
					cameraView9List1.add(channelInfo);
					continue;
				} else if (channelInfo.getMonitorIndex() < COUNT_VIEW_9 * 2) {
					cameraView9List2.add(channelInfo);
					continue;
				} else if (channelInfo.getMonitorIndex() < COUNT_VIEW_9 * 3) {
					cameraView9List3.add(channelInfo);
					continue;
				} else if (channelInfo.getMonitorIndex() < COUNT_VIEW_9 * 4) {
					cameraView9List4.add(channelInfo);
					continue;
				}
			}
			currentFragment = null;
			currentFragment = MyFragment.newInstance(deviceInfo, cameraView9List1, 0, COUNT_VIEW_9, 9, 9, 3, true);
			fragments.add(currentFragment);
			if (cameraView9List1.size() == COUNT_VIEW_9 || cameraView9List2.size() + cameraView9List3.size() + cameraView9List4.size() > 0) {
				currentFragment = null;
				currentFragment = MyFragment.newInstance(deviceInfo, cameraView9List2, 1, COUNT_VIEW_9, 9, 9, 3, true);
				fragments.add(currentFragment);
			}

			if (cameraView9List2.size() == COUNT_VIEW_9 || cameraView9List3.size() + cameraView9List4.size() > 0) {
				currentFragment = null;
				currentFragment = MyFragment.newInstance(deviceInfo, cameraView9List3, 2, COUNT_VIEW_9, 9, 9, 3, true);
				fragments.add(currentFragment);
			}

			if (cameraView9List3.size() == COUNT_VIEW_9 || cameraView9List4.size() > 0) {
				currentFragment = null;
				currentFragment = MyFragment.newInstance(deviceInfo, cameraView9List4, 3, COUNT_VIEW_9, 9, 9, 3, true);
				fragments.add(currentFragment);
			}
			break;
		}

		// Because getItemPosition returns POSITION_NONE, this makes the pager discard and recreate
		// every page from the new fragments list.
		mAdapter.notifyDataSetChanged();
		channelViewPager.setCurrentItem(0);
		// The indicator is attached and shown only when there is more than one page; with a single
		// page it is hidden.
		if (fragments.size() > 1) {
			pageIndicator.setViewPager(channelViewPager);
			pageIndicator.setOnPageChangeListener(mAdapter);
			pageIndicator.setVisibility(View.VISIBLE);
		} else {
			pageIndicator.setVisibility(View.GONE);
		}

		// Starts the page at currentPage if it still exists after the rebuild. If the new list is
		// shorter, no page is started here.
		if (currentPage < fragments.size()) {
			Log.e("ChannelViewActivity", "[startshowCurrentView 2]" + "-indexPage = " + currentPage);
			fragments.get(currentPage).startshowCurrentView();
		}
	}

	/**
	 * Resets all four buttons to their normal backgrounds, then marks the button for the current
	 * mode. Any mode without a case leaves all four unmarked.
	 */
	private void updateViewButtons() {
		view2Button.setBackgroundResource(R.drawable.bg_btn_view2);
		view4Button.setBackgroundResource(R.drawable.bg_btn_view4);
		view6Button.setBackgroundResource(R.drawable.bg_btn_view6);
		view9Button.setBackgroundResource(R.drawable.bg_btn_view9);
		switch (mMode) {
		case VIEW_2:
			view2Button.setBackgroundResource(R.drawable.btn_dvr_screen2_h);
			break;
		case VIEW_4:
			view4Button.setBackgroundResource(R.drawable.btn_dvr_screen4_h);
			break;
		case VIEW_6:
			view6Button.setBackgroundResource(R.drawable.btn_dvr_screen6_h);
			break;
		case VIEW_9:
			view9Button.setBackgroundResource(R.drawable.btn_dvr_screen9_h);
			break;
		default:
			break;
		}
	}

	/**
	 * State pager over the activity's fragments list that also listens for page changes through
	 * the indicator. It forces full page re-creation on each refresh and stops the neighbouring
	 * pages whenever a page is selected.
	 */
	public class ChannelViewAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

		private int pageCount = 0;
		FragmentManager fragmentManager;
		
		public ChannelViewAdapter(FragmentManager fmi) {
			super(fmi);
			fragmentManager = fmi;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			pageCount = getCount();
		}

		
		@Override
		public int getItemPosition(Object object) {
			// Reporting every item as gone makes notifyDataSetChanged drop all pages, so a changed
			// fragments list is never shown with stale pages.
			return POSITION_NONE;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Removes any fragment already held under this container and position before the
			// parent adapter creates the page, so two fragments are never attached to the same
			// slot.
			removeExistingFragment(container, position);		
		    return super.instantiateItem(container, position);
		}
		
		private void removeExistingFragment(ViewGroup container, int position) {
			FragmentManager manager = getSupportFragmentManager();
			
			Fragment existingFragment = manager.findFragmentByTag(getFragmentTag(container.getId(), position));
			if (existingFragment == null) {
				return;
			}
			
			FragmentTransaction trans = manager.beginTransaction();
			trans.remove(existingFragment);
			trans.commit();
			// Runs the removal at once, not on a later loop pass, so it is finished before
			// super.instantiateItem adds the new page.
			manager.executePendingTransactions();
		}
		
		private String getFragmentTag (int viewId, int index) {
			String tag = "";
		    try {
		        Class fragmentPagerAdapter = FragmentPagerAdapter.class;
		        // Calls FragmentPagerAdapter's private makeFragmentName through reflection to
		        // build the tag that adapter would use for this container and index. Any
		        // reflection failure is caught and printed, and the initial tag value is returned.
		        Method method = fragmentPagerAdapter.getDeclaredMethod("makeFragmentName", int.class, long.class);
		        method.setAccessible(true);
		        tag = (String)method.invoke(this, viewId, index);
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		    
		    return tag;
		}
		
		@Override
		public void onPageSelected(int index) {
			currentPage = index;
			Log.i("ChannelViewActivity", "onPageSelected: " + "position=" + index);
			if (index >= 1) {
				fragments.get(index - 1).reMoveDelayRunIframe();
				fragments.get(index - 1).stopshowAll();
			}
			if (index + 1 < fragments.size()) {
				fragments.get(index + 1).reMoveDelayRunIframe();
				fragments.get(index + 1).stopshowAll();
			}
			if (currentPage < fragments.size()) {
				Log.e("ChannelViewActivity", "[startshowCurrentView 3]" + "-indexPage = " + currentPage);
				fragments.get(currentPage).startshowCurrentView();
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}
	
	/**
	 * Stops the page at currentPage. It does nothing when fragments is null, shorter than
	 * currentPage + 1, or holds null at that position, so it can be called before any page exists.
	 */
	public void stopshowAllCh() {
		Log.i("AAA", "stopshowAll: stopshowAllCh");
		if (fragments == null || fragments.size() <= currentPage || fragments.get(currentPage) == null) {
			return;
		} else {
			Log.i("ChannelViewActivity", "stopshowAll: " + "channelFragment != null" + ", indexPage = " + currentPage);
			fragments.get(currentPage).reMoveDelayRunIframe();
			fragments.get(currentPage).stopshowAll();
		}
	}

	@Override
	public void receiveFrameData(Camera camera, int avChannel, int avChannel2, int frameType, boolean uninitialized) {

	}

	@Override
	public void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int size, int type, byte[] buf2, boolean uninitialized, int i_int) {

	}

	@Override
	public void receiveFrameInfo(Camera camera, int avChannel, long RxBps, int sampleRate, int nOnlineNm, int Channel, int frameCount) {
	}

	/**
	 * Forwards session states for this camera to the handler with isChannelret false. The
	 * connected case ignores such a message, and only the channel-0 result from receiveChannelInfo
	 * completes a connection.
	 */
	@Override
	public void receiveSessionInfo(Camera camera, int result) {
		Debug_Log.i("ChannelView", "==== receiveSessionInfo ==== stat = " + result);
		if (this.camera == camera) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("isChannelret", false);
			Message msg = handler.obtainMessage();
			msg.what = result;
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	@Override
	public void receiveChannelInfo(Camera camera, int avChannel, int result) {
		Debug_Log.i("ChannelViewActivity", "==== receiveChannelInfo ==== chanel = " + avChannel);
		// Only channel 0 is forwarded, because the connection overlays and the reconnect loop both
		// follow channel 0.
		if (camera == this.camera && avChannel == 0) {
			Bundle bundle = new Bundle();
			bundle.putInt("avChannel", avChannel);
			bundle.putBoolean("isChannelret", true);
			Message msg = handler.obtainMessage();
			msg.what = result;
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	@Override
	public void receiveIOCtrlData(Camera camera, int avChannel, int type, byte[] data) {
		Debug_Log.i("ChannelViewActivity", "==== receiveIOCtrlData ==== type = " + type);
		if (this.camera == camera) {
			Bundle bundle = new Bundle();
			bundle.putInt("avChannel", avChannel);
			bundle.putByteArray("data", data);
			Message msg = handler.obtainMessage();
			// The IO-control type becomes msg.what, so these messages share one switch with the
			// connection states. The handler tells them apart only by value, for example 809 or
			// 1457 compared with 1 to 8.
			msg.what = type;
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	@Override
	public void retStartChannel(Camera camera, int channel, int result) {

	}

	@Override
	public void retStartListen(Camera camera, int channel, Boolean bSuccess) {

	}

	@Override
	public void debugSessionInfo(Camera camera, int result) {

	}

	@Override
	public void debugChannelInfo(Camera camera, int channel, int result) {

	}

	@Override
	public void debugIOCtrlData(Camera camera, int avChannel, int type, int size, byte[] data) {

	}

	/**
	 * Runs on the thread that created the activity, so all overlay, dialog and database work
	 * triggered by camera callbacks happens there. Every message carries optional "avChannel",
	 * "data" and "isChannelret" entries in its bundle.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int avChannel = 0;
			byte[] data = null;
			Bundle bundle = msg.getData();
			// Absent keys default to channel 0, null data and false, since session messages set
			// only isChannelret and IO-control messages do not set it.
			avChannel = bundle.getInt("avChannel", 0);
			data = bundle.getByteArray("data");
			Boolean isChannelret = bundle.getBoolean("isChannelret", false);

			Log.i("ChannelViewActivity", "==== msg.what = " + msg.what);
			switch (msg.what) {
			case 1: // connecting
				if (connectFailed) {
					Log.e("ChannelViewActivity", "--Connecting return--");
					break;
				} else {
					Log.i("ChannelViewActivity", "==== CONNECTION_STATE_CONNECTING run ==== ");
					boolean is_connected = camera.isSessionConnected();
					if (!is_connected) {
						errorLayout.setVisibility(View.GONE);
						retryLayout.setVisibility(View.GONE);
						loadingLayout.setVisibility(View.VISIBLE);
						connStatusText = getText(R.string.connstus_connecting).toString();
						if (connectionStatusButton != null) {
							connectionStatusButton.setText(connStatusText);
							connectionStatusButton.setBackgroundResource(R.drawable.btn_corners_connecting);
						}
					}
				}
				break;
			case 2: // connected
				Log.i("ChannelViewActivity", "==== CONNECTION_STATE_CONNECTED run ==== isChannelret = " + isChannelret);
				connectFailed = false;
				// Only a connected result from receiveChannelInfo completes the connection. That
				// result stops the reconnect loop, shows the connected state, and sends the
				// stream-support and channel-name requests.
				if (isChannelret) {
					removeDelayConnect();
					errorLayout.setVisibility(View.GONE);
					retryLayout.setVisibility(View.GONE);
					rightButton.setVisibility(View.VISIBLE);
					loadingLayout.setVisibility(View.GONE);
					connStatusText = getText(R.string.connstus_connected).toString();
					if (connectionStatusButton != null) {
						connectionStatusButton.setText(connStatusText);
						connectionStatusButton.setBackgroundResource(R.drawable.btn_corners_online);
					}

					camera.commandGetSupportStremReq();
					camera.commandGetChannelNameReq();

					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (!passwordChecked) {
								// Prompts for a new password when the stored one fails
								// Util.isMuxCharNum or its length is outside 8 to 20. For example,
								// a 6-character password always prompts. passwordChecked must
								// still be false.
								if (!Util.isMuxCharNum(deviceInfo.View_Password) || deviceInfo.View_Password.length() < 8 || deviceInfo.View_Password.length() > 20) {
									currentPassword = deviceInfo.View_Password;
									Custom_OkPW_Dialog.registDialogListener(ChannelViewActivity.this);
									Custom_OkPW_Dialog dialog = new Custom_OkPW_Dialog(ChannelViewActivity.this, getText(R.string.txt_modify_camera_password).toString(),
											getText(R.string.ok).toString(), 1);
									dialog.setCanceledOnTouchOutside(false);
									dialog.getWindow().setWindowAnimations(R.style.setting_dailog_animstyle);
									dialog.show();
								}
							}
						}
					}, 0);
				}
				break;
			case 3: // disconnected
				Log.e("ChannelViewActivity", "--Disconnected--");
				loadingLayout.setVisibility(View.GONE);
				errorLayout.setVisibility(View.GONE);
				retryLayout.setVisibility(View.VISIBLE);
				rightButton.setVisibility(View.GONE);
				connStatusText = getText(R.string.connstus_disconnect).toString();
				if (connectionStatusButton != null) {
					connectionStatusButton.setText(connStatusText);
					connectionStatusButton.setBackgroundResource(R.drawable.btn_corners_connecting);
				}
				break;
			case 4: // unknown device
				Log.e("ChannelViewActivity", "--Unknow Device--");
				loadingLayout.setVisibility(View.GONE);
				errorLayout.setVisibility(View.GONE);
				retryLayout.setVisibility(View.VISIBLE);
				rightButton.setVisibility(View.GONE);
				connStatusText = getText(R.string.connstus_disconnect).toString();
				if (connectionStatusButton != null) {
					connectionStatusButton.setText(connStatusText);
					connectionStatusButton.setBackgroundResource(R.drawable.btn_corners_connecting);
				}
				break;
			case 6: // timeout
				Log.e("ChannelViewActivity", "--Timeout--");
				// Clearing reconnecting lets the next delayConnectRunnable tick start a new
				// connection attempt, if that loop is still scheduled.
				reconnecting = false;
				loadingLayout.setVisibility(View.GONE);
				errorLayout.setVisibility(View.GONE);
				retryLayout.setVisibility(View.VISIBLE);
				rightButton.setVisibility(View.GONE);
				connStatusText = getText(R.string.connstus_disconnect).toString();
				if (connectionStatusButton != null) {
					connectionStatusButton.setText(connStatusText);
					connectionStatusButton.setBackgroundResource(R.drawable.btn_corners_connecting);
				}
				break;
			case 5: // wrong password
				// The reconnect loop is cancelled and the session closed so the rejected password
				// is not retried. The error overlay's button opens the password dialog instead.
				removeDelayConnect();
				camera.disconnect();
				loadingLayout.setVisibility(View.GONE);
				errorLayout.setVisibility(View.VISIBLE);
				retryLayout.setVisibility(View.GONE);
				rightButton.setVisibility(View.GONE);
				connStatusText = getText(R.string.connstus_wrong_password).toString();
				if (connectionStatusButton != null) {
					connectionStatusButton.setText(connStatusText);
					connectionStatusButton.setBackgroundResource(R.drawable.btn_corners_connecting);
				}
				break;
			case 8: // connect failed
				Log.e("ChannelViewActivity", "--Connect Failed--");
				reconnecting = false;
				// Also clears reconnecting so the loop retries, and sets connectFailed so that
				// later connecting messages do not hide the retry overlay.
				connectFailed = true;
				loadingLayout.setVisibility(View.GONE);
				errorLayout.setVisibility(View.GONE);
				retryLayout.setVisibility(View.VISIBLE);
				rightButton.setVisibility(View.GONE);
				connStatusText = getText(R.string.connstus_disconnect).toString();
				if (connectionStatusButton != null) {
					connectionStatusButton.setText(connStatusText);
					connectionStatusButton.setBackgroundResource(R.drawable.btn_corners_connecting);
				}
				break;
				
			case 819: // set password response
				// Cancels the 20-second timeout armed in clickyes, because a response has arrived.
				removeTimeoutCallback();
				loadingLayout.setVisibility(View.GONE);

				if (passwordChanging) {
					
					passwordChanging = false;
					byte[] temp = new byte[4];
					// Reads the first 4 bytes of the payload as a little-endian result code, where
					// 0 means the change was accepted. A payload shorter than 4 bytes makes
					// arraycopy throw.
					System.arraycopy(data, 0, temp, 0, 4);
					int iRemoteDefault = Packet.byteArrayToInt_Little(temp);
					Log.i("ChannelViewActivity", " IOTYPE_USER_IPCAM_SETPASSWORD_RESP = " + iRemoteDefault);
					if (iRemoteDefault == 0) {
						deviceInfo.View_Password = newPassword;
						DatabaseManager databaseManager = new DatabaseManager(ChannelViewActivity.this);
						databaseManager.updateDeviceLocalPW(deviceInfo.UID, newPassword);
						// After a successful change, the new password is saved locally and channel
						// 0 is restarted with it, because the previous session was opened with the
						// old one.
						camera.stopShow(0);
						camera.start(0, deviceInfo.View_Account, deviceInfo.View_Password);

						Custom_Ok_Dialog dialog = new Custom_Ok_Dialog(ChannelViewActivity.this, getText(R.string.txt_Change_Password_Success).toString(), getText(R.string.ok)
								.toString());
						dialog.setCanceledOnTouchOutside(false);
						dialog.getWindow().setWindowAnimations(R.style.setting_dailog_animstyle);
						dialog.show();
						Button okButton1 = (Button)dialog.findViewById(R.id.btnSingle);
						okButton1.setOnClickListener(new Button.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					} else {
						// On a nonzero result, the pending value is reset to the old password and
						// the stored password is left unchanged.
						newPassword = currentPassword;
						Custom_Ok_Dialog dialog = new Custom_Ok_Dialog(ChannelViewActivity.this, getText(R.string.tips_edit_camera_fail).toString(),
								getText(R.string.ok).toString());
						dialog.setCanceledOnTouchOutside(false);
						dialog.getWindow().setWindowAnimations(R.style.setting_dailog_animstyle);
						dialog.show();
					}
				}

				break;
			case 809: // supported stream response

				Log.i("ChannelViewActivity", "0x5b======IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_RESP============");
				
				// Compares the device's shared channel list with the shown list. If they differ,
				// the stored rows are rewritten from the shared list, and the view is always
				// reloaded and rebuilt afterwards.
				channelListChanged = false;
				Debug_Log.i("ChannelViewActivity", " AllChannelArrayList.size() = " + InitCamActivity.AllChannelArrayList.size());
				ArrayList<ChannelInfo> mDeviceChannelList = null;
				for (int i = 0; i < InitCamActivity.AllChannelArrayList.size(); i++) {
					if (InitCamActivity.AllChannelArrayList.get(i).devUid.equals(devUid)) {
						mDeviceChannelList = InitCamActivity.AllChannelArrayList.get(i).mChannelInfoList;
						for (int j = 0; j < mDeviceChannelList.size(); j++) {
							// The lists count as changed when their sizes differ or when any
							// position holds a different ChannelIndex. For example, shared [0, 1,
							// 2] against shown [0, 2] differ in size, so the lists are marked
							// changed.
							if (mDeviceChannelList.size() == mChannelList.size() && !channelListChanged) {
								if (mDeviceChannelList.get(j).ChannelIndex != mChannelList.get(j).ChannelIndex)
									channelListChanged = true;
							} else {
								channelListChanged = true;
							}
							
							// Marks each shared channel that also appears in the shown list as
							// selected, matching by ChannelIndex, so the rewrite below keeps the
							// user's current choices.
							for (int k = 0; k < mChannelList.size(); k++) {
								if (mDeviceChannelList.get(j).ChannelIndex == mChannelList.get(k).ChannelIndex) {
									mDeviceChannelList.get(j).select = true;
									break;
								}
							}
						}
						break;
					}
				}
				
				// channelListChanged can only become true inside the matched-entry loop, so
				// mDeviceChannelList is non-null whenever this rewrite runs. It renumbers the
				// selected channels 0, 1, 2 and so on in list order, and stores -1 for the rest.
				if (channelListChanged) {
					DatabaseManager databaseManager = new DatabaseManager(ChannelViewActivity.this);
					databaseManager.removeAllChannelByUID(devUid);
					mChannelList.clear();
					int monitorIndex = 0;
					for (ChannelInfo channelInfo : mDeviceChannelList) {
						if (channelInfo.select) {
							databaseManager.addChannel(channelInfo.getUID(), channelInfo.getChannelName(), channelInfo.getChannelIndex(), monitorIndex);
							channelInfo.setMonitorIndex(monitorIndex);
							mChannelList.add(channelInfo);
							monitorIndex++;
						} else {
							databaseManager.addChannel(channelInfo.getUID(), channelInfo.getChannelName(), channelInfo.getChannelIndex(), -1);
						}
					}
				}
				
				initChannelInfo();
				
				Log.e("ChannelViewActivity", "[showChannelView 五]");
				showChannelView();
				
				break;
			case 1457:
				Log.i("ChannelViewActivity", "0x5b======thisChannelName============ChannelView");
				// The payload length is checked only to see whether it holds at least one record.
				// For example, 60 bytes give (60 - 4) / 28 = 2, and any payload shorter than 32
				// bytes gives 0 and changes nothing.
				int numChannel = (data.length - 4) / 28;
				if (numChannel > 0) {
					ArrayList<ChannelInfo> mDeviceChannelList1 = null;
					for (int i = 0; i < InitCamActivity.AllChannelArrayList.size(); i++) {
						if (InitCamActivity.AllChannelArrayList.get(i).devUid.equals(camera.getUID())) {
							mDeviceChannelList1 = InitCamActivity.AllChannelArrayList.get(i).mChannelInfoList;
							break;
						}
					}
					// mDeviceChannelList1 stays null when no AllChannelArrayList entry matches the
					// camera UID. The size check runs only after a match.
					if (mDeviceChannelList1 != null && mDeviceChannelList1.size() > 0) {
						DatabaseManager databaseManager = new DatabaseManager(ChannelViewActivity.this);
						for (int i = 0; i < mDeviceChannelList1.size(); i++) {
							Log.i("ChannelViewActivity", "ChannelName = " + mDeviceChannelList1.get(i).ChannelName);
							// Writes each shared entry's current name and monitor index back to
							// the database by channel index. The names come from the shared list,
							// not from this message's payload.
							databaseManager.updateChannelInfoByUID(camera.getUID(), mDeviceChannelList1.get(i).ChannelIndex, mDeviceChannelList1.get(i).MonitorIndex,
									mDeviceChannelList1.get(i).ChannelName);
						}

						initChannelInfo();

						Log.e("ChannelViewActivity", "[showChannelView 六]");
						showChannelView();
					}
				}
			// The 1457 case has no break and falls into default, which only breaks.
			default:
				break;
			}
		}
	};

	/**
	 * Stops the visible page while the activity is in the background; onResume starts it again.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		Log.i("TAG", "onPause run");
		stopshowAllCh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// finish() only schedules the close, so the lines below still run.
		if (camera == null || deviceInfo == null) {
			finish();
		}
		// Registers this activity as the OK/Cancel dialog listener on each resume, so dialogs
		// opened from here call back into this instance.
		Custom_OkCancle_Dialog.SetDialogListener(ChannelViewActivity.this);
		
		if (currentPage < fragments.size()) {
			Log.e("ChannelViewActivity", "[startshowCurrentView 1]" + "-indexPage = " + currentPage);
			fragments.get(currentPage).startshowCurrentView();
		}

	}

	/**
	 * Back runs exitActivity, which sets RESULT_OK and finishes, then passes the key to the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Log.i("AAA", "onKeyDown");
			exitActivity();
			break;
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Cancels the reconnect loop, closes the camera session and detaches this listener before
	 * finishing, so no callback reaches the activity after it closes.
	 */
	private void exitActivity() {
		removeDelayConnect();
		if (camera != null) {
			camera.disconnect();
			camera.unregisterIOTCListener(this);
		}

		System.gc();
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * A RESULT_OK from a child screen re-registers the IOTC listener, which handleEvent removed
	 * before opening the DVR view. Other results close this activity only for request 2 with
	 * result code 1.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			camera.registerIOTCListener(this);
		} else {
			switch (requestCode) {
			case 2:
				switch (resultCode) {
				case 1:
					finish();
					break;
				}
				break;
			}

		}
	}

	/**
	 * Unregisters the broadcast receiver and cancels both the reconnect loop and the password
	 * timeout, so no callback or queued runnable touches views after destruction.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		unregisterReceiver(changeViewReceiver);
		removeDelayConnect();
		removeTimeoutCallback();
		if (camera != null) {
			Log.i("TAG", "onDestroy run");
			camera.unregisterIOTCListener(this);
		}
	}

	/**
	 * The mode is stored per device under its UID, so each device reopens in its own last-used
	 * layout.
	 */
	private int loadViewMode() {
		return viewModePrefs.getInt(devUid, 1);
	}

	private void saveViewMode(int mode) {
		viewModePrefs.edit().putInt(devUid, mode).commit();
	}

	/**
	 * Hides the retry overlay and posts a full disconnect, connect and start on channel 0 with the
	 * stored credentials. The handler's messages then set the overlays again.
	 */
	private android.view.View.OnClickListener retryClickListener = new android.view.View.OnClickListener() {
		public void onClick(View v) {
			retryLayout.setVisibility(View.GONE);
			if (camera != null) {
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						camera.disconnect();
						camera.connect(devUid);
						camera.start(0, deviceInfo.View_Account, deviceInfo.View_Password);
					}
				}, 0);
			}
		}
	};

	/**
	 * Opens a dialog for entering the device password after a wrong-password result. Cancel or the
	 * back key restores the error overlay, while OK stores the new value and reconnects.
	 */
	private android.view.View.OnClickListener errPasswordClickListener = new android.view.View.OnClickListener() {
		public void onClick(View v) {
			errorLayout.setVisibility(View.GONE);
			final AlertDialog editDialog = new AlertDialog.Builder(new ContextThemeWrapper(ChannelViewActivity.this, R.style.HoloAlertDialog)).create();
			editDialog.setIcon(android.R.drawable.ic_menu_more);
			editDialog.setCanceledOnTouchOutside(false);
			editDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
					if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
						errorLayout.setVisibility(View.VISIBLE);
					}
					return false;
				}
			});
			
			LayoutInflater inflater = editDialog.getLayoutInflater();
			View view = inflater.inflate(R.layout.modify_dev_password, null);
			editDialog.setView(view);

			TextView tipsText = (TextView) view.findViewById(R.id.txt_titiletip);
			tipsText.setText(getText(R.string.txt_input_password));
			final EditText input = (EditText) view.findViewById(R.id.edtText);
			Button okButton = (Button) view.findViewById(R.id.btnOK);
			Button cancButton = (Button) view.findViewById(R.id.btnCancel);
			okButton.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View arg0) {
					String et = input.getText().toString();
					if (et.length() == 0) {
						Custom_Ok_Dialog dialog = new Custom_Ok_Dialog(ChannelViewActivity.this, getText(R.string.tips_all_field_can_not_empty).toString(), getText(
								R.string.ok).toString());
						dialog.setCanceledOnTouchOutside(false);
						dialog.getWindow().setWindowAnimations(R.style.setting_dailog_animstyle);
						dialog.show();

						// The empty-field notice is shown, and if the input does not have focus,
						// focus moves to it and the notice is dismissed at once.
						if (!input.isFocused()) {
							input.requestFocus();
							dialog.dismiss();
						}
					} else {
						deviceInfo.View_Password = et;
						DatabaseManager databaseManager = new DatabaseManager(ChannelViewActivity.this);
						// Saves the entered password to the device row, then reconnects with it.
						// The outcome arrives as a new connection message, for example 5 again if
						// it is still rejected.
						databaseManager.updateDeviceInfoByDBID(deviceInfo.DBID, deviceInfo.UID, deviceInfo.NickName, "", "", deviceInfo.View_Account, deviceInfo.View_Password,
								deviceInfo.EventNotification, deviceInfo.ChannelIndex);
						camera.disconnect();
						camera.connect(deviceInfo.UID);
						camera.start(0, deviceInfo.View_Account, deviceInfo.View_Password);
						editDialog.dismiss();
					}
				}
			});
			cancButton.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View arg0) {
					errorLayout.setVisibility(View.VISIBLE);
					editDialog.dismiss();
				}
			});
			editDialog.show();
		}
	};

	/*
	 * 监听标题栏，单击就出弹出对话框给用户编辑名字 Function判断：是否单击到标题栏，如果单击，就进入编辑
	 */
	private View.OnClickListener titleClickListener = new View.OnClickListener() {

		// Opens a rename dialog from the title. An empty name shows a notice, and the name is
		// saved and the title updated only when it differs, ignoring case, from the current
		// nickname.
		@Override
		public void onClick(View v) {
			if (deviceInfo != null) {
				final AlertDialog editDialog = new AlertDialog.Builder(new ContextThemeWrapper(ChannelViewActivity.this, R.style.HoloAlertDialog)).create();
				editDialog.setIcon(android.R.drawable.ic_menu_more);
				LayoutInflater inflater = editDialog.getLayoutInflater();
				View view = inflater.inflate(R.layout.modify_dev_name, null);
				editDialog.setView(view);

				TextView tipsText = (TextView) view.findViewById(R.id.txt_titiletip);
				tipsText.setText(getText(R.string.txtName));
				final EditText input = (EditText) view.findViewById(R.id.edtText);
				Button okButton = (Button) view.findViewById(R.id.btnOK);
				Button cancButton = (Button) view.findViewById(R.id.btnCancel);
				okButton.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						String et = input.getText().toString();
						if (et.length() == 0) {
							Custom_Ok_Dialog dialog = new Custom_Ok_Dialog(ChannelViewActivity.this, getText(R.string.tips_all_field_can_not_empty).toString(),
									getText(R.string.ok).toString());
							dialog.setCanceledOnTouchOutside(false);
							dialog.getWindow().setWindowAnimations(R.style.setting_dailog_animstyle);
							dialog.show();

							if (!input.isFocused()) {
								input.requestFocus();
								dialog.dismiss();
							}
						} else {
							if (!et.equalsIgnoreCase(deviceInfo.NickName)) {
								titleText.setText(et);
								deviceInfo.NickName = et;
								DatabaseManager databaseManager = new DatabaseManager(ChannelViewActivity.this);
								databaseManager.updateDeviceInfoByDBID(deviceInfo.DBID, deviceInfo.UID, deviceInfo.NickName, "", "", deviceInfo.View_Account,
										deviceInfo.View_Password, deviceInfo.EventNotification, deviceInfo.ChannelIndex);
							}
							editDialog.dismiss();
						}
					}
				});
				cancButton.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						editDialog.dismiss();
					}
				});
				editDialog.show();
			}
		}
	};

	/**
	 * Fires 20 seconds after a password change is submitted with no set-password response (819).
	 * It clears the loading overlay and shows a timeout notice.
	 */
	private Runnable timeoutRunnable = new Runnable() {

		@Override
		public void run() {
			Debug_Log.i("ChannelViewActivity", "==== delayRunDlg Run ====");
			dialogShowing = false;
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					loadingLayout.setVisibility(View.GONE);
				}
			});
			
			Custom_Ok_Dialog dialog = new Custom_Ok_Dialog(ChannelViewActivity.this, getText(R.string.txtTimeout).toString(), getText(R.string.ok).toString());
			dialog.setCanceledOnTouchOutside(false);
			dialog.getWindow().setWindowAnimations(R.style.setting_dailog_animstyle);
			dialog.show();
		}
	};

/**
 * A value of -10 exits the activity. Any other value opens the change-password dialog, where the
 * back key and Cancel both exit the activity instead of returning to it.
 */
@Override
	public void clickyes(int which) {
	if (which == -10) {
		exitActivity();
	} else {
		Debug_Log.i("ChannelViewActivity", "==== clickyes ====");
		passwordChanging = false;
		final AlertDialog editDialog = new AlertDialog.Builder(new ContextThemeWrapper(ChannelViewActivity.this, R.style.HoloAlertDialog)).create();
		editDialog.setIcon(android.R.drawable.ic_menu_more);
		
		editDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
					exitActivity();
				}
				return false;
			}
		});

		LayoutInflater inflater = editDialog.getLayoutInflater();
		View view = inflater.inflate(R.layout.modify_security_code, null);
		editDialog.setView(view);
		editDialog.setCanceledOnTouchOutside(false);
		
		final EditText oldInput = (EditText) view.findViewById(R.id.edtOldPassword);
		final EditText newInput1 = (EditText) view.findViewById(R.id.edtNewPassword);
		final EditText newInput2 = (EditText) view.findViewById(R.id.edtConfirmPassword);
		Button okButton = (Button) view.findViewById(R.id.btnOK);
		Button cancButton = (Button) view.findViewById(R.id.btnCancel);
		okButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				loadingLayout.setVisibility(View.VISIBLE);
				removeTimeoutCallback();
				// The timeout is armed before validation. Each failed check cancels it, and only a
				// sent request leaves it running until the 819 response.
				handler.postDelayed(timeoutRunnable, 20 * 1000);
				String oldPw = oldInput.getText().toString();
				String newPw1 = newInput1.getText().toString();
				String newPw2 = newInput2.getText().toString();
				Debug_Log.i("ChannelViewActivity", "==== CheckPw easy password ====");
				// The checks run in a fixed order and the first failure wins: empty fields, old
				// password not matching currentPassword (ignoring case), the two new entries
				// differing, new equal to old (ignoring case), then a length outside 8 to 20 or
				// failing Util.isMuxCharNum.
				if (oldPw.length() == 0 || newPw1.length() == 0 || newPw2.length() == 0) {
					removeTimeoutCallback();
					loadingLayout.setVisibility(View.GONE);
					editDialog.dismiss();
					Custom_OkPW_Dialog dialog = new Custom_OkPW_Dialog(ChannelViewActivity.this, getText(R.string.tips_all_field_can_not_empty).toString(),
							getText(R.string.ok).toString());
					dialog.setCanceledOnTouchOutside(false);
					dialog.getWindow().setWindowAnimations(R.style.setting_dailog_animstyle);
					dialog.show();
				} else if (!oldPw.equalsIgnoreCase(currentPassword)) {
					removeTimeoutCallback();
					loadingLayout.setVisibility(View.GONE);
					editDialog.dismiss();
					Custom_OkPW_Dialog dialog = new Custom_OkPW_Dialog(ChannelViewActivity.this, getText(R.string.tips_old_password_is_wrong).toString(), getText(
							R.string.ok).toString());
					dialog.setCanceledOnTouchOutside(false);
					dialog.getWindow().setWindowAnimations(R.style.setting_dailog_animstyle);
					dialog.show();

				} else if (!newPw1.equals(newPw2)) {
					removeTimeoutCallback();
					loadingLayout.setVisibility(View.GONE);
					editDialog.dismiss();
					Custom_OkPW_Dialog dialog = new Custom_OkPW_Dialog(ChannelViewActivity.this, getText(R.string.tips_new_passwords_do_not_match).toString(),
							getText(R.string.ok).toString());
					dialog.setCanceledOnTouchOutside(false);
					dialog.getWindow().setWindowAnimations(R.style.setting_dailog_animstyle);
					dialog.show();

				} else if (oldPw.equalsIgnoreCase(newPw2)) {
					removeTimeoutCallback();
					loadingLayout.setVisibility(View.GONE);
					editDialog.dismiss();
					Custom_OkPW_Dialog dialog = new Custom_OkPW_Dialog(ChannelViewActivity.this, getText(R.string.tips_old_password_is_sametonewpwd).toString(),
							getText(R.string.ok).toString());
					dialog.setCanceledOnTouchOutside(false);
					dialog.getWindow().setWindowAnimations(R.style.setting_dailog_animstyle);
					dialog.show();

				} else if (newPw1.length() < 8 || newPw1.length() > 20 || !Util.isMuxCharNum(newPw1)) {
					removeTimeoutCallback();
					loadingLayout.setVisibility(View.GONE);
					editDialog.dismiss();
					Custom_OkPW_Dialog dialog = new Custom_OkPW_Dialog(ChannelViewActivity.this, getText(R.string.txt_Change_Password).toString(),
							getText(R.string.ok).toString());
					dialog.setCanceledOnTouchOutside(false);
					dialog.getWindow().setWindowAnimations(R.style.setting_dailog_animstyle);
					dialog.show();
				} else {
					// Sends the change with both passwords and records the pending value. If
					// camera is null, the dialog still closes but no request is sent, and the
					// armed timeout later reports a timeout.
					if (camera != null) {
						camera.commandSetPasswordWithOld(oldPw, newPw1);
						newPassword = newPw1;
						passwordChanging = true;
						Debug_Log.i("ChannelViewActivity", "==== IOTYPE_USER_IPCAM_SETPASSWORD_REQ ====");
					}
					editDialog.dismiss();
				}
			}
		});
		cancButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				exitActivity();
				editDialog.dismiss();
			}
		});
		editDialog.show();
		}
	}

/**
 * Cancels a pending password-change timeout. The 819 response, each failed validation in clickyes,
 * and onDestroy call it.
 */
private void removeTimeoutCallback() {
	if (timeoutRunnable != null) {
		Debug_Log.i("ChannelViewActivity", "==== reMoveDelayRunDlg ====");
		handler.removeCallbacks(timeoutRunnable);
	}
}
	
@Override
public void ok() {
	
}
@Override
public void cancel() {
	
}
}
