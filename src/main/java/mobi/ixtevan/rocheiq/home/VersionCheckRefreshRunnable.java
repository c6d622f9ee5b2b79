/*
 * Posted at the end of a version response to bind the buttons from the cached medicines.
 */
package mobi.ixtevan.rocheiq.home;

class VersionCheckRefreshRunnable implements Runnable {
    
    final VersionCheckCallback task;
    
    VersionCheckRefreshRunnable(VersionCheckCallback task){
        this.task = task;
    }

    @Override
    public void run() {
        task.home.addMedicineButtons();
    }
}
