/*
 * Wraps the default executor thread factory and marks each new thread as a daemon, so those
 * threads do not keep the JVM running.
 */
package app.ui;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

class DaemonThreadFactory implements ThreadFactory {
	ThreadFactory delegate;
	
	public DaemonThreadFactory() {
		delegate =  Executors.defaultThreadFactory();
	}
	
	@Override
	public Thread newThread(Runnable r) {
		Thread t = delegate.newThread(r);
		t.setDaemon(true);
		return t;
	}
	
}
