/*
 * Stand-in for androidx.core's ActivityCompat, which the registries here do not serve: the two
 * members the splash uses, handed on to the platform's own Activity calls.
 */
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {
    public interface OnRequestPermissionsResultCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
