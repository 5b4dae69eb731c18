/*
 * Opens SubActivity with an intent whose action is a Fragment class name and whose extras should
 * become that fragment's arguments. The first test checks that the fragment found under that tag
 * sits in R.id.container with the extras, that the action bar is hidden, and that the banner view
 * is visible. The second test removes both mobile and wifi network info and expects the banner to
 * be gone.
 */
package com.ZalreTec.SplitCameraPhotoMirror.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ZalreTec.SplitCameraPhotoMirror.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubActivityTest {

    private SubActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class)
                .setAction(Fragment.class.getName()).putExtra("key", "value");
        return Robolectric.buildActivity(SubActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheNamedFragmentAndTheBannerWhenConnected() {
        SubActivity sub = open();
        Fragment fragment = sub.getSupportFragmentManager().findFragmentByTag(Fragment.class.getName());
        assertEquals(R.id.container, fragment.getId());
        assertEquals("value", fragment.getArguments().getString("key"));
        assertFalse(sub.getSupportActionBar().isShowing());
        assertEquals(View.VISIBLE, sub.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void bannerIsGoneWithoutNetwork() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With neither network type reporting any info, the activity should find no connection.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertEquals(View.GONE, open().findViewById(R.id.adView).getVisibility());
    }
}
