package com.fendatra.util.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.a.a.b.a.a_2;
import com.a.a.b.a.c;

/**
 * Forwards each callback to the delegate. It always substitutes the view given at construction for
 * the view the loader passes, so listeners receive that exact ImageView.
 */
class ForwardingImageListener implements c {

    private final c delegate;

    private final ImageView view;

    ForwardingImageListener(c delegate, ImageView view) {
        this.delegate = delegate;
        this.view = view;
    }

    @Override
    public void a(final String imageUri, final View loadingView) {
        // A null delegate is allowed. Callbacks are then ignored.
        if (delegate != null) {
            delegate.a(imageUri, view);
        }
    }

    @Override
    public void a(final String imageUri, final View loadingView, final a_2 failReason) {
        if (delegate != null) {
            delegate.a(imageUri, view, failReason);
        }
    }

    @Override
    public void a(final String imageUri, final View loadingView, final Bitmap loadedImage) {
        if (delegate != null) {
            delegate.a(imageUri, view, loadedImage);
        }
    }

    @Override
    public void b(final String imageUri, final View loadingView) {
        if (delegate != null) {
            delegate.b(imageUri, view);
        }
    }

}
