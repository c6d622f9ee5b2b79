/*
 * Receives the carousel child whose span now contains the viewport centre.
 */
package mobi.ixtevan.rocheiq.indications;

import android.view.View;

public interface ChildSelectListener {
    public void onChildSelected(View view);
}
