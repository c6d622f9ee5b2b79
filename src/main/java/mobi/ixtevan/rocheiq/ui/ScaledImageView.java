/*
 * Centers a transparent image button whose square side starts at 126 dp and can be rescaled.
 * setScale replaces the button's layout params, and FIT_XY stretches the image to fill the new
 * square.
 */
package mobi.ixtevan.rocheiq.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ScaledImageView extends RelativeLayout {
	ImageButton imageButton;
	DisplayMetrics metrics;

	public ScaledImageView(Context context) {
		super(context);
		initialize();
	}

	private void initialize() {		
		metrics = getContext().getResources().getDisplayMetrics();
		imageButton = new ImageButton(getContext());

		imageButton.setScaleType(ImageView.ScaleType.FIT_XY);
		// A fully transparent background leaves only the image visible.
		imageButton.setBackgroundColor(Color.argb(0, 0, 0, 0));

		int r = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				126, metrics);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(r, r);
		lp.addRule(CENTER_IN_PARENT);

		addView(imageButton, lp);
		Log.v("ScaledImageView", r + " : " + getLayoutParams());
	}

	// size is capped at half the screen width
	public void setScale(float scale) {
		// Converts 126 × scale dp to pixels and caps the result at half the screen width; e.g.
		// density 2 and scale 1.5 give 378 px, cut to 360 on a 720-pixel-wide screen.
		int r = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				126 * scale, metrics);

		if (r > metrics.widthPixels / 2)
			r = metrics.widthPixels / 2;

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(r, r);
		lp.addRule(CENTER_IN_PARENT);

		imageButton.setLayoutParams(lp);
	}

	public void setImageResource(int resId) {
		imageButton.setImageResource(resId);
	}
}
