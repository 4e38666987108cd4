/*
 * Collects form fields in insertion order, with an optional tag that HttpUtil passes back to the
 * listener.
 */
package basic.common.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表单参数
 */
public class HttpParameters {
	private final Map<String, String> params = new LinkedHashMap<>();
	private String tag;

	public void append(String key, int value) {
		params.put(key, String.valueOf(value));
	}

	public void append(String key, String value) {
		// Null becomes an empty string. Repeating a key replaces its value but keeps its first
		// position.
		params.put(key, value == null ? "" : value);
	}

	public Map<String, String> getParams() {
		return params;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
