/*
 * Lazily created singleton that hands image loading to Universal Image Loader's shared instance,
 * either with its default options or after fixing the view's size and setting one placeholder for
 * loading, empty and failed URLs.
 */
package com.calravo.core.imageloader;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/** Loads network images; the application initialises the loader. */
public class ImageLoaderManager {

    private static ImageLoaderManager instance;

    private ImageLoaderManager() {
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized ImageLoaderManager getInstance() {
        if (instance == null) {
            instance = new ImageLoaderManager();
        }
        return instance;
    }

    public void display(ImageView view, String url) {
        ImageLoader.getInstance().displayImage(url, view);
    }

    /** Sizes the view (it must have layout params) to width x width*ratio. */
    public void displayWithRatio(ImageView view, String url, int placeholderRes, int width, float ratio) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        // Height follows width: 300 px at ratio 0.5 gives 150 px, and the cast drops any fraction.
        params.height = (int) (width * ratio);
        view.setLayoutParams(params);
        // The image is kept in both the memory and disk caches for later displays of the same URL.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(url, view, options);
    }
}
