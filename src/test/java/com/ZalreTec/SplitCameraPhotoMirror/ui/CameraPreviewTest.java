/*
 * Checks CameraPreview's two-shot flow under Robolectric. Two capture taps must start EditFrag
 * with two distinct photo paths that both exist as files. The test then pauses the preview, has
 * EditFrag handle Back, resumes, and expects one tap to start nothing and a second tap to start
 * EditFrag again, which shows that Back reset the pair.
 */
package com.ZalreTec.SplitCameraPhotoMirror.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ZalreTec.SplitCameraPhotoMirror.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CameraPreviewTest {

    @Test
    public void twoTapsOpenEditFragAndBackStartsAFreshPair() {
        ActivityController<CameraPreview> controller = Robolectric.buildActivity(CameraPreview.class).setup();
        CameraPreview preview = controller.get();
        View capture = preview.findViewById(R.id.capture);
        capture.performClick();
        capture.performClick();
        Intent edit = shadowOf(preview).getNextStartedActivity();
        assertEquals(EditFrag.class.getName(), edit.getComponent().getClassName());
        assertNotEquals(edit.getStringExtra("pathphoto1"), edit.getStringExtra("pathphoto2"));
        assertTrue(new File(edit.getStringExtra("pathphoto1")).isFile());
        assertTrue(new File(edit.getStringExtra("pathphoto2")).isFile());

        controller.pause();
        // EditFrag's Back sets CameraPreview.checkback, and the following resume reads it to clear
        // the first photo.
        Robolectric.buildActivity(EditFrag.class, edit).create().get().onBackPressed();
        controller.resume();
        capture.performClick();
        // After the reset, a single shot is only photo 1, so no activity starts yet.
        assertNull(shadowOf(preview).getNextStartedActivity());
        capture.performClick();
        assertEquals(EditFrag.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }
}
