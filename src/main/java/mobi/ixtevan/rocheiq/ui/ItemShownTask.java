/*
 * Posted to an item's view; tells the item's listener it was shown, then sets its visible flag.
 */
package mobi.ixtevan.rocheiq.ui;

class ItemShownTask implements Runnable {
	final FendatraHorizontalScrollView scrollView;
	private final ItemHolder item;
	
	ItemShownTask(FendatraHorizontalScrollView scrollView, ItemHolder item) {
		this.scrollView = scrollView;
		this.item = item;
	}

	@Override
	public void run() {
		item.listener.onViewShown(item.view);
		item.visible = true;
	}
}
