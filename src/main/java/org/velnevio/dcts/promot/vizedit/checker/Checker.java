package org.velnevio.dcts.promot.vizedit.checker;

import java.util.Set;

/**
 * Interface for different types of analysis methods.
 */
public interface Checker {
    
    /**
     * CheckerNode returns an empty set, never null, when nothing is found.
     */
    public Set<CheckResult> check();
    
    
	 /**
	 * Returns the cause of the checker to identify the checker itself, after the check.
	 */
	public Object getCause();
}
