/*
 * Receives the index of the break the scroll view settles on, as computed by ScrollIdleTask.
 */
package mobi.ixtevan.rocheiq.ui;

public interface SelectionListener {
	public void onSelected(int itemIndex);
}
