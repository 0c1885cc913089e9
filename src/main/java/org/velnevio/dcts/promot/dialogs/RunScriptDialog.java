/*
 * Collects a generation directory, a script file, an input file and argument text, then runs the
 * script through a system shell in that directory and streams the shell's output and error lines
 * into a log area. Every field Enter and button press goes through actionPerformed. It first
 * re-checks whether the named files exist, to enable the edit and Generate buttons, and then
 * dispatches on the event. Generate starts a worker thread for executeScript, which in turn starts
 * a LogReader and two StreamGobbler threads that feed it lines. When the shell exits,
 * executeScript wakes the LogReader so its thread ends.
 */
package org.velnevio.dcts.promot.dialogs;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JViewport;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.CmdEditScript;
import org.velnevio.dcts.promot.util.D;
import org.velnevio.dcts.promot.util.PromotDialog;
import org.omg.CORBA.UserException;

/**
 * A non-modal dialog that shows itself from its constructor, so creating one is enough to display
 * it.
 */
public class RunScriptDialog extends PromotDialog implements ActionListener {
    private static final long serialVersionUID = -3669057107086733706L;
    /**
     * Key under which PromotUI keeps the last chosen generation directory; it is read only when
     * the directory field is empty at the time the chooser opens.
     */
    static final String DIRECTORY_DEFAULT = "RunScriptDialog.directory";

    private JTextField outputDirectory;

    private JTextField scriptFileName;

    private JTextField inputFileName;

    private JTextField commandLineArgs;

    private JButton doit;

    private JButton close;

    private JButton directoryChooseButton;

    private JButton scriptChooseButton;

    private JButton inputChooseButton;

    private JButton inputEditButton;

    private JButton scriptEditButton;

    /**
     * Rebuilt from the directory field at the start of each run; executeScript is its only reader.
     */
    private File dir;

    /**
     * Rebuilt from the script field at the start of each run, like dir.
     */
    private File scriptFile;

    /** Panel to contain components */
    private Container content = null;

    /**
     * Written only through LogReader.addText, which casts the pane's parent to JViewport; the
     * JScrollPane in createLogPanel supplies that parent.
     */
    private JTextArea logPane;

    
    
    /**
     * createFilePanel must run before createButtonPanel, because the button panel's enable tests
     * read the text fields it creates. setVisible at the end shows the dialog, and being non-modal
     * the constructor then returns at once.
     */
    public RunScriptDialog(Frame parentFrame) {
        super(parentFrame, false); // not modal
        content = getContentPane();
        setTitle("Run Script ");
        JPanel p = new JPanel(new BorderLayout());
        p.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        p.add(createFilePanel(), BorderLayout.NORTH);
        p.add(createLogPanel(), BorderLayout.CENTER);
        content.add(p, BorderLayout.CENTER);
        content.add(createButtonPanel(), BorderLayout.SOUTH);
        pack();
        // Places the dialog's top-left corner on the parent's top-left corner.
        setLocation(parentFrame.getLocation());
        setVisible(true);
    } // RunScriptDialog

