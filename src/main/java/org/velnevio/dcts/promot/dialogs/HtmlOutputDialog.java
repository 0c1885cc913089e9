/*
 * A non-modal dialog that gathers the settings for exporting one model instance to HTML and then
 * runs the export on a background thread. The user picks the target directory, XHTML or HTML
 * output, whether to include images and TeX formulas, and which variable attributes to export. The
 * constructor builds four panels, but if looking up the instance's class fails it disposes the
 * dialog and never shows it. Generate starts a thread on run(), which creates and remembers the
 * directory, passes the options to HtmlExporter, and disposes the dialog when it finishes. The
 * radio buttons set htmlType, which run() reads.
 */
package org.velnevio.dcts.promot.dialogs;

import CyneTor.ExLisp;
import CyneTor.InstanceProxy;
import CyneTor.ModuleClassProxy;
import CyneTor.NetReadStream;

import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.html.HtmlWriter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.aggregation.PromotAggregationModel;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.util.PromotDialog;
import org.velnevio.dcts.promot.vizedit.ModuleConstructionArea;
import org.velnevio.dcts.promot.vizedit.docu.FormelParser;
import org.velnevio.dcts.promot.vizedit.docu.HtmlExporter;

public class HtmlOutputDialog extends PromotDialog implements ActionListener, Runnable {

	private static final long serialVersionUID = -875219086537484141L;

	// define global variable for method's
	protected JFrame frame = null;

	/**
	 * Shown in the title, and part of the preference key "CmdHtmlExport.directory." + name that
	 * holds this model's last export directory.
	 */
	protected String name = null; // Name of node

	/**
	 * Overwritten by run() with the directory field's text, which is then passed to HtmlExporter.
	 */
	protected String startdir = "";

	protected String relativepath = "";

	protected String rootfilename = "ROOT.html";

	protected HtmlWriter htmlwriter = null;

	protected int currentchapter = 1;

	protected Font chapterFont = FontFactory.getFont("Helvetica", 24,
			Font.NORMAL, new Color(255, 0, 0));

	protected Font sectionFont = FontFactory.getFont("Helvetica", 20,
			Font.NORMAL, new Color(0, 0, 255));

	protected Font listFont = FontFactory.getFont("Helvetica", 18, Font.NORMAL,
			new Color(0, 0, 125));

	protected Font gotoFont = FontFactory.getFont("Helvetica", 1, Font.NORMAL,
			new Color(255, 255, 255));

	/**
	 * Assigned on the first Generate click and never cleared, so each dialog starts at most one
	 * export thread.
	 */
	private Thread writer = null;

	/**
	 * Holds the export directory text; the "..." chooser fills it in and run() reads it.
	 */
	private JTextField Directory;

	private JProgressBar progressBar;

	private JButton generate;

	private JButton close;

	private JButton directoryChooseButton;

	private JCheckBox pics;

	private JCheckBox texFormula;

	/**
	 * Closed and cleared by dispose() when it is not null.
	 */
	private NetReadStream log;

	protected PromotAggregationModel model = null;

	protected InstanceProxy instance = null;

	protected ModuleConstructionArea constructionArea = null;

	private JCheckBox chkSysTheoretic;

	private JCheckBox chkValue;

	private JCheckBox chkIsa;

	private JCheckBox chkDocumentation;

	private JCheckBox chkUnit;

	private JCheckBox chkPositiveVectorDirection;

	private JCheckBox chkDontOptimize;
	
	/**
	 * Starts as "xhtml" to match the preselected XHTML radio button; actionPerformed switches it
	 * from the buttons' action commands.
	 */
	private String htmlType  = "xhtml";
	/**
	 * The JRadioButtons used to choose the html type: XHtml or Html
	 */
	private JRadioButton xhtmlButton;
	
	private JRadioButton htmlButton;

	private JLabel htmlTypeLabel;

	
	private ButtonGroup htmlTypeButtonGroup;
	
	protected MouseListener mouseListener;

	/**
	 * Set by createFilePanel when the class lookup throws; the constructor checks it so a dialog
	 * that is already disposed is not shown.
	 */
	private boolean lookupFailed = false;

