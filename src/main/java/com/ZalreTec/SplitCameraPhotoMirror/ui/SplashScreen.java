/*
 * Shows a full-screen splash image, starts loading an interstitial ad, and after WAIT_TIME
 * milliseconds tries to move on to CameraPreview. Moving on needs Play services to be available
 * and both the camera and storage permission checks to pass. When they do, the splash finishes
 * itself and shows the interstitial if it has loaded. Permission results for request codes 101 and
 * 102 retry the same step, so the splash stays on screen until every condition holds.
 */
package com.ZalreTec.SplitCameraPhotoMirror.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.widget.ImageView;
import android.widget.Toast;

import com.ZalreTec.SplitCameraPhotoMirror.R;
import com.ZalreTec.SplitCameraPhotoMirror.baseclass.BaseActivity;
import com.ZalreTec.SplitCameraPhotoMirror.utility.PermissionsUtility;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.Timer;

public class SplashScreen extends BaseActivity {

    boolean check = true;
    private Timer waitTimer;
    private InterstitialAd interstitial;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    ImageView image;
    private static final int WAIT_TIME = 3000;
    private boolean interstitialCanceled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        image = new ImageView(this);
        image.setImageResource(R.drawable.splash);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(image);
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.add_idntra));
        AdRequest adRequests = new AdRequest.Builder().build();
        interstitial.loadAd(adRequests);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
               startMainActivity();
            }
        }, WAIT_TIME);

    }


    /**
     * Returns without doing anything when a check fails, leaving the splash visible; only a later
     * call, such as from onRequestPermissionsResult, can then move on.
     */
    private void startMainActivity() {
        if (checkPlayServices(SplashScreen.this)) {
            if (PermissionsUtility.getInstance().checkCameraPermission(this) && PermissionsUtility.getInstance().checkStoragePermission(this)) {
                startActivity(new Intent(SplashScreen.this, CameraPreview.class));
                // Finishing the splash keeps it off the back stack, so pressing back in
                // CameraPreview does not return here.
                supportFinishAfterTransition();
                if (interstitial.isLoaded()) {
                    interstitial.show();

                }
            }
        }


    }


    /**
     * Returns true only for ConnectionResult.SUCCESS; a resolvable error shows the Play services
     * dialog with request code 1000, and any other error shows a long toast.
     */
    private boolean checkPlayServices(final Context context) {

        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GoogleApiAvailability.getInstance().isUserResolvableError(resultCode)) {
                GoogleApiAvailability.getInstance().getErrorDialog((Activity) context, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context.getApplicationContext(), "This device is not supported.", Toast.LENGTH_LONG).show();
                    }
                });

            }
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101: {
                // Granted or not, the next step is tried again; on denial a snackbar is shown
                // first, and startMainActivity's own checks decide whether to leave.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startMainActivity();
                } else {
                    Snackbar.make(image, "Please give Permission to access.", Snackbar.LENGTH_SHORT).show();
                    startMainActivity();
                }
                break;
            }
            // Handled exactly like code 101.
            case 102: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startMainActivity();
                } else {
                    Snackbar.make(image, "Please give Permission to access.", Snackbar.LENGTH_SHORT).show();
                    startMainActivity();
                }
                break;
            }
        }
    }

}
