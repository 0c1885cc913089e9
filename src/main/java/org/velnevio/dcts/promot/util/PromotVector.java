package org.velnevio.dcts.promot.util;

import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Generic vector class for all kind of objects.
 * 
 * <p>
 * Used to provide some methods to get the elements of a vector as commonly
 * needed.
 */

public class PromotVector extends Vector {

	private static final long serialVersionUID = -8840956943949716251L;

	/** Default initial size and capacity increment. */
	private final static int DEFAULT_SIZE = 32;

	public PromotVector() {
		this(DEFAULT_SIZE);
	}

	public PromotVector(int initialSize) {
		this(initialSize, DEFAULT_SIZE);
	}

	public PromotVector(int initialSize, int initialIncrement) {
		super(initialSize, initialIncrement);
	}

	public PromotVector(Object[] aContent) {
		this();
		addContent(aContent);
	}

	public PromotVector(Enumeration aContent) {
		this();
		addContent(aContent);
	}

	public PromotVector(Vector aContent) {
		this(aContent.elements());
	}

	public String tostring() {
		String elements = "";
		for (int i = 0; i < size(); i++) {
			Object el = elementAt(i);
			if (el != null)
				elements = elements + " " + elementAt(i).toString();
			else
				elements = elements + " " + (String) null;
		}
		return "PromotVector[" + elements + "]";
	}

	/**
	 * add elements to vector. Uses elementData variable directly, distinct from
	 * java.util.Vector version
	 */

	public void addContent(Object[] aContent) {

		// Copies straight into elementData; System.arraycopy checks bounds before copying, so on
		// overflow nothing is written, capacity grows and the copy is retried.
		if ((aContent == null) || (aContent.length == 0))
			return;
		try {
			System.arraycopy(aContent, 0, elementData, elementCount,
					aContent.length);
			elementCount += aContent.length;
		} catch (ArrayIndexOutOfBoundsException e) {
			ensureCapacity(elementCount + aContent.length);
			addContent(aContent);
		}
	}

	public void addContent(Enumeration aContent) {
		if (aContent == null)
			return;

		while (aContent.hasMoreElements()) {
			add(aContent.nextElement());
		}
	}

	/**
	 * Let PromotVector expand if needed. Use of java.util.Vector add would
	 * require us to keep elementCount in sync manually.
	 */
	public synchronized boolean add(Object o) {
		addElement(o);
		return true;
	}

	/**
	 * Pad vector with null entries if needed.
	 */
	public synchronized Object set(int index, Object o) {
		Object old = null;
		// An index at or past the end grows the size to index + 1; the index must still be below
		// capacity().
		if (index >= elementCount) {
			for (int i = elementCount; i < index; i++) {
				elementData[i] = null;
			}
			elementCount = index + 1;
		} else {
			old = elementData[index];
		}
		elementData[index] = o;
		return old;
	}

	/**
	 * replaces the first occurrence of the element anold by the element anew
	 */
	public void replace(Object anold, Object anew) {

		if (!contains(anold))
			return;
		set(indexOf(anold), anew);
	}

	/**
	 * Gives an array of all non-null Objects. Be careful in using it to copy or
	 * modify elements
	 */
	public Object[] nonNullObjects() {
		Object[] ret = new Object[nonNullObjectCount()];

		int fill = 0;
		if (ret.length > 0) {
			for (int i = 0; i < size(); i++) {
				if (elementData[i] != null) {
					ret[fill++] = elementData[i];
				}
			}
		}

		return ret;
	}

	/**
	 * Counts the non-null elements
	 */
	public int nonNullObjectCount() {
		int count = 0;
		for (int i = 0; i < size(); i++) {
			if (elementData[i] != null) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Returns an array with the index number of all non-null Objects
	 */
	public int[] nonNullIndices() {
		int[] ret = new int[nonNullObjectCount()];

		int fill = 0;
		for (int i = 0; i < size(); i++) {
			if (elementData[i] != null) {
				ret[fill++] = i;
			}
		}

		return ret;
	}

	/**
	 * remove duplicate entries from Vector
	 */
	public PromotVector removeDuplicates() {

		int from = 0;
		int to = 0;
		// Keeps the first occurrence of each element as judged by equals and hashCode, compacting
		// in place, e.g. [A,B,A,C] becomes [A,B,C]; Hashtable rejects null, so elements must be
		// non-null.
		Hashtable known = new Hashtable(size() * 14 / 10); // expect a capacity
															// increase of 40%
		for (from = 0; from < elementCount; from++) {
			if (known.get(elementData[from]) == null) {
				known.put(elementData[from], elementData[from]);
				if (from > to) {
					elementData[to] = elementData[from];
				}
				to++;
			}
		}
		elementCount = to;
		return this;
	}

	/**
	 * copy array with given size to a common object array. Uses
	 * System.arraycopy directly
	 */
	public Object[] copyTo(Object[] array) {
		// The array must be at least size() long.
		System.arraycopy(elementData, 0, array, 0, elementCount);
		return array;
	}

	/**
	 * implementation of toArray Uses System.arraycopy directly
	 */

	public synchronized Object[] toArray() {
		Object[] ret = new Object[elementCount];
		return copyTo(ret);
	}

	/**
	 * clear now done by just setting elementCount to zero
	 */
	public void clear() {
		// Only the count is reset; capacity stays as it was.
		elementCount = 0;
	}

	public boolean remove(Object o) {
		return removeElement(o);
	}

	private void swap(int a, int b) {
		Object tmp = elementData[a];
		elementData[a] = elementData[b];
		elementData[b] = tmp;
	}

	/**
	 * Sorts the inclusive range start..end around its middle element; ranges of one element or
	 * fewer return at once, so an empty vector (end -1) is a no-op.
	 */
	private void qsort(Comparator c, int start, int end) {

		if (end - start <= 0) {
			return;
		}
		int len = end - start + 1;
		int pivot = start + (len / 2);
		int opivot = pivot;

		// Elements before the pivot that compare greater or equal are swapped past it; the pivot
		// index follows the pivot element unless the element is equal.
		for (int i = pivot - 1; i >= start; i--) {
			int comp = c.compare(elementData[i], elementData[pivot]);
			if (comp >= 0) {
				swap(i, pivot - 1);
				swap(pivot, pivot - 1);
				if (comp != 0)
					pivot--;
			}
		}
		for (int i = opivot + 1; i <= end; i++) {
			int comp = c.compare(elementData[i], elementData[pivot]);
			if (comp <= 0) {
				swap(i, pivot + 1);
				swap(pivot, pivot + 1);
				if (comp != 0)
					pivot++;
			}
		}
		qsort(c, start, pivot - 1);
		qsort(c, pivot + 1, end);

	}

	/** overrides List.sort since Java 8, so a null comparator (Collections.sort) means the natural order */
	public void sort(Comparator c) {
		qsort(c != null ? c : Comparator.naturalOrder(), 0, elementCount - 1);
	}

	public static void main(String[] args) {

		String[] test = { "A", "B", "C", "D", "E", "D", "1" };
		PromotVector vec = new PromotVector(test);
		vec.sort(new Comparator() {
			public int compare(Object a, Object b) {
				return ((String) a).compareTo((String) b);
			}
		});
	}

	/**
	 * Returns a new vector in reverse order and leaves this one unchanged.
	 */
	public PromotVector reverse() {
		PromotVector res = new PromotVector();
		for (int i = size() - 1; i >= 0; i--) {
			res.add(elementAt(i));
		}
		return res;
	}

}
