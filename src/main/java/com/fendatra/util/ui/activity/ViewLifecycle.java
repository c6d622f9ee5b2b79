package com.fendatra.util.ui.activity;

import android.os.Bundle;

/**
 * TemplateActivity.onCreate and BaseFragment's view creation call onPreCreate, getLayoutId,
 * onPostInflate and onSetupViews in that order. onPostInflate still runs when getLayoutId returns
 * 0.
 */
public interface ViewLifecycle {
    /**
     * Called during onCreate before the layout is inflated and views are set up.  This is a good place to
     * carry out initialization, reading extras, etc.
     *
     * @param savedInstanceState
     */
    public void onPreCreate(final Bundle savedInstanceState);

    /**
     * Gets the layout identifier to be used to inflate the UI.
     *
     * @param savedInstanceState The saved instance state passed to onCreate
     * @return The resource id of the layout to inflate or 0 to inflate no layout
     */
    public int getLayoutId(final Bundle savedInstanceState);

    /**
     * Called during onCreate after the layout is inflated and after onPreCreate has been called.
     *
     * @param savedInstanceState
     */
    public void onPostInflate(final Bundle savedInstanceState);

    /**
     * Called during onCreate. This method should be implemented to configure various views, and UI.
     *
     * @param savedInstanceState
     */
    public void onSetupViews(final Bundle savedInstanceState);

}
