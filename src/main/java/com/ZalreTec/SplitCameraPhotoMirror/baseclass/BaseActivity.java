package com.ZalreTec.SplitCameraPhotoMirror.baseclass;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ZalreTec.SplitCameraPhotoMirror.R;

public class BaseActivity extends AppCompatActivity {

    /**
     * Puts the fragment, or when it is null a new instance of the Fragment class that tag names
     * with bundle as its arguments, into the layout's container under tag.
     */
    public void replaceFragment(String tag, Fragment fragment, Bundle bundle) {
        if (fragment == null) {
            fragment = Fragment.instantiate(this, tag, bundle);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, tag).commit();
    }
}
