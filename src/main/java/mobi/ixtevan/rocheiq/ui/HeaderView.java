/*
 * Layout that paints a separator bitmap along its bottom edge, stretched to its full width at the
 * bitmap's own height. The bitmap and its source rectangle are prepared once at construction;
 * onSizeChanged recomputes the target rectangle, and onDraw paints it beneath the children.
 */
package mobi.ixtevan.rocheiq.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import mobi.ixtevan.rocheiq.R;

public class HeaderView extends RelativeLayout {
	Bitmap separatorBitmap;
	Rect bitmapBounds;
	Rect drawRect;

	public HeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public HeaderView(Context context) {
		super(context);
		initialize();
	}

	private void initialize() {
		separatorBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.seperator);
		bitmapBounds = new Rect(0, 0, separatorBitmap.getWidth(),
				separatorBitmap.getHeight());
		drawRect = new Rect();

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// separator is drawn along the bottom edge
		drawRect.left = 0;
		// E.g. height 100 and a 4-pixel-high bitmap give a band from 96 to 100.
		drawRect.bottom = h;
		drawRect.top = h - bitmapBounds.height();
		drawRect.right = w;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Drawn before super.onDraw so the layout's own content paints over it.
		canvas.drawBitmap(separatorBitmap, bitmapBounds, drawRect, null);

		super.onDraw(canvas);
	}
}
