/*
 * Carries the child changes of one node update: each vector holds removed or added children at
 * their slot and null elsewhere, and the getters return only the filled slots with their indices.
 */
package org.velnevio.dcts.promot.browser;

import java.util.EventObject;

import org.velnevio.dcts.promot.util.PromotVector;

public class PromotTreeNodeEvent extends EventObject {
	private static final long serialVersionUID = -2039013693440843844L;
	private PromotVector DeletedChilds;
	private PromotVector AddedChilds;
	
	public PromotTreeNodeEvent(Object source,PromotVector toDelete,PromotVector toAdd) {
		super(source);
		DeletedChilds=toDelete;
		AddedChilds=toAdd;
		}
	
	public Object[] getDeletedChilds() {
		return DeletedChilds.nonNullObjects();
		}
	
	/**
	 * Deleted indices are positions in the old child array; added indices are positions in the new
	 * one.
	 */
	public int[] getDeletedIndices() {
		return DeletedChilds.nonNullIndices();
		}
	
	public Object[] getAddedChilds() {
		return AddedChilds.nonNullObjects();
		}
	
	public int[] getAddedIndices() {
		return AddedChilds.nonNullIndices();
		}
	}
