/*
 * Maps each requested permission to its Android permission string, which AbsBaseFragmentActivity
 * reads with getPermission before asking the system.
 */
package basic.common.controller;

/**
 * 申请的 Android 权限
 */
public interface IPermissionEnum {
	enum PERMISSION {
		WRITE_EXTERNAL_STORAGE("android.permission.WRITE_EXTERNAL_STORAGE"),
		READ_PHONE_STATE("android.permission.READ_PHONE_STATE");

		private final String permission;

		PERMISSION(String permission) {
			this.permission = permission;
		}

		public String getPermission() {
			return permission;
		}
	}
}
