/*
 * Launches the app's launcher activity, SplashScreen, and lets three seconds of main-looper time
 * pass before checking where it went. With Play services present and both permissions granted, it
 * expects CameraPreview to start and the splash to finish. With the camera permission denied, it
 * expects a snackbar and a fresh request under code 101. With Play services absent, it expects the
 * splash to stay and show a dialog.
 */
package com.ZalreTec.SplitCameraPhotoMirror.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private SplashScreen launchAndWait(boolean playServices) {
        // Installing a package named com.google.android.gms is what makes GoogleApiAvailability
        // report SUCCESS.
        if (playServices) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.google.android.gms";
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms that the manifest's launcher entry is SplashScreen.
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        // Advances the main looper by 3000 ms, so any work posted with a delay up to that time
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        return splash;
    }

    @Test
    public void opensCameraWhenPlayServicesAndPermissionsArePresent() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashScreen splash = launchAndWait(true);
        assertEquals(CameraPreview.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void cameraDenialShowsSnackbarAndAsksAgain() {
        SplashScreen splash = launchAndWait(true);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // 101 is PermissionsUtility's camera request code, so with nothing granted the camera is
        // asked for first.
        assertEquals(101, request.requestCode);
        Intent denial = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED});
        // Delivers the denial through the activity-result path that the framework uses for
        // permission requests, which ends in the activity's onRequestPermissionsResult with code
        // 101.
        shadowOf(splash).internalCallDispatchActivityResult("@android:requestPermissions:", 101, Activity.RESULT_OK, denial);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please give Permission to access.",
                ((TextView) splash.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        ShadowActivity.PermissionsRequest again = shadowOf(splash).getLastRequestedPermission();
        // A request object different from the first one shows that the activity asked again rather
        // than giving up.
        assertNotSame(request, again);
        assertEquals(101, again.requestCode);
    }

    @Test
    public void withoutPlayServicesTheSplashStays() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashScreen splash = launchAndWait(false);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // The availability error dialog is expected to be on screen in place of moving on.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
