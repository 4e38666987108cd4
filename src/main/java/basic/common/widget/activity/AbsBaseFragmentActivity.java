/*
 * Base activity that inflates the subclass layout, passes its root view to setUpView and then
 * calls registerComponent; onDestroy calls unRegisterComponet before the platform teardown. Both
 * hooks are empty here. It also converts permission enums to strings and requests them under one
 * request code. The system result is turned into one boolean per requested enum and passed to
 * dealPermissionsRequest.
 */
package basic.common.widget.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import basic.common.controller.IPermissionEnum;
import basic.common.util.UiUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 页面基类：加载布局、初始化控件、注册组件、权限申请
 */
public abstract class AbsBaseFragmentActivity extends Activity {
	private static final int PERMISSION_REQUEST_CODE = 100;

	protected Context context;
	protected EventBus eventBus;
	private IPermissionEnum.PERMISSION[] requestedPermissions;

	protected abstract int getInflateLayout();

	protected abstract void setUpView(View rootView);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		eventBus = EventBus.getDefault();
		View rootView = LayoutInflater.from(this).inflate(getInflateLayout(), null);
		setContentView(rootView);
		// setUpView runs after setContentView, so findViewById and $ can already see the layout.
		setUpView(rootView);
		registerComponent();
	}

	@Override
	protected void onDestroy() {
		unRegisterComponet();
		super.onDestroy();
	}

	/**
	 * Generic lookup that casts to the view type the caller expects; a wrong type fails where the
	 * result is used.
	 */
	protected <T extends View> T $(int id) {
		return findViewById(id);
	}

	public void registerComponent() {
	}

	public void unRegisterComponet() {
	}

	/**
	 * Empty default subscriber for subclasses to override. It receives events only after the
	 * activity registers with eventBus.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Intent busEvent) {
	}

	public void showToast(String msg) {
		UiUtil.toast(msg);
	}

	public void showToast(int resId) {
		UiUtil.toast(resId);
	}

	public void requestPermission(IPermissionEnum.PERMISSION[] permissions) {
		// Kept so the result can be matched back to the enums. A second request made before the
		// answer arrives replaces it.
		requestedPermissions = permissions;
		String[] names = new String[permissions.length];
		for (int i = 0; i < permissions.length; i++) {
			names[i] = permissions[i].getPermission();
		}
		requestPermissions(names, PERMISSION_REQUEST_CODE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode != PERMISSION_REQUEST_CODE || requestedPermissions == null) {
			return;
		}
		// Sized by the requested enums, and entries the system did not answer stay false. For
		// example, an empty result after a cancelled dialog marks every permission as denied.
		boolean[] granted = new boolean[requestedPermissions.length];
		for (int i = 0; i < permissions.length && i < granted.length; i++) {
			granted[i] = grantResults[i] == PackageManager.PERMISSION_GRANTED;
		}
		dealPermissionsRequest(requestCode, requestedPermissions, granted);
	}

	/**
	 * 权限申请结果，子类按需处理
	 */
	public boolean dealPermissionsRequest(int requestCode, IPermissionEnum.PERMISSION[] permissions, boolean[] grantResults) {
		// The default ignores the result and returns false.
		return false;
	}
}
