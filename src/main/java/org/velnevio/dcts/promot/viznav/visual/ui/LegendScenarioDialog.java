/*
 * Shows a non-modal window with one bordered panel per visual property of a style, node properties
 * first, then edge properties. Each panel pairs mapped attribute values with a sample of their
 * visual value and ends with a default row. Closing through its button also clears the legend
 * check box in the owner's menu before the window is disposed.
 */
package org.velnevio.dcts.promot.viznav.visual.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.velnevio.dcts.promot.viznav.NavExplorer;
import org.velnevio.dcts.promot.viznav.visual.ArrowShape;
import org.velnevio.dcts.promot.viznav.visual.VisualStyle;
import org.velnevio.dcts.promot.viznav.visual.mappings.ObjectMapping;

/**
 * Legend of a scenario: for every visual property its default and, if mapped, the table of
 * attribute values and their colors, arrows or values.
 */
public class LegendScenarioDialog extends JDialog
{
	private static final long serialVersionUID = -5305002286733707569L;

	private static final Color TITLE_COLOR = Color.DARK_GRAY;

	private NavExplorer parent;
	/**
	 * Arrow icons by shape, looked up for the arrow samples.
	 */
	private Map<Object, Icon> arrowIcons = ArrowShape.getIconSet();

	public LegendScenarioDialog(NavExplorer parent, VisualStyle style)
	{
		super(parent, false);
		this.parent = parent;
		setTitle("Legend for Scenario '" + style.getName() + "'");

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setBackground(Color.WHITE);
		panel.setBorder(new TitledBorder(new LineBorder(TITLE_COLOR, 1), "Legend for Scenario '" + style.getName() + "'", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP,
				new Font("SansSerif", Font.BOLD, 14), TITLE_COLOR));
		for (String property : VisualStyle.NODE_PROPERTIES)
			panel.add(getLegend(style, property));
		for (String property : VisualStyle.EDGE_PROPERTIES)
			panel.add(getLegend(style, property));

		JButton closeButton = new JButton("Close");
		closeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				LegendScenarioDialog.this.parent.getMenu().getLegendScenarioCheckBox().setSelected(false);
				dispose();
			}
		});
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.setBackground(Color.WHITE);
		buttonPanel.add(closeButton);

		JPanel containerPanel = new JPanel(new BorderLayout());
		containerPanel.add(new JScrollPane(panel), BorderLayout.CENTER);
		containerPanel.add(buttonPanel, BorderLayout.SOUTH);
		setContentPane(containerPanel);
		setPreferredSize(new Dimension(450, 650));
		pack();
	}

	private JPanel getLegend(VisualStyle style, String property)
	{
		ObjectMapping mapping = style.getMapping(property);
		JPanel p = new JPanel(new GridLayout(0, 2, 8, 2));
		p.setBackground(Color.WHITE);
		// A mapped property names its controlling attribute in the title, e.g. nodeFillColor (by
		// type).
		String title = property + (mapping == null ? "" : " (by " + mapping.getControllingAttributeName() + ")");
		p.setBorder(BorderFactory.createTitledBorder(title));
		if (mapping != null)
		{
			// One row per table entry in the table's own order. The boundary points of a
			// continuous mapping appear here as keys too.
			for (Map.Entry<String, String> entry : mapping.getEntries().entrySet())
			{
				p.add(new JLabel(entry.getKey()));
				p.add(getSwatch(property, entry.getValue()));
			}
		}
		// The last row shows the default. Its label is "all" when the property is unmapped and
		// "value of attribute" when the mapping has an empty table, as a pass-through mapping
		// does. Otherwise it reads "other", meaning values the table does not list.
		p.add(new JLabel(mapping == null ? "all" : mapping.getEntries().isEmpty() ? "value of attribute" : "other"));
		p.add(getSwatch(property, style.getDefault(property)));
		return p;
	}

	/** A label showing a visual value: a color square, an arrow icon or the text. */
	private JLabel getSwatch(String property, String value)
	{
		JLabel label = new JLabel(value);
		// Chosen by the end of the property name: the source and target arrow properties get an
		// icon and a shape name, the three color properties get a swatch, and all others get plain
		// text.
		if (property.endsWith("Arrow"))
		{
			ArrowShape shape = ArrowShape.parseArrowText(value);
			label.setText(shape.getName());
			label.setIcon(arrowIcons.get(shape));
		}
		else if (property.endsWith("Color"))
		{
			final Color color;
			try
			{
				color = Color.decode(value.trim());
			}
			catch (RuntimeException e)
			{
				// Null or undecodable color text keeps a label with text only.
				return label;
			}
			label.setIcon(new Icon()
			{
				public void paintIcon(Component c, Graphics g, int x, int y)
				{
					g.setColor(color);
					g.fillRect(x, y, 24, 14);
					g.setColor(Color.BLACK);
					g.drawRect(x, y, 24, 14);
				}

				public int getIconWidth()
				{
					// Two pixels more than the filled area, since the drawRect outline reaches one
					// pixel past the given width and height.
					return 26;
				}

				public int getIconHeight()
				{
					return 16;
				}
			});
		}
		return label;
	}
}
