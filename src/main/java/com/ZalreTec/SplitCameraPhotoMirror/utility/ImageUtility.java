/*
 * Bitmap helpers handed out through one lazily created instance. They decode a photo upright from
 * its EXIF tag, draw a laid-out view into an ARGB_8888 bitmap of the view's current size, write a
 * bitmap as a full-quality JPEG under the public Pictures folder, and ask the media scanner to
 * index a saved path.
 */
package com.ZalreTec.SplitCameraPhotoMirror.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtility {

    private static ImageUtility instance;

    public static ImageUtility getInstance() {
        if (instance == null) {
            instance = new ImageUtility();
        }
        return instance;
    }

    /**
     * Decodes the photo and turns it upright by its EXIF orientation (90, 180 or 270 degrees).
     */
    public Bitmap checkExifAndManageRotation(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // This default applies when the tag is absent or the read fails, and it leaves the picture
        // unturned.
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, orientation);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Matrix matrix = new Matrix();
        // Only the three pure rotations are matched; any other orientation value rotates by 0.
        matrix.postRotate(orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0);
        // Example: a 40x30 photo tagged ORIENTATION_ROTATE_90 comes back 30 wide and 40 tall. The
        // true argument asks for filtered, smoothed resampling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public Bitmap loadBitmapFromView(View view) {
        // The view must already be laid out, since its size comes from the last layout; a zero
        // width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap as a JPEG into the app's folder under the public Pictures folder; a null
     * fileName gets a time-stamped name. Returns the file's path, or null when it could not write.
     */
    public String saveBitmap(Bitmap bitmap, String fileName) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SplitCameraPhotoMirror");
        // The result is ignored. If the folder cannot be made, for example because a plain file
        // already has that name, opening the stream below throws and the method returns null.
        folder.mkdirs();
        if (fileName == null) {
            fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        }
        File file = new File(folder, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void updateGallery(Context context, String path) {
        // Passing null MIME types lets the scanner infer the type from the file extension, and no
        // completion callback is requested.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
