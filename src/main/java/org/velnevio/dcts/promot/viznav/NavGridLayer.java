package org.velnevio.dcts.promot.viznav;

import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.util.PPaintContext;
import edu.umd.cs.piccolox.util.PFixedWidthStroke;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Background layer that paints a square grid over whatever part of the canvas the camera currently
 * shows.
 */
public class NavGridLayer extends PLayer
{

    private static final long serialVersionUID = 1L;
    // ------------------------------------------------
    /**
     * The canvas whose grid the class paints.
     */
    PCanvas canvas;

    /**
     * the line that it paints grid lines with
     */
    final Line2D gridLine = new Line2D.Double();
    /**
     * The grid's line stroke >> constant width in every zoom level
     */
    final Stroke gridStroke = new PFixedWidthStroke();
    /**
     * Grid color
     */
    static Paint gridPaint = Color.LIGHT_GRAY;
    /**
     * Distance between grid lines.
     */
    static double gridSpacing = 10.0;
    /**
     * Camera listeners added by enableGridLayer, removed by disableGridLayer.
     */
    transient PropertyChangeListener boundsListener;
    transient PropertyChangeListener viewTransformListener;

    // ------------------------------------------------
    // constructor
    // ------------------------------------------------

    /**
     * Create the grid object.
     * @param canvas
     */
    public NavGridLayer(PCanvas canvas)
    {
        this.canvas = canvas;
        // The grid is not pickable, so mouse events reach the nodes drawn above it.
        this.setPickable(false);
    }


    /**
     * Add this layer to the canvas.
     */
    public void enableGridLayer()
    {
        canvas.getLayer().addChild(this);
        // This layer is static and covers the entire view.  This will change if
        // the camera moves or the view transformation matrix changes.  So add a listeners to track those changes.
        canvas.getCamera().addPropertyChangeListener("bounds",
                                                     boundsListener = new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent e)
            {
                // Keeps the layer's bounds equal to the camera's view bounds, so the grid always
                // fills the visible area after a resize, pan or zoom.
                NavGridLayer.this.setBounds(canvas.getCamera().getViewBounds());
            }
        });
        // This layer is static and covers the entire view.  This will change if
        // the camera moves or the view transformation matrix changes.
        // So add a listener to track the view transformation matrix changes.
        canvas.getCamera().addPropertyChangeListener(
            "viewTransform",
            viewTransformListener = new PropertyChangeListener()
            {
                @Override
                public void propertyChange(PropertyChangeEvent e)
                {
                    NavGridLayer.this.setBounds(canvas.getCamera().
                                                getViewBounds());
                }
            });
        // set the bounds for the first time; afterwards listeners will adjust it.
        setBounds(canvas.getCamera().getViewBounds());
    }

    /**
     * Remove this grid layer from this canvas's layer list.
     */
    public void disableGridLayer()
    {
        canvas.getLayer().removeChild(this);
        canvas.getCamera().removePropertyChangeListener("bounds", boundsListener);
        canvas.getCamera().removePropertyChangeListener("viewTransform", viewTransformListener);
    }

    // /////////////////////////////////////////////////////////////////
    // Basic access functions
    // /////////////////////////////////////////////////////////////////
    /**
     * Static method
     * @return the distance between grid lines
     */
    public static double getGridSpacing(){ return gridSpacing  ;}

    /**
     * Static method
     * @param spacing the distance between grid lines
     */
    public static  void setGridSpacing(double spacing){ gridSpacing=spacing  ;}

    /**
     * Static method
     * @return the grid's color
     */
    public static  Paint getGridPaint(){ return gridPaint  ;}

    /**
     * Static method
     * @param paint the grid's color
     */
    public static void setGridPaint(Paint paint)
    {
        gridPaint = paint;
    }

    /**
     * Paint this layer and the grid lines.
     * It paints vertical and horizontal grid lines that cover this layer's
     * bounds, starting one grid spacing before the layer's x and y coordinate.
     * Only lines that intersect the local clip are drawn.
     *
     * @param paintContext The paint context to paint this node into.
     */
    @Override
    protected void paint(PPaintContext paintContext)
    {
        // Snaps to a multiple of the spacing and then steps one spacing back, so the first line
        // lies left of the edge. With x 23 and spacing 10 this gives 23 - 3 - 10 = 10; with x -23,
        // Java's % gives -3, so the start is -30.
        double bx = getX() - (getX() % gridSpacing) - gridSpacing;
        double by = getY() - (getY() % gridSpacing) - gridSpacing;
        // Runs one spacing past the far edge, so the last line is never cut short.
        double rightBorder = getX() + getWidth()  + gridSpacing;
        double bottomBorder = getY() + getHeight() + gridSpacing;
        Graphics2D g2 = paintContext.getGraphics();
        Rectangle2D clip = paintContext.getLocalClip();

        // The fixed-width stroke keeps lines the same thickness on screen at every zoom level.
        g2.setStroke(gridStroke);
        g2.setPaint(gridPaint);

        // The spacing must be greater than zero, or these loops never end.
        for (double x = bx; x < rightBorder; x += gridSpacing)
        {
            gridLine.setLine(x, by, x, bottomBorder);
            // Only lines crossing the repaint clip are drawn; the others would be clipped away
            // anyway.
            if (clip.intersectsLine(gridLine)) {
                g2.draw(gridLine);
            }
        }

        for (double y = by; y < bottomBorder; y += gridSpacing)
        {
            gridLine.setLine(bx, y, rightBorder, y);
            if (clip.intersectsLine(gridLine)) {
                g2.draw(gridLine);
            }
        }
    }

}
