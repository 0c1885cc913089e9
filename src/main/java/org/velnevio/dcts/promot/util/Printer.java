/*
 * Prints a Swing component through the java.awt.print API and provides a setup dialog for paper
 * size, orientation, layout mode and margins. The class is both the Pageable that print() hands to
 * the PrinterJob and the Printable that draws each page. As a result, getNumberOfPages and
 * print(Graphics, PageFormat, int) read the same multipage/ononepage radio buttons and the same
 * component size. The page format is cached in format: getPageFormat fills it lazily, and
 * buildformat replaces it with what the dialog shows. Every dialog control calls paperSize on
 * change, which clones a Paper from table and sets its imageable area. paperSize therefore depends
 * on buildDialog having filled table and created pageIcon.
 */
package org.velnevio.dcts.promot.util;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.velnevio.dcts.promot.PromotUI;

/**
 * Printer class that prints for anything deriving from JComponent.
 */
public class Printer implements Pageable, Printable {

  /**
   * Component that is measured for the page count and rendered by print(Graphics, PageFormat,
   * int).
   */
  JComponent comp;
  /**
   * Cached page format; null until getPageFormat or setFormat sets it.
   */
  private PageFormat format;
  private double h;
  private double w;

  /**
   * Only stores the component; the setup dialog is built later, on the first showPageDialog call.
   */
  public Printer(JComponent aComp) {
    comp = aComp;
  }

  /**
   * Multi-page mode tiles the component over a grid of pages. Screen pixels are turned into points
   * (1/72 inch) with 72/screen dpi. Example: 1920x1200 px at 96 dpi gives 1440x900 pt; with a
   * 500x700 pt imageable area that is ceil(2.88)=3 columns times ceil(1.29)=2 rows, so 6 pages.
   * Otherwise there is always one page.
   */
  public int getNumberOfPages() {
    // Holds a double so the product of the two ceilings can be cast once at the end.
    double pageIndex;

    if (multipage.isSelected()) {
      Dimension size = comp.getSize();
      double y = size.getHeight();
      int screenresolution = comp.getToolkit().getScreenResolution();
      double scale = 72.0 / screenresolution;
      // Number of page rows before rounding; each axis is rounded up on its own, so a partial
      // strip on either side still gets its own row or column of pages.
      double a = scale * (y / getPageFormat().getImageableHeight());

      double x = size.getWidth();
      double b = scale * (x / getPageFormat().getImageableWidth());
      pageIndex = Math.ceil(a) * Math.ceil(b);
    } else {
      // In one-page mode the whole component is scaled onto a single page, so the count does not
      // depend on its size.
      pageIndex = 1;
    }

    return (int) pageIndex;
  }

  /**
   * Looks first in the PromotUI defaults, where setFormat stores the last format, and otherwise
   * wraps the printer job's default page; whichever is found stays cached in format.
   */
  public PageFormat getPageFormat() {
    if (format == null) {
      format = (PageFormat) PromotUI.getDefault("Printer.PageFormat");
    }
    if (format == null) {
      format = new MyPageFormat(PrinterJob.getPrinterJob().defaultPage());
    }

    return format;
  }

  /**
   * Every page uses the same format, whatever its index.
   */
  public PageFormat getPageFormat(int pageIndex) {
    return getPageFormat();
  }

  /**
   * Returns this object for every page, so the job calls print(Graphics, PageFormat, int) below
   * for each index.
   */
  public Printable getPrintable(int pageIndex) {
    return this;
  }

