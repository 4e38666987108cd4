/*
 * Routes API requests from the page to annotated handler methods and sends each reply back through
 * the game activity. addHandler stores each annotated method under its API name. handleMessage
 * looks up the name, runs the handler, and answers with a not-found error, the handler's
 * exception, or its result value. setGameActivity must be called before the first request, since
 * every reply goes through that activity.
 */
package basic.common.js;

import com.lanterel.instantgame.ui.common.GameWebViewJsActivity;
import com.mmoframework.util.Logger;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.TreeMap;

public class ApiDispatchHandler implements ApiMessageHandler {
	private GameWebViewJsActivity gameActivity;
	private Map<String, ApiMessageHandler> handlerMap = new TreeMap<>();
	
	public void setGameActivity(GameWebViewJsActivity gameActivity) {
		this.gameActivity = gameActivity;
	}

	public void addHandler(Object object) {
		Class<?> objClass = object.getClass();

		// getDeclaredMethods returns every method declared on the object's own class, private ones
		// included, but none inherited from a superclass.
		Method[] methods = objClass.getDeclaredMethods();
		for (Method method : methods) {
			if (method.isAnnotationPresent(ApiRequestMapping.class)) {
				ApiRequestMapping requestMapping = method.getAnnotation(ApiRequestMapping.class);
				if(requestMapping != null) {
					RefMethodCommandExecutor handler = new RefMethodCommandExecutor(object, method);
					doAddHandler(requestMapping.name(), handler);
				}
			}
		}
	}

	private void doAddHandler(String apiName, ApiMessageHandler handler) {
		// A repeated API name throws here, and any methods already registered from the same scan
		// stay in the map.
		if (handlerMap.containsKey(apiName)) {
			throw new IllegalArgumentException("api handler duplicate:" + apiName);
		}
		handlerMap.put(apiName, handler);
	}

	@Override
	public void handleMessage(CommandRequest request) {
		Logger.debug("Api Request apiName:[%s], rawParams:[%s]", request.getApiName(), request.getRawParameters());
		ApiMessageHandler handler = findMessageHandler(request);
		if (handler == null) {
			Logger.debug("Not Found Handler for [%s].", request.getApiName());
			gameActivity.sendResponseToJs(request.getRequestId(), "{\"code\":-1,\"msg\":\"not found\"}");
			return;
		}

		// An exception thrown by the handler leaves this method at once, and no reply is sent for
		// the request.
		handler.handleMessage(request);

		// JSONObject.quote escapes the exception text, so the reply stays valid JSON, e.g.
		// {"code":-1,"msg":"java.lang.IllegalStateException: bad"}.
		if (request.getResultException() != null) {
			gameActivity.sendResponseToJs(request.getRequestId(), "{\"code\":-1,\"msg\":" + JSONObject.quote(request.getResultException().toString()) + "}");
			return;
		}

		gameActivity.sendResponseToJs(request.getRequestId(), request.getResultValue());
	}

	private ApiMessageHandler findMessageHandler(CommandRequest request) {
		return handlerMap.get(request.getApiName());
	}
}
