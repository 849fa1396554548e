package com.tutk.kalay;

/**
 * A device of the older app: its ids, view account and the switches kept with it in the database.
 * Type 1 is a doorphone, 2 a DVR.
 */
public class DeviceInfo {
	public long DBID;
	public String UUID;
	public String UID;
	public String NickName;
	public String View_Account;
	public String View_Password;
	public String Status;
	public int ChannelIndex;
	public int DebugMode;
	public int EventNotification;
	public int Type;
	public int NotificationMode;
	public int AudioFormat;

	public DeviceInfo(long dbid, String uuid, String uid, String nickName, String viewAccount,
			String viewPassword, int type) {
		DBID = dbid;
		UUID = uuid;
		UID = uid;
		NickName = nickName;
		View_Account = viewAccount;
		View_Password = viewPassword;
		Type = type;
	}
}
