/*
 * Posted from MedicineListCallback.onStart to bind the medicine buttons from the cached list after
 * the current message.
 */
package mobi.ixtevan.rocheiq.home;

class MedicineCacheRefreshRunnable implements Runnable {
    
    final MedicineListCallback callback;
    
    MedicineCacheRefreshRunnable(MedicineListCallback callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.home.addMedicineButtons();
    }
}
