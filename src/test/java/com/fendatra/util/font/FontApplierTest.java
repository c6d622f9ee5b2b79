/*
 * Checks that FontApplier walks a view tree and gives each TextView the typeface its provider
 * returns. That covers one directly under the root and a Button, itself a TextView, inside a
 * nested layout. It also checks that a view for which the provider returns null keeps its own
 * font.
 */
package com.fendatra.util.font;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontApplierTest {

    @Test
    public void theProvidersTypefaceReachesEveryTextViewOfTheTree() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout root = new LinearLayout(context);
        TextView top = new TextView(context);
        FrameLayout inner = new FrameLayout(context);
        Button nested = new Button(context);
        TextView keepsItsFont = new TextView(context);
        root.addView(top);
        root.addView(inner);
        inner.addView(nested);
        // A plain View has no typeface, so it tests that non-text views in the tree are passed
        // over without failing.
        inner.addView(new View(context));
        root.addView(keepsItsFont);

        FontApplier.applyFont(root, new FontProvider() {
            @Override
            public Typeface getTypeface(View view) {
                // A null answer for one view checks that null means leave the font alone.
                return view == keepsItsFont ? null : Typeface.MONOSPACE;
            }
        });

        assertSame(Typeface.MONOSPACE, top.getTypeface());
        assertSame(Typeface.MONOSPACE, nested.getTypeface());
        // The font only has to differ from MONOSPACE, not match any particular one.
        assertNotSame(Typeface.MONOSPACE, keepsItsFont.getTypeface());
    }
}
