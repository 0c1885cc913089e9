/*
 * Defines a text label hung on a graph node view that decides at paint time whether to draw
 * itself. Drawing happens only when the parent's larger global dimension, times the camera view
 * scale, is over 20 on screen; an optional rounded white box is then drawn under the text. The
 * text goes through PLabel's normal painting unless the camera carries PRINTING_ATTRIBUTE, in
 * which case it is drawn line by line straight onto the graphics. setIcon puts an image left of
 * the text and widens the label's bounds to hold both.
 */
package org.velnevio.dcts.promot.viznav;

import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.nodes.PImage;
import edu.umd.cs.piccolo.util.PAffineTransform;
import edu.umd.cs.piccolo.util.PPaintContext;
import edu.umd.cs.piccolo.util.PPickPath;
import edu.umd.cs.piccolox.util.PFixedWidthStroke;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ImageObserver;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import phoebe.util.PLabel;

/**
 * PRINTING_ATTRIBUTE is looked up on the camera by this exact key, so any code that switches on
 * the printing path must set the attribute through this constant.
 */
public abstract class NavLabel extends PLabel
{
    // ------------------------------------------------
    // serialization-related constants
    // ------------------------------------------------
    private static final long serialVersionUID = -4635376294370108707L;

    // ------------------------------------------------
    // static constants
    // ------------------------------------------------
    public static final String PRINTING_ATTRIBUTE = NavLabel.class.getName() +
                                                    ".isPrinting";

    /**
     * PADDING around the label before icon
     */
    protected static final double PADDING = 2.0;

    /**
     * Space between the label and the icon.
     */
    private static final double ICON_GAP = 0.0;


    // ------------------------------------------------
    // instance variables
    // ------------------------------------------------

    protected PNode labeledObjectView;

    /**
     * Becomes the node paint only while bgOpaque is true; otherwise it is just stored.
     */
    private Color bgColor = Color.WHITE;

    /**
     * Guards setBgColor: while false, a new color is recorded but not applied.
     */
    private boolean bgOpaque;

    /**
     * When true, paint draws the rounded box before the text; starts false.
     */
    private boolean showLabelBox = false;



    // ------------------------------------------------
    // constructor
    // ------------------------------------------------
    /**
     * Constructor
     * @param node
     * @param text
     */
    public NavLabel(PNode node, String text)
    {
        // The node goes to PLabel and is also kept here so getLabeledObjectView and toString can
        // reach it.
        super(text, node);
        labeledObjectView = node;
    }


    // ------------------------------------------------
    // getters and setters
    // ------------------------------------------------
    /**
     * Getter
     * @return
     */
    public PNode getLabeledObjectView()
    {
        return labeledObjectView;
    }



    // ------------------------------------------------
    // picking
    // ------------------------------------------------
    //
    // Picking is delegated to pickAfterChildren.
    //
    protected boolean pick(PPickPath pickPath)
    {
        // Piccolo calls pick before trying children, so running the label's own bounds test here
        // lets a hit on the label area return true first and stop the search before the icon child
        // is tried.
        return super.pickAfterChildren(pickPath);
    }

    // ------------------------------------------------
    // visibility
    // ------------------------------------------------
    /**
     * Getter for visibility.
     */
    public boolean isVisible()
    {
        return getVisible();
    }

    /**
     * Setter for visibility; also sets pickability.
     */
    @Override
    public void setVisible(boolean visibility)
    {
        super.setVisible(visibility);
        // Pickability follows visibility so a hidden label cannot be hit by mouse picks.
        setPickable(visibility);
    }

    /**
     * Called when the view transform changes. Currently does nothing.
     */
    public void viewTransformChanged()
    {
        if (isVisible())
        {
        }
    }

    // ------------------------------------------------
    // string representation
    // ------------------------------------------------
    /**
     * Returns the string representation.
     */
    @Override
    public String toString()
    {
        return "Label of " + labeledObjectView;
    }


    // ------------------------------------------------
    // background
    // ------------------------------------------------

