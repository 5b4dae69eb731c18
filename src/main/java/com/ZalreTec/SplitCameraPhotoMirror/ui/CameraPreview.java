/*
 * Shows a live camera preview and saves two successive shots as photo1.jpg and photo2.jpg in the
 * app's internal files folder, then starts EditFrag with both absolute paths as the extras
 * pathphoto1 and pathphoto2. The camera is opened in onResume and released in onPause, and the
 * surface callback attaches the preview to whichever camera is open. pathphoto1 is the only state
 * kept between shots: null means the next picture is the first. The static checkback flag, read on
 * resume, clears that state so the next two taps start a new pair.
 */
package com.ZalreTec.SplitCameraPhotoMirror.ui;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.ZalreTec.SplitCameraPhotoMirror.R;
import com.ZalreTec.SplitCameraPhotoMirror.baseclass.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Each capture takes a photo: the first is photo 1, the second photo 2, then EditFrag opens.
 */
public class CameraPreview extends BaseActivity implements SurfaceHolder.Callback, Camera.PictureCallback {

    /** Set by EditFrag on Back: a fresh pair starts on resume. */
    public static boolean checkback;
    Camera camera;
    String pathphoto1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_preview);
        ((SurfaceView) findViewById(R.id.surface)).getHolder().addCallback(this);
        findViewById(R.id.capture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera.takePicture(null, null, CameraPreview.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (checkback) {
            checkback = false;
            pathphoto1 = null;
        }
        camera = Camera.open();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Released on pause so the device camera is free while this screen is hidden; onResume
        // opens it again.
        camera.release();
        camera = null;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // The name is chosen from pathphoto1 before writing. If the write fails, the method
        // returns early and pathphoto1 is left as it was, so the next tap retakes the same shot.
        File file = new File(getFilesDir(), pathphoto1 == null ? "photo1.jpg" : "photo2.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (pathphoto1 == null) {
            pathphoto1 = file.getAbsolutePath();
            // Taking a picture stops the Camera preview, so it is restarted here for the second
            // shot.
            camera.startPreview();
        } else {
            Intent intent = new Intent(this, EditFrag.class);
            intent.putExtra("pathphoto1", pathphoto1);
            intent.putExtra("pathphoto2", file.getAbsolutePath());
            // pathphoto1 is not cleared at this point; only checkback on a later resume resets it.
            startActivity(intent);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The preview can only be shown once the surface exists, which is why this happens
            // here and not in onResume.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
