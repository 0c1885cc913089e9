package org.velnevio.dcts.promot.util;

import java.util.Vector;

/**
 * Implements Queue interface with Vector elements
 * 
 * <p>
 * Enqueue a element which makes the element stored in a Vector. Fetch the
 * element in the order it was stored in the queue.
 */
public class Queue extends Vector {

	/**
	 * The index where we write to
	 */
	int inIndex = -1;

	/**
	 * The index from where we read the next element.
	 */
	int outIndex = -1;

	/**
	 * Closed
	 */
	boolean closed = false;

	/**
	 * Builds Queue with capacity 10.
	 */
	public Queue() {
		// A ring buffer over the Vector storage: inIndex is the slot last written and outIndex the
		// slot last read, both -1 when empty.
		this(10);
	}

	/**
	 * Builds queue with specific initial size.
	 */
	public Queue(int initialSize) {
		super(initialSize);
	}

	/**
	 * Set closed.
	 */
	public synchronized void close() {
		closed = true;
		notifyAll();
	}

	/**
	 * Is the queue closed.
	 */
	public boolean isClosed() {
		return closed;
	}

	/**
	 * Adds a new element to the end of the queue.
	 * 
	 * Adds Element by increases inIndex, if that fails we increase the capacity
	 * of the queue.
	 */
	public synchronized void enQueue(Object o) {
		if (isClosed()) {
			return;
		}
		inIndex++;

		// check if we need to do magic to enqueue
		if (inIndex >= capacity()) {
			// check whether we can use the beginning of the vector
			if (outIndex > (capacity() / 4)) {
				// we can at least write begining wrap
				inIndex = 0; // set back the index
				// because at the end of the vector.
				setElementAt(o, inIndex);
			} else { // we must wrap the contents of the queue
				addElement(o);
				inIndex = super.size() - 1; // correct index to last element
			}
		} else { // inIndex < capacity()
			// The writer has reached the reader's slot, so the slots before it are appended again
			// and o is appended after them instead of overwriting.
			if (inIndex == outIndex) {
				// we must wrap the contents of the queue, even if not at end
				// of the vector because we are in the queue
				for (int i = 0; i < inIndex; i++) {
					addElement(elementAt(i));
				}
				addElement(o);
				inIndex = super.size() - 1; // correct index to last element
			} else { // simple add
				if (inIndex < super.size()) {
					setElementAt(o, inIndex);
				} else {
					addElement(o);
				}
			}
		}
		// Each enqueue wakes at most one waiting fetcher.
		notify(); // inform waiting fetcher
	}

	/**
	 * gives the number of elements in the vector, taking into account, that the
	 * ringindex and the vector might point/contain elements already removed.
	 * 
	 * @return number of elements in vector
	 */
	public synchronized int size() {
		// Distance from the read to the write index, e.g. capacity 10, outIndex 7, inIndex 2 give
		// 10 - 7 + 2 = 5.
		if (inIndex >= outIndex) {
			return inIndex - outIndex;
		}

		return capacity() - outIndex + inIndex;
	}

	/**
	 * Just wait, no other suitable reaction on InterruptedException
	 */
	private final synchronized boolean waitABit() {
		try {
			Thread.yield();
			wait();
		} catch (InterruptedException e) {
			return false; // return if we are interrupted
		}
		return true;
	}

	/**
	 * Get next element from queue.
	 * 
	 * <p>
	 * Blocks until a new element is available. If interrupted, may return
	 * <code>null</code> value.
	 */
	public synchronized Object fetch() {
		// Waits while empty; returns null when interrupted or when the queue is closed during the
		// wait, since close() wakes all waiters.
		while (!elementsAvailable()) { // wait for inevitable
			if (!waitABit()) { // return if we are interrupted
				return null;
			}
			if (isClosed()) {
				return null;
			}
		}
		return fetchNonBlocking();
	}

	/**
	 * get an element from the queue that was ready before this method was
	 * called; Does not block.
	 * 
	 * <p>
	 * if there is no element available, a null value is returned.
	 */
	public synchronized Object fetchNonBlocking() {
		Object ret = null;

		if (elementsAvailable()) {
			// remove object from queue, and release ref
			outIndex++;
			// The read index wraps at the vector's size, and the taken slot is cleared so the
			// queue holds no reference to it.
			if (outIndex >= elementCount)
				outIndex = 0;
			ret = elementAt(outIndex);
			setElementAt(null, outIndex);
		}

		return ret;
	}

	/**
	 * Are elements available.
	 * 
	 * @return true if there are elements in the vector.
	 */
	public synchronized boolean elementsAvailable() {
		return (size() > 0);
	}

	/**
	 * Remove all elements from queue by resetting the read and write indices.
	 */
	public synchronized void clear() {
		// Only the indices are reset; stored references stay until their slots are written again.
		outIndex = -1;

		inIndex = -1;
	}

	/**
	 * Tests the functions of Queue.
	 */
	public static void main(String[] args) {
		// Capacity 2 makes the writer wrap and grow the queue early.
		final Queue q = new Queue(2);

		Thread reader = new Thread() {
			public void run() {

				System.err.println("Elements " + q.elementsAvailable());

				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
				}
				for (int i = 0; i < 10; i++) {
					System.err.println("Reader fetching trial" + i + " "
							+ q.fetch());
					if (i >= 5)
						try {
							Thread.sleep(3);
						} catch (InterruptedException e) {
						}
				}

				for (int i = 0; i < 40; i++) {
					if (i >= 30)
						try {
							Thread.sleep(7);
						} catch (InterruptedException e) {
						}
					System.err.println(q.fetchNonBlocking());
				}
			}
		};

		reader.start();
		Thread writer = new Thread() {
			public void run() {
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
				}
				for (int i = 0; i < 10; i++) {
					String s = "Element" + i;
					System.err.println("Writer putting " + s);
					q.enQueue(s);
				}
				for (int i = 0; i < 10; i++) {
					String s = "Element" + i;
					System.err.println("Writer putting " + s);
					q.enQueue(s);
				}
			}
		};
		writer.start();
	}

}
