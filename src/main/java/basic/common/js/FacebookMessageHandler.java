/*
 * Holds one annotated handler method, which the dispatcher registers under its API name.
 */
package basic.common.js;

/**
 * facebook调用处理器
 */
public class FacebookMessageHandler {

	@ApiRequestMapping(name = ApiName.Facebook_getMe)
	public void getMe(CommandRequest request) {
	}
}
