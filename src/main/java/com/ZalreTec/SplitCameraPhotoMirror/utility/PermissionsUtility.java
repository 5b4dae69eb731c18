/*
 * Permission checks for the camera and for external storage, handed out through one lazily created
 * instance. Each check returns at once whether the permission is already held. When it is not, the
 * check starts the system request, and the answer arrives later in the activity's permission
 * callback under request code 101 for the camera or 102 for storage.
 */
package com.ZalreTec.SplitCameraPhotoMirror.utility;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionsUtility {

    private static PermissionsUtility instance;

    public static PermissionsUtility getInstance() {
        if (instance == null) {
            instance = new PermissionsUtility();
        }
        return instance;
    }

    public boolean checkCameraPermission(Activity activity) {
        return checkPermission(activity, Manifest.permission.CAMERA, 101);
    }

    public boolean checkStoragePermission(Activity activity) {
        return checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 102);
    }

    /**
     * True when the permission is granted; otherwise asks for it with the request code that
     * SplashScreen answers.
     */
    private boolean checkPermission(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is asynchronous: false here means only "not granted yet", and the caller
        // must wait for the callback.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
