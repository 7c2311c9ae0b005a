/*
 * Passes a finishing screen to each registered ScreenObserver in turn.
 */
package com.selmevo.mobile;

import java.util.concurrent.CopyOnWriteArraySet;

import com.selmevo.mobile.ui.ScreenAware;
import com.selmevo.mobile.ui.ScreenObserver;

public class ListenerDispatcher {

	/**
	 * A copy-on-write set holds no duplicates and iterates over a snapshot, so observers can be
	 * added or removed during notifyListeners without a ConcurrentModificationException.
	 */
	private CopyOnWriteArraySet<ScreenObserver> listeners = new CopyOnWriteArraySet<ScreenObserver>();
	
	public void notifyListeners(ScreenAware screen) {
		for(ScreenObserver listener : listeners) {
			listener.onScreenFinishing(screen);
		}
	}
	
}