	public HtmlOutputDialog(JFrame frame, PromotAggregationModel model,
			InstanceProxy instance, String name) {
		super(frame, false);

		this.frame = frame;
		this.model = model;
		this.instance = instance;
		this.name = name;

		Container content = getContentPane();

		JPanel p = new JPanel(new BorderLayout());
		p.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		p.add(createFilePanel(), "North");
		// The image panel must be built before the model panel, because createModelPanel reads and
		// changes texFormula, which only exists once createImagePanel has run.
		p.add(createImagePanel(), "Center");
		p.add(createModelPanel(), "South");
		content.add(p, "Center");
		content.add(createButtonPanel(), "South");
		// By now createFilePanel has already called dispose(), so returning skips pack() and
		// setVisible().
		if (lookupFailed)
			return;
		pack();
		setLocation(frame.getLocation());
		setVisible(true);
	}

	/**
	 * creates panel to choose export-path
	 * 
	 * @return JPanel return the built panel
	 */
	protected JPanel createFilePanel() {

		// This local ServerFile hides the String field of the same name and stays null if the
		// lookup below fails.
		ServerFile startdir = null;

		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gc = new GridBagConstraints();
		JPanel panel = new JPanel(gbl);
		panel.setBorder(BorderFactory.createTitledBorder("File Options"));
		panel.setToolTipText("Insert export path");
		gc.insets = new Insets(3, 10, 3, 10);
		gc.anchor = GridBagConstraints.WEST;

		// insert Label for File-part
		JLabel fileLabel = new JLabel("Generation Directory");
		gc.weightx = 0.0;
		gc.gridwidth = 2;
		gc.fill = GridBagConstraints.NONE;
		gbl.setConstraints(fileLabel, gc);

		// create some infos
		try {
			// If the lookup throws, the dialog is disposed but the panels are still built and
			// the dialog is not shown; startdir stays null and the directory field starts empty.
			PromotTreeNode ptn = Promot.getPromotTreeNode(instance.classOf());
			ModuleClassProxy mcp = (ModuleClassProxy) ptn.getPromotClass();
			setTitle("Export of Model '" + name + "' to HTML");
			// Uses the directory saved for this model name by run(), or falls back to the class's
			// generation directory; run() stores a ServerFile under the same key, which is why the
			// cast holds.
			startdir = (ServerFile) PromotUI.getDefault(
					"CmdHtmlExport.directory." + name, new ServerFile(
							mcp.getGenerationDir()));
		} catch (ExLisp el) {
			PromotUI.openErrorBox(el);
			lookupFailed = true;
			dispose();
		}

		// insert inputfield
		JTextField fileInput = Directory = new JTextField(
				(startdir != null ? startdir.toString() : ""), 20);
		gc.weightx = 1.0;
		gc.gridwidth = 2;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gbl.setConstraints(fileInput, gc);

		panel.add(fileLabel);
		panel.add(fileInput);

		// insert button...
		directoryChooseButton = new JButton("...");
		directoryChooseButton.addActionListener(this);
		gc.fill = GridBagConstraints.NONE;
		// REMAINDER ends the first row after the "..." button, so the type label and radio buttons
		// go on the next row.
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gc.weightx = 0.0;
		gbl.setConstraints(directoryChooseButton, gc);

		panel.add(directoryChooseButton);
		xhtmlButton = new JRadioButton("XHTML");
		xhtmlButton.setActionCommand("xhtml");
		// XHTML starts selected to match the initial value of htmlType.
		xhtmlButton.setSelected(true);
		htmlButton = new JRadioButton("HTML");
		htmlTypeLabel = new JLabel("Choose Html Type: ");
		gc.weightx = 0.0;
		gc.gridwidth = 2;
		gc.fill = GridBagConstraints.NONE;
		gbl.setConstraints(htmlTypeLabel, gc);
		panel.add(htmlTypeLabel);
		htmlButton.setActionCommand("html");
		htmlButton.setSelected(false);
		// The group keeps the two buttons mutually exclusive; each one reports its action command
		// ("xhtml" or "html") to actionPerformed.
		htmlTypeButtonGroup = new ButtonGroup();
		htmlTypeButtonGroup.add(xhtmlButton);
		htmlTypeButtonGroup.add(htmlButton);
		xhtmlButton.addActionListener(this);
		htmlButton.addActionListener(this);
		panel.add(xhtmlButton);
		panel.add(htmlButton);
		return panel;
	}

