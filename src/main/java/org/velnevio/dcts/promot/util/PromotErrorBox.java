package org.velnevio.dcts.promot.util;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.omg.CORBA.UserException;

/**
 * Popup Errorbox that display the message an error occured some info.
 */
public class PromotErrorBox extends PromotDialog implements ActionListener {

	private static final long serialVersionUID = -7103503723432812538L;

	/** Exception that triggered the errorbox. */
	private Throwable myEx = null;

	/** Visible text area that displays the error message. */
	JTextArea msgArea;

	/**
	 * Constructs the dialog with its message area and the OK, Stacktrace and
	 * mail buttons.
	 */
	private PromotErrorBox(Frame owner) {
		super(owner, "Error", true);
		// Counted under the class lock because boxes may be created from several threads;
		// dispose() decrements under the same lock.
		synchronized (getClass()) {
			boxCounter++;
		}

		msgArea = new JTextArea();
		msgArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
		msgArea.setEditable(false);
		JScrollPane MsgScroll = new JScrollPane(msgArea);
		MsgScroll.setMinimumSize(new Dimension(150, 200));

		JPanel ButtonPane = new JPanel();
		GridLayout grid = new GridLayout();
		grid.setVgap(30);
		ButtonPane.setLayout(grid);

		JButton okButton = new JButton("OK");
		okButton.setActionCommand("ok");
		okButton.addActionListener(this);
		ButtonPane.add(okButton);

		JButton stButton = new JButton("Stacktrace");
		stButton.setActionCommand("stacktrace");
		stButton.addActionListener(this);
		ButtonPane.add(stButton);

		JButton mailButton = new JButton("Mail as Bug");
		mailButton.setActionCommand("mail");
		mailButton.addActionListener(this);
		ButtonPane.add(mailButton);

		getContentPane().add(ButtonPane, BorderLayout.SOUTH);
		getContentPane().add(MsgScroll, BorderLayout.CENTER);

	}

	/**
	 * Constructs a PromotErrorBox to display an uncatched UserException.
	 * 
	 * <p>
	 * Initializes the new PromotErrorBox with this objects reference, a
	 * <i>Message </i> in an Exception gets retrieved by reflection.
	 */
	public PromotErrorBox(Frame owner, UserException e) {
		// The text is the exception's public "Message" field, read by getMessageFrom; it is empty
		// when the field cannot be read.
		this(owner, getMessageFrom(e), e);
	}

	/**
	 * Constructs a PromotErrorBox to display an uncatched Throwable.
	 * 
	 * <p>
	 * Initializes the new PromotErrorBox with this objects reference and the
	 * Message from the Exception. and stores the Exception for later use.
	 */

	public PromotErrorBox(Frame owner, Throwable e) {
		this(owner, e.toString(), e);
	}

	public PromotErrorBox(Frame owner, String text) {
		this(owner, text, null);
	}

	public PromotErrorBox(Frame parent, String text, Throwable e) {

		this(parent);

		if (Promot.showErrorBox) {
			// Once MAXBOXES (50) boxes are counted, the text goes to stderr and no dialog is
			// shown.
			if (boxCounter >= MAXBOXES) {
				System.err
						.println("*** Maximum Number of " + MAXBOXES
								+ " Errorboxes opened ***");
				System.err.println(text);
				dispose();
				return;
			}

			// The same text as the still-open last box only raises repeatCount; any other text
			// makes this box the new lastBox.
			synchronized (getClass()) { // Determine number of repetitions

				if ((lastMessage != null) && text.equals(lastMessage)
						&& (lastBox != null)) {
					repeatCount++;
				} else {
					lastMessage = text;
					lastBox = this;
					repeatCount = 0;
				}
			}
			// A repeat is merged into lastBox with its count, and this box is never shown.
			if (repeatCount > 0) {
				// check again after a short while
				try {
					Thread.sleep(500);
				} catch (InterruptedException ex) {
				}
				// check whether style of lastBox changed to indicate multiple
				// occurences
				if (lastBox != null) {
					lastBox.setMessage(lastMessage + "\n repeated "
							+ repeatCount + " times");
					dispose();
					return;
				}
			}
			myEx = e;
			setMessage(text);
			pack();
			Dimension SDim = getToolkit().getScreenSize();
			Dimension Dim = getSize();
			// Centres the box on the screen, e.g. screen 1920x1080 and box 400x300 give location
			// (760, 390).
			setLocation((SDim.width - Dim.width) / 2, (SDim.height - Dim.height) / 2);
			setVisible(true);
		} else {
			// With Promot.showErrorBox off, no dialog is used and the text only goes to D.ebug.
			D.ebug(text);
		}
	}

