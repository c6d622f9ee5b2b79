/*
 * Wraps a caller's image-loading listener so that each of the four loading callbacks reaches it
 * with the ImageView given at construction, instead of the view the loader reports. A null
 * delegate turns every callback into a no-op, so callers may pass no listener.
 */
package com.fendatra.util.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class ForwardingImageListener implements ImageLoadingListener {

    /**
     * May be null; each callback checks it before forwarding.
     */
    private final ImageLoadingListener delegate;

    /**
     * Fixed target view that replaces the loadingView argument in every forwarded call.
     */
    private final ImageView view;

    ForwardingImageListener(ImageLoadingListener delegate, ImageView view) {
        this.delegate = delegate;
        this.view = view;
    }

    @Override
    public void onLoadingStarted(final String imageUri, final View loadingView) {
        if (delegate != null) {
            delegate.onLoadingStarted(imageUri, view);
        }
    }

    @Override
    public void onLoadingFailed(final String imageUri, final View loadingView, final FailReason failReason) {
        if (delegate != null) {
            delegate.onLoadingFailed(imageUri, view, failReason);
        }
    }

    @Override
    public void onLoadingComplete(final String imageUri, final View loadingView, final Bitmap loadedImage) {
        if (delegate != null) {
            delegate.onLoadingComplete(imageUri, view, loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(final String imageUri, final View loadingView) {
        if (delegate != null) {
            delegate.onLoadingCancelled(imageUri, view);
        }
    }

}
