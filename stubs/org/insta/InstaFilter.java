// Replacement for the org.insta filter library, which no registry serves: a look is GPUImage's
// colour-matrix filter with that look's matrix, made by FilterHelper.
package org.insta;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

public class InstaFilter extends GPUImageColorMatrixFilter {

    public InstaFilter(float[] colorMatrix) {
        super(1.0f, colorMatrix);
    }
}
