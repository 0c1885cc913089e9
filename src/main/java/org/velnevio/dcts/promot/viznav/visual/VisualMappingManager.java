/*
 * Keeps the catalog of visual styles read for the given network view and one current style, and
 * paints that style onto the view. The constructor loads the catalog and picks the start style.
 * setVisualStyle swaps the current style and tells every registered listener. applyAppearances
 * walks all node and edge views and turns each visual property into a view setting through
 * getValue, which tries the property's mapping on the view's attribute value and falls back to the
 * style's default text. That text is then parsed into colors, widths, shapes, dashes and arrows.
 */
package org.velnevio.dcts.promot.viznav.visual;

import edu.umd.cs.piccolox.util.PFixedWidthStroke;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.velnevio.dcts.promot.viznav.NavEdgeView;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.NavLabel;
import org.velnevio.dcts.promot.viznav.NavNodeView;
import org.velnevio.dcts.promot.viznav.visual.mappings.ObjectMapping;

/**
 * Holds the catalog of visual styles and the current style, and applies the style to the node
 * and edge views of the network view. Listeners hear of every change of the current style.
 */
public class VisualMappingManager
{
	/**
	 * Dash patterns, drawn then skipped: dashed draws 9 and skips 3, dotted draws 2 and skips 2. A
	 * solid line uses no pattern.
	 */
	private static final float[] DASHED = { 9.0f, 3.0f };
	private static final float[] DOTTED = { 2.0f, 2.0f };

	private NavGraphView view;
	private CalculatorCatalogReader calculatorCatalogReader;
	private CalculatorCatalog calculatorCatalog;
	private VisualStyle visualStyle;
	private List<ChangeListener> listeners = new ArrayList<ChangeListener>();

	public VisualMappingManager(NavGraphView view)
	{
		this.view = view;
		calculatorCatalogReader = new CalculatorCatalogReader();
		// the view's model type decides which styles are valid
		calculatorCatalogReader.setNetworkView(view);
		calculatorCatalog = calculatorCatalogReader.loadCalculatorCatalog();
		for (VisualStyle vs : calculatorCatalog.getVisualStyles())
		{
			// Keeps the first style unless it is invalid, then takes the first valid one. For A
			// (invalid), B and C (both valid) the choice goes A, then B, and stays B. With no
			// valid style the first one stays; with an empty catalog the field stays null.
			if (visualStyle == null || (!visualStyle.getValid() && vs.getValid()))
				visualStyle = vs;
		}
	}

	public NavGraphView getNetworkView()
	{
		return view;
	}

	public CalculatorCatalog getCalculatorCatalog()
	{
		return calculatorCatalog;
	}

	public CalculatorCatalogReader getCalculatorCatalogReader()
	{
		return calculatorCatalogReader;
	}

	public VisualStyle getVisualStyle()
	{
		return visualStyle;
	}

	/**
	 * Selects the style of that name; an unknown name keeps the current style. Returns the
	 * previous style.
	 */
	public VisualStyle setVisualStyle(String name)
	{
		VisualStyle vs = calculatorCatalog.getVisualStyle(name);
		if (vs == null)
		{
			System.out.println("VisualMappingManager: no visual style '" + name + "', keeping '" + visualStyle.getName() + "'");
			return visualStyle;
		}
		return setVisualStyle(vs);
	}

	public VisualStyle setVisualStyle(VisualStyle vs)
	{
		// Returns the earlier style even for a null argument, which changes nothing and notifies
		// no one. Setting the same style again still notifies.
		VisualStyle previous = visualStyle;
		if (vs != null)
		{
			visualStyle = vs;
			ChangeEvent event = new ChangeEvent(this);
			// Iterates a copy, so a listener may add listeners while being notified without
			// breaking the loop.
			for (ChangeListener listener : new ArrayList<ChangeListener>(listeners))
			{
				listener.stateChanged(event);
			}
		}
		return previous;
	}

	public void addChangeListener(ChangeListener l)
	{
		listeners.add(l);
	}

	/**
	 * Computes every visual property of every node and edge view from the current style.
	 */
	public void applyAppearances()
	{
		for (Iterator it = view.getNodeViewsIterator(); it.hasNext();)
		{
			applyNodeAppearance((NavNodeView) it.next());
		}
		for (Iterator it = view.getEdgeViewsIterator(); it.hasNext();)
		{
			applyEdgeAppearance((NavEdgeView) it.next());
		}
		view.getCanvas().repaint();
	}

