// Stand-in for EasyPermissions (pub.devrel.easypermissions), written for this app from its
// callers, with only the members the app calls. (The served EasyPermissions needs AndroidX, which
// this app does not use.)
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class EasyPermissions {

    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /** True when every one of perms is granted (always true before API 23). */
    public static boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the system for perms; the answer comes to the activity's onRequestPermissionsResult.
     * The rationale is not shown by this stand-in.
     */
    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... perms) {
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    /**
     * Splits the answer into granted and denied permissions and tells every receiver that is a
     * PermissionCallbacks: onPermissionsGranted when all of them are granted, otherwise
     * onPermissionsDenied with the denied ones.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (!(receiver instanceof PermissionCallbacks)) {
                continue;
            }
            PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
            // EasyPermissions calls onPermissionsGranted for any granted ones as well as
            // onPermissionsDenied. Here a partial grant gives only onPermissionsDenied, and an
            // empty request gives onPermissionsGranted with an empty list.
            if (denied.isEmpty()) {
                callbacks.onPermissionsGranted(requestCode, granted);
            } else {
                callbacks.onPermissionsDenied(requestCode, denied);
            }
        }
    }
}
