/*
 * Adapts one reflected method on a target object to the handler interface, calling it with the
 * request as its only argument.
 */
package basic.common.js;

import java.lang.reflect.Method;

public class RefMethodCommandExecutor implements ApiMessageHandler {
	private Object targetObject;
	private Method targetMethod;

	public RefMethodCommandExecutor(Object targetObject, Method method) {
		this.targetObject = targetObject;
		this.targetMethod = method;
	}

	@Override
	public void handleMessage(CommandRequest commandRequest) {
		try {
			targetMethod.invoke(targetObject, commandRequest);
		} catch (Exception e) {
			// Every failure is rethrown wrapped in a RuntimeException; an exception thrown inside
			// the method itself sits two causes deep, under the InvocationTargetException.
			throw new RuntimeException(e);
		}
	}

}
