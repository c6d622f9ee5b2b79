package mobi.ixtevan.rocheiq.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.a.a_2;

/**
 * Image-load callbacks for news rows; only the callback that receives the loaded bitmap does
 * anything, the others are empty.
 */
class NewsImageListener implements com.a.a.b.a.c {

    final NewsAdapter adapter;

    NewsImageListener(NewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(String imageUri, View view) {
    }

    @Override
    public void a(String imageUri, View view, a_2 failReason) {
    }

    // Clears the placeholder background once the image has been loaded.
    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        // Colour 0 is fully transparent.
        view.setBackgroundColor(0);
    }

    @Override
    public void b(String imageUri, View view) {
    }
}
