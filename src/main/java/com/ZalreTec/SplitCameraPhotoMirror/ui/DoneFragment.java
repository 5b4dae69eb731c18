package com.ZalreTec.SplitCameraPhotoMirror.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.ZalreTec.SplitCameraPhotoMirror.R;

/**
 * Shows the picture that EditFrag saved, at the path in the extra frameLayout.
 */
public class DoneFragment extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done);
        ((ImageView) findViewById(R.id.picture)).setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("frameLayout")));
    }
}
