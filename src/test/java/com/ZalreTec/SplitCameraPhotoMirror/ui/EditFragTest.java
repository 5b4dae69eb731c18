/*
 * Drives EditFrag under Robolectric with native graphics, feeding it two 40x30 JPEGs, one red and
 * one blue. The tests check the slider's size and the 18-item filter strip. They check that a
 * filter tap shows the progress bar until the task's result is delivered. They check that EXIF
 * orientation 6 swaps width and height. They check that Save writes a picture that is mostly blue
 * at x=5 and mostly red at x=35, then opens DoneFragment on it with a toast and a gallery scan.
 * Finally, they check that an unwritable Pictures folder leads to neither a new screen nor a
 * toast.
 */
package com.ZalreTec.SplitCameraPhotoMirror.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZalreTec.SplitCameraPhotoMirror.R;
import com.ZalreTec.SplitCameraPhotoMirror.utility.ImageUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditFragTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes a solid-colour 40x30 JPEG into the app's files folder and returns its path.
     */
    private String photo(String name, int color) throws Exception {
        File file = new File(app.getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getPath();
    }

    private EditFrag open() throws Exception {
        ConfigurationInfo openGlEs2 = new ConfigurationInfo();
        // Marks the device as supporting OpenGL ES 2.0, as the variable name says, for the
        // activity's GPU-backed image view.
        openGlEs2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setDeviceConfigurationInfo(openGlEs2);
        Intent intent = new Intent(app, EditFrag.class)
                .putExtra("pathphoto1", photo("1.jpg", Color.RED)).putExtra("pathphoto2", photo("2.jpg", Color.BLUE));
        EditFrag edit = Robolectric.buildActivity(EditFrag.class, intent).setup().get();
        // Runs the main-looper work posted within the first 300 ms, so layout and image loading
        // are done before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return edit;
    }

    @Test
    public void showsBothPhotosAndTheFilterStrip() throws Exception {
        EditFrag edit = open();
        // Expects the slider to take the photos' 40-pixel width.
        assertEquals(40, edit.findViewById(R.id.mySlider).getWidth());
        RecyclerView strip = edit.findViewById(R.id.filterrecycle);
        // 18 items, one for each row of FilterHelper's LOOKS table; position 0 is titled Normal.
        assertEquals(18, strip.getAdapter().getItemCount());
        assertEquals("Normal", ((TextView) strip.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aFilterTapShowsProgressUntilTheTaskEnds() throws Exception {
        EditFrag edit = open();
        // Makes AsyncTask background work run inline on the calling thread, so only the result
        // posted to the main looper is still pending after the tap.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ((RecyclerView) edit.findViewById(R.id.filterrecycle)).getChildAt(1).performClick();
        View progress = edit.findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void exifOrientationSixTurnsThePhoto() throws Exception {
        String path = photo("turned.jpg", Color.RED);
        ExifInterface exif = new ExifInterface(path);
        // Orientation 6 is ExifInterface.ORIENTATION_ROTATE_90, so the 40x30 picture must come
        // back 30 wide and 40 tall.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        Bitmap turned = ImageUtility.getInstance().checkExifAndManageRotation(path);
        assertEquals(30, turned.getWidth());
        assertEquals(40, turned.getHeight());
    }

    @Test
    public void saveWritesTheSliderAndDoneShowsIt() throws Exception {
        EditFrag edit = open();
        edit.findViewById(R.id.save).performClick();
        Intent done = shadowOf(edit).getNextStartedActivity();
        assertEquals(DoneFragment.class.getName(), done.getComponent().getClassName());
        String path = done.getStringExtra("frameLayout");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        Bitmap saved = BitmapFactory.decodeFile(path);
        // JPEG compression shifts colours slightly, so the checks use the >200 and <50 bounds
        // rather than exact values.
        assertTrue(Color.blue(saved.getPixel(5, 15)) > 200 && Color.red(saved.getPixel(5, 15)) < 50);
        assertTrue(Color.red(saved.getPixel(35, 15)) > 200 && Color.blue(saved.getPixel(35, 15)) < 50);
        ImageView picture = Robolectric.buildActivity(DoneFragment.class, done).setup().get().findViewById(R.id.picture);
        // DoneFragment decodes the same file from the frameLayout extra, so the pixels must match.
        assertEquals(saved.getPixel(5, 15), ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(5, 15));
    }

    @Test
    public void nothingHappensWhenThePictureCannotBeWritten() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A plain file with the folder's name makes mkdirs fail and the output stream throw, so
        // saveBitmap returns null. EditFrag is then expected to start nothing and show no toast.
        new File(pictures, "SplitCameraPhotoMirror").createNewFile();
        EditFrag edit = open();
        edit.findViewById(R.id.save).performClick();
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }
}