	public void actionPerformed(ActionEvent e) {
		String action = e.getActionCommand();

		if (action.equals("ok")) {
			dispose();

		} else if (action.equals("stacktrace")) {
			showStacktrace();

		} else if (action.equals("mail")) {
			mailBug();

		} else {
			System.err.println("Action not implemented " + action);

		}
	}

	/**
	 * Reads a public String field named "Message" by reflection; returns "" and logs to stderr
	 * when there is no such field or it cannot be accessed.
	 */
	public static String getMessageFrom(Throwable ex) {

		String Message = "";
		try {
			Message = (String) ((ex.getClass().getField("Message")).get(ex));

		} catch (IllegalAccessException dummy) {
			System.err.println("in getMessageFrom" + dummy.toString() + " "
					+ ex.toString());
		} catch (NoSuchFieldException dummy) {
			System.err.print("in getMessageFrom" + dummy.toString() + " "
					+ ex.toString());
		}
		return Message;
	}

	private void setMessage(String message) {
		msgArea.setText(message);
		// Counts one more line than there are '\n' characters, e.g. "a\nb" gives 2; more than 3
		// lines use 12 pt, otherwise 14 pt.
		int newLines = 0, pos = 0;
		while (pos != -1) {
			pos = message.indexOf('\n', pos);
			if (pos >= 0) {
				pos++;
			}
			newLines++;
		}
		Font of = msgArea.getFont();
		if (newLines > 3) {

			msgArea.setFont(new Font(of.getFontName(), of.getStyle(), 12));
		} else {
			msgArea.setFont(new Font(of.getFontName(), of.getStyle(), 14));
		}
		// Packs again because the font size changes the preferred size.
		pack();
	}

	/**
	 * Get the stacktrace of our exception a s a string.
	 */
	private String getStackTrace() {
		String ST = "";
		if (myEx != null) {
			StringWriter ww = new StringWriter();
			myEx.printStackTrace(new PrintWriter(ww));
			ST = ww.toString();
		} else {
			ST = "This Box was not caused by an Exception.\nNo Stacktrace available.";
		}
		return ST;
	}

	private void showStacktrace() {
		String ST = getStackTrace();
		System.err.println(ST);

		JFrame STW = new PromotFrame("Stacktrace");
		STW.getContentPane().add(new JScrollPane(new JTextArea(ST)));
		STW.pack();
		STW.setVisible(true);
	}

	private void mailBug() {

		String receiver = "bugreports@tool.example";
		String subject = "Promot Bug report";

		// The report holds the text as shown, which may already carry the repeat count, followed
		// by the stack trace or the note that there is none.
		String error = msgArea.getText();
		String stack = getStackTrace();

		try {
			Desktop desk = null;
			if (Desktop.isDesktopSupported()) {
				desk = Desktop.getDesktop();
				if (desk.isSupported(Desktop.Action.MAIL)) {
					// open with users mail user agent
					URI uri = new URI("mailto", receiver + "?SUBJECT="
							+ subject + "&BODY=" + error + "\n" + stack, null);
					// The three-argument URI constructor quotes characters not legal in a URI,
					// such as spaces and newlines in the body.
					desk.mail(uri);
					return;
				}
			}

			// fall back to the outgoing mail server
			SmtpSender.sendMail(receiver, SmtpSender.getDefaultFromAddress(),
					subject, error + "\n" + stack);

		} catch (Exception e) {
			// A failure in either mail path is reported in another error box.
			PromotUI.openErrorBox(e);

		}

	}

	/**
	 * Reduce the Size of the dialog to ensure it is shown completly on the
	 * screen.
	 */
	public Dimension getPreferredSize() {
		// Keeps the dialog no larger than the screen in either dimension.
		return PromotFrame.reduceToScreenSize(super.getPreferredSize());
	}

	public void dispose() {
		synchronized (getClass()) {
			boxCounter--;
			// Forgetting lastBox here makes the next identical message open a fresh box instead of
			// updating a closed one.
			if (lastBox == this)
				lastBox = null;
		}
		super.dispose();
	}

	private static int boxCounter = 0;

	static final int MAXBOXES = 50;

	private static int repeatCount = 0;

	private static String lastMessage = null;

	private static PromotErrorBox lastBox = null;

}
