/*
 * Runs the scroll view's visibility check for each registered item, in list order, on the
 * Handler's thread.
 */
package mobi.ixtevan.rocheiq.ui;

class ScrollCheckTask implements Runnable {
	final FendatraHorizontalScrollView scrollView;

	ScrollCheckTask(FendatraHorizontalScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void run() {
		for (int i = 0; i < scrollView.itemHolders.size(); i++) {
			scrollView.checkItemVisibility(i);
		}
	}
}
