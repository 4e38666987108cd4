/*
 * Common contract for anything that processes one command request.
 */
package basic.common.js;

public interface ApiMessageHandler {
	void handleMessage(CommandRequest request);

}
