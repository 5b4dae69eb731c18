package com.ZalreTec.SplitCameraPhotoMirror.component;

import android.content.Context;

import org.insta.InstaFilter;

public class FilterHelper {

    /**
     * One look per filter position, in EditFrag's filterTitles order: saturation, then the red,
     * green and blue gains. Normal (position 0) changes nothing.
     */
    private static final float[][] LOOKS = {
            {1f, 1f, 1f, 1f},
            {1.1f, 1.05f, 1.05f, 0.95f},
            {0.9f, 1.1f, 1.05f, 0.95f},
            {1.1f, 0.9f, 1f, 1.15f},
            {1.3f, 1.1f, 1f, 0.85f},
            {0.8f, 1.05f, 1f, 0.95f},
            {1.4f, 1f, 1.1f, 0.9f},
            {0.7f, 1.15f, 1f, 0.85f},
            {0.6f, 0.95f, 0.9f, 0.95f},
            {1.1f, 1.2f, 0.95f, 0.8f},
            {0.7f, 1.05f, 1.05f, 0.9f},
            {0f, 1f, 1f, 1f},
            {1f, 1.05f, 1.1f, 0.9f},
            {1.3f, 1.1f, 1f, 0.9f},
            {0.9f, 1.1f, 1f, 0.95f},
            {0.8f, 1.15f, 1f, 1.05f},
            {0.8f, 1.15f, 0.95f, 1f},
            {1.2f, 1.25f, 1f, 0.75f}};

    private static final float[] LUMINANCE = {0.213f, 0.715f, 0.072f};

    /**
     * Builds the colour matrix of the look at position: entry 4 * out + in weighs input channel
     * in for output channel out, alpha passing through.
     */
    public static InstaFilter getFilter(Context context, int position) {
        float[] look = LOOKS[position];
        float[] matrix = new float[16];
        for (int out = 0; out < 3; out++) {
            for (int in = 0; in < 3; in++) {
                matrix[4 * out + in] = look[out + 1] * (LUMINANCE[in] * (1 - look[0]) + (in == out ? look[0] : 0));
            }
        }
        matrix[15] = 1f;
        return new InstaFilter(matrix);
    }
}
