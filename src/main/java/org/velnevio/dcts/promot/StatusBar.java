/*
 * Shows the server's status as a coloured icon and text in a label. The constructor registers a
 * CORBA status listener with the server. Each reported state is stored by setState, which
 * schedules a deferred update; doDeferredWork later maps that state to an icon, a cursor and label
 * text. Once terminate has run, later setState calls return early and the listener is removed.
 */
package org.velnevio.dcts.promot;

import CyneTor.ExLisp;
import CyneTor.Ident;
import CyneTor.StatusListenerHelper;
import CyneTor.StatusListenerOperations;
import CyneTor.TPromot;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.velnevio.dcts.promot.corba.StatusListenerAdapter;
import org.velnevio.dcts.promot.util.DeferredUpdate;
import org.velnevio.dcts.promot.util.DeferredWorker;
import org.velnevio.dcts.promot.util.Terminatable;

public class StatusBar extends JPanel
		implements Terminatable, StatusListenerOperations, DeferredWorker {
	private static final long serialVersionUID = 1222541648368284604L;
	private TPromot promot;


	private JLabel label;


	private StatusListenerAdapter sla = null;

	public StatusBar() {
		// With ORB variant 1 the constructor returns before the adapter and label are created, so
		// both stay null.
		if(Promot.getOrbVariant()==1)
			return;

		sla = new StatusListenerAdapter(this);

		label = new JLabel();
		label.setForeground(Color.black);

		setLayout(new BorderLayout());
		add(label, BorderLayout.WEST);
		add(Box.createGlue(), BorderLayout.CENTER);

		setState("IDLE");
		this.connect();

	}

	public void connect() {
		try {
			// The listener is removed from the previous server instance first, so calling connect
			// again leaves only one registration.
			if (promot != null)
				promot.removeStatusListener(sla._this());

			promot = Promot.getInstance();

			promot.addStatusListener(sla._this());
		} catch (ExLisp e) {
			PromotUI.openErrorBox(e);
		}
	}

	private boolean terminating = false;

	public void terminate() {
		try {
			terminating = true;
			promot.removeStatusListener(sla._this());
		} catch (ExLisp e) {
			PromotUI.openErrorBox(e);
		}
	}

	/* CORBA part */
	String status = null;

	public synchronized void setState(String status) {
		if (terminating)
			return;

		// The "Server in GC ..." and "... finished" messages pair up only when the state goes from
		// GC straight to RUN.
		if ("GC".equals(status)) {
			System.err.print("Server in GC ...");
		} else if ("GC".equals(this.status) && "RUN".equals(status)) {
			System.err.println("... finished");
		}
		this.status = status;
		// With a minimum age of 0, the scheduled update can run as soon as the async queue reaches
		// it.
		DeferredUpdate e = new DeferredUpdate(this, System.currentTimeMillis());
		e.check();
		e.setMinAge(0);
		Promot.scheduleAsyncUpdate(e);
	}

	// DEFERRED WORKER CODE
	/**
	 * @see DeferredWorker#doDeferredWork()
	 */
	public void doDeferredWork() {
		if (Promot.isTerminating())
			return;

		Icon icon = null;
		boolean wait = false;

		// GC alone switches to the wait cursor. Any other state restores the saved cursor, and an
		// unknown state leaves the icon null, so only text shows.
		if (status.equals("GC")) {
			wait = true;
			icon = PromotUI.redball;
		} else if (status.equals("RUN"))
			icon = PromotUI.greenball;
		else if (status.equals("IDLE"))
			icon = PromotUI.dgreenball;
		else if ("TERM".equals(status))
			icon = PromotUI.makeIcon(PromotUI.gifImageName("noball"));
		if (wait) {
			PromotUI.waitCursor();
		} else {
			PromotUI.runCursor();
		}

		// Show the thing...
		label.setIcon(icon);
		label.setText("Server: " + status);
		label.repaint();
	}

	/* CORBA method */
	public void free() {}

	public void hold() {}

	public int getIdentity() {
		return 0;
	}

	public boolean isEquivalent(Ident other) {
		return false;
	}

	public String classId() {
		return StatusListenerHelper.id();
	}

	public int getChallenge() {
		return 0;
	}
}