    /**
     * Each row is a label and a field spanning three columns each, ended by a chooser button with
     * REMAINDER. The argument row uses a two-column label and a field that takes the rest. One
     * constraints object is reused; setConstraints copies it, so every setting a component needs
     * must be made before its own setConstraints call.
     */
    protected JPanel createFilePanel() {
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();
        final JPanel panel = new JPanel(gridbag);
        panel.setBorder(BorderFactory.createTitledBorder("File Options"));
        panel
                .setToolTipText("Options for execution of a script file. \nThe input file is in most cases expected in the working directory. \nThe name of the input file is often hard coded in the script, so specifying another will make no difference.\n Only very few scripts accept command line arguments. \n You can check the script with the edit script button.");
        gc.insets = new Insets(3, 10, 3, 10);
        gc.anchor = GridBagConstraints.WEST;

        // Generation Directory Label
        final JLabel fileLabel = new JLabel("Generation Directory");
        gc.weightx = 0.0;
        gc.gridwidth = 3;
        gc.fill = GridBagConstraints.NONE;
        gridbag.setConstraints(fileLabel, gc);

        outputDirectory = new JTextField("", 20);
        gc.weightx = 1.0;
        gc.gridwidth = 3;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(outputDirectory, gc);
        // Enter in this field reaches actionPerformed, whose opening checks refresh the Generate
        // and edit buttons. The argument field registers no listener.
        outputDirectory.addActionListener(this);
        panel.add(fileLabel);
        panel.add(outputDirectory);

        directoryChooseButton = new JButton("...");
        directoryChooseButton.addActionListener(this);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.weightx = 0;
        gridbag.setConstraints(directoryChooseButton, gc);
        panel.add(directoryChooseButton);

        // script file name
        final JLabel scriptFileLabel = new JLabel("Script File");
        gc.weightx = 0.0;
        gc.gridwidth = 3;
        gc.fill = GridBagConstraints.NONE;
        gridbag.setConstraints(scriptFileLabel, gc);

        scriptFileName = new JTextField("", 12);
        gc.weightx = 1.0;
        gc.gridwidth = 3;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(scriptFileName, gc);
        scriptFileName.addActionListener(this);
        panel.add(scriptFileLabel);
        panel.add(scriptFileName);
        scriptFileLabel.setEnabled(true);
        scriptFileName.setEnabled(true);

        scriptChooseButton = new JButton("...");
        scriptChooseButton.addActionListener(this);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.weightx = 0;
        gridbag.setConstraints(scriptChooseButton, gc);
        panel.add(scriptChooseButton);

        // input file name
        final JLabel inputFileLabel = new JLabel("Input File");
        gc.weightx = 0.0;
        gc.gridwidth = 3;
        gc.fill = GridBagConstraints.NONE;
        gridbag.setConstraints(inputFileLabel, gc);

        inputFileName = new JTextField("", 12);
        gc.weightx = 1.0;
        gc.gridwidth = 3;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(inputFileName, gc);
        panel.add(inputFileLabel);
        panel.add(inputFileName);
        inputFileLabel.setEnabled(true);
        inputFileName.setEnabled(true);
        inputFileName.addActionListener(this);

        inputChooseButton = new JButton("...");
        inputChooseButton.addActionListener(this);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.weightx = 0;
        gridbag.setConstraints(inputChooseButton, gc);
        panel.add(inputChooseButton);

        // Command Line Arguments
        final JLabel argsLabel = new JLabel("Command Line Arguments");
        gc.weightx = 0.0;
        gc.gridwidth = 2;
        gc.fill = GridBagConstraints.NONE;
        gridbag.setConstraints(argsLabel, gc);

        // Its text is appended unquoted after the quoted script path, so the shell splits and
        // interprets it.
        commandLineArgs = new JTextField("", 12);
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.weightx = 1.0;
        gridbag.setConstraints(commandLineArgs, gc);
        panel.add(argsLabel);
        panel.add(commandLineArgs);

        return panel;
    } // createFilePanel

    protected JPanel createLogPanel() {
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        final JPanel panel = new JPanel(gbl);
        panel.setBorder(BorderFactory.createTitledBorder("Output Log"));
        panel.setToolTipText("Log messages.");

        // Text Area
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.BOTH;
        // Ten rows by fifty columns sets the log area's preferred size; the scroll pane handles
        // longer output.
        logPane = new JTextArea("", 10, 50);

        JScrollPane logScroll = new JScrollPane(logPane);
        gbl.setConstraints(logScroll, gbc);
        panel.add(logScroll);

        return panel;
    } // createLogPanel

    /**
     * True only when the field exists and a File built from its text exists; exists() accepts a
     * file and a directory alike, and a relative path is resolved against the JVM's working
     * directory.
     */
    protected boolean testFileFromTextField(JTextField test) {
        if ((test != null) && (test.getText() != null) && (new File(test.getText())).exists()) return true;
        return false;
    }

    /**
     * Initial enablement comes from the fields' text at build time; actionPerformed updates it
     * afterwards. Generate needs both the script and the directory to exist.
     */
    protected JPanel createButtonPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        inputEditButton = new JButton("Edit Input File");
        inputEditButton.addActionListener(this);
        inputEditButton.setEnabled(testFileFromTextField(inputFileName));
        inputEditButton.setMnemonic('P');
        panel.add(inputEditButton);