  /**
   *  print a page
   */
  public int print(Graphics g, PageFormat format, int pageIndex)
      throws PrinterException {

    // The page count is recomputed on each call from the current component size and radio state;
    // NO_SUCH_PAGE for an index outside it tells the printing system to stop.
    if (pageIndex >= getNumberOfPages() || pageIndex < 0) {
      return Printable.NO_SUCH_PAGE;
    }

    // The imageable size is truncated to whole points and used as the step between tiles.
    int height = (int) format.getImageableHeight();
    int width = (int) format.getImageableWidth();

    try {
      // Multi-page mode: each page shows one tile of the component at screen-to-point scale.
      if (multipage.isSelected()) {

        if (Graphics2D.class.isInstance(g)) { // Graphics2D - allow scale, rotate, translate
          Graphics2D g2D = (Graphics2D) g;
          AffineTransform matrix = g2D.getTransform();

          // first set scale to correct resolution
          // if 72 then Graphics resolution is 1:1 to Printer
          int screenresolution = comp.getToolkit().getScreenResolution();
          double scale = 72.0 / screenresolution;
          // After this scale, one component pixel covers 72/dpi points, so the component keeps its
          // physical screen size on paper.
          g2D.scale(scale, scale);

          // pick component size
          Dimension csize = comp.getSize();
          double cwidth = csize.getWidth();

          if (pageIndex == 0) {
            System.err.println("compwidth " + cwidth + " width " + width);
          }

          // determine which page and what offset.
          Dimension size = comp.getSize();
          double x = size.getWidth();
          // Uses the same column count as getNumberOfPages, so pages run left to right and then
          // down. Example: with nCols 3, pageIndex 4 gives i = 1 and j = 1.
          int nCols = (int) Math.ceil(scale * x / (double) width);
          int i = pageIndex % nCols;
          int j = (int) Math.ceil(pageIndex / nCols);

          // translate to next page and set offset
          int ox = (int) ((format.getImageableX() / scale) - (i * width / scale));
          int oy = (int) ((format.getImageableY() / scale) - (j * height / scale));
          g2D.translate(ox, oy);
          comp.print(g);
          // Restores the transform that was saved before scaling, so the scale and translation do
          // not stay on g after this page.
          g2D.setTransform(matrix);
        } else { // Graphics - do not scale
          // Without Graphics2D there is no scaling, and the only shift is vertical: each page
          // moves up by one imageable height per index.
          g.translate((int) format.getImageableX(),
              (int) format.getImageableY() - (height * pageIndex));
          comp.print(g);
        }
      }

      // multipage and ononepage share one ButtonGroup, so at most one of the two branches draws
      // the component.
      if (ononepage.isSelected()) {
        if (Graphics2D.class.isInstance(g)) { // Graphics2D - allow scale, rotate, translate
          Graphics2D g2D = (Graphics2D) g;
          AffineTransform matrix = g2D.getTransform();

          // pick component size
          Dimension csize = comp.getSize();
          double cheight = csize.getHeight();
          double yscale = getPageFormat().getImageableHeight() / cheight;
          double cwidth = csize.getWidth();
          double xscale = getPageFormat().getImageableWidth() / cwidth;

          // Taking the smaller ratio keeps the aspect ratio and fits the whole component. Example:
          // a 1000x500 px component on a 500x700 pt area gives xscale 0.5 and yscale 1.4, so the
          // scale is 0.5.
          double scale = Math.min(xscale, yscale);
          g2D.scale(scale, scale);

          // pick component size
          Dimension csize1 = comp.getSize();
          double cwidth1 = csize1.getWidth();

          if (pageIndex == 0) {
            System.err.println("compwidth " + cwidth1 + " width " + width);
          }

          // determine which page and what offset.
          Dimension size = comp.getSize();
          double x = size.getWidth();
          // getNumberOfPages reports one page in this mode, so only pageIndex 0 gets here; i and j
          // are then 0, and the offset reduces to the imageable origin divided by scale.
          int nCols = (int) Math.ceil(scale * x / (double) width);
          int i = pageIndex % nCols;
          int j = (int) Math.ceil(pageIndex / nCols);

          // translate to next page and set offset
          int ox = (int) ((format.getImageableX() / scale) - (i * width / scale));
          int oy = (int) ((format.getImageableY() / scale) - (j * height / scale));
          g2D.translate(ox, oy);
          comp.print(g);
          g2D.setTransform(matrix);
        } else { // Graphics - do not scale

          g.translate((int) format.getImageableX(),
              (int) format.getImageableY() - (height * pageIndex));
          comp.print(g);
        }
      }

      // Reached after the component has been drawn by whichever branch was selected.
      return Printable.PAGE_EXISTS;
    } catch (Exception ex) {
      ex.printStackTrace();
      throw new PrinterException(ex.getMessage());
    }
  }

  /**
   *  Print the component. Asks the user for the print settings by using the PrinterJob.printDialog method first.
   */

