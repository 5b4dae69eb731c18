/*
 * Shows two photos side by side on a before/after slider, lets the user apply one of eighteen
 * filters to both at once, and saves the slider as an image. Views and bitmaps are set up by a
 * Handler 200 ms after onCreate, so the fields stay null until then. A tap in the horizontal
 * filter list starts a FilterApplyTask. The task renders from the untouched sources b1 and b2 into
 * b11 and b22 on a background thread, then hands them to the slider on the UI thread. The save
 * button captures the slider, writes it out, refreshes the gallery and opens DoneFragment, and
 * onDestroy recycles the four bitmaps.
 */
package com.ZalreTec.SplitCameraPhotoMirror.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.ZalreTec.SplitCameraPhotoMirror.R;
import com.ZalreTec.SplitCameraPhotoMirror.adapter.RecyclerFilter;
import com.ZalreTec.SplitCameraPhotoMirror.component.FilterHelper;
import com.ZalreTec.SplitCameraPhotoMirror.utility.AppUtilityMethods;
import com.ZalreTec.SplitCameraPhotoMirror.utility.ICCallBack;
import com.ZalreTec.SplitCameraPhotoMirror.utility.ImageUtility;
import com.github.developer__.BeforeAfterSlider;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.insta.InstaFilter;

public class EditFrag extends AppCompatActivity{


    /**
     * Filter titles, one per list entry; the tapped position indexes this array, filterThumbnails and
     * FilterHelper.getFilter alike, so all three must keep the same length and order (18 entries).
     */
    private final int[] filterTitles = new int[]{
            R.string.filter_normal,
            R.string.filter_amaro,
            R.string.filter_rise,
            R.string.filter_hudson,
            R.string.filter_xproii,
            R.string.filter_sierra,
            R.string.filter_lomo,
            R.string.filter_earlybird,
            R.string.filter_sutro,
            R.string.filter_toaster,
            R.string.filter_brannan,
            R.string.filter_inkwell,
            R.string.filter_walden,
            R.string.filter_hefe,
            R.string.filter_valencia,
            R.string.filter_nashville,
            R.string.filter_1977,
            R.string.filter_lordkelvin};


    /**
     * Preview thumbnails, parallel to filterTitles: entry i is the thumbnail for title i.
     */
    private final int[] filterThumbnails = {
            R.mipmap.filter0,
            R.mipmap.filter1,
            R.mipmap.filter2,
            R.mipmap.filter3,
            R.mipmap.filter4,
            R.mipmap.filter5,
            R.mipmap.filter6,
            R.mipmap.filter7,
            R.mipmap.filter8,
            R.mipmap.filter9,
            R.mipmap.filter10,
            R.mipmap.filter11,
            R.mipmap.filter12,
            R.mipmap.filter13,
            R.mipmap.filter14,
            R.mipmap.filter15,
            R.mipmap.filter16,
            R.mipmap.filter17,

    };

    RecyclerFilter mfilter;
    Bitmap bitmap;
    String path;

