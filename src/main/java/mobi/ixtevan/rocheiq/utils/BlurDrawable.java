package mobi.ixtevan.rocheiq.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import java.io.Serializable;

/**
 * Basic Drawable that can display a blurred view. A common use is as a background for a different View.
 * On each global layout pass the source View is blurred and the result is stored in a Bitmap. This Bitmap will
 * be drawn to fill the source View's size. The radius of the blur is set at 25.
 * <br /><br />
 * <b>Warning</b>BlurDrawable generates the background asynchronously and will therefor not draw immediately.
 * */
@SuppressLint("NewApi")
public class BlurDrawable extends Drawable implements ViewTreeObserver.OnGlobalLayoutListener, Serializable{

	/**Stores the blurred bitmap.*/
	Bitmap blurredBitmap;
	
	/**The View that should be used as the source of the blur*/
	View sourceView;
	/**The View that the drawable will be set for. Null if the drawable is for the sourceView.*/
	View backgroundView;
	
	/**True if the drawable will be for the sourceView as opposed to a different backgroundView*/
	boolean useSourceAsBackground;
	
	/**
	 * Counts global layout passes and is used only for logging.
	 */
	int layoutPasses;
	
	/**
	 * Draws the blured background if it has completed processing.
	 * */
	@Override
	public void draw(Canvas canvas) {
		
		if (blurredBitmap != null){
			// Stretches the blurred bitmap to the source view's current size, so a bitmap made
			// during an earlier layout still fills the view.
			canvas.drawBitmap(blurredBitmap, new Rect(0,0,blurredBitmap.getWidth(), blurredBitmap.getHeight()), new Rect(0,0,sourceView.getWidth(), sourceView.getHeight()), null);
			Log.i("Pat", "Drawing from rect (0,0," + blurredBitmap.getWidth() + "," + blurredBitmap.getHeight() + ") to rect (0,0," + sourceView.getWidth() + "," + sourceView.getHeight() + ")");
		} else{
			Log.e("Pat", "Not Drawing");
		}
	}
	
	@Override
	public void setAlpha(int alpha) {
	}
	
	@Override
	public void setColorFilter(ColorFilter cf) {
	}
	
	@Override
	public int getOpacity() {
		return PixelFormat.UNKNOWN;
	}

	@SuppressLint("NewApi")
	@Override
	public void onGlobalLayout() {
			
			// Every layout pass starts a new BlurTask. Nothing checks whether one is already
			// running.
			new BlurTask(this).execute();
			Log.v("Pat", String.valueOf(layoutPasses++));

		
		
	}
	
	/**
	 * Blurs bmp and stores it in blurredBitmap *bmp can be a cache from sourceView or the blurredBitmap bitmap*
	 * @param rs the Renderscript
	 * @param bmp the bitmap to blur
	 * */
	final void applyBlur(RenderScript rs, Bitmap bmp){
		Allocation blurInput;
		
		// The output allocation takes the input's type, so the blurred bitmap has the same size as
		// bmp.
		blurInput = Allocation.createFromBitmap(rs, bmp, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
		
		Allocation blurOutput = Allocation.createTyped(rs, blurInput.getType());
		ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
	
		// 25 is the largest radius ScriptIntrinsicBlur accepts, so a stronger blur needs repeated
		// passes.
		theIntrinsic.setRadius(25f);
		theIntrinsic.setInput(blurInput);
		theIntrinsic.forEach(blurOutput);
		
		// ARGB_8888 matches the U8_4 element the blur works on. The bitmap must have the same size
		// as the allocation for copyTo to succeed.
		blurredBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
		blurOutput.copyTo(blurredBitmap);
	}
	
	/**
	 * Returns a copy of original blurred three times in a row.
	 * */
	public static Bitmap createBlurredBitmap(RenderScript rs, Bitmap original){
		
		Allocation blurInput;
		blurInput = Allocation.createFromBitmap(rs, original, Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SCRIPT);
		Allocation blurOutput = Allocation.createTyped(rs, blurInput.getType());
		ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
		theIntrinsic.setRadius(25f);
		theIntrinsic.setInput(blurInput);
		theIntrinsic.forEach(blurOutput);
		
		// Two more passes after the first one, for three blurs in all. The blur cannot work in
		// place, so each pass reads the last result and writes into the other allocation.
		for (int i = 0; i < 2; i++){
			Allocation lastResult = blurOutput;
			blurOutput = blurInput;
			blurInput = lastResult;
			theIntrinsic.setInput(blurInput);
			theIntrinsic.forEach(blurOutput);
		}
		
		Bitmap blurredBitmap = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
		blurOutput.copyTo(blurredBitmap);
		
		return blurredBitmap;
	}
	
}
