package basic.common.js;

/**
 * facebook调用处理器
 */
public class FacebookMessageHandler {

	@ApiRequestMapping(name = ApiName.Firebase_logEvent)
	public void logEvnet(CommandRequest request) {
	}
}