  public void print() {
    // The job gets this object as its Pageable, so it asks it for the page count, format and
    // Printable. If the user cancels the system print dialog, nothing is printed and no error is
    // shown.
    PrinterJob pjob = PrinterJob.getPrinterJob();

    pjob.setPageable(this);

    if (!pjob.printDialog()) {
      return;
    }

    try {
      pjob.print();
    }

    catch (PrinterException e) {
      // A printer failure is reported in an error box instead of being thrown to the caller.
      PromotUI.openErrorBox(e);
    }
  }

  /* constant array of the available paper formats. */
  private final static String[] paperNames =
    {"A4", "A3", "A5", "B4", "B5", "Letter", "10x14", "Executive", "Legal",
     "Statement", "Tabloid", "Ledger", "Folio", "Quarto"};

  /* constant array of the available paper sizes according to paperNames. one format has 2 values, so
   * the width of format x is paperSizes[2x] and the height is paperSizes[2x+1].
   */
  private final static int[] paperSizes =
    {595, 842,
     842, 1191,                   420, 595,
     729, 1032,                   516, 729,
     612, 792,                   720, 1008,
     540, 720,                   612, 1008,
     396, 612,                   792, 1224,
     1224, 792,                   612, 936,
     610, 780
   };

  /* the main dialog of this class */
  public PromotDialog dialog = null;

  /* papers by name and combo boxes for the paper format and the margins */
  public Hashtable<String, Paper> table = new Hashtable<String, Paper>();
  /**
   * The selected paper name is the key paperSize uses to look up the Paper in table; the four
   * combo boxes below hold margins in centimetres.
   */
  public JComboBox pfcb = new JComboBox();
  public JComboBox down = new JComboBox();
  public JComboBox top = new JComboBox();
  public JComboBox right = new JComboBox();
  public JComboBox left = new JComboBox();

  /* group of buttons that manages the print orientation */
  public ButtonGroup boxGroup1 = new ButtonGroup();
  /**
   * Orientation choices; all three are in boxGroup1, and paperSize and buildformat check them in
   * turn.
   */
  public JRadioButton l = new JRadioButton("Landscape");
  public JRadioButton p = new JRadioButton("Portait");
  public JRadioButton rl = new JRadioButton("Reverse Landscape");

  /* print spread over several pages */
  public JRadioButton multipage = new JRadioButton("print on multi page", true);

  /* print scaled to fit on one page */
  public JRadioButton ononepage = new JRadioButton("print on one page");

  /* Paper class manages physical paper. used to put the paper size in the dialog*/
  public Paper paper;

  /* Graphic of the paper, width and heigth*/
  public double gheight;
  public double gwidth;

  /* top margin */
  public double gtop;
  /* left margin */
  public double gleft;
  /* right margin */
  public double gright;
  /* margin below */
  public double gdown;

  /* scale for the margin view */
  public double scale;

  /* top margin for view */
  public double iatop;
  /* left margin for view */
  public double ialeft;
  /* right margin for view */
  public double iaright;
  /* margin below for view */
  public double iadown;

  /* height of the user paper */
  public double pheight;
  /* width of the user paper */
  public double pwidth;

  public Rectangle rPaper;
  public Rectangle rMargin;

  /*real page icon*/
  protected PageIcon pageIcon;

