package org.velnevio.dcts.promot.util;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Creates simple dialogs which additional display a progress bar.
 *
 */
public class RunnerMessage extends PromotDialog {
    /**
     * Fields follow.
     */
    private static final long serialVersionUID = 2197374301414137081L;

    /**
     * A Worker thread
     */
    public WorkerThread runner;

    /**
     * Kept as a field so the bar stays reachable after construction.
     */
    JProgressBar progressBar;

    /**
     * creates a dialog showing information
     *
     * @param Message message
     * @param t       worker thread terminated when the dialog is closed
     */
    public RunnerMessage(String Message, WorkerThread t) {
        this(Message, "Important Information", t);
    }

    /**
     * creates a dialog with a title
     *
     * @param Message messgae
     * @param Title   title
     * @param aRunner worker thread terminated when the dialog is closed
     */
    public RunnerMessage(String Message, String Title, WorkerThread aRunner) {
        // Null owner frame, so the dialog is not tied to any window.
        super((Frame) null, Title);
        this.runner = aRunner;

        JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        progressBar = new JProgressBar();
        progressBar.setValue(0);
        // Painting an empty string hides the default percentage text while the bar runs
        // indeterminately.
        progressBar.setStringPainted(true);
        progressBar.setString("");
        progressBar.setIndeterminate(true);
        JLabel label = new JLabel(Message);
        panel.add(label);
        panel.add(progressBar);
        this.getContentPane().add(panel);
        // Packing before centering is needed so getSize reflects the laid-out size.
        this.pack();

        // Center window
        Dimension screen = this.getToolkit().getScreenSize();
        if (screen != null) {
            // Example: a 1920x1080 screen and a 300x100 dialog give the location (810, 490).
            this.setLocation((screen.width - this.getSize().width) / 2, (screen.height - this.getSize().height) / 2);
        }
        // Captures the dialog because "this" inside the adapter refers to the adapter.
        PromotDialog box = this;
        WindowListener winListen = new WindowAdapter() {
            // Closing the window asks the worker to terminate (once only) and then disposes the
            // dialog. A null worker just closes it.
            public void windowClosing(WindowEvent e) {
                if (runner != null) {
                    if (!runner.isTerminated()) {
                        runner.terminate();
                    }
                }
                box.dispose();
            }
        };
        this.addWindowListener(winListen);
    }


    /**
     * Show the dialog and initialize it beforehand.
     *
     * @param Message the message in the dialog
     * @param t       the worker thread: it gets terminated if the window is closed.
     * @return The new message dialog
     */
    public static final RunnerMessage showMessage(String Message, WorkerThread t) {
        // The dialog is made visible before it is returned, so callers get a dialog already on
        // screen.
        RunnerMessage info = new RunnerMessage(Message, t);
        info.setVisible(true);
        return info;
    }

    /**
     * Show the dialog and initialize it beforehand.
     *
     * @param Message the message in the dialog
     * @param Title   the title of the window
     * @param t       the worker thread: it gets
     *                terminated if the window is closed.
     * @return The new message dialog
     */
    public static final RunnerMessage showMessage(String Message, String Title, WorkerThread t) {
        RunnerMessage info = new RunnerMessage(Message, Title, t);
        info.setVisible(true);
        return info;
    }
}
