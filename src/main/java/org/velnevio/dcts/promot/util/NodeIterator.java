/*
 * Walks a DOM subtree depth-first without a stack by following first-child, next-sibling and
 * parent links, and never leaves the given root.
 */
package org.velnevio.dcts.promot.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.w3c.dom.Node;

/** Walks a DOM subtree in document order, the root first. */
public class NodeIterator implements Iterator<Node> {

	private Node root, next;

	public NodeIterator(Node root) {
		this.root = root;
		next = root;
	}

	public boolean hasNext() {
		return next != null;
	}

	public Node next() {
		if (next == null) {
			throw new NoSuchElementException();
		}
		Node current = next;
		Node n = current.getFirstChild();
		// With no child, climb until some node below root has a next sibling. Reaching root leaves
		// n null, which ends the walk.
		while (n == null && current != root) {
			n = current.getNextSibling();
			current = current.getParentNode();
		}
		Node result = next;
		next = n;
		return result;
	}
}
