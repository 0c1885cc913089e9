/*
 * Event recording when work on a DeferredWorker was requested; perform calls that worker's
 * doDeferredWork.
 */
package org.velnevio.dcts.promot.util;

import java.util.EventObject;

public class DeferredUpdate extends EventObject {
	private static final long serialVersionUID = 7271313232066676365L;

	private Long millis;
	private long minAge = 300L;
	boolean checked = false;
	public DeferredUpdate(DeferredWorker source) {
		this(source, System.currentTimeMillis());
	}

	public DeferredUpdate(DeferredWorker source, long millis) {
		super(source);
		this.millis = new Long(millis);
	}

	public void perform() {
		((DeferredWorker) getSource()).doDeferredWork();
	}

	public boolean isPerformable() {
		// Needs both check() and more than minAge milliseconds since millis. Created at 1000 with
		// the default of 300 and then checked, it is performable at 1301 but not at 1300.
		return isChecked() && System.currentTimeMillis() - getMillis() > getMinAge();
	}
	
	public Long getMillis() {
		return millis;
	}
	public void check() {
		checked = true;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setMinAge(long minAge) {
		this.minAge = minAge;
	}
	public long getMinAge() {
		return minAge;
	}

}
