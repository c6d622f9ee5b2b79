/*
 * Final onCreate runs BaseActivity setup first, then onPreCreate, setContentView for a non-zero
 * layout id, onPostInflate and onSetupViews, in that order.
 */
package com.fendatra.util.ui.activity;

import android.os.Bundle;

public abstract class TemplateActivity extends BaseActivity implements ViewLifecycle {

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        onPreCreate(savedInstanceState);
        int layoutId = getLayoutId(savedInstanceState);
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        onPostInflate(savedInstanceState);
        onSetupViews(savedInstanceState);
    }
}
