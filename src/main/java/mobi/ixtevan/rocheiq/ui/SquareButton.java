/*
 * Button that measures itself as usual, then widens its shorter side to match the longer, e.g. 80
 * by 50 becomes 80 by 80.
 */
package mobi.ixtevan.rocheiq.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SquareButton extends Button {
	public SquareButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	public SquareButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public SquareButton(Context context) {
		super(context);
		initialize();
	}

	private void initialize() {

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		    // The result is not checked against the measure specs again, so it may exceed what the
		    // parent offered.
		    int max = Math.max(this.getMeasuredWidth(), this.getMeasuredHeight());
		  setMeasuredDimension(max, max);
	}
}