    public void setBgColor(Color color)
    {
        bgColor = color;
        if (bgOpaque)
        {
            // A transparent label keeps its color for later but does not show it now.
            setPaint(bgColor);
        }
    }

    /**
     * Setting bglabel box visibility true/false
     * @param arg
     */
    public void setLabelBoxVisibility(boolean arg)
    {
        showLabelBox = arg;
    }

    /**
     * @return the label box visibility
     */
    public boolean getLabelBoxVisibility()
    {
        return showLabelBox;
    }

    // ------------------------------------------------
    // using icon
    // ------------------------------------------------

    public void setIcon(Icon icon)
    {
        // Icons that are not ImageIcon are ignored and leave the label unchanged.
        if (icon instanceof ImageIcon)
        {
            Image image = ( (ImageIcon) icon).getImage();
            PImage image2 = new PImage(image);
            // Returning false asks for no more load callbacks; if the image is not loaded yet, AWT
            // returns -1 for its width and height, and those values flow into the bounds below.
            ImageObserver img = new ImageObserver()
            {
                @Override
                public boolean imageUpdate(Image img, int infoflags,
                                           int x, int y, int width, int height)
                {
                    // no further image updates are needed
                    return false;
                }
            };

            int width = image.getWidth(img);
            int height = image.getHeight(img);
            image2.setBounds(0, 0,
                             width,
                             height);
            addChild(image2);
            // Shifts the label's content right by the image width (plus the zero gap), so the text
            // starts after the icon.
            setTransform(AffineTransform.
                         getTranslateInstance(width + ICON_GAP,
                                              0.0));
            // getBounds here is still the text-only bounds; for a 16x16 image and 40x12 text this
            // gives x = y = -2, w = 16 + 0 + 40 + 4 = 60 and h = max(16, 12) + 4 = 20.
            double x = -PADDING;
            double y = -PADDING;
            double w = width + ICON_GAP + getBounds().getWidth() +
                       2 * PADDING;
            double h = Math.max(height, getBounds().getHeight()) +
                       2 * PADDING;
            setBounds(x, y, w, h);
        }
    }



    // ------------------------------------------------
    // resizing
    // ------------------------------------------------

    /**
     * Sets the transform so that the label has a constant size.
     */
    private void calculateConstantSize()
    {

        /* Sets the transform so that the label is the same size no
         * matter how much it is zoomed, and centers it above its parent.
         */
        PNode parent = getParent();
        PCanvas canvas = null;
        if (parent instanceof NavNodeView)
        {
            canvas = ( (NavGraphView) ( (NavNodeView) parent).getGraphView()).
                     getCanvas();
        }
        else if (parent instanceof NavEdgeView)
        {
            canvas = ( (NavGraphView) ( (NavEdgeView) parent).getGraphView()).
                     getCanvas();
        }
        Rectangle2D nodeLocalBounds = parent.localToParent(parent.
                getFullBounds());

        double labelLocalHeight = getHeight() - PADDING;

        double labelLocalWidth = getWidth();

        AffineTransform nodeLocalToGlobalTx = new AffineTransform();
        if (parent != null && parent instanceof NavNodeView)
        {
            nodeLocalToGlobalTx = parent.getLocalToGlobalTransform(
                    new PAffineTransform());
        }
        else
        {
            nodeLocalToGlobalTx.setToIdentity();
        }
        double nodeScale = nodeLocalToGlobalTx.getScaleX();

        AffineTransform newLabelTx = new AffineTransform();
        double viewScale = canvas.getCamera().getViewTransform().getScale();
        double labelScale = 1 / (viewScale * nodeScale);

        double levelScale = 1;
        double labelXWRTParent = nodeLocalBounds.getX() +
                                 (nodeLocalBounds.getWidth() / 2.0) -
                                 (labelLocalWidth / 2.0) * levelScale *
                                 labelScale;

        double labelYWRTParent = nodeLocalBounds.getY() - labelLocalHeight
                                 * levelScale * labelScale;
        newLabelTx.translate(labelXWRTParent, labelYWRTParent);
        newLabelTx.scale(labelScale * levelScale, labelScale * levelScale);

        setTransform(newLabelTx);
    }

