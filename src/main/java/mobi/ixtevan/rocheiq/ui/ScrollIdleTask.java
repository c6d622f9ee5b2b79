/*
 * Compares the scroll position with the one saved 100 ms earlier; while they differ it saves the
 * new one and reposts itself.
 */
package mobi.ixtevan.rocheiq.ui;

// Once scrolling has stopped, reports the selected item and snaps to the nearest break
class ScrollIdleTask implements Runnable {
	final FendatraHorizontalScrollView scrollView;

	ScrollIdleTask(FendatraHorizontalScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void run() {

		int currentScrollX = scrollView.getScrollX();
		if (scrollView.lastScrollX == currentScrollX) {
			// E.g. break 300 at x 700: offset 100 selects (700+100)/300 = 2 and scrolls back to
			// 600; at x 800, offset 200 selects 3 and scrolls forward to 900.
			int offset = scrollView.lastScrollX % scrollView.breakWidth;
			if (scrollView.selectionListener != null)
				scrollView.selectionListener.onSelected((currentScrollX + offset)
						/ scrollView.breakWidth);

			if (offset != 0) {
				if (offset > scrollView.breakWidth / 2)
					scrollView.smoothScrollBy(scrollView.breakWidth - offset, 0);
				else
					scrollView.smoothScrollBy(offset * -1, 0);
			}
		} else {
			scrollView.lastScrollX = scrollView.getScrollX();
			scrollView.handler.postDelayed(scrollView.settleRunnable, 100);
		}
	}
}
