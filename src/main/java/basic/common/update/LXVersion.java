/*
 * Reads the latest version's code, name, log, force flag and download URL from a JSON object once,
 * at construction. It is Serializable so it can travel as an Intent extra.
 */
package basic.common.update;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 最新版本信息，来自服务器返回的 msg 对象
 */
public class LXVersion implements Serializable {
	private int versionCode;
	private String latestVersionName;
	private String updateLog;
	private int force; // 1 为强制更新
	private String url;

	public LXVersion(JSONObject object) {
		// Missing keys give 0 for numbers and an empty string for text.
		versionCode = object.optInt("versionCode");
		latestVersionName = object.optString("latestVersionName");
		updateLog = object.optString("updateLog");
		force = object.optInt("force");
		url = object.optString("url");
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getLatestVersionName() {
		return latestVersionName;
	}

	public String getUpdateLog() {
		return updateLog;
	}

	public int getForce() {
		return force;
	}

	public String getUrl() {
		return url;
	}
}