  /**
   * Creates the dialog, fills table with one Paper per name, wires every control to paperSize, and
   * finally calls paperSize once so that paper and the icon match the initial selections.
   */
  public void buildDialog() {
    dialog = new PromotDialog();
    dialog.setTitle("Print Setup");

    Container content = dialog.getContentPane();

    JPanel inputs = new JPanel();
    inputs.setBorder(BorderFactory.createTitledBorder("Print Options"));
    Dimension size = dialog.getToolkit().getScreenSize();
    int x = size.width / 2;
    int y = size.height / 2;
    size = dialog.getSize();
    dialog.setLocation(x - size.width / 2, y - size.height / 2);

    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.insets = new Insets(5, 5, 5, 5);
    content.add("Center", inputs);
    inputs.setLayout(gbl);
    gbc.gridwidth = 1;
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.NONE;

    JLabel pflabel = new JLabel("PageFormat");
    gbl.setConstraints(pflabel, gbc);
    inputs.add(pflabel);

    gbc.gridwidth = 2;
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    pfcb.setEditable(false);

    Paper paper = null;

    // Each name gets a MyPaper whose width is paperSizes[2i] and whose height is paperSizes[2i+1].
    // Example: i = 1 gives A3 with 842 by 1191.
    for (int i = 0; i < paperNames.length; i++) {
      pfcb.addItem(paperNames[i]);

      paper = new MyPaper();

      paper.setSize(paperSizes[2 * i], paperSizes[(2 * i) + 1]);

      table.put(paperNames[i], paper);
    }

    // Changing the paper recomputes the imageable area and redraws the page icon.
    pfcb.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          paperSize();
        }
      });

    gbl.setConstraints(pfcb, gbc);
    inputs.add(pfcb);

    gbc.gridwidth = 1;
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.NONE;

    JLabel ol = new JLabel("Orientation");
    gbl.setConstraints(ol, gbc);
    inputs.add(ol);

    gbc.gridx = GridBagConstraints.RELATIVE;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridwidth = 0;
    gbc.gridwidth = 2;
    gbc.gridx = 1;
    gbc.gridy = 1;
    // Portrait starts selected, and because the three buttons share boxGroup1, one orientation
    // stays selected from then on.
    p.setSelected(true);
    boxGroup1.add(p);
    p.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          paperSize();
        }
      });
    boxGroup1.add(l);
    l.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          paperSize();
        }
      });
    boxGroup1.add(rl);
    rl.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          paperSize();
        }
      });

    gbl.setConstraints(p, gbc);
    inputs.add(p);
    gbc.gridx = 3;
    gbl.setConstraints(l, gbc);
    inputs.add(l);
    gbc.gridx = 5;
    gbl.setConstraints(rl, gbc);
    inputs.add(rl);

    gbc.gridwidth = 2;
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.NONE;

    JLabel ll = new JLabel("Layout");
    gbl.setConstraints(ll, gbc);
    inputs.add(ll);

    gbc.gridx = GridBagConstraints.RELATIVE;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridwidth = 0;
    gbc.gridwidth = 1;
    gbc.gridx = 1;
    gbc.gridy = 2;

    // A separate group, so the layout choice is independent of the orientation buttons.
    ButtonGroup boxGroup2 = new ButtonGroup();
    multipage.setSelected(true);

    boxGroup2.add(multipage);
    boxGroup2.add(ononepage);
    gbl.setConstraints(multipage, gbc);
    inputs.add(multipage);
    gbc.gridx = 3;
    gbl.setConstraints(ononepage, gbc);
    inputs.add(ononepage);

    gbc.gridwidth = 2;
    gbc.gridx = 0;
    gbc.gridy = 3;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.NONE;

    JLabel bl = new JLabel("border in cm");
    gbl.setConstraints(bl, gbc);
    inputs.add(bl);

    gbc.gridwidth = 4;
    gbc.gridx = 3;
    gbc.gridy = 3;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    // The margin boxes are editable, so any typed text reaches paperSize, where text that is not a
    // number throws NumberFormatException. "1" is added first and is the initial selection, giving
    // 1 cm margins.
    top.setEditable(true);
    top.addItem("1");
    top.addItem("0");
    top.addItem("0.5");
    top.addItem("1.5");
    top.addItem("2");
    top.addItem("2.5");
    top.addItem("3");
    top.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          paperSize();
        }
      });

    gbl.setConstraints(top, gbc);
    inputs.add(top);
    gbc.gridwidth = 1;
    gbc.gridx = 1;
    gbc.gridy = 4;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.fill = GridBagConstraints.NONE;
    left.setEditable(true);
    left.addItem("1");
    left.addItem("0");
    left.addItem("0.5");
    left.addItem("1.5");
    left.addItem("2");
    left.addItem("2.5");
    left.addItem("3");
    left.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          paperSize();
        }
      });
    gbl.setConstraints(left, gbc);
    inputs.add(left);

    gbc.gridx = 3;
    gbc.gridy = 4;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.BOTH;

    JPanel iconpanel = new JPanel(new GridBagLayout());
    iconpanel.setPreferredSize(new Dimension(100, 100));

    // pageIcon must exist before the first paperSize call, which passes it the paper and
    // orientation.
    pageIcon = new PageIcon();
    iconpanel.add(pageIcon);

    gbl.setConstraints(iconpanel, gbc);
    inputs.add(iconpanel);

    gbc.gridwidth = 1;
    gbc.gridx = 5;
    gbc.gridy = 4;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridwidth = GridBagConstraints.REMAINDER;

    right.setEditable(true);
    right.addItem("1");
    right.addItem("0");
    right.addItem("0.5");
    right.addItem("1.5");
    right.addItem("2");
    right.addItem("2.5");
    right.addItem("3");
    right.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          paperSize();
        }
      });
    gbl.setConstraints(right, gbc);
    inputs.add(right);

    gbc.gridwidth = 4;
    gbc.gridx = 2;
    gbc.gridy = 5;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridwidth = GridBagConstraints.REMAINDER;

    down.setEditable(true);
    down.addItem("1");
    down.addItem("0");
    down.addItem("0.5");
    down.addItem("1.5");
    down.addItem("2");
    down.addItem("2.5");
    down.addItem("3");
    down.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          paperSize();
        }
      });
    gbl.setConstraints(down, gbc);
    inputs.add(down);

    // Buttons  OK, Print, Cancel
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));

    JButton ok = new JButton("OK");
    ok.setMnemonic('O');
    ok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // OK stores the dialog's format through buildformat, which also hides the dialog.
          buildformat();
        }
      });

    JButton print = new JButton("Print");
    print.setMnemonic('P');
    print.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // buildformat hides the dialog only when all margins parse. If a margin is invalid, the
          // dialog stays visible and printing is skipped.
          buildformat();
          if (!dialog.isVisible()) {
            print();
          }
        }
      });

    JButton cancel = new JButton("Cancel");
    cancel.setMnemonic('C');
    cancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Cancel only hides the dialog; format keeps its previous value, and showPageDialog
          // reuses this dialog with the same selections.
          dialog.setVisible(false);
          System.err.println("diaglog.hide");
        }
      });

    buttons.add(ok);
    buttons.add(print);
    buttons.add(cancel);
    content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
    content.add(inputs);
    content.add(buttons);

    // Runs after every control and pageIcon exist, so the first display already shows the default
    // paper and margins.
    paperSize();

    dialog.pack();
    dialog.setResizable(false);
  }

  /**
   *  show PageDialog
   */
  public void showPageDialog() {
    // The dialog is built on the first call only; later calls show the same instance.
    if (dialog == null) {
      System.err.println("is null");
      buildDialog();
    }
    dialog.setVisible(true);
  }

  /**
   *  Management of margins and showing of margins to a Window icon, that shows a window and
   *  a border margin icon for the user to orientate from what he chooses in the dialog.
   *  Margins are entered in cm and converted to points.
   */
  public void paperSize() {
    // Clones the template so that setting the imageable area never changes the Paper stored in
    // table.
    paper = (Paper) ((MyPaper) table.get(pfcb.getSelectedItem())).clone();

    gheight = paper.getHeight();
    gwidth = paper.getWidth();

    // Converts centimetres to points by dividing by 2.54 and multiplying by 72; 1 cm gives about
    // 28.35 pt.
    gtop = ((new Double((String) top.getSelectedItem())).doubleValue()) / 2.54
        * 72.0;
    gdown = ((new Double((String) down.getSelectedItem())).doubleValue()) / 2.54
        * 72.0;
    gleft = ((new Double((String) left.getSelectedItem())).doubleValue()) / 2.54
        * 72.0;
    gright = ((new Double((String) right.getSelectedItem())).doubleValue())
        / 2.54 * 72.0;

    System.err.println("graphic width: " + gwidth + " graphic height: "
        + gheight);

    // Portrait: the origin is (left, top), and the size is the paper minus both margins. Example:
    // A4 with 1 cm margins gives about 538.3 by 785.3 pt.
    if (p.isSelected()) {
      double iawidth = gwidth - (gleft + gright);
      double iaheight = gheight - (gtop + gdown);
      paper.setImageableArea(gleft, gtop, iawidth, iaheight);
      pageIcon.setPaper(paper, PageFormat.PORTRAIT);
    } else if (l.isSelected()) {
      // The Paper keeps its portrait dimensions, so in landscape the top and bottom margins come
      // off the paper width and the left and right margins off its height. The origin is (top,
      // right) here and (down, left) for reverse landscape.
      double iawidth = gwidth - (gtop + gdown);
      double iaheight = gheight - (gleft + gright);
      paper.setImageableArea(gtop, gright, iawidth, iaheight);
      pageIcon.setPaper(paper, PageFormat.LANDSCAPE);
    } else {
      double iawidth = gwidth - (gtop + gdown);
      double iaheight = gheight - (gleft + gright);
      paper.setImageableArea(gdown, gleft, iawidth, iaheight);
      pageIcon.setPaper(paper, PageFormat.REVERSE_LANDSCAPE);
    }
  }

  /**
   * Copies the margins into the ia* fields, then sets the paper's imageable area and the icon's
   * margin rectangle for whichever orientation buttons are selected; scale() is refreshed first.
   */
  public void marginSize() {
    iatop = gtop;
    ialeft = gleft;
    iaright = gright;
    iadown = gdown;

    System.err.println("h=" + h + " w=" + w);

    scale();

    if (p.isSelected()) {
      double iawidth = w - ((ialeft + iaright) * scale);
      double iaheight = h - ((iatop + iadown) * scale);
      paper.setImageableArea(ialeft, iatop, iawidth, iaheight);

      System.err.println("test");

      double mx = (ialeft * scale);
      double my = (iatop * scale);
      double mw = iawidth;
      double mh = iaheight;

      pageIcon.setMargins(mx, my, mw, mh);
    }

    if (rl.isSelected()) {
      double iawidth = h - ((iadown + iatop) * scale);
      double iaheight = w - ((ialeft + iaright) * scale);
      paper.setImageableArea(iadown, ialeft, iawidth, iaheight);

      double mx = (iadown * scale);
      double my = (ialeft * scale);
      double mw = iawidth;
      double mh = iaheight;

      pageIcon.setMargins(mx, my, mw, mh);
    }

    if (l.isSelected()) {
      double iawidth = h - ((iatop + iadown) * scale);
      double iaheight = w - ((iaright + ialeft) * scale);
      paper.setImageableArea(iatop, iaright, iawidth, iaheight);
      double mx = (iatop * scale);
      double my = (iaright * scale);
      double mw = iawidth;
      double mh = iaheight;

      pageIcon.setMargins(mx, my, mw, mh);
    }
  }

  /**
   *  scale for margin size(not the margin value, just the border icon) to PageIcon.
   */
  public void scale() {
    // Maps the longer paper side to 100 units, matching the 100x100 icon panel; for A4, 100/842 is
    // about 0.119.
    if (gheight > gwidth) {
      scale = 100 / gheight;
    } else {
      scale = 100 / gwidth;
    }
  }

  /**
   * Stores the new format both in this object and in the PromotUI defaults under
   * "Printer.PageFormat", where getPageFormat looks first.
   */
  public void setFormat(PageFormat f) {
    format = new MyPageFormat(f);
    PromotUI.setDefault("Printer.PageFormat", format);
  }

  /**
   * Re-reads every control through paperSize before building the format. A margin that is not a
   * number shows an error box, leaving the stored format unchanged and the dialog open.
   */
  public void buildformat() {
    try {
      paperSize(); // update paper and margins from the dialog

      // The Paper from paperSize already has the margins in its imageable area; the orientation is
      // set separately from the selected button.
      MyPageFormat form = new MyPageFormat();
      form.setPaper(paper);

      if (l.isSelected()) {
        form.setOrientation(java.awt.print.PageFormat.LANDSCAPE);
      }

      if (p.isSelected()) {
        form.setOrientation(java.awt.print.PageFormat.PORTRAIT);
      }

      if (rl.isSelected()) {
        form.setOrientation(java.awt.print.PageFormat.REVERSE_LANDSCAPE);
      }

      setFormat(form);
      dialog.setVisible(false);
      System.err.println("diaglog.hide");
    } catch (NumberFormatException nfex) {
      PromotUI.openErrorBox(nfex);
    }

  }
}