    // ------------------------------------------------
    // overriding PLabel methods
    // ------------------------------------------------
    /**
     * Paints the label only if its parent is large enough on screen.
     * @param pc The paint context to paint into.
     */
    @Override
    public void paint(PPaintContext pc)
    {
        // Example: a parent 30 units wide and 10 high gives 30 at view scale 1.0 and is drawn, but
        // only 15 at scale 0.5 and is skipped.
        double cameraScale = pc.getCamera().getViewScale();
        double nodeWidth = getParent().getGlobalBounds().getWidth();
        double nodeHeight = getParent().getGlobalBounds().getHeight();
        double nodeSizeOnScreen = Math.max(nodeWidth, nodeHeight) *
                                  cameraScale;

        if (getVisible() && getParent().getVisible())
        {
            // Between them the two branches draw whenever the on-screen size is above 20; a size
            // of exactly 20 or less draws nothing.
            if (nodeSizeOnScreen > 20.0 && nodeSizeOnScreen < 40.0)
            {
                if (showLabelBox)
                {
                    // The box is drawn before the text so the text lands on top of it.
                    drawLabelBox(pc.getGraphics());
                }
                paintLabel(pc);
            }
            if (nodeSizeOnScreen >= 40.0)
            {
                if (showLabelBox)
                {
                    drawLabelBox(pc.getGraphics());
                }
                paintLabel(pc);
            }
        }
    }

    /**
     * Paints the text, using the printing variant when the camera carries
     * the printing attribute.
     * @param pc
     */
    private void paintLabel(PPaintContext pc)
    {
        // Without a camera the printing attribute cannot be read, so normal painting is used.
        if (pc.getCamera() == null)
        {
            super.paint(pc);
        }
        else if (pc.getCamera().getAttribute(PRINTING_ATTRIBUTE) != null)
        {
            printingFixPaint(pc);
        }
        else
        {
            super.paint(pc);
        }
    }

    /**
     * Draws a rounded box behind the label.
     * @param g2
     */
    private void drawLabelBox(Graphics2D g2)
    {
        int gap = 2;
        int curve = 8;
        // Bounds are cut to int; for bounds (0, 0, 50, 12) the box is (-4, -2, 58, 16), with side
        // margins twice the top and bottom ones.
        int x = (int) getBounds().x - 2 * gap;
        int y = (int) getBounds().y - gap;
        int w = (int) getBounds().width + 4 * gap;
        int h = (int) getBounds().height + 2 * gap;
        // white background
        g2.setPaint(Color.WHITE);
        g2.fillRoundRect(x, y, w, h, curve, curve);
        // black 1 frame
        g2.setStroke(new PFixedWidthStroke());
        g2.setPaint(Color.BLACK);
        g2.drawRoundRect(x, y, w, h, curve, curve);
    }

    /**
     * Draws the text line by line directly onto the graphics when printing.
     * @param pc
     */
    private void printingFixPaint(PPaintContext pc)
    {
        FontMetrics fm = pc.getGraphics().getFontMetrics(getFont());
        // Metrics come from the whole text; line height is ascent plus descent with no leading, so
        // with ascent 10, descent 3 and getY() 0 the baselines fall at 10, 23 and 36.
        LineMetrics lm = fm.getLineMetrics(getText(), pc.getGraphics());
        double lineHeight = lm.getAscent() + lm.getDescent();
        double yBaseline = getY() + lm.getAscent();
        pc.getGraphics().setPaint(getTextPaint());
        pc.getGraphics().setFont(getFont());
        String text = getText();
        // String.split drops trailing empty strings, so blank lines at the end of the text add no
        // rows.
        String[] lines = text.split("\\n");
        for (int i = 0; i < lines.length; ++i)
        {
            pc.getGraphics().drawString(lines[i], (float) getX(),
                                        (float) yBaseline +
                                        (float) lineHeight * i);
        }
    }
}
