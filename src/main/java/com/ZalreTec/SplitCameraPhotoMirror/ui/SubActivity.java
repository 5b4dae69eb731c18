/*
 * Hosts a screen chosen by the launching intent, passing its action string and extras to
 * replaceFragment. The toolbar becomes the action bar and is hidden at once. A banner ad is
 * requested and shown only when a mobile or Wi-Fi network is connected, and an interstitial is
 * loaded for later use.
 */
package com.ZalreTec.SplitCameraPhotoMirror.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import com.ZalreTec.SplitCameraPhotoMirror.R;
import com.ZalreTec.SplitCameraPhotoMirror.baseclass.BaseActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SubActivity extends BaseActivity {
    public static final int PHOTO_EDIT = 101;
    public static final int ADD_TEXT = 102;
    private String tag;
    Toolbar toolbar;
    AdView adView;
    InterstitialAd interstitial;
    boolean connected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().hide();

        tag = getIntent().getAction();
        Bundle bundle = getIntent().getExtras();
        replaceFragment(tag, null, bundle);

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("TEST_DEVICE_ID_PLACEHOLDER")
                .addTestDevice("INSERT_YOUR_TEST_DEVICE_ID_HERE")
                .build();
        // The banner is requested before the connectivity check, which only decides whether it is
        // visible.
        adView.loadAd(adRequest);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Devices without a mobile or Wi-Fi radio return null for that network type
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Either network being in the CONNECTED state is enough; for example, Wi-Fi connected with
        // mobile data off still shows the banner, and connected records the outcome.
        if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
            connected = true;
            adView.setVisibility(View.VISIBLE);

        } else {
            connected = false;
            adView.setVisibility(View.GONE);

        }
        interstitial = new InterstitialAd(SubActivity.this);
        interstitial.setAdUnitId(getResources().getString(R.string.add_idntra));
        AdRequest adRequests = new AdRequest.Builder().build();
        interstitial.loadAd(adRequests);

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Returning true keeps the options menu displayable whatever the superclass returned.
        return true;
    }
}
