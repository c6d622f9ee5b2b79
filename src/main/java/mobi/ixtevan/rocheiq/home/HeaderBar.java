/*
 * Keeps one header configuration per header view, stored in the view's tag, and rebuilds that
 * view's children from it. attach returns the tagged instance or makes a new one; callers then
 * chain setters for the side icons, the centre view, listeners and background, and end with build.
 * build clears the layout and adds the centre view and both side icons. Side icons and their
 * listeners are cleared on every later attach, while the centre view and its listener carry over
 * until replaced.
 */
package mobi.ixtevan.rocheiq.home;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import mobi.ixtevan.rocheiq.R;
import mobi.ixtevan.rocheiq.utils.DensityUtils;

public class HeaderBar {
    /**
     * -1 stands for no icon chosen since the last attach or clear.
     */
    private int leftIconRes = -1;
    OnClickListener leftListener;
    
    OnClickListener rightListener;
    private int rightIconRes = -1;
    
    private View iconView = null;
    OnClickListener imageListener;
    
    private int dividerRes = -1;
    
    RelativeLayout layout;
    
    /**
     * Defaults are applied once per view: white background, a minimum height of 50 dp, and a title
     * image as the centre view.
     */
    private HeaderBar(View view){
        layout = (RelativeLayout) view;
        layout.setBackgroundColor(view.getContext().getResources()
                .getColor(android.R.color.white));
        layout.setMinimumHeight(DensityUtils.dpToPx(view.getContext(), 50));
        
        iconView = new ImageView(layout.getContext());
        ((ImageView)iconView).setImageResource(R.drawable.header_title);
        dividerRes = R.drawable.seperator;
        
    }
    
    public static HeaderBar attach(View view){
        HeaderBar header;
        // Through the tag, separate screens share one HeaderBar for the same header layout, so a
        // centre view set by one screen stays until another screen replaces it.
        Object tag = view.getTag();
        if(tag instanceof HeaderBar){
            header = (HeaderBar) tag;
            header.attachView(view);
        }else{
            header = new HeaderBar(view);
            view.setTag(header);
        }
        return header;
    }
    
    private void attachView(View v){
        layout = (RelativeLayout) v;
        clearLeft();
        clearRight();
    }
    
    public HeaderBar clearLeft(){
        this.leftIconRes = -1;
        this.leftListener = null;
        return this;
    }

    public HeaderBar setLeft(int leftIcon,OnClickListener listener){
        this.leftIconRes = leftIcon;
        this.leftListener = listener;
        return this;
    }
    
    public HeaderBar clearRight(){
        this.rightIconRes = -1;
        this.rightListener = null;
        return this;
    }

    public HeaderBar setRight(int rightIcon,OnClickListener listener){
        this.rightIconRes = rightIcon;
        this.rightListener = listener;
        return this;
    }
    
    /**
     * The old centre view leaves the layout at once; the new one is only added when build runs.
     */
    public HeaderBar setImage(View icon, OnClickListener listener) {
        if(iconView != null) {
            layout.removeView(iconView);
        }
        iconView = icon;
        this.imageListener = listener;
        return this;
    }
    
    public HeaderBar setBackground(int color) {
        layout.setBackgroundColor(color);
        return this;
    }
    
    /**
     * Starts from an empty layout each time, so repeated calls do not stack icons.
     */
    public void build(){
        Context context = layout.getContext();
        layout.removeAllViews();
        // A view that still has a parent cannot be added to a second one, so it is detached first.
        ViewGroup p = (ViewGroup) iconView.getParent();
        if(p != null){
            p.removeView(iconView);
        }
        ImageView left;
        LayoutParams params;
        ImageView right;
        iconView.setId(1);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(iconView, params);
        // Only set when given, so a null argument leaves any listener set earlier on a reused
        // centre view.
        if(imageListener != null) {
            iconView.setOnClickListener(imageListener);
        }
        
        left = new ImageView(context);
        left.setImageResource(leftIconRes);
        params = 
            new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        
        // Margins are in pixels, not dp, so the 30 px inset changes with screen density.
        params.setMargins(30, 0, 0, 0);
        layout.addView(left, params);
        
        if(leftListener != null) {
            left.setOnClickListener(leftListener);
        }
        
        right = new ImageView(context);
        right.setImageResource(rightIconRes);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0, 0, 30, 0);
        layout.addView(right, params);
        if(rightListener != null){
            right.setOnClickListener(rightListener);
        }
    }
}
