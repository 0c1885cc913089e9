/*
 * Builds a non-modal Swing dialog that gathers export settings for a model tree node and passes
 * them to a cloned export command. The settings are the output directory, image file name and
 * size, boundary handling and naming style. The constructor copies the command, reads the node,
 * options and optional explorer from it, builds four panels and shows the window unless the
 * default image name could not be read. actionPerformed keeps the image fields' enabled state in
 * step with the explorer checkbox and writes option clicks into the shared structureOptions
 * object. On Generate it starts a background thread, which opens a log stream, stores every
 * setting in the command, runs it, and then restores the cursor and buttons.
 */
package org.velnevio.dcts.promot.dialogs;

import CyneTor.ExLisp;
import CyneTor.ModuleClassProxy;
import CyneTor.NetReadStream;
import CyneTor.StructureWriter;
import CyneTor.structureOptions;
import CyneTor.tNameType;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.util.D;
import org.velnevio.dcts.promot.util.PromotDialog;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.viznav.NavExplorer;
import org.omg.CORBA.UserException;

public class StructureModelOutputDialog extends PromotDialog implements ActionListener {
  private static final long serialVersionUID = -3669057107086733706L;

  /**
   * Non-null only while a write is running; actionPerformed checks it to ignore repeated Generate
   * clicks, and the finally block of writeModel sets it back to null.
   */
  private Thread writerThread = null;

  /**
   * The clone made in the constructor; every setting the dialog collects is stored in it under a
   * named key, and writeModel runs it.
   */
  private CmdStructureExport cmd = null;

  private JTextField Directory = null; // Output: generation directory
  private JTextField ImageName = null; // Output: image file name
  private JTextField ImageSizeHeight = null;
  private JTextField ImageSizeWidth = null;

  private JCheckBox hideBoundary = null; // Export options
  private JCheckBox useExplorer = null;
  private JRadioButton namingTypeSimple = null;
  private JRadioButton namingTypeFlatName = null;
  private JRadioButton namingTypeModelName = null;

  private JButton generate;
  private JButton close;
  private JButton directoryChooseButton;

  /**
   * Taken from the command's "StructureOptions" value or created with defaults; option clicks
   * change this object in place, and writeModel stores it back under the same key.
   */
  private structureOptions opt = null;

  private Container content = null;

  /**
   * Read from the command's "NavExplorer" value and may be null; writeModel can replace it with a
   * newly built explorer.
   */
  private NavExplorer explorer;
  private JTextArea logPane;
  private PromotTreeNode node;
  /**
   * Stream from Promot.getReadStream(); a new one is opened for each run after the previous one is
   * closed, and dispose closes the last one.
   */
  private NetReadStream log;
  private JLabel bgLabel;
  private JLabel heightLabel;
  private JLabel widthLabel;
  /**
   * Set when reading the class name for the default image file name throws; the constructor then
   * skips pack and show.
   */
  private boolean nameFailed;