	/**
	 * creates panel to switch on/off the inclusion of images
	 * 
	 * @return JPanel return the built panel
	 */
	protected JPanel createImagePanel() {
		GridBagConstraints gc = new GridBagConstraints();
		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createTitledBorder("Image Options"));
		panel.setToolTipText("These options improve the visual quality but increases the time of export.");
		GridLayout gblquality = new GridLayout(1, 2);
		panel.setLayout(gblquality);

		pics = new JCheckBox("with Image(s)", true);
		panel.add(pics);
		texFormula = new JCheckBox("with TeX Formula", false);
		// Without TeX support the box is unchecked and disabled for good, because run() only uses
		// TeX when the box is both enabled and selected.
		if (!FormelParser.isTexSupported()) {
			texFormula.setEnabled(false);
			texFormula.setSelected(false);
		}
		panel.add(texFormula);
		
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.gridx = 0;
		gc.gridy = 1;

		return panel;
	}
	
	protected JPanel createModelPanel() {
		GridBagConstraints gc = new GridBagConstraints();
		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createTitledBorder("Model Options"));
		panel.setToolTipText("Here you can enable or disable some export values");
		// A 4x2 grid for seven check boxes, so the last cell stays empty.
		GridLayout gblExport = new GridLayout(4, 2);
		panel.setLayout(gblExport);
		
		// Each box starts from a "Show…" preference, and a missing preference counts as true.
		chkSysTheoretic = new JCheckBox("SystemTheoretic", getVariableOption("ShowSystemTheoretic"));
		chkValue = new JCheckBox("Value", getVariableOption("ShowValue"));
		// TeX formulas are only available when values are exported
		chkValue.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.DESELECTED) {
					texFormula.setEnabled(false);
				} else
				if (e.getStateChange() == ItemEvent.SELECTED) {
					// Selecting Value enables TeX again only if TeX is supported, so the check
					// made in createImagePanel still holds.
					texFormula.setEnabled(FormelParser.isTexSupported());
				}
			}
		});
		
		chkIsa = new JCheckBox("IsA", getVariableOption("ShowIsA"));
		chkDocumentation = new JCheckBox("Documentation", getVariableOption("ShowDocumentation"));
		chkUnit = new JCheckBox("Unit", getVariableOption("ShowUnit"));
		chkPositiveVectorDirection = new JCheckBox("PositiveVectorDirection", getVariableOption("ShowPositiveVectorDirection"));
		chkDontOptimize = new JCheckBox("DontOptimize", getVariableOption("ShowDontOptimize"));
		
		// The item listener only fires on later changes, so the initial Value state has to be
		// applied here too.
		if (!chkValue.isSelected()) {
			texFormula.setEnabled(false);
		}
		
		panel.add(chkSysTheoretic);
		panel.add(chkValue);
		panel.add(chkIsa);
		panel.add(chkDocumentation);
		panel.add(chkUnit);
		panel.add(chkPositiveVectorDirection);
		panel.add(chkDontOptimize);
		
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.gridx = 0;
		gc.gridy = 2;
		
		return panel;
	}
	
	/**
	 * creates panel to show Progressbar as well as button-actions for
	 * generation-process
	 * 
	 * @return JPanel return the built panel
	 */
	protected JPanel createButtonPanel() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		progressBar.setString("");
		progressBar.setIndeterminate(false);

		// create generate-button
		generate = new JButton("Generate HTML");
		generate.setActionCommand("doit");
		generate.addActionListener(this);
		generate.setMnemonic('G');

		// create close-button
		close = new JButton("Close");
		close.setActionCommand("close");
		close.addActionListener(this);
		close.setMnemonic('C');

		panel.add(progressBar);
		panel.add(generate);
		panel.add(close);
		// The window's close button then goes through the overridden dispose(), which also closes
		// the log.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		return panel;
	}
	
	/**
	 * Reads a Boolean preference by name and treats null (never set) as true.
	 */
	private boolean getVariableOption(String name) {
		Boolean val = (Boolean) PromotUI.getDefault(name);
		if (val == null) {
			val = true;
		}
		return val;
	}
	
	/**
	 * Takes a snapshot of the model check boxes as they are when run() calls it; the keys are the
	 * preference names without the "Show" prefix.
	 */
	private Map<String, Boolean> buildVariableFilter() {
		Map<String, Boolean> result = new HashMap<String, Boolean>();
		result.put("SystemTheoretic", chkSysTheoretic.isSelected());
		result.put("Value", chkValue.isSelected());
		result.put("IsA", chkIsa.isSelected());
		result.put("Documentation", chkDocumentation.isSelected());
		result.put("Unit", chkUnit.isSelected());
		result.put("PositiveVectorDirection", chkPositiveVectorDirection.isSelected());
		result.put("DontOptimize", chkDontOptimize.isSelected());
		return result;
	}

	public void actionPerformed(ActionEvent e) {
		String action = e.getActionCommand();

		// Export starts only while no thread has been started. A second click on Generate does not
		// match this branch or any branch below, so it ends in the "Action not registered: doit"
		// message.
		if (action.equals("doit") && writer == null) {
			Thread task = new Thread(this);
			writer = task;
			task.start();
		} else if (action.equals("xhtml")) {
			/*
			 * xhtml was chosen
			 */
			this.htmlType = "xhtml";
		} else if (action.equals("html")) {
			/*
			 * html was chosen
			 */
			this.htmlType = "html";
		} else if (action.equals("close")) {
			dispose();

		} else if (e.getSource() == directoryChooseButton) {
			File dir = null;
			JFileChooser chooser = null;
			try {
				chooser = new FileChooser(Promot.getMdlDir());
				chooser.setFileSystemView(new ServerFileSystemView());
				chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				// The chooser opens at whatever directory is currently typed in the field.
				chooser.setCurrentDirectory(new File(Directory.getText()));
				int returnVal = chooser.showSaveDialog(getGlassPane());
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					dir = chooser.getSelectedFile();
				}
			} catch (ExLisp ex) {
				PromotUI.openErrorBox(ex);
			}
			// If the chooser is cancelled or throws, dir stays null and the field keeps its text.
			if (dir != null)
				Directory.setText(dir.toString());
		} else {
			System.err.println("Action not registered: " + action);
		}
	}

	/**
	 * switch on/off a input-field depending on incoming boolean-value
	 */
	public void changeSelection(JTextField text, boolean state) {
		text.setEnabled(state);
	}

	/**
	 * closes the log stream when the dialog is disposed
	 */
	public void dispose() {
		// The window is released first and the log closed after it; log is set to null only if
		// close succeeds, so a later dispose() does not close it again.
		super.dispose();
		if (log != null) {
			try {
				log.close();
				log = null;
			} catch (ExLisp el) {
				PromotUI.openErrorBox(el);
			}
		}
	}

	/**
	 * runs the HTML export into the chosen directory, creating it if
	 * necessary, prints the time taken and disposes the dialog afterwards
	 */
	public void run() {
		// variable to save the time of start
		Date startdate = new Date();
		/*
		 * Update progressbar set indeterminate for setting a special action
		 */
		progressBar.setIndeterminate(true);
		// An indeterminate bar with a label shows activity until HtmlExporter takes over the
		// progress bar.
		progressBar.setString("run export");
		/*
		 * make text field non-editable
		 */
		Directory.setEditable(false);
		/*
		 * get startdir and generate dir if necessary
		 */
		startdir = Directory.getText();
		// The field is made read-only first so the path cannot change during the export.
		File startdirfile = new ServerFile(startdir, true);
		// save directory
		PromotUI.setDefault("CmdHtmlExport.directory." + name, startdirfile);
		// mkdirs also creates missing parents.
		if (!(startdirfile.exists()))
			startdirfile.mkdirs();

		/*
		 * use object to generate HTML-files
		 */
		boolean withTex = texFormula.isEnabled() && texFormula.isSelected();
		
		// The exporter gets the progress bar, the options and the variable filter; export() below
		// runs to completion on this worker thread.
		HtmlExporter htmlexporter = new HtmlExporter(model, startdir,
				pics.isSelected(), withTex, name, progressBar, instance, buildVariableFilter());
		/*
		 * pass the chosen html type
		 */
		htmlexporter.setHtmlType(htmlType);
		htmlexporter.export();
		// Writes back the path that was used, since the field stayed read-only throughout the
		// export.
		Directory.setText(startdir);
		/*
		 * enable Textfield
		 */
		Directory.setEditable(true);
		// measure time
		long secs = (new Date().getTime() - startdate.getTime()) / 1000;
		System.out.print("Time for export: ");
		System.out.println(secs + " seconds");

		// The dialog closes itself once the export is done.
		dispose();
	}
}
