/*
 * Gives fragments the same hook order as TemplateActivity. onCreateView calls onPreCreate,
 * inflates getLayoutId's layout if it is non-zero and applies the shared font to it, then calls
 * onPostInflate and onSetupViews. It returns rootView to the framework.
 */
package com.fendatra.util.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendatra.app.FendatraApplication;
import com.fendatra.util.font.FontApplier;
import com.fendatra.util.font.FontProvider;

public abstract class BaseFragment extends Fragment implements ViewLifecycle {
    public View rootView;

    public Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stores the attaching activity; onCreateView uses the inflater's context only if this was
        // never set.
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (context == null) {
            context = inflater.getContext();
        }

        this.onPreCreate(savedInstanceState);
        int layoutId = getLayoutId(savedInstanceState);
        // A layout id of 0 skips inflation and leaves rootView as it was, null the first time, so
        // findView needs a layout.
        if (layoutId != 0) {
            // Passing false for attachToRoot returns the inflated view without adding it to
            // container.
            rootView = inflater.inflate(layoutId, container, false);

            try {
                FontApplier.applyFont(rootView, getFontProvider());
            } catch (Exception e) {
                // font errors are ignored
            }
        }

        this.onPostInflate(savedInstanceState);
        this.onSetupViews(savedInstanceState);
        return rootView;
    }

    public final View findView(int id) {return rootView.findViewById(id); }

    protected FontProvider getFontProvider() {
        return FendatraApplication.getSharedSettings().getFontProvider();
    }
}
