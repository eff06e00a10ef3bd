package com.cisco.ccm.serviceability.rtmt.utils;

import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;

import javax.swing.SwingUtilities;

/**
 * The work runs once on its own thread, and finished() then runs on the event dispatch thread.
 */
public abstract class SwingWorker {
       private Object value;

       private ThreadVar threadVar;

       private Long iId;
       private volatile int workStatus = STATUS_NOTSTARTED;

       public static final int STATUS_NOTSTARTED = 0;
       public static final int STATUS_INPROGRESS = 1;
       public static final int STATUS_ABORTED = 2;
       public static final int STATUS_SUCCESS = 3;
       public static final int STATUS_FAILED = 4;

	   /**
	    * Blocks until the work ends, then returns the status that get() has set.
	    */
	   public int getWorkStatusAndWait() {
		   try {
			   this.get();
		   }
		   catch(Exception e) {
			   JRtmtMainEnv.iMainTrace.log(ITrace.T_FATAL, "SwingWorked: Exception: " + e);
		   }
		   return this.workStatus;
	   }           


       protected synchronized Object getValue() { 
           return value; 
       }

       private synchronized void setValue(Object x) { 
           value = x; 
       }


       public abstract Object constructWork(); //run in working thread.

       public  void finished() {} //run in event dispatching thread.
           
       public void interruptWork() {
           workStatus = STATUS_ABORTED;
           Thread t = threadVar.get();
           if (t != null) {
               t.interrupt();
           }
           threadVar.clear();
       }

       /**
        * Waits until the worker clears its thread. The status is then the one the work or
        * interruptWork left: success, failed or aborted.
        */
       public Object get() {
           while (true) {  
               Thread t = threadVar.get();
               if (t == null) {
                   return getValue();
               }
               try {
                   t.join();
               }
			   catch (InterruptedException e) {
				   JRtmtMainEnv.iMainTrace.log(ITrace.T_FATAL, "SwingWorked: InterruptedException: " + e);
				   this.workStatus = STATUS_ABORTED;
                   // Restores the interrupt flag so callers still see the interruption.
                   Thread.currentThread().interrupt(); // propagate        
                   return null;
               }
           } 
       }
       
       public SwingWorker(long iId) {
           this.iId = new Long(iId);
    	   
           final Runnable doFinished = new Runnable() {
              public void run() { finished(); }
           };

           Runnable doConstruct = new Runnable() { 
               public void run() {
                   try {
                       // work status changed from not started to execution progress
                	   workStatus = STATUS_INPROGRESS;
                       setValue(constructWork());
                       if (workStatus == STATUS_INPROGRESS) workStatus = STATUS_SUCCESS;
                   }
                   finally {
                       // The thread is cleared in finally so get() returns even if constructWork
                       // throws. In that case finished() is not scheduled and the work has failed.
                       if (workStatus == STATUS_INPROGRESS) workStatus = STATUS_FAILED;
                       threadVar.clear();
                   }

                   SwingUtilities.invokeLater(doFinished);
               }
           };

           Thread t = new Thread(doConstruct);
           threadVar = new ThreadVar(t);
       }

       /**
        * Does nothing once the thread has been cleared. A second call while the thread is alive
        * throws IllegalThreadStateException from Thread.start.
        */
       public void startWork() { 

           Thread t = threadVar.get();
           if (t != null) {
               t.start();
           }
       }

       public Long getId() {
	   return this.iId;
       }
       
   //
   // Private class to hold the worker thread with synchronized access.
   //
   private static class ThreadVar {
       private Thread thread; 

       ThreadVar(Thread t) { thread = t; }

       synchronized Thread get() { return thread; }

       synchronized void clear() { thread = null; }
   }  

}
