/*
 * Turns the update source's JSON body into a plain holder, which UpdateCheckTask compares and
 * which UpdateActivity and downloadAndInstall read.
 */
package com.meizu.gamesdk.update.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The update description that the game's update source serves, as JSON:
 * {"versionCode": 2, "versionName": "1.1", "description": "...", "apkPath": "game.apk"}.
 * apkPath is resolved against the update source's URL.
 */
public final class UpdateInfo {

	public int versionCode;
	public String versionName;
	public String description;
	public String apkPath;

	/**
	 * versionCode, versionName and apkPath are required, so a missing or mistyped one throws
	 * JSONException; description is optional.
	 */
	public static UpdateInfo fromJson(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		UpdateInfo info = new UpdateInfo();
		info.versionCode = o.getInt("versionCode");
		info.versionName = o.getString("versionName");
		info.description = o.optString("description");
		info.apkPath = o.getString("apkPath");
		return info;
	}
}
