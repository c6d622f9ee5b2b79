/*
 * ImageView that loads its own image from a URL through ImageLoaderUtil and acts as its own
 * loading listener, relaying each callback to an optional external listener. It remembers the last
 * requested URL so that repeated loadImage calls with the same URL can be skipped. cancelLoading
 * clears that URL, stops the pending display task and blanks the bitmap. Display options are read
 * when a load starts, so setDisplayOptions must come first.
 */
package com.fendatra.util.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class ImageViewLoading extends ImageView implements ImageLoadingListener {

    DisplayImageOptions displayOptions = null;

    /**
     * URL of the last started load; null before any load and after cancelLoading.
     */
    String url = null;

    private ImageLoadingListener listener;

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

    public void setDisplayOptions(DisplayImageOptions displayOptions) {
        this.displayOptions = displayOptions;
    }

    public String getUrl() {
        return url;
    }

    public boolean loadImage(String url) {
        return loadImage(url, true);
    }

    public boolean loadImage(String url, boolean skipIfNull) {
        // A load starts unless skipping is on and the stored and new URLs are both non-null and
        // equal. E.g. with "a" stored, loadImage("a") returns false, while loadImage("b"),
        // loadImage(null) or loadImage("a", false) reload and return true.
        if (!skipIfNull || this.url == null || url == null || !url.equals(this.url)) {
            // Cancels any pending task for this view and blanks it; this also nulls url, so the
            // assignment below must come after it.
            cancelLoading();
            ImageLoaderUtil.displayImage(url, this, displayOptions, this);
            this.url = url;
            return true;
        }
        return false;
    }

    public void cancelLoading() {
        url = null;
        ImageLoaderUtil.getImageLoader(getContext()).cancelDisplayTask(this);
        setImageBitmap(null);
    }

    /**
     * Optional; while it is null the callbacks do nothing.
     */
    public void setListener(ImageLoadingListener listener) {
        this.listener = listener;
    }

    /**
     * Reached through ForwardingImageListener, so view is always this ImageView.
     */
    @Override
    public void onLoadingStarted(final String imageUri, final View view) {
        if (listener != null) {
            listener.onLoadingStarted(imageUri, view);
        }
    }

    @Override
    public void onLoadingFailed(final String imageUri, final View view, final FailReason failReason) {
        if (listener != null) {
            listener.onLoadingFailed(imageUri, view, failReason);
        }
    }

    @Override
    public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
        if (listener != null) {
            listener.onLoadingComplete(imageUri, view, loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(final String imageUri, final View view) {
        if (listener != null) {
            listener.onLoadingCancelled(imageUri, view);
        }
    }

}
