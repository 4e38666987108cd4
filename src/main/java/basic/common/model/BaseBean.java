/*
 * Server reply wrapper holding an integer code and a payload of type T.
 */
package basic.common.model;

/**
 * 服务器返回的 {code, msg}
 */
public class BaseBean<T> {
	private int code;
	private T msg;

	public int getCode() {
		return code;
	}

	public T getMsg() {
		return msg;
	}
}