        scriptEditButton = new JButton("Edit Script File");
        scriptEditButton.addActionListener(this);
        scriptEditButton.setEnabled(testFileFromTextField(scriptFileName));
        scriptEditButton.setMnemonic('S');
        panel.add(scriptEditButton);

        doit = new JButton("Generate Model");
        // actionPerformed matches "doit" and "close" by command; the other buttons keep their
        // label as command and are matched by source.
        doit.setActionCommand("doit");
        doit.setEnabled(testFileFromTextField(scriptFileName) && testFileFromTextField(outputDirectory));
        doit.addActionListener(this);
        doit.setMnemonic('G');
        panel.add(doit);

        close = new JButton("Close");
        close.setActionCommand("close");
        close.addActionListener(this);
        close.setMnemonic('C');
        // Close takes Generate's preferred size so the two buttons match.
        close.setPreferredSize(doit.getPreferredSize());
        panel.add(close);

        // The window's close box then disposes the dialog, just like the Close button.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        return panel;
    } // createButtonPanel

    /**
     * Runs on the "Run script" thread, not the event thread. Generate and Close are disabled for
     * the whole run, and actionPerformed reads Close's state to refuse a second start. The
     * IOException is caught inside, so the cursor and buttons are restored whether or not the
     * shell started.
     */
    private void executeScript() {
        final Cursor lastCursor = getCursor();
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        doit.setEnabled(false);
        close.setEnabled(false);
        
        LogReader r = null;
        D.ebug("getting log");
        // The LogReader thread only parks in wait. Its synchronized addText is what serialises
        // appends coming from this thread and both gobblers.
        r = new LogReader(logPane);
        r.start();
        
        this.scriptFile = new File(this.scriptFileName.getText());
        this.dir = new File(this.outputDirectory.getText());
        
        Runtime rtime = Runtime.getRuntime();
        try {
           r.addText("*** starting execution ***\n");
            // start a shell and feed it the commands
            String shell = "/bin/sh";
            // If os.name contains "WIN" in any case, cmd.exe is started, otherwise /bin/sh.
            // Neither gets arguments, so each reads its commands from standard input.
            if (System.getProperty("os.name").toUpperCase().indexOf("WIN") > -1) shell = "cmd.exe";
            Process child = rtime.exec(shell);
            BufferedWriter outCommand = new BufferedWriter(new OutputStreamWriter(child.getOutputStream()));
            // The commands go to the shell's standard input as typed lines: change into the
            // generation directory, run the script with its arguments, then exit. Both paths are
            // quoted, so that a space in them does not split them.
            outCommand.write("cd \"" + this.dir.getAbsolutePath() + "\" \n");
            String args = "";
            if ((this.commandLineArgs != null) && (this.commandLineArgs.getText() != null))
                args = this.commandLineArgs.getText();
            outCommand.write("\"" + this.scriptFile.getAbsolutePath() + "\" " + args + "\n");
            // The trailing exit makes the shell end after the script, which lets waitFor return.
            // flush pushes the buffered lines into the pipe; the writer is left open.
            outCommand.write("exit \n");
            outCommand.flush();
            // Both streams are drained on their own threads, so the child does not stall on a full
            // pipe and lines show up as they come. Each line is tagged with its stream, e.g. a
            // script line "done" on standard output logs as "OUTPUT>done".
            StreamGobbler errorGobbler = new StreamGobbler(child.getErrorStream(), "ERROR", r);
            StreamGobbler outputGobbler = new StreamGobbler(child.getInputStream(), "OUTPUT", r);
            errorGobbler.start();
            outputGobbler.start();
            try {
                // Blocks this worker thread until the shell ends, then logs the shell's exit
                // value.
                int exitVal = child.waitFor();
                r.addText("*** finished execution (exit value: " + exitVal + ") ***\n\n");
            } catch (InterruptedException e) {
                r.addText("interupted.");
            }
        } catch (IOException e) {
            PromotUI.openErrorBox(e);
        }

        // Restores the state saved and changed at the top of the method.
        setCursor(lastCursor);
        doit.setEnabled(true);
        close.setEnabled(true);
        // notify must be called while holding r's monitor. It releases the LogReader's wait, so
        // that thread ends. Gobbler appends still work afterwards, because addText runs on the
        // caller's thread, not on the LogReader thread.
        synchronized(r) {
            r.notify();
        }
        r = null;
    }
    
    /**
     * The three checks at the top run for every event, whatever its source, before the dispatch
     * below.
     */
    public void actionPerformed(ActionEvent e) {
        final String action = e.getActionCommand();

        if (this.scriptFileName != null)
            this.scriptEditButton.setEnabled(testFileFromTextField(this.scriptFileName));
        if ((this.scriptFileName != null) && (this.outputDirectory != null))
            this.doit.setEnabled(testFileFromTextField(this.scriptFileName)
                    && testFileFromTextField(this.outputDirectory));
        if (this.inputFileName != null)
            this.inputEditButton.setEnabled(testFileFromTextField(this.inputFileName));

        // Generate and Close are matched by their action commands. The other buttons are matched
        // by event source, because they set no command of their own. The script runs on its own
        // thread, so the dialog stays live and shows the log while it runs; a "doit" during a run
        // (Close is disabled then) starts no second one.
        if (action.equals("doit") && this.close.isEnabled()) {
            new Thread("Run script") {
                public void run() {
                    executeScript();
                }
            }.start();
        } // if: Generate
        else if (action.equals("close")) {
            dispose();
        } // if: Close
        else if (e.getSource() == this.directoryChooseButton) {
            File dir = null;
            JFileChooser chooser = null;
            try {
                String dirName = this.outputDirectory.getText();
                // An empty field starts the chooser at the stored default, or at
                // Promot.getMdlDir() when no default exists.
                if ((dirName == null) || dirName.isEmpty()) 
                    dirName = ((ServerFile) PromotUI.getDefault(DIRECTORY_DEFAULT, new ServerFile(Promot.getMdlDir()))).getPath();
                chooser = new FileChooser(new ServerFile(dirName));
                chooser.setFileSystemView(new ServerFileSystemView());
                chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                // showSaveDialog is used for directory picking and is parented on the glass pane.
                // Only an approved choice sets dir and stores it as the new default.
                int returnVal = chooser.showSaveDialog(this.getGlassPane());
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    dir = chooser.getSelectedFile();
                    PromotUI.setDefault(DIRECTORY_DEFAULT, new ServerFile(chooser.getSelectedFile()));
                }
            } catch (UserException ex) {
                PromotUI.openErrorBox(ex);
            }
            if (dir != null) {
                this.outputDirectory.setText(dir.toString());
                this.doit.setEnabled(testFileFromTextField(this.scriptFileName)
                        && testFileFromTextField(this.outputDirectory));
            }
        } // if: directory choose button
        else if (e.getSource() == this.scriptChooseButton) {
            File dir = null;
            // The chooser opens at the script field's current text. It filters for "pl", and also
            // "bat" on Windows.
            JFileChooser chooser = new FileChooser(new ServerFile(this.scriptFileName.getText()));
            chooser.setFileSystemView(new ServerFileSystemView());
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            final ExampleFileFilter filter = new ExampleFileFilter();
            filter.addExtension("pl");
            if (System.getProperty("os.name").toUpperCase().indexOf("WIN") > -1) filter.addExtension("bat");
            chooser.setFileFilter(filter);
            int returnVal = chooser.showOpenDialog(this.getGlassPane());
            if (returnVal == JFileChooser.APPROVE_OPTION) dir = chooser.getSelectedFile();
            if (dir != null) {
                this.scriptFileName.setText(dir.getPath());
                // The directory is filled only when it is null or empty, e.g. picking /work/run.pl
                // with an empty directory field sets the directory to /work. A non-empty directory
                // is kept.
                if (this.outputDirectory.getText() == null) {
                    System.out.println("output dir is null, setting to dir containing script file");
                    this.outputDirectory.setText(dir.getParent());
                }
                else if (this.outputDirectory.getText().isEmpty()) {
                    System.out.println("output dir is empty, setting to dir containing script file");
                    this.outputDirectory.setText(dir.getParent());
                }
                this.scriptEditButton.setEnabled(testFileFromTextField(this.scriptFileName));
                // Rechecked here because filling the directory can make Generate runnable.
                this.doit.setEnabled(testFileFromTextField(this.scriptFileName)
                        && testFileFromTextField(this.outputDirectory));
            }
        }// if: script file
        else if (e.getSource() == this.inputChooseButton) {
            File dir = null;
            // Like the script chooser, but filtered for "inp". The chosen file sets only the input
            // field and its edit button.
            JFileChooser chooser = new FileChooser(new ServerFile(this.inputFileName.getText()));
            chooser.setFileSystemView(new ServerFileSystemView());
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            final ExampleFileFilter filter = new ExampleFileFilter();
            filter.addExtension("inp");
            chooser.setFileFilter(filter);
            int returnVal = chooser.showOpenDialog(this.getGlassPane());
            if (returnVal == JFileChooser.APPROVE_OPTION) dir = chooser.getSelectedFile();
            if (dir != null) {
                this.inputFileName.setText(dir.getPath());
                this.inputEditButton.setEnabled(testFileFromTextField(this.inputFileName));
            }
        }// if: input file
        else if (e.getSource() == this.inputEditButton) {
            CmdEditScript edit;
            // With an existing input file the editor gets that file, otherwise the no-argument
            // form is used; in both cases fillValues runs before doIt.
            File inputFile = new File(this.inputFileName.getText());
            if (inputFile.exists())
                edit = new CmdEditScript(inputFile);
            else
                edit = new CmdEditScript();
            edit.fillValues();
            edit.doIt();
        }// if: input file edit
        else if (e.getSource() == this.scriptEditButton) {
            CmdEditScript edit;
            // Same sequence as the input edit branch, applied to the script file.
            File scriptFile = new File(this.scriptFileName.getText());
            if (scriptFile.exists())
                edit = new CmdEditScript(scriptFile);
            else
                edit = new CmdEditScript();
            edit.fillValues();
            edit.doIt();
        }// if: script file edit
        else {
            // Reached by Enter in a text field, whose action command is its text, as well as by
            // any other unmatched event.
            D.ebug("Action not registered: " + action);
        }
    } // actionPerformed()

    /**
     * Only delegates to the superclass.
     */
    public void dispose() {
        super.dispose();
    }

    /**
     * ***************************************************************** 
     * Utilities
     ******************************************************************/

    class StreamGobbler extends Thread {
        InputStream is;

        String type;
        LogReader lr;
        
        StreamGobbler(InputStream is, String type, LogReader lr) {
            this.is = is;
            this.type = type;
            this.lr = lr;
        }
        
        public void run() {
            try {
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                String line = null;
                while ((line = br.readLine()) != null) {
                    lr.addText(type + ">" + line + "\n");
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }
    
    /**
     * The thread exists only to be woken by executeScript's notify; run does nothing else.
     */
    private class LogReader extends Thread {
        private JTextArea pane;
        
        public LogReader(JTextArea aPane) {
            this.pane = aPane;
        }
        
        /**
         * Synchronized, so calls from the three writing threads append and scroll one at a time.
         */
        public synchronized void addText(String t) {
            this.pane.append(t);
            // scroll to the end of the pane
            Dimension paneSize = this.pane.getPreferredSize();
            JViewport vp = (JViewport)this.pane.getParent();
            // The view's y is the pane's preferred height minus the viewport height, clamped at
            // zero. For example, 800 px of text in a 160 px viewport gives y = 640, which shows
            // the last lines; shorter text gives 0.
            vp.setViewPosition(new Point(0, Math.max(0, paneSize.height - vp.getSize().height)));
            
        }
        
        public void run() {
            synchronized (this) {
                try {
                    wait();
                } catch (InterruptedException e) {}
            }
        }
    }

} // class RunScriptDialog
