/*
 * Carries one call: its id, its API name and its parameters as JSON array text, plus a result
 * value or an exception recorded while reading the parameters.
 */
package basic.common.js;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * v2 接口的一次调用，rawParameters 为 JSON 数组文本
 */
public class CommandRequest {
	private String requestId;
	private String apiName;
	private String rawParameters;
	private Object resultValue;
	private Exception resultException;

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getApiName() {
		return apiName;
	}

	public void setApiName(String apiName) {
		this.apiName = apiName;
	}

	public String getRawParameters() {
		return rawParameters;
	}

	public void setRawParameters(String rawParameters) {
		this.rawParameters = rawParameters;
	}

	/**
	 * 参数解析失败时记录异常并返回 null，这次调用回复错误
	 */
	public String getParamString(int index) {
		// The array text is parsed again on every call. An index past the end gives an empty
		// string, not an error.
		try {
			return new JSONArray(rawParameters).optString(index);
		} catch (JSONException e) {
			// Only a parse failure is stored, and it overwrites any earlier one;
			// getResultException then returns it.
			resultException = e;
			return null;
		}
	}

	public Object getResultValue() {
		return resultValue;
	}

	public void setResultValue(Object resultValue) {
		this.resultValue = resultValue;
	}

	public Exception getResultException() {
		return resultException;
	}
}
