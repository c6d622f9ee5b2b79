/*
 * Posted after a fresh medicines response to bind the buttons from the newly stored list.
 */
package mobi.ixtevan.rocheiq.home;

class MedicineListRefreshRunnable implements Runnable {
    
    final MedicineListCallback callback;
    
    MedicineListRefreshRunnable(MedicineListCallback callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.home.addMedicineButtons();
    }
}
