/*
 * Moves and shrinks Main's content layout as the drawer slides, so the content follows the
 * drawer's edge. It reads the drawer list width and writes Main's translationOffset and
 * scaleFactor, which remember the last applied values on older platforms.
 */
package mobi.ixtevan.rocheiq;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import mobi.ixtevan.rocheiq.views.DrawerListener;

@SuppressLint("NewApi")
class DrawerSlideListener implements DrawerListener{

	/**
	 * When false, content only slides and is not scaled.
	 */
	boolean animateContent = true;
	final Main main;
	
	public DrawerSlideListener(Main main , boolean animate) {
		this.main = main;
		this.animateContent = animate;
	}

	@Override
	public void onPanelClosed(View panel) {

		//Do nothing upon panel close. 

	}

	@Override
	public void onPanelOpened(View panel) {

		//Do nothing upon panel open.
	}

	@Override
	public void onPanelSlide(View panel, float slideOffset) {
		
		if(animateContent)
		{
			// Translation is the drawer width times the offset and scale is 1 - offset/2; with a
			// 300 px drawer at offset 0.5 that is 150 px and 0.75, and at offset 1 it is 300 px
			// and 0.5.
			float toXDelta = main.drawerList.getWidth() * slideOffset;
			float toScaleFactor = 1-(slideOffset / 2);
			// From API 11 view properties are set directly; older versions fake them with
			// animations.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				main.contentLayout.setTranslationX(toXDelta);
				main.contentLayout.setScaleX(toScaleFactor);
				main.contentLayout.setScaleY(toScaleFactor);
			}
			else
			{
				
				// Animations start from the values stored on the previous slide, so each step
				// continues where the last one stopped.
				float fromXDelta = main.translationOffset;
				
				TranslateAnimation t = new TranslateAnimation( fromXDelta, toXDelta, 0, 0);
			    // Zero duration with fill-after applies the change at once and keeps it after the
			    // animation ends.
			    t.setDuration(0);
			    t.setFillAfter(true);
			    
			    float fromScaleX = main.scaleFactor;
			    float fromScaleY = main.scaleFactor;
			    
			    float scaleToX = toScaleFactor;
			    float scaleToY = toScaleFactor;
			    
			    // The pivot is the centre of the content as already shifted, so scaling stays
			    // centred on its current position.
			    float pivotX = main.translationOffset + (main.contentLayout.getWidth() / 2);
			    float pivotY = main.contentLayout.getHeight() / 2;
			    
			    ScaleAnimation s = new ScaleAnimation( fromScaleX, scaleToX, fromScaleY, scaleToY, pivotX, pivotY);
			    s.setDuration(0);
			    s.setFillAfter(true);
				
				AnimationSet set = new AnimationSet(true);
				set.addAnimation(t);
				set.addAnimation(s);
				set.setStartOffset(0);
				set.setDuration(0);
				set.setFillAfter(true);
				main.contentLayout.startAnimation(set);

				// Stored for the next slide event, which starts from these values.
				main.translationOffset = toXDelta ;
				main.scaleFactor = toScaleFactor;
			}
		}
		else
		{

			float toXDelta = main.drawerList.getWidth() * slideOffset;
			float toScaleFactor = 1-(slideOffset / 2);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				main.contentLayout.setTranslationX(toXDelta);
			}
			else
			{
				
				float fromXDelta = main.translationOffset;
				
				TranslateAnimation t = new TranslateAnimation( fromXDelta, toXDelta, 0, 0);
			    t.setDuration(0);
			    t.setFillAfter(true);
				
				AnimationSet set = new AnimationSet(true);
				set.addAnimation(t);
				set.setStartOffset(0);
				set.setDuration(0);
				set.setFillAfter(true);
				main.contentLayout.startAnimation(set);

				main.translationOffset = toXDelta ;
				// Scale is stored even though it is not applied here, so a later scaling listener
				// starts from the matching value.
				main.scaleFactor = toScaleFactor;
			}
		
		
		
		}
	}

	@Override
	public void onPanelStateChanged(int state) {
		//Do nothing upon panel state change

	}

}
