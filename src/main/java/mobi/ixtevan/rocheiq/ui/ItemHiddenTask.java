/*
 * Posted to an item's view; tells the item's listener it was hidden, then clears its visible flag.
 */
package mobi.ixtevan.rocheiq.ui;

class ItemHiddenTask implements Runnable {
	final FendatraHorizontalScrollView scrollView;
	private final ItemHolder item;
	
	ItemHiddenTask(FendatraHorizontalScrollView scrollView, ItemHolder item) {
		this.scrollView = scrollView;
		this.item = item;
	}

	@Override
	public void run() {
		item.listener.onViewHidden(item.view);
		item.visible = false;
	}
}
