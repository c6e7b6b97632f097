/*
 * Requests one runtime permission at a time for an activity and reports the outcome to a listener.
 * checkPermisson records the pending permission and either reports agreement at once or asks the
 * system. The activity must forward onRequestPermissionsResult and onResume here. Those two
 * methods use the pending permission and the asked and otherOpen flags to skip results meant for
 * another request and to ask again once the screen returns.
 */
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
    /**
     * The permission awaiting an answer. Null means nothing is pending, so later results and
     * resumes do nothing.
     */
    private String permission;
    /**
     * True while a system request for the pending permission is outstanding, which stops onResume
     * from asking a second time.
     */
    private boolean asked;
    /**
     * True while another permission request is still open ahead of this one; onResume holds back
     * until that request's result arrives.
     */
    private boolean otherOpen;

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
            request();
        }
    }

    private void request() {
        asked = true;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results with this helper's request code count, and late results are ignored once
        // the pending permission has been cleared.
        if (requestCode != REQUEST_CODE || permission == null) {
            return;
        }
        // 空结果：另一个申请尚未结束，系统取消了本次申请；本申请继续等待
        if (permissions.length == 0) {
            asked = false;
            otherOpen = true;
            return;
        }
        // 别的权限的结果：那个申请已结束，本申请在 onResume 中重新发出
        if (!permission.equals(permissions[0])) {
            otherOpen = false;
            return;
        }
        asked = false;
        permission = null;
        // An empty grantResults array is treated as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            listener.onAgreePermission();
        } else {
            listener.onDeniedPermission();
        }
    }

    /**
     * 从设置页返回时，若等待中的权限已被授予则继续；被别的申请挡住的申请在没有其他申请时重新发出
     */
    public void onResume() {
        if (permission != null && ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            permission = null;
            listener.onAgreePermission();
        } else if (permission != null && !asked && !otherOpen) {
            request();
        }
    }
}
