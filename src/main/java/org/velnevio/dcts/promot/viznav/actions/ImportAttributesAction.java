package org.velnevio.dcts.promot.viznav.actions;

import org.velnevio.dcts.promot.dialogs.ServerFile;
import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.data.io.AttributeReader;

/**
 * Import Node Attribute Action.
 * 
 */
public class ImportAttributesAction extends CmdPromot
{

	
	private static final long serialVersionUID = 8761325071029506096L;

	private NavGraphView view;

	private String type;

	/**
	 * Default Constructor.
	 */
	public ImportAttributesAction()
	{
		super("Import Attributes");
	}

	public ImportAttributesAction(String name)
	{
		super(name);
	}

	/**
	 * Constructor.
	 * 
	 * @param view the graph view receiving the attributes
	 * @param type "node" or "edge"
	 */
	public ImportAttributesAction(NavGraphView view, String type)
	{
		// getName is static because it is called in this(...), before the instance fields exist.
		this(getName(type));
		this.view = view;
		this.type = type;
		// Turn off visualization of messages
		// in the statusbar areas.
		putValue("show_message", false);
	}

	/**
	 * A null type throws NullPointerException. Any string other than "node" or "edge" gives the
	 * generic label.
	 */
	public static String getName(String type)
	{
		if (type.equals("node"))
		{
			return "Import Node Attributes";

		}
		else if (type.equals("edge"))
		{
			return "Import Edge Attributes";
		}
		else 
		{
			return "Import Attributes";
		}
	}

	/**
	 * Open an attribute file and read its data
	 * into the view.
	 */
	@Override
	public void doIt()
	{
		AttributeReader aReader = new AttributeReader();
		aReader.setType(type);
		aReader.setView(view);
		// A null file means nothing was chosen and nothing is read. readFile must come before
		// readData.
		ServerFile file = aReader.loadFile();
		if (file != null)
		{
			aReader.readFile(file);
			aReader.readData();
		}
	}
}
