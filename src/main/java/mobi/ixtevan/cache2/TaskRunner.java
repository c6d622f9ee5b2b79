/*
 * Runs one queued task on its own thread, then removes it from the queue, clears the busy flag and
 * starts the next waiting task.
 */
package mobi.ixtevan.cache2;

class TaskRunner implements Runnable{
    
    final TaskQueue owner;
    private final Runnable task;
 
    TaskRunner(TaskQueue owner, Runnable task){
        this.owner = owner;
        this.task = task;
    }
    
    
    @Override
    public void run() {
        task.run();
        owner.dequeue(task);
        owner.busy = false;
        owner.runNext();
    }
    
    
}
