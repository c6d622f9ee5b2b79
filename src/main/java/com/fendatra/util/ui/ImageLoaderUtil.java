package com.fendatra.util.ui;

import android.content.Context;
import android.widget.ImageView;

import com.a.a.b.a.c;
import com.a.a.b.c_2;
import com.a.a.b.g;

public class ImageLoaderUtil {

    public static void displayImage(String uri, ImageView imageView, c_2 options,
            c listener) {
        // The wrapper reports imageView to the listener, whichever view the loader passes.
        g.a().a(uri, imageView, options,
                new ForwardingImageListener(listener, imageView));
    }

    /**
     * context is not used.
     */
    public static g getImageLoader(Context context) {
        return g.a();
    }
}
