package mobi.ixtevan.rocheiq.utils;

import android.content.Context;
import android.util.TypedValue;

public final class DensityUtils {

	/**
	 * Pixels for a size in dp on this screen, truncated: 5 dp at density 1.5 gives 7 px.
	 */
	public static int dpToPx(Context context, int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}
}
