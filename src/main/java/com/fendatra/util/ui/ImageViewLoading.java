package com.fendatra.util.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.a.a.b.a.a_2;
import com.a.a.b.a.c;
import com.a.a.b.c_2;

/**
 * ImageView that remembers the URL it is showing and forwards load callbacks to an optional
 * listener.
 */
public class ImageViewLoading extends ImageView implements c {

    c_2 displayOptions = null;

    String url = null;

    private c listener;

    public ImageViewLoading(Context context) {
        super(context);
        initView();
    }

    public ImageViewLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImageViewLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

    }

    public void setDisplayOptions(c_2 displayOptions) {
        this.displayOptions = displayOptions;
    }

    public String getUrl() {
        return url;
    }

    public boolean loadImage(String url) {
        return loadImage(url, true);
    }

    public boolean loadImage(String url, boolean skipIfNull) {
        // Reloads unless skipIfNull is set and the same non-null URL is already recorded. Passing
        // false always reloads.
        if (!skipIfNull || this.url == null || url == null || !url.equals(this.url)) {
            // Must run before the new URL is stored, because cancelLoading clears url.
            cancelLoading();
            ImageLoaderUtil.displayImage(url, this, displayOptions, this);
            // Stored after the display call, so a repeated call with the same URL returns false.
            this.url = url;
            return true;
        }
        return false;
    }

    public void cancelLoading() {
        // Cleared so that the next loadImage call always starts a load.
        url = null;
        ImageLoaderUtil.getImageLoader(getContext()).a(this);
        // Blanks the view until a new image arrives.
        setImageBitmap(null);
    }

    public void setListener(c listener) {
        this.listener = listener;
    }

    @Override
    public void a(final String imageUri, final View view) {
        // Callbacks are dropped while no listener is set.
        if (listener != null) {
            listener.a(imageUri, view);
        }
    }

    @Override
    public void a(final String imageUri, final View view, final a_2 failReason) {
        if (listener != null) {
            listener.a(imageUri, view, failReason);
        }
    }

    @Override
    public void a(final String imageUri, final View view, final Bitmap loadedImage) {
        if (listener != null) {
            listener.a(imageUri, view, loadedImage);
        }
    }

    @Override
    public void b(final String imageUri, final View view) {
        if (listener != null) {
            listener.b(imageUri, view);
        }
    }

}
