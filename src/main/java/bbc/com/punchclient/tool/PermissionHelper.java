package bbc.com.punchclient.tool;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

/**
 * 运行时权限的申请与回调
 */
public class PermissionHelper {
    private static final int REQUEST_CODE = 1001;
    private final Activity activity;
    private OnPermissionListener listener;
    private String permission;

    public interface OnPermissionListener {
        void onAgreePermission();

        void onDeniedPermission();
    }

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void checkPermisson(OnPermissionListener listener, String permission) {
        this.listener = listener;
        this.permission = permission;
        if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            this.permission = null;
            listener.onAgreePermission();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || permission == null) {
            return;
        }
        permission = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            listener.onAgreePermission();
        } else {
            listener.onDeniedPermission();
        }
    }

    /**
     * 从设置页返回时，若等待中的权限已被授予则继续
     */
    public void onResume() {
        if (permission != null && ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            permission = null;
            listener.onAgreePermission();
        }
    }
}
