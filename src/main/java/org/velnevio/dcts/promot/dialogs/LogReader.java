/*
 * Polls a network read stream on its own thread and appends each chunk of up to 4096 characters to
 * a text area, scrolling it to the end. The loop stops once the stream reports closed with no
 * input pending, or after ten failed reads in a row; any successful read resets that count.
 */
package org.velnevio.dcts.promot.dialogs;

import CyneTor.ExLisp;
import CyneTor.NetReadStream;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JTextArea;
import javax.swing.JViewport;

import org.velnevio.dcts.promot.util.D;
import org.omg.CORBA.SystemException;

public class LogReader extends Thread {
	private JTextArea pane;
	private NetReadStream log;
	
	public LogReader(JTextArea aPane, NetReadStream aLog) {
		super();
		pane = aPane;
		log = aLog;
	}
	
	public synchronized void addText(String t) {
		// append to text-view
		pane.append(t);
		
		// scroll to end
		Dimension paneSize = pane.getPreferredSize();
		JViewport vp = (JViewport)pane.getParent();
		// Moves the view so the bottom of the text shows: a preferred height of 500 and a viewport
		// of 160 give y=340, and shorter text clamps to 0. The pane's parent must be a JViewport,
		// as it is inside a JScrollPane.
		vp.setViewPosition(new Point(0, Math.max(0, paneSize.height - vp.getSize().height)));
	}
	public void run() {
		boolean closed = false;
		int errcount = 0;
		try { Thread.sleep(50); } catch(InterruptedException e) {}
		while ((!closed) & (errcount < 10)) {
			try {
				closed = log.isClosed();
				D.ebug("start reading");
				addText(log.readString(4096));
				errcount = 0;
				if (!log.hasInput()) {
					sleep(200);
					continue;
				}
				// more input pending: keep the loop running
				closed = false;
			} catch(ExLisp e) {
				errcount++;
				System.err.println(e);
			} catch(SystemException e) {
				errcount++;
				System.err.println(e);
			} catch(Throwable e) {
				errcount++;
				System.err.println(e);
			}
		}
	}
}
