package org.velnevio.dcts.promot.util;

import java.util.EventObject;

/**
 * Object which contains information about a PromotPart Event
 * 
 * <p>
 * Serves to distribute information whether parts were added / removed (thus) to
 * the objects participating in a repository
 */
public class PromotPartEvent extends EventObject {

	private static final long serialVersionUID = -4927265543586168293L;

	/**
	 * Both vectors may hold null gaps; the getters report only non-null entries together with
	 * their positions.
	 */
	private PromotVector DeletedParts; // tells which parts were deleted

	private PromotVector AddedParts; // tells which parts were added

	/**
	 * Builds a new Event with <code>source</code> as it's source as the source
	 * set, and field <code>DeletedParts</code> and <code>AddedParts</code> set.
	 * 
	 * @param source
	 *            who the event originates from
	 * @param toDelete
	 *            which parts are destryed
	 * @param toAdd
	 *            which parts are new
	 */
	public PromotPartEvent(Object source, PromotVector toDelete,
			PromotVector toAdd) {
		super(source);

		DeletedParts = toDelete;
		AddedParts = toAdd;
	}

	/**
	 * Returns an array with all deleted parts
	 */
	public Object[] getDeletedParts() {
		return DeletedParts.nonNullObjects();
	}

	/**
	 * Returns an array with the position numbers for all deleted parts
	 */
	public int[] getDeletedIndices() {
		// Element k of this array is the vector position of getDeletedParts()[k].
		return DeletedParts.nonNullIndices();
	}

	/**
	 * Returns an array with all the newly added parts
	 */
	public Object[] getAddedParts() {
		return AddedParts.nonNullObjects();
	}

	/**
	 * Returns an array with the position numbers for all the newly added parts
	 */
	public int[] getAddedIndices() {
		// Element k of this array is the vector position of getAddedParts()[k].
		return AddedParts.nonNullIndices();
	}

}