    /**
     * b1 and b2 are the unfiltered source photos and are assigned only once, during setup; b11 and
     * b22 are what the slider currently shows and are overwritten by each filter run.
     */
    Bitmap b1, b2, b11, b22;
    Bitmap originalBitmap;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    BeforeAfterSlider slider;
    LinearLayout horbitmap, verbitmap;
    ImageView h1, h2, v1, v2;
    ImageView save;
    AdView adView;
    InterstitialAd interstitial;
    String path1, path2;
    GPUImage image1, image2;
    RecyclerView filter;
    AppUtilityMethods appUtilityMethods;
    ImageUtility imageUtility;
    int height, width;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editfrag);
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("TEST_DEVICE_ID_PLACEHOLDER")
                .addTestDevice("INSERT_YOUR_TEST_DEVICE_ID_HERE")
                .build();
        adView.loadAd(adRequest);
        adView.setVisibility(View.GONE);
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.add_idntra));
        AdRequest adRequests = new AdRequest.Builder().build();
        interstitial.loadAd(adRequests);
        // The extras are crossed: path1 reads "pathphoto2" and becomes b1, the before image, while
        // path2 reads "pathphoto1" and becomes b2, the after image.
        path1 = getIntent().getStringExtra("pathphoto2");
        path2 = getIntent().getStringExtra("pathphoto1");
        // Everything inside runs on the main thread 200 ms later; the save and filter listeners
        // are attached only here, so neither action can fire before the bitmaps and views exist.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                b1 = ImageUtility.getInstance().checkExifAndManageRotation(path1);
                b2 = ImageUtility.getInstance().checkExifAndManageRotation(path2);
                // b11 and b22 start as mutable copies, so the slider shows the unfiltered pair
                // until a filter is applied, and recycling them later leaves b1 and b2 intact.
                b11 = b1.copy(b1.getConfig(), true);
                b22 = b2.copy(b2.getConfig(), true);
                horbitmap = findViewById(R.id.horbitmap);
                verbitmap = findViewById(R.id.verbitmap);
                slider = findViewById(R.id.mySlider);
                filter = findViewById(R.id.filterrecycle);
                h1 = findViewById(R.id.h1);
                h2 = findViewById(R.id.h2);
                v1 = findViewById(R.id.v1);
                v2 = findViewById(R.id.v2);
                save = findViewById(R.id.save);
                progressBar = findViewById(R.id.progressBar);
                imageUtility = ImageUtility.getInstance();
                appUtilityMethods = AppUtilityMethods.getInstance();
                DisplayMetrics metrics = new DisplayMetrics();
                EditFrag.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                height = metrics.heightPixels;
                width = metrics.widthPixels;
                ViewGroup.LayoutParams layoutParams = slider.getLayoutParams();
                // The slider takes b1's pixel size rather than the screen size, so a 3000x4000
                // photo gives a 3000x4000 view.
                layoutParams.width = b1.getWidth();
                layoutParams.height = b1.getHeight();
                slider.setLayoutParams(layoutParams);
                slider.setBeforeImage(new BitmapDrawable(getResources(), b11));
                slider.setAfterImage(new BitmapDrawable(getResources(), b22));
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        onDoneClick();
                    }
                });

                image2 = new GPUImage(EditFrag.this);
                image1 = new GPUImage(EditFrag.this);
                LinearLayoutManager mgr = new LinearLayoutManager(EditFrag.this, LinearLayoutManager.HORIZONTAL, false);
                filter.setLayoutManager(mgr);
                slider.setSliderThumb(getResources().getDrawable(R.mipmap.white_circle));
                // Each tap builds a fresh FilterApplyTask, since an AsyncTask instance can be
                // executed only once.
                mfilter = new RecyclerFilter(EditFrag.this, filterTitles, filterThumbnails, new ICCallBack() {
                    @Override
                    public void onClick(int position) {
                        FilterApplyTask fa = new FilterApplyTask(position, progressBar, image2, image1, slider);
                        fa.execute();
                    }
                });
                filter.setAdapter(mfilter);
            }
        }, 200);
    }






    /**
     * Renders the chosen filter onto both source photos off the UI thread, then puts the results
     * on the slider; the views and GPUImage instances come in through the constructor, while the
     * bitmaps are the activity's own fields.
     */
    private class FilterApplyTask extends AsyncTask<Void, Void, Void> {
        ProgressBar progressBar;
        GPUImage image2, image1;
        BeforeAfterSlider slider;
        int position;
        /**
         * Set when either render throws, so onPostExecute can show the failure toast.
         */
        boolean failed;

        public FilterApplyTask(int position, ProgressBar progressBar, GPUImage image2, GPUImage image1, BeforeAfterSlider slider) {

            this.position = position;
            this.progressBar = progressBar;
            this.image2 = image2;
            this.image1 = image1;
            this.slider = slider;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // With either source missing nothing is rendered, yet onPostExecute still runs and
            // redisplays the current b11 and b22.
            if (b1 != null && b2 != null) {
                try {
                    InstaFilter instaFilter = FilterHelper.getFilter(EditFrag.this, position);
                    // GPUImage gets an immutable copy of the untouched source each time, so
                    // filters never stack: picking one filter and then another yields only the
                    // second, applied to the original photo.
                    image2.setImage(b1.copy(b1.getConfig(), false));
                    // When FilterHelper returns null for the position, neither b11 nor b22 is
                    // reassigned, so the slider shows the previous result again.
                    if (instaFilter != null) {
                        image2.setFilter(instaFilter);
                        b11 = image2.getBitmapWithFilterApplied();

                    }

                    // The background thread pauses one second between the two renders, which adds
                    // to how long the progress bar stays up.
                    Thread.sleep(1000);

                    InstaFilter instaFilter1 = FilterHelper.getFilter(EditFrag.this, position);
                    image1.setImage(b2.copy(b2.getConfig(), false));
                    if (instaFilter != null) {
                        image1.setFilter(instaFilter1);
                        b22 = image1.getBitmapWithFilterApplied();

                    }

                } catch (Throwable e) {
                    // Catching Throwable also covers OutOfMemoryError from large bitmaps; if the
                    // first render succeeded and the second failed, b11 already holds the new
                    // image while b22 keeps the old one.
                    e.printStackTrace();
                    failed = true;
                }
            }


            return null;

        }


        @Override
        protected void onPostExecute(Void aVoid) {

            super.onPostExecute(aVoid);
            // Runs on the UI thread after doInBackground, so the bitmaps written there are visible
            // here; the slider is refreshed even after a failure, then the toast follows.
            progressBar.setVisibility(View.GONE);
            slider.setBeforeImage(new BitmapDrawable(getResources(), b11));
            slider.setAfterImage(new BitmapDrawable(getResources(), b22));
            if (failed) {
                Toast.makeText(EditFrag.this, R.string.filter_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onDoneClick() {

        // b1 and b2 are set first in the delayed setup, so this check also keeps slider and
        // imageUtility from being used before they are assigned.
        if (b1 != null && b2 != null) {
            // The thumb is made transparent first so it does not appear in the captured image,
            // and is put back once the capture is taken.
            slider.setSliderThumb(new ColorDrawable(Color.TRANSPARENT));
            final Bitmap bitmap = imageUtility.loadBitmapFromView(slider);
            slider.setSliderThumb(getResources().getDrawable(R.mipmap.white_circle));
            // A null return means nothing was saved; the gallery update, toast and navigation are
            // then all skipped without any message.
            final String path = imageUtility.saveBitmap(bitmap, null);
            // The capture is recycled at once because only the saved file path travels on.
            bitmap.recycle();
            EditFrag.this.runOnUiThread(new Runnable() {
                public void run() {
                    if (path != null) {
                        imageUtility.updateGallery(EditFrag.this, path);
                        Toast mToast = Toast.makeText(EditFrag.this, R.string.saved, Toast.LENGTH_SHORT);
                        mToast.setGravity(Gravity.CENTER, 0, 0);
                        mToast.show();
                        // DoneFragment receives the saved file path under the "frameLayout" extra.
                        Intent intent = new Intent(EditFrag.this, DoneFragment.class);
                        intent.putExtra("frameLayout", path);
                        startActivity(intent);
                        // The interstitial requested in onCreate is shown only if it has finished
                        // loading; otherwise it is silently skipped.
                        if (interstitial.isLoaded()) {
                            interstitial.show();

                        }
                    }
                }

            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each bitmap is recycled only if it exists and is not yet recycled, which covers leaving
        // before the delayed setup ran.
        if (b1 != null && !b1.isRecycled()) {
            b1.recycle();
        }

        if (b2 != null && !b2.isRecycled()) {
            b2.recycle();
        }

        if (b11 != null && !b11.isRecycled()) {
            b11.recycle();
        }
        if (b22 != null && !b22.isRecycled()) {
            b22.recycle();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // Raises CameraPreview's static checkback flag before the default back handling finishes
        // this activity.
        CameraPreview.checkback = true;
        super.onBackPressed();
    }


}
