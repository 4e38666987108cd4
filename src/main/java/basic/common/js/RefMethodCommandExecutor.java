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
		Object[] objects = new Object[] { commandRequest };
		try {
			targetMethod.invoke(targetObject, objects);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

}
