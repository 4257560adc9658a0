/*
 * Reads and writes app settings in the private SharedPreferences file "my_data": a login flag, the
 * user profile, a client ID, an SN, per-video playback positions and first-start flags. Each
 * setter opens an editor and calls commit, which writes synchronously and returns whether it
 * succeeded; addHistoryTime drops that result. getUserInfo and setUserInfo also hand the user to
 * the SdkClient singleton, so its user follows whatever was last read or written. When a key is
 * absent, getters fall back to false, null, "", 0 or true.
 */
package com.cn.velviza.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.cn.velviza.login.SdkClient;
import com.cn.velviza.login.model.UserInfo;

public class MyPreferences {
	
	/**
	 * Every accessor here goes through this call, so all keys live in one file.
	 */
	public static SharedPreferences share(Context context){
		return context.getSharedPreferences(
				"my_data", Context.MODE_PRIVATE);
	}

	public static boolean getIsLogin(Context context){
		return share(context).getBoolean("isLogin", false);
	}

	public static boolean setIsLogin(boolean isLogin,Context context){
		SharedPreferences.Editor mEditor = MyPreferences
				.share(context).edit();
		mEditor.putBoolean("isLogin",isLogin);
		return mEditor.commit();
	}

	/**
	 * Builds a new UserInfo from the stored keys. If nothing was ever saved, the strings are null,
	 * gender is 0 and isVip is false; isLogout is never stored, so it is always false.
	 */
	public static UserInfo getUserInfo(Context context){
		UserInfo userInfo = new UserInfo();
		userInfo.setInfo(share(context).getString("userID", null),share(context).getString("nickname", null),
				share(context).getString("avatar", null),share(context).getInt("gender", 0),
				share(context).getString("origin", null),share(context).getString("showId", null),
				share(context).getBoolean("isVip", false),share(context).getString("expiredAt", null));

		// Reading has a side effect: the loaded user replaces the one SdkClient holds.
		SdkClient.getInstance().setUserInfo(userInfo);
		return userInfo;
	}

	/**
	 * Null clears the stored user by writing empty strings, not by removing keys, so a later
	 * getUserInfo returns "" rather than null. The SdkClient singleton's user follows, as on reading.
	 */
	public static boolean setUserInfo(UserInfo userInfo,Context context){
		// The singleton is updated before the write, so it changes even if commit returns false.
		SdkClient.getInstance().setUserInfo(userInfo);
		SharedPreferences.Editor mEditor = MyPreferences
				.share(context).edit();
		if(null==userInfo){
			mEditor.putString("userID","");
			mEditor.putString("nickname","");
			mEditor.putString("avatar","");
			mEditor.putInt("gender",0);
			mEditor.putString("origin","");
			mEditor.putString("showId","");
			mEditor.putBoolean("isVip",false);
			mEditor.putString("expiredAt","");
		}else {
			// Only these eight fields persist; isLogout is not written.
			mEditor.putString("userID", userInfo.userID);
			mEditor.putString("nickname", userInfo.nickname);
			mEditor.putString("avatar", userInfo.avatar);
			mEditor.putInt("gender", userInfo.gender);
			mEditor.putString("origin", userInfo.origin);
			mEditor.putString("showId", userInfo.showId);
			mEditor.putBoolean("isVip", userInfo.isVip);
			mEditor.putString("expiredAt", userInfo.expiredAt);
		}
		return mEditor.commit();
	}
	
	public static boolean setClientID(String id,Context context){
		SharedPreferences.Editor mEditor = MyPreferences
				.share(context).edit();
		mEditor.putString("clientID", id);
		return mEditor.commit();
	}
	
	public static String getClientID(Context context){
		return share(context).getString("clientID","");
	}
	
	public static boolean setSN(String SN,Context context){
		SharedPreferences.Editor mEditor = MyPreferences
				.share(context).edit();
		mEditor.putString("sn", SN);
		return mEditor.commit();
	}

	/**
	 * The key is "history_" plus vid, so vid "42" reads "history_42". An unsaved vid returns 0,
	 * the same as a position saved as 0.
	 */
	public static long getHistoryTime(String vid, Context context) {
		return share(context).getLong("history_" + vid, 0);
	}

	/**
	 * Overwrites any earlier position for this vid and ignores the commit result.
	 */
	public static void addHistoryTime(String vid, long seek, Context context) {
		SharedPreferences.Editor mEditor = MyPreferences.share(context).edit();
		mEditor.putLong("history_" + vid, seek);
		mEditor.commit();
	}
	
	public static String getSN(Context context){
		return share(context).getString("sn", "");
	}


	/**
	 * One flag per program number, under "first_version_" plus program; it reads true until
	 * setIsFirstVersionStart stores false.
	 */
	public static Boolean isFirstVersionStart(Context context, int program) {
		return share(context).getBoolean("first_version_"+program, true);
	}

	public static boolean setIsFirstVersionStart(Boolean isFirst,Context context,int program){
		SharedPreferences.Editor mEditor = MyPreferences
				.share(context).edit();
		mEditor.putBoolean("first_version_"+program,isFirst);
		return mEditor.commit();
	}
	/**
	 * A single app-wide flag under "first", separate from the per-program flags above; it reads
	 * true until set.
	 */
	public static Boolean isFirstStart(Context context){
		return share(context).getBoolean("first", true);
	}
	
	public static boolean setIsFirstStart(Boolean isFirst,Context context){
		SharedPreferences.Editor mEditor = MyPreferences
				.share(context).edit();
		mEditor.putBoolean("first",isFirst);
		return mEditor.commit();
	}
}
