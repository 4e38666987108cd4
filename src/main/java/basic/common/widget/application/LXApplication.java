/*
 * Keeps a static reference set in onCreate and an lx_user preferences file holding the token and
 * the user JSON. The user is parsed once and cached, and updates replace both the cache and the
 * stored text. Two in-memory flags track update prompts and whether the download progress screen
 * is showing.
 */
package basic.common.widget.application;

import android.app.Application;
import android.content.SharedPreferences;

import basic.common.model.CloudContact;

import org.json.JSONObject;

/**
 * 应用入口：保存登录 token 与用户信息（SharedPreferences，重启后仍在）
 */
public class LXApplication extends Application {
	private static LXApplication instance;
	private SharedPreferences preferences;
	private CloudContact cloudContact;
	private boolean showMainUpdata = true;
	private boolean showDownProgres = false;

	public static LXApplication getInstance() {
		// Null until onCreate has run.
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		preferences = getSharedPreferences("lx_user", MODE_PRIVATE);
	}

	public String getToken() {
		// An empty string means no token is stored.
		return preferences.getString("token", "");
	}

	public void updateToken(String token) {
		preferences.edit().putString("token", token).commit();
	}

	/**
	 * 未登录时返回空的用户
	 */
	public CloudContact getCloudContact() {
		if (cloudContact == null) {
			try {
				// Stored text that fails to parse falls back to an empty object, so this never
				// returns null.
				cloudContact = new CloudContact(new JSONObject(preferences.getString("contact", "{}")));
			} catch (Exception e) {
				cloudContact = new CloudContact(new JSONObject());
			}
		}
		return cloudContact;
	}

	/**
	 * 传 null 清除用户
	 */
	public void updateCloudContact(CloudContact contact) {
		cloudContact = contact;
		// After passing null, the next read parses {} into an empty user. commit writes
		// synchronously.
		preferences.edit().putString("contact", contact == null ? "{}" : contact.toJsonString()).commit();
	}

	public void setShowMainUpdata(boolean showMainUpdata) {
		this.showMainUpdata = showMainUpdata;
	}

	public boolean isShowDownProgres() {
		return showDownProgres;
	}

	public void setShowDownProgres(boolean showDownProgres) {
		this.showDownProgres = showDownProgres;
	}
}
