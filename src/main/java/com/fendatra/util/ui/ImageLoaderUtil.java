/*
 * Thin entry point to the Universal Image Loader singleton. displayImage wraps the caller's
 * listener in a ForwardingImageListener bound to the same ImageView before starting the load.
 */
package com.fendatra.util.ui;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class ImageLoaderUtil {

    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
            ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(uri, imageView, options,
                new ForwardingImageListener(listener, imageView));
    }

    /**
     * The context is ignored; the same global instance is returned for any context.
     */
    public static ImageLoader getImageLoader(Context context) {
        return ImageLoader.getInstance();
    }
}
