/*
 * Runs poll() on its own thread, then waits on this object's monitor until timerTick or terminate
 * wakes it, so polling happens once at start and then once per timer tick. terminate stops the
 * timer, sets the flag, runs cleanup under the lock and wakes the thread so its loop can exit.
 * Subclasses supply poll and cleanup; the timer is not started here.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

abstract public
class PollingThread
implements Runnable, TimerListener
{
	public Thread _thread;
	public Timer _timer;
	public boolean _isTerminating = false;

    public
    PollingThread(int pollingInterval)
    {
		_thread = new Thread(this);
        _timer = new Timer(true);
		_timer.setListener(this);
		_timer.setInterval(pollingInterval);
        AstApplet.maxThreadCount++;
    }

	public void
	start()
	{
		synchronized(this) {
			_thread.start();
		}
	}

    public boolean
    isRunning()
    {
        return _thread.isAlive();
    }

	public void
	terminate()
	{
		_timer.terminate();
		_isTerminating = true;
		synchronized(this) {
			cleanup();
			notifyAll();
		}
	}

	/**
	 * Set polling interval.
	 */
	public void
	setPollingInterval(int pollingInterval)
	{
		_timer.setInterval(pollingInterval);
	}

	/**
	 * Return current polling interval.
	 */
	public int
	getPollingInterval()
	{
		return _timer.getInterval();
	}

	public void
	run()
	{
		while (!_isTerminating) {
			synchronized(this) {
				try {
					poll();
					// wait releases the monitor, which lets timerTick and terminate acquire it and
					// call notifyAll.
					wait();
				}
                catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

        // Each thread that exits counts itself toward the progress display, when one exists.
        if(AstApplet.sps != null) {
            AstApplet.liveThreadCount++;
            AstApplet.sps.setProgress(AstApplet.liveThreadCount);
        }
	}

	public void
	timerTick()
	{
		synchronized(this) {
			notifyAll();
		}
	}

    abstract public void    poll();
    abstract public void    cleanup();
}
