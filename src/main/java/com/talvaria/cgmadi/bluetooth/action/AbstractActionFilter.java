/*
 * Base for chain steps: next-step, disconnect and end-monitor calls all forward to the
 * ProcessorAction given through setAction, so that must be set before any of them runs.
 */
package com.talvaria.cgmadi.bluetooth.action;

public abstract class AbstractActionFilter implements ActionFilter {

	ProcessorAction action;

	public void setAction(ProcessorAction action) {
		this.action = action;
	}

	@Override
	public void doNextFilter() {
		action.process();
	}

	@Override
	public void disconnectLink() {
		action.disconnectLink();
	}

	@Override
	public void endMonitor() {
		action.endMonitor();
	}
}
