/*
 * Wraps a user JSON object and reads each field when asked, except the gold total, which is read
 * once at construction.
 */
package basic.common.model;

import org.json.JSONObject;

/**
 * 用户信息，来自服务器返回的 msg 对象
 */
public class CloudContact {
	private final JSONObject json;
	private final GoldInfo goldInfo;

	public CloudContact(JSONObject object) {
		json = object;
		JSONObject gold = object.optJSONObject("goldInfo");
		// A missing goldInfo object or a missing total gives 0.
		goldInfo = new GoldInfo(gold == null ? 0 : gold.optInt("total"));
	}

	public long getId() {
		// Through the opt methods, missing fields give 0 for the id and an empty string for the
		// text getters.
		return json.optLong("id");
	}

	public String getName() {
		return json.optString("name");
	}

	public String getPhoto() {
		return json.optString("photo");
	}

	public String getOpenid() {
		return json.optString("openid");
	}

	public String getInvite_code() {
		return json.optString("invite_code");
	}

	public GoldInfo getGoldInfo() {
		return goldInfo;
	}

	/**
	 * Returns the whole wrapped object, including fields that have no getter; LXApplication stores
	 * this text.
	 */
	public String toJsonString() {
		return json.toString();
	}

	/**
	 * 金币信息
	 */
	public static class GoldInfo {
		private final int total;

		public GoldInfo(int total) {
			this.total = total;
		}

		public int getTotal() {
			return total;
		}
	}
}