	private void applyNodeAppearance(NavNodeView nv)
	{
		nv.setPaint(toColor(getValue(VisualStyle.NODE_FILL_COLOR, nv.getAttributeValue(attribute(VisualStyle.NODE_FILL_COLOR)))));
		nv.setBorderPaint(toColor(getValue(VisualStyle.NODE_BORDER_COLOR, nv.getAttributeValue(attribute(VisualStyle.NODE_BORDER_COLOR)))));
		nv.setBorderWidth(toFloat(getValue(VisualStyle.NODE_BORDER_WIDTH, nv.getAttributeValue(attribute(VisualStyle.NODE_BORDER_WIDTH))), 1f));
		// The shape text goes through the enum's text parser, so display, constant or giny names
		// all work and unknown text becomes a rectangle. The shape is only reset when it differs.
		int shape = NodeShape.parseNodeShapeText(getValue(VisualStyle.NODE_SHAPE, nv.getAttributeValue(attribute(VisualStyle.NODE_SHAPE))))
				.getGinyShape();
		if (nv.getShape() != shape)
			nv.setShape(shape);
		String label = getValue(VisualStyle.NODE_LABEL, nv.getAttributeValue(attribute(VisualStyle.NODE_LABEL)));
		NavLabel navLabel = (NavLabel) nv.getLabel();
		// A missing label becomes empty text. The label is only replaced and repositioned when its
		// text changes.
		if (!navLabel.getText().equals(label == null ? "" : label))
		{
			navLabel.setText(label == null ? "" : label);
			navLabel.updatePosition();
		}
		nv.setTransparency(toFloat(getValue(VisualStyle.NODE_TRANSPARENCY, nv.getAttributeValue(attribute(VisualStyle.NODE_TRANSPARENCY))), 1f));
	}

	private void applyEdgeAppearance(NavEdgeView ev)
	{
		Color color = toColor(getValue(VisualStyle.EDGE_COLOR, ev.getAttributeValue(attribute(VisualStyle.EDGE_COLOR))));
		// Must stay before the arrow ends are set below, or the end icons would keep the previous
		// color.
		ev.setUnselectedPaint(color);
		float width = toFloat(getValue(VisualStyle.EDGE_LINE_WIDTH, ev.getAttributeValue(attribute(VisualStyle.EDGE_LINE_WIDTH))), 1f);
		String lineType = getValue(VisualStyle.EDGE_LINE_TYPE, ev.getAttributeValue(attribute(VisualStyle.EDGE_LINE_TYPE)));
		// Compared ignoring case; any other text, null included, draws a solid line.
		float[] dash = "dashed".equalsIgnoreCase(lineType) ? DASHED : "dotted".equalsIgnoreCase(lineType) ? DOTTED : null;
		ev.setStroke(new PFixedWidthStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, 0f));
		// the end icons take the unselected paint when they are created
		ev.setSourceEdgeEnd(ArrowShape.parseArrowText(getValue(VisualStyle.EDGE_SOURCE_ARROW,
				ev.getAttributeValue(attribute(VisualStyle.EDGE_SOURCE_ARROW)))).getGinyArrow());
		ev.setTargetEdgeEnd(ArrowShape.parseArrowText(getValue(VisualStyle.EDGE_TARGET_ARROW,
				ev.getAttributeValue(attribute(VisualStyle.EDGE_TARGET_ARROW)))).getGinyArrow());
		ev.setTransparency(toFloat(getValue(VisualStyle.EDGE_TRANSPARENCY, ev.getAttributeValue(attribute(VisualStyle.EDGE_TRANSPARENCY))), 1f));
	}

	/** The controlling attribute of a property's mapping, or null. */
	private String attribute(String property)
	{
		ObjectMapping mapping = visualStyle.getMapping(property);
		return mapping == null ? null : mapping.getControllingAttributeName();
	}

	/** The mapped value of a property for an attribute value, else its default. */
	private String getValue(String property, Object attributeValue)
	{
		ObjectMapping mapping = visualStyle.getMapping(property);
		// A mapped value is sought only when there is a mapping and the view has a value for its
		// attribute; a mapping result of null also falls back. Example: a discrete table
		// {enzyme=#ff0000} with value gene gives null, so the default #ffffff is used.
		String value = mapping == null || attributeValue == null ? null : mapping.calculate(attributeValue);
		return value != null ? value : visualStyle.getDefault(property);
	}

	private static Color toColor(String value)
	{
		try
		{
			// Null text or text that Color.decode rejects gives gray.
			return Color.decode(value.trim());
		}
		catch (RuntimeException e)
		{
			return Color.GRAY;
		}
	}

	private static float toFloat(String value, float fallback)
	{
		try
		{
			// Null or unparsable text gives the fallback, which every caller here sets to 1.
			return Float.parseFloat(value.trim());
		}
		catch (RuntimeException e)
		{
			return fallback;
		}
	}
}
