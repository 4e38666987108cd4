/*
 * Holds two annotated handler methods, which the dispatcher registers under their API names;
 * setUserProperty reads the first two string parameters.
 */
package basic.common.js;

/**
 * firebase调用处理器
 */
public class FirebaseMessageHandler {

	@ApiRequestMapping(name = ApiName.Firebase_setUserProperty)
	public void setUserProperty(CommandRequest request) {
		request.getParamString(0);
		request.getParamString(1);
	}

	@ApiRequestMapping(name = ApiName.Firebase_logEvent)
	public void logEvent(CommandRequest request) {
	}
}
