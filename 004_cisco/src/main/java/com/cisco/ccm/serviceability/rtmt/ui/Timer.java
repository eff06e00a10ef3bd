/*
 * Runs a TimerListener's timerTick again and again on a thread of its own, waiting _interval
 * milliseconds between calls. With isInitialWait the wait comes before each tick, and without it
 * the wait comes after. setInterval, restart and terminate each wake a pending wait through
 * notifyAll, and terminate also sets the flag that ends the loop.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

public class Timer implements Runnable
{
	Thread _thread;
	boolean _isTerminating = false;
	TimerListener _listener;
	int _interval = -1;
	boolean _isInitialWait = false;

	public Timer(boolean isInitialWait)
	{
		_thread = new Thread(this);
		_isInitialWait = isInitialWait;
	}

	public void setListener(TimerListener listener)
	{
		_listener = listener;
	}

	public void setInterval(int i)
	{
		// Takes seconds and stores milliseconds. For example, setInterval(5) stores 5000, and a
		// second setInterval(5) does nothing. An interval of 0 makes wait block until some
		// notifyAll.
		if (_interval != i * 1000)
		{
			_interval = i * 1000;
			synchronized(this)
			{
				notifyAll();
			}
		}
	}
	
	public int getInterval()
	{
		return _interval/1000;
	}
	public void start()
	{
		synchronized(this)
		{
			_thread.start();
		}
	}

	public void restart()
	{
		synchronized(this)
		{
			notifyAll();
		}
	}

	public boolean isRunning()
	{
		return _thread.isAlive();
	}
	
	public void terminate()
	{
		_isTerminating = true;
		synchronized(this)
		{
			notifyAll();
		}
	}

	public void run()
	{
		while (!_isTerminating)
		{
			if (_isInitialWait)
			{
				halt();
			}
			if (_listener != null)
			{
				_listener.timerTick();
			}
			if (!_isInitialWait)
			{
				halt();
			}
		}
	}

	private void halt()
	{
		synchronized(this)
		{
			try
			{
				wait(_interval);
			}
			catch (InterruptedException ex)
			{
				Debug.trace("Timer:",DebugPriority.DP_INFO,ex.getStackTrace());
			}
		}
	}
}
