/*
 * Posted from VersionCheckCallback.onStart to bind medicine buttons from the cached list.
 */
package mobi.ixtevan.rocheiq.home;

class VersionCacheRefreshRunnable implements Runnable {
    
    final VersionCheckCallback task;
    
    VersionCacheRefreshRunnable(VersionCheckCallback task){
        this.task = task;
    }

    @Override
    public void run() {
        task.home.addMedicineButtons();
    }
}
