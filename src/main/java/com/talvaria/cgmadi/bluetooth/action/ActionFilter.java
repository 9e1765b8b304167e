/*
 * Contract for one step in the Bluetooth action chain run by ProcessorAction.
 */
package com.talvaria.cgmadi.bluetooth.action;

public interface ActionFilter {

	public abstract void syncExecute();

	public abstract void doNextFilter();

	public abstract void disconnectLink();

	public abstract void endMonitor();
}