  /**
   * Requires the command to hold "PromotTreeNode" and "GenerationDirectory" values, since
   * node.getName() and dir.getPath() are called on them without null checks.
   */
  public StructureModelOutputDialog(CmdStructureExport aCmd, Frame parentFrame, StructureWriter wr) {
    super(parentFrame, false);
    content = getContentPane();

    try {
      this.cmd = (CmdStructureExport) aCmd.clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
    // Stores the writer in the clone so it is among the values the command holds when it runs.
    cmd.putValue("StructureWriter", wr);
    node = (PromotTreeNode) cmd.getValue("PromotTreeNode");
    opt = (structureOptions) cmd.getValue("StructureOptions");
    explorer = (NavExplorer) cmd.getValue("NavExplorer");
    // With no saved options, the defaults hide boundary reactions and use model names;
    // createModelPanel selects its checkbox and radio button from these values.
    if (opt == null) {
      opt = new structureOptions();
      opt.hideBoundary = true;
      opt.nameType = tNameType.ntModelName; // default
    }
    setTitle("Export of Logical Model '" + node.getName() + "' to CellNetAnalyzer");
    JPanel p = new JPanel(new BorderLayout());
    p.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
    p.add(createFilePanel(), BorderLayout.NORTH);
    p.add(createModelPanel(), BorderLayout.CENTER);
    p.add(createLogPanel(), BorderLayout.SOUTH);
    content.add(p, BorderLayout.CENTER);
    content.add(createButtonPanel(), BorderLayout.SOUTH);
    // createFilePanel has already disposed the dialog and shown an error box when the name lookup
    // failed; returning here keeps the window from being packed and made visible.
    if (nameFailed) {
      return;
    }
    pack();
    setLocation(parentFrame.getLocation());
    setVisible(true);
  }

  /**
   * Lays out the file options in a GridBagLayout: each row is a label spanning two cells followed
   * by a field, and GridBagConstraints.REMAINDER ends the row. Image fields start from the
   * explorer canvas size and are enabled only when the command holds a NavExplorer.
   */
  protected JPanel createFilePanel() {
    int imageHeight = 0;
    int imageWidth = 0;
    // Without an explorer both sizes stay 0, and the size fields start as "0".
    if (cmd.hasValue("NavExplorer")) {
      imageHeight = explorer.getCanvas().getHeight();
      imageWidth = explorer.getCanvas().getWidth();
    }

    // Final copies let the focus listeners below capture the canvas size as it was when the panel
    // was built; later edits in the fields do not change them.
    final int height = imageHeight;
    final int width = imageWidth;

    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints gc = new GridBagConstraints();
    JPanel panel = new JPanel(gridbag);
    panel.setBorder(BorderFactory.createTitledBorder("File Options"));
    panel.setToolTipText("Options for text and image files");
    gc.insets = new Insets(3, 10, 3, 10);
    gc.anchor = GridBagConstraints.WEST;

    JLabel fileLabel = new JLabel("Generation Directory");
    gc.weightx = 0;
    gc.gridwidth = 2;
    gc.fill = GridBagConstraints.NONE;
    gridbag.setConstraints(fileLabel, gc);

    // The stored value must be a ServerFile, or this cast throws.
    ServerFile dir = (ServerFile) cmd.getValue("GenerationDirectory");
    JTextField fileInput = Directory = new JTextField(dir.getPath(), 20);
    gc.weightx = 1;
    gc.gridwidth = 2;
    gc.fill = GridBagConstraints.HORIZONTAL;
    gridbag.setConstraints(fileInput, gc);
    panel.add(fileLabel);
    panel.add(fileInput);

    directoryChooseButton = new JButton("...");
    directoryChooseButton.addActionListener(this);
    gc.fill = GridBagConstraints.NONE;
    gc.gridwidth = GridBagConstraints.REMAINDER;
    gc.weightx = 0;
    gridbag.setConstraints(directoryChooseButton, gc);
    panel.add(directoryChooseButton);

    bgLabel = new JLabel("Image File");
    gc.weightx = 0;
    gc.gridwidth = 2;
    gc.fill = GridBagConstraints.NONE;
    gridbag.setConstraints(bgLabel, gc);

    // The default name is the module class name plus ".png", so a class named Foo gives "Foo.png";
    // on failure the field starts empty.
    String name = "";
    try {
      name = ((ModuleClassProxy) node.getPromotClass()).getName() + ".png";
    } catch (ExLisp el) {
      PromotUI.openErrorBox(el);
      nameFailed = true;
      this.dispose();
    }
    ImageName = new JTextField(name, 12);
    gc.weightx = 1;
    gc.gridwidth = GridBagConstraints.REMAINDER;
    gc.fill = GridBagConstraints.HORIZONTAL;
    gridbag.setConstraints(ImageName, gc);
    panel.add(bgLabel);
    panel.add(ImageName);
    bgLabel.setEnabled(cmd.hasValue("NavExplorer"));
    ImageName.setEnabled(cmd.hasValue("NavExplorer"));
    ImageName.addActionListener(this);

    heightLabel = new JLabel("Image Height");
    gc.weightx = 0;
    gc.gridwidth = 2;
    gc.fill = GridBagConstraints.NONE;
    gridbag.setConstraints(heightLabel, gc);

    ImageSizeHeight = new JTextField(String.valueOf(imageHeight), 6);
    gc.weightx = 1;
    gc.gridwidth = 2;
    gc.fill = GridBagConstraints.HORIZONTAL;
    gridbag.setConstraints(ImageSizeHeight, gc);
    panel.add(heightLabel);
    panel.add(ImageSizeHeight);
    heightLabel.setEnabled(cmd.hasValue("NavExplorer"));
    ImageSizeHeight.setEnabled(cmd.hasValue("NavExplorer"));
    ImageSizeHeight.addActionListener(this);

    JLabel heightInfo = new JLabel("pixels (px)");
    gc.weightx = 0;
    gc.gridwidth = GridBagConstraints.REMAINDER;
    gc.fill = GridBagConstraints.NONE;
    gridbag.setConstraints(heightInfo, gc);
    panel.add(heightInfo);
    heightInfo.setEnabled(cmd.hasValue("NavExplorer"));

    widthLabel = new JLabel("Image Width");
    gc.weightx = 0;
    gc.gridwidth = 2;
    gc.fill = GridBagConstraints.NONE;
    gridbag.setConstraints(widthLabel, gc);

    ImageSizeWidth = new JTextField(String.valueOf(imageWidth), 6);
    gc.weightx = 1;
    gc.gridwidth = 2;
    gc.fill = GridBagConstraints.HORIZONTAL;
    gridbag.setConstraints(ImageSizeWidth, gc);
    panel.add(widthLabel);
    panel.add(ImageSizeWidth);
    widthLabel.setEnabled(cmd.hasValue("NavExplorer"));
    ImageSizeWidth.setEnabled(cmd.hasValue("NavExplorer"));
    ImageSizeWidth.addActionListener(this);

    JLabel widthInfo = new JLabel("pixels (px)");
    gc.weightx = 0;
    gc.gridwidth = GridBagConstraints.REMAINDER;
    gc.fill = GridBagConstraints.NONE;
    gridbag.setConstraints(widthInfo, gc);
    panel.add(widthInfo);
    widthInfo.setEnabled(cmd.hasValue("NavExplorer"));

    // keep the aspect ratio of the canvas when one dimension is edited
    ImageSizeHeight.addFocusListener(new FocusListener() {
      @Override
      public void focusLost(FocusEvent e) {
        JTextField height_text = (JTextField) e.getSource();
        double h = Double.parseDouble(height_text.getText().trim());
        // Scales width by the ratio of the typed height to the original canvas height: for a 400
        // by 300 canvas, typing 150 gives (150 / 300) * 400 = 200. The int cast truncates the
        // result.
        int newWidth = (int) ((h / height) * width);
        ImageSizeWidth.setText(String.valueOf(newWidth));
      }

      @Override
      public void focusGained(FocusEvent e) {
        // NOP
      }
    });
    ImageSizeWidth.addFocusListener(new FocusListener() {
      @Override
      public void focusLost(FocusEvent e) {
        JTextField width_text = (JTextField) e.getSource();
        double w = Double.parseDouble(width_text.getText().trim());
        // The same ratio in the other direction: for a 400 by 300 canvas, typing a width of 200
        // gives (200 / 400) * 300 = 150.
        int newHeight = (int) ((w / width) * height);
        ImageSizeHeight.setText(String.valueOf(newHeight));
      }

      @Override
      public void focusGained(FocusEvent e) {
        // NOP
      }
    });

    gc.insets = new Insets(3, 10, 3, 10);
    gc.anchor = GridBagConstraints.WEST;
    // Starts checked and locked when an explorer is already present; otherwise the user may tick
    // it so that writeModel builds one from the module.
    useExplorer = new JCheckBox("Export using Visual Explorer", cmd.hasValue("NavExplorer"));
    gc.weightx = 1;
    gc.gridwidth = 2;
    gc.fill = GridBagConstraints.NONE;
    gridbag.setConstraints(useExplorer, gc);
    useExplorer.setEnabled(!cmd.hasValue("NavExplorer"));
    panel.add(useExplorer);
    useExplorer.addActionListener(this);

    return panel;
  }

  /**
   * @return model options panel
   */
  protected JPanel createModelPanel() {
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints gc = new GridBagConstraints();
    JPanel panel = new JPanel(gridbag);
    panel.setBorder(BorderFactory.createTitledBorder("Model Options"));
    panel.setToolTipText("Options for model");
    // The checkbox label is the inverse of the option: checked means boundary reactions are
    // exported, so hideBoundary is false.
    hideBoundary = new JCheckBox("Export Boundary Reactions", !opt.hideBoundary);
    hideBoundary.addActionListener(this);
    hideBoundary.setToolTipText("Hide the boundary species on export.");
    gc.weightx = 1;
    gc.gridwidth = GridBagConstraints.REMAINDER;
    gc.fill = GridBagConstraints.HORIZONTAL;
    gridbag.setConstraints(hideBoundary, gc);
    panel.add(hideBoundary);
    // SimpleName
    namingTypeSimple = new JRadioButton("Simple Name");
    namingTypeSimple.addActionListener(this);
    namingTypeSimple
        .setToolTipText("<html>Use name of the part in context of parent element given by the modeler,<br> regardless of hierarchy and uniqueness (modeler cares for unique names).</br></html>");
    gc.weightx = 1;
    gc.gridwidth = 1;
    gc.fill = GridBagConstraints.HORIZONTAL;
    gridbag.setConstraints(namingTypeSimple, gc);
    panel.add(namingTypeSimple);
    // FlatName
    namingTypeFlatName = new JRadioButton("Hierarchical Name");
    namingTypeFlatName.addActionListener(this);
    namingTypeFlatName.setToolTipText("<html>Use unique hierarchical"//
        + " flat name like a_b_c.</html>");
    gridbag.setConstraints(namingTypeFlatName, gc);
    panel.add(namingTypeFlatName);
    // ModelName
    namingTypeModelName = new JRadioButton("Model Name");
    namingTypeModelName.addActionListener(this);
    namingTypeModelName
        .setToolTipText("<html>Use shortened model-name, "//
            + "known from DIVA simulation,<br> maybe specified with :model-name by the user.</br></html>");
    gc.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(namingTypeModelName, gc);
    panel.add(namingTypeModelName);
    // The group makes the three naming buttons mutually exclusive; if opt.nameType matches none of
    // the three values, no button starts selected.
    ButtonGroup bg = new ButtonGroup();
    bg.add(namingTypeSimple);
    bg.add(namingTypeFlatName);
    bg.add(namingTypeModelName);
    if (tNameType.ntSimple.equals(opt.nameType)) {
      namingTypeSimple.setSelected(true);
    } else if (tNameType.ntFlatName.equals(opt.nameType)) {
      namingTypeFlatName.setSelected(true);
    } else if (tNameType.ntModelName.equals(opt.nameType)) {
      namingTypeModelName.setSelected(true);
    }
    return panel;
  }

  /**
   * @return log panel
   */
  protected JPanel createLogPanel() {
    // A single cell that fills both directions, so the scrollable log area takes all the panel's
    // space; writeModel hands logPane to a LogReader.
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    JPanel panel = new JPanel(gbl);
    panel.setBorder(BorderFactory.createTitledBorder("Output Log"));
    panel.setToolTipText("Log messages.");
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 1;
    gbc.weighty = 1;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.BOTH;
    logPane = new JTextArea("", 10, 50);
    JScrollPane scrollPane = new JScrollPane(logPane);
    gbl.setConstraints(scrollPane, gbc);
    panel.add(scrollPane);
    return panel;
  }

  /**
   * actionPerformed dispatches Generate and Close by their action commands "doit" and "close", and
   * every other control by its event source.
   */
  protected JPanel createButtonPanel() {
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    generate = new JButton("Generate Model");
    generate.setActionCommand("doit");
    generate.addActionListener(this);
    generate.setMnemonic('G');
    close = new JButton("Close");
    close.setActionCommand("close");
    close.addActionListener(this);
    close.setMnemonic('C');
    panel.add(generate);
    panel.add(close);
    // Closing the window disposes it by default; writeModel switches this to DO_NOTHING_ON_CLOSE
    // for the length of a run and back afterwards.
    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    return panel;
  }

  /**
   * Start the writing operation to CellNetAnalyzer
   */
  private synchronized void startWriteModel() {
    // Runs writeModel on its own thread, so the event thread stays free to repaint the dialog
    // while the command runs.
    writerThread = new Thread() {
      @Override
      public void run() {
        writeModel();
      }
    };
    writerThread.start();
  }

  /********************************************************************************
   * writes the model
   */
  private void writeModel() {
    // Saved before the wait cursor is set, so the finally block can restore it.
    Cursor lastCursor = getCursor();
    try {
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      // Both buttons stay disabled and the window close is ignored for the whole run, which keeps
      // the dialog from being closed while writing.
      generate.setEnabled(false);
      close.setEnabled(false);
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      try {
        // The previous run's stream is closed before a fresh one is opened, so the dialog holds at
        // most one.
        if (log != null) {
          log.close();
        }
        log = Promot.getReadStream();
        // The reader is started on the text area and the new stream before the command runs, so
        // output produced during the run can be shown.
        LogReader r = new LogReader(logPane, log);
        r.start();
        ServerFile imageFile = null;
        if (useExplorer.isSelected()) {
          System.out.println("Try to start explorer...");
          PromotTreeNode ptn = (PromotTreeNode) cmd.getValue("PromotTreeNode");
          if (ptn != null) {
            ModuleGraphModel model = null;
            if (ptn.isModule()) {
              model = new ModuleGraphModel((ModuleClassProxy) ptn.getPromotClass());
            }
            // When the command already has an explorer, or the node is not a module, the explorer
            // in the command is used. Otherwise a new explorer is built on the module's graph
            // model and stored. In both cases the tree node is reset to the node of the explorer's
            // model.
            if (model == null || this.cmd.hasValue("NavExplorer")) {
              explorer = (NavExplorer) this.cmd.getValue("NavExplorer");
              cmd.putValue("PromotTreeNode",
                  Promot.getPromotTreeNode(((ModuleGraphModel) explorer.getNetworkPanel().getReader().getModel())
                      .getModel()));
            } else {
              explorer = new NavExplorer(model);
              cmd.putValue("NavExplorer", explorer);
              cmd.putValue("PromotTreeNode",
                  Promot.getPromotTreeNode(((ModuleGraphModel) explorer.getNetworkPanel().getReader().getModel())
                      .getModel()));
              // Only this branch puts "ExplorerStarted", and the size fallback below is guarded by
              // hasValue on that key.
              cmd.putValue("ExplorerStarted", false);
              System.out.println("explorer is started");
            }
          }

        }
        // The path is the directory text, ServerFile.sep, then the file name; "/out" and "M.png"
        // become "/out", the separator, then "M.png".
        imageFile = new ServerFile(this.Directory.getText() + ServerFile.sep + this.ImageName.getText(), false);
        this.cmd.putValue("ImageFile", imageFile);
        this.cmd.putValue("GenerationDirectory", new ServerFile(this.Directory.getText()));
        this.cmd.putValue("GenerationLog", log);
        this.cmd.putValue("StructureOptions", opt);
        // Text that is not an integer throws NumberFormatException here. The catch reports it, and
        // the finally block restores the cursor and buttons.
        int width = Integer.parseInt(this.ImageSizeWidth.getText().trim());
        int height = Integer.parseInt(this.ImageSizeHeight.getText().trim());
        // Sizes below 1 fall back to the explorer canvas: a typed width of 0 with a canvas 640
        // pixels wide becomes 640.
        if (cmd.hasValue("ExplorerStarted")) {
          if (width < 1) {
            width = explorer.getCanvas().getWidth();
          }
          if (height < 1) {
            height = explorer.getCanvas().getHeight();
          }
        }
        this.cmd.putValue("ImageSize", new Dimension(width, height));
        // Runs the command with everything stored above; it receives a null event.
        this.cmd.actionPerformed(null);
      } catch (UserException el) {
        PromotUI.openErrorBox(el);
      } catch (NumberFormatException nfe) {
        JOptionPane.showMessageDialog(this, "Image width and height must be whole numbers.",
            "Invalid Image Size", JOptionPane.ERROR_MESSAGE);
      }
    } finally {
      // Runs on success and on every failure, restoring the cursor, both buttons and the close
      // behaviour, and clearing writerThread so Generate works again.
      setCursor(lastCursor);
      generate.setEnabled(true);
      close.setEnabled(true);
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      writerThread = null;
    }
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Every event, whatever its source, first makes the image name and size fields follow the
    // useExplorer checkbox.
    String action = e.getActionCommand();

    // Enabling/Disabling fields according to gui status
    if (this.useExplorer.isSelected()) {
      bgLabel.setEnabled(true);
      ImageName.setEnabled(true);
      heightLabel.setEnabled(true);
      ImageSizeHeight.setEnabled(true);
      widthLabel.setEnabled(true);
      ImageSizeWidth.setEnabled(true);
    } else {
      bgLabel.setEnabled(false);
      ImageName.setEnabled(false);
      heightLabel.setEnabled(false);
      ImageSizeHeight.setEnabled(false);
      widthLabel.setEnabled(false);
      ImageSizeWidth.setEnabled(false);
    }

    // generate button, only if no writing is running
    if (action.equals("doit") && this.writerThread == null) {
      File testFile = new File(Directory.getText());
      // canWrite is false for a directory that is missing or read-only; the user is warned and can
      // still go ahead, and Cancel aborts the start.
      if (!testFile.canWrite()) {
        int n = JOptionPane.showConfirmDialog(this,
            "Selected Directory is not existing or writeable. \n Do you wish to proceed?",
            "Warning Directory not existing/writeable.", JOptionPane.OK_CANCEL_OPTION);
        if (n == JOptionPane.CANCEL_OPTION) {
          return;
        }
      }
      this.startWriteModel();
      // close button
    } else if (action.equals("close")) {
      this.dispose();
      // button for selecting the directory
    } else if (e.getSource() == this.directoryChooseButton) {
      File dir = null;
      JFileChooser chooser = null;

      // choose only a directory
      chooser = new FileChooser(new ServerFile(Directory.getText()));

      // browse the server's file system
      chooser.setFileSystemView(new ServerFileSystemView());
      chooser.setFileSelectionMode(javax.swing.JFileChooser.DIRECTORIES_ONLY);
      int returnVal = chooser.showSaveDialog(getGlassPane());

      // has something been selected?
      if (returnVal == JFileChooser.APPROVE_OPTION) {
        dir = chooser.getSelectedFile();
        File testFile = chooser.getSelectedFile();
        if (!testFile.canWrite()) {
          int n = JOptionPane.showConfirmDialog(this,
              "Selected Directory is not existing or writeable. \n Do you wish to proceed?",
              "Warning Directory not existing/writeable.", JOptionPane.OK_CANCEL_OPTION);
          if (n == JOptionPane.CANCEL_OPTION) {
            return;
          }
        }
      }
      if (dir != null) {
        this.Directory.setText(dir.toString());
      }
      // action for option buttons
    } else if (e.getSource() == this.hideBoundary) {
      // Option controls update opt at once, so the values take effect on the next Generate without
      // the widgets being read again.
      opt.hideBoundary = !this.hideBoundary.isSelected();
    } else if (e.getSource() == this.namingTypeSimple) {
      opt.nameType = tNameType.ntSimple;
    } else if (e.getSource() == this.namingTypeFlatName) {
      opt.nameType = tNameType.ntFlatName;
    } else if (e.getSource() == this.namingTypeModelName) {
      opt.nameType = tNameType.ntModelName;
    } else {
      // Enter pressed in the image text fields and clicks on useExplorer also land here; their
      // only effect is the enabling step at the top.
      D.ebug("Action not registered: " + action);
    }
  }

  @Override
  public void dispose() {
    // After the window is disposed the log stream is closed; if closing throws, the error is shown
    // and the reference is kept.
    super.dispose();
    if (log != null) {
      try {
        log.close();
        log = null;
      } catch (UserException el) {
        PromotUI.openErrorBox(el);
      }
    }
  }
}
