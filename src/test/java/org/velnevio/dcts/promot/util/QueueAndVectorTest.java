/*
 * Runs the self-check scenarios of the queue, the vector and the asynchronous updater as unit
 * tests. They cover first-in-first-out order while a small queue grows and wraps, a halted updater
 * that must not run queued updates, a set past the end after clear, and sorting by a comparator.
 */
package org.velnevio.dcts.promot.util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** J04: what the self-test mains of Queue and PromotVector run. */
public class QueueAndVectorTest {

	@Test
	public void queueOfCapacityTwoGrowsAndWrapsAndKeepsTheOrder() {
		Queue q = new Queue(2);
		List<Object> got = new ArrayList<>();
		for (int i = 0; i < 20; i++) {
			q.enQueue("Element" + i);
			// Every third enqueue also fetches one element, so the queue keeps filling. After 20
			// enqueues and 6 fetches, 14 elements remain in a queue made with capacity 2, which
			// forces growth while the head has already moved.
			if (i % 3 == 2)
				got.add(q.fetch());
		}
		while (q.elementsAvailable())
			got.add(q.fetchNonBlocking());
		// Once the queue is empty, the non-blocking fetch gives null instead of waiting.
		assertNull(q.fetchNonBlocking());
		for (int i = 0; i < 20; i++)
			assertEquals("Element" + i, got.get(i));
	}

	/**
	 * The timeout turns a flush that never returns into a failure instead of a hung build.
	 */
	@Test(timeout = 5000)
	public void aHaltedUpdaterTakesNoMoreUpdatesAndItsFlushEnds() {
		AsyncUpdater updater = new AsyncUpdater();
		updater.halt();
		for (int i = 0; i < 20; i++)
			updater.enQueue(new DeferredUpdate(() -> fail("a halted updater ran an update")));
		updater.flush();
	}

	@Test
	public void setPastTheEndAfterClearLeavesTheGapEmpty() {
		PromotVector v = new PromotVector(new String[] {"A", "B", "C"});
		v.clear();
		// After clear the size is 0, so setting index 2 must fill indexes 0 and 1 with null.
		v.set(2, "X");
		assertEquals(java.util.Arrays.asList(null, null, "X"), v);
	}

	@Test
	public void sortOrdersTheVectorByTheComparator() {
		PromotVector v = new PromotVector(new String[] {"A", "B", "C", "D", "E", "D", "1"});
		v.sort((a, b) -> ((String) a).compareTo((String) b));
		assertEquals(List.of("1", "A", "B", "C", "D", "D", "E"), v);
	}
}
