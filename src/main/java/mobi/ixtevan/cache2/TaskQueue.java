package mobi.ixtevan.cache2;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Runs queued tasks one after another, each on a new thread, oldest first.
 */
public class TaskQueue {

    List<Runnable> tasks = Collections.synchronizedList(new LinkedList<Runnable>());
    
    
    Boolean busy = false;
    public void enqueue(Runnable task){
        tasks.add(task);
        runNext();
    }
    public void dequeue(Runnable task){
        tasks.remove(task);
    }
    public void execute(Runnable task){
        busy = true;
        new Thread(new TaskRunner(this, task)).start();
        
    }
    
    public synchronized void runNext(){
        // The running task stays at the head of the list until its runner removes it. The check
        // and the start are one step, so two threads can't both start the head task.
        if(tasks.size()>0 && busy == false){
            this.execute(tasks.get(0));
        }
        
    }
}
