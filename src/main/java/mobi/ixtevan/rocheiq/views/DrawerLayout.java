package mobi.ixtevan.rocheiq.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the drawer, the child laid out with a left gravity, under the content. Opening or closing
 * moves the slide offset between 0 and 1 over the given time; the listener gets every offset and
 * moves the content with it, and the scrim colour darkens what lies right of the open part.
 */
public class DrawerLayout extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {

	private DrawerListener listener;
	private int scrimColor;
	private float offset = 0;
	private View drawerView;
	private ValueAnimator animator;

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrimColor(int color) {
		scrimColor = color;
		invalidate();
	}

	public void setDrawerListener(DrawerListener listener) {
		this.listener = listener;
	}

	public boolean isDrawerOpen() {
		return offset > 0;
	}

	/**
	 * Opens or closes the drawer laid out with this gravity.
	 */
	public void setDrawerOpen(int gravity, boolean open, int durationMs) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if ((((LayoutParams) child.getLayoutParams()).gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == gravity) {
				setDrawerOpen(child, open, durationMs);
			}
		}
	}

	/**
	 * Opens or closes the drawer over durationMs; 0 moves it at once.
	 */
	public void setDrawerOpen(View drawer, boolean open, int durationMs) {
		drawerView = drawer;
		if (animator != null) {
			animator.cancel();
		}
		float target = open ? 1 : 0;
		if (durationMs <= 0) {
			slideTo(target);
		} else {
			animator = ValueAnimator.ofFloat(offset, target).setDuration(durationMs);
			animator.addUpdateListener(this);
			animator.start();
		}
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		slideTo((Float) animation.getAnimatedValue());
	}

	private void slideTo(float newOffset) {
		offset = newOffset;
		if (listener != null) {
			listener.onPanelSlide(drawerView, offset);
			if (offset == 1) {
				listener.onPanelOpened(drawerView);
			} else if (offset == 0) {
				listener.onPanelClosed(drawerView);
			}
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int alpha = (int) (Color.alpha(scrimColor) * offset);
		if (alpha > 0 && drawerView != null) {
			canvas.clipRect(drawerView.getWidth() * offset, 0, getWidth(), getHeight());
			canvas.drawColor((scrimColor & 0x00FFFFFF) | (alpha << 24));
		}
	}
}
