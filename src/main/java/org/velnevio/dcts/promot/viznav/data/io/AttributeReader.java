package org.velnevio.dcts.promot.viznav.data.io;

import CyneTor.ExLisp;

import cern.colt.list.IntArrayList;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFileChooser;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.dialogs.ExampleFileFilter;
import org.velnevio.dcts.promot.dialogs.FileChooser;
import org.velnevio.dcts.promot.dialogs.ServerFile;
import org.velnevio.dcts.promot.dialogs.ServerFileSystemView;
import org.velnevio.dcts.promot.viznav.NavEdgeView;
import org.velnevio.dcts.promot.viznav.NavGraphPerspective;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.NavNodeView;
import org.velnevio.dcts.promot.viznav.util.Misc;

/**
 * To read a user-defined attribute file
 * Supported attribute file types: "node" or "edge"
 *
 * Elements of a line are separated by tabs.
 *
 * Format for node attributes:
 * name			attr1			attr2
 * Node-name1		val			val
 *
 * Format for edge attributes (the last column is the attribute):
 * key1			key2			attr
 * Node-name1		Node-name2		val
 *
 * If empty element to put just hash '#' (used for automatic missing value detection)
 */
public class AttributeReader {
	
	// attribute type
	String type;
	
	/**
	 * Must be set before loadFile, readData or the attribute setters run, because they all
	 * dereference it.
	 */
	NavGraphView view;
	
	/**
	 * Row 0 is the header and each later row describes one object. Rows can differ in length,
	 * since each row is sized by its own token count.
	 */
	String[][] data;

	
	/**
	 * Open a file manager to load attribute values from specified file to current view
	 */
	public ServerFile loadFile()
		{
		JFileChooser chooser = null;
		try {
			// Create the File Chooser
			chooser = new FileChooser(Promot.getMdlDir());
			/*
			 * For server
			 */
			chooser.setFileSystemView(new ServerFileSystemView());
			ExampleFileFilter filter = new ExampleFileFilter();
			filter.addExtension("txt");
			
			// A null type is only logged. The filter is then used without a description.
			if (this.type != null)
			{
				if (this.type.equals("node"))
					filter.setDescription("Node Attributes file");
				else if (this.type.equals("edge"))
					filter.setDescription("Edge Attributes file");
				else
					filter.setDescription("ProMoT Attributes file");
			}
			else
				System.out.println("Type is null, but should be 'node or 'edge'!");

			chooser.setFileFilter(filter);
			// The cast requires the view's perspective to be a NavGraphPerspective. Its explorer
			// becomes the parent of the dialog.
			int returnVal = chooser.showOpenDialog(((NavGraphPerspective)view.getGraphPerspective()).getExplorer());
			// Cancel or dialog error returns null, which readFile treats as nothing to read.
			if (returnVal != JFileChooser.APPROVE_OPTION)
				return null;

			/*
			 * For server
			 */			
			return new ServerFile(chooser.getSelectedFile().getAbsolutePath(),false);
		} catch (ExLisp ex) {
			// A server file system error is shown to the user and then handled like a cancel.
			PromotUI.openErrorBox(ex);
			return null;
		}
	}
	
	
	/**
	 * Method to read and prepare the data from this file
	 * @param file
	 */
	public void readFile(ServerFile file)
	{
		FileInputStream fileIn = null;
		DelimitedTextReader dtReader = null;
		
		// Delimiters		 
		final String DELIMITER_TAB = "\t";
		final String DELIMITER_EQUAL = "=";
		final String DELIMITER_COMMA = ",";
		// Only the tab delimiter is used. The tokenizer merges consecutive tabs, so an empty cell
		// would shift later cells one column left; the '#' placeholder keeps the columns aligned.
		String delimiter = DELIMITER_TAB;
		
		
		try 
		{
			// With no file, data keeps whatever it held before.
			if (file == null || file.getAbsolutePath() == null)
				return;
			
			/*
			 * For server
			 */
			fileIn = new FileInputStream(file.getAbsolutePath());
			/*
			 * Wrap the fileInputStream with a buffered reader
			 */
			BufferedReader bReader = new BufferedReader(new InputStreamReader(fileIn));		
			/*
			 * Create an instance of the custom class
			 */
			dtReader = new DelimitedTextReader(bReader, delimiter);			
			// getData returns null after an IOException, and readData then cannot index it.
			this.data = dtReader.getData();
		 }
		 catch (FileNotFoundException e) {
			 // Callers receive an unchecked exception instead of FileNotFoundException.
			 throw new IllegalArgumentException("File not found!"); 
		 }
		 finally {
			 if (fileIn != null)
				 try { fileIn.close(); } catch (IOException e) { e.printStackTrace(); }
		 }
	}
	

	/**
	 * To read stored values from data object
	 */
	public void readData()
	{		
		// Check type
		if (this.type.equals("node"))
		{
			// type must be non-null here, because equals is called on it.
			readNodeData();
		}
		else if (this.type.equals("edge"))
		{
			readEdgeData();
		}
		else
		{
			System.out.println("Type not specified!");
		}
	}
	
	
	/**
	 * To read stored values from data object for node attribute
	 */
	protected void readNodeData()
	{
		final byte type = -1;
		Vector<String> attrNames = new Vector<String>();
		String attrName = ""; 
		String key = "";
		String value = "";
		String emptyItemId = "#"; // For attributes
		
		// Header cells name the attributes by column. Cell 0 heads the name column and is never
		// used as an attribute name. No data row may be longer than the header.
		for (int i = 0; i<data[0].length; i++)
		{
			attrNames.add(data[0][i]);
		}		
		printDataObject(data);
		
		// Rows
		for (int i = 1; i<data.length; i++)
		{
			// Columns (1st element is object id)
			for (int j = 1; j<data[i].length; j++)
			{
				// Assign attribute name
				attrName = attrNames.get(j);
				 
				// String key is in 1st column
				key = data[i][0];
				
				// attribute value
				value = data[i][j];
				// Tokens from the tab tokenizer are never empty, so the isEmpty checks only matter
				// for data given through setData. '#' marks a missing value.
				if (key.isEmpty() || value.isEmpty() || value.equals(emptyItemId))
				{
					System.out.println("Attribute can not read: key=" + key + ", value=" + value);	
				}
				else
				{
					// Every node whose name matches, ignoring case, receives the value.
					setNodeAttribute(attrName, key, value);
				}				
			}
		}	
	}
	
	
	/**
	 * To read stored values from data object for edge attributes
	 */
	private void readEdgeData()
	{
		final byte type = -1;
		String value = null;
		boolean emptyElement = false;
		String attrName = "";
		String emptyItemId = "#"; // For attributes
		
		printDataObject(data);
		
		// Assuming there is only one attribute per entry (or edge) to be considered !!!
		attrName = data[0][data[0].length - 1];
		
		// Rows
		for (int i = 1; i<data.length; i++)
		{
			emptyElement = false;
			
			// The list is copied because Arrays.asList is fixed-size and remove would throw. Each
			// row needs at least one key plus the value; a one-token row leaves no key.
			ArrayList<String> keysList = new ArrayList<String>(Arrays.asList(data[i]));
			// remove last element (now the value) to get key(s)
			keysList.remove(keysList.size()-1);
			// Get the value
			value = data[i][data[i].length-1];
			
			// check for any empty element
			for (int k=0; k<keysList.size(); k++)
			{
				if (keysList.get(k).isEmpty())
					emptyElement = true;	
			}
			if (value.isEmpty() || value.equals(emptyItemId))
				emptyElement = true;	
			
			// Rows with an empty key, or an empty or '#' value, are skipped without a log message.
			if (emptyElement == false)
			{
				// Keys identify the edge(s)
				setEdgeAttribute(attrName, keysList, value);
			}
		}			
	}
	
	
	
	/**
	 * Method to set a specific node attribute value from reader
	 */
	private void setNodeAttribute(String attributeName, String key, Object val)
	{		
		boolean found = false;
		// All node views are scanned with no early exit, so duplicate names all get the value.
		// Every node view must carry a PromotName.
		Iterator nodeIt = view.getNodeViewsIterator();
			while (nodeIt.hasNext()) 
				{
					NavNodeView nv = (NavNodeView) nodeIt.next();
					String nvName = nv.getAttributeValue("PromotName").toString();
					if (nvName.equalsIgnoreCase(key))
					{
						nv.setAttributeValue(attributeName, val);
						found = true;
					}
				}
			if (found == false)
				System.out.println("Node not found: " + key);
	}
	
	/**
	 * Method to set a specific edge attribute value from reader
	 */
	private void setEdgeAttribute(String attributeName, ArrayList<String> keys, Object val)
	{
		boolean found = false;
		ArrayList<NavNodeView> operators = new ArrayList<NavNodeView>();
		IntArrayList adjEdges = new IntArrayList();
		NavEdgeView ev = null;
		NavNodeView operator = null;
		NavNodeView source = null;
		String sourceName = "";
		String targetName = "";
		ArrayList<String> keysToCheck = new ArrayList<String>();
				
		// A single key matches an edge from that node into an Output node or from an Input node
		// into it. Example: row "s\t0.95" sets s→Output and Input→s.
		if (keys.size() == 1) // Interaction with an input or output node
		{
			Iterator edgeIt = view.getEdgeViewsIterator();
				while (edgeIt.hasNext()) 
				{
					ev = (NavEdgeView) edgeIt.next();
						
						// Source and target nodes names
						sourceName = ev.getSourceNode().getAttributeValue("PromotName").toString();
						targetName = ev.getTargetNode().getAttributeValue("PromotName").toString();						
						
						// Check Biological interaction
						if (	( keys.get(0).equalsIgnoreCase(sourceName) && ev.getTargetNode().getAttributeValue("PromotClass").equals("Output") )
							|| ( keys.get(0).equalsIgnoreCase(targetName) && ev.getSourceNode().getAttributeValue("PromotClass").equals("Input") )
						)
						{
							ev.setAttributeValue(attributeName, val);
							System.out.println("(1) Interaction found: " + keys.get(0) + ": " + attributeName +", " + ev.getAttributeValue(attributeName));
							
							found = true;
						}
				}
			if (found == false)
				System.out.println("(1) Interaction not found: " + keys.get(0));	
		}
		else if (keys.size() == 2) // Simple interaction: second key --> first key
		{
			// Key order is reversed: the second key is the source. Example: row "g\tf\t0.05" sets
			// the edge f→g.
			Iterator edgeIt = view.getEdgeViewsIterator();
			// go through keys array
				while (edgeIt.hasNext()) 
				{				
					ev = (NavEdgeView) edgeIt.next();
						sourceName = ev.getSourceNode().getAttributeValue("PromotName").toString();
						targetName = ev.getTargetNode().getAttributeValue("PromotName").toString();						
						
						if (	sourceName.equalsIgnoreCase(keys.get(1))
							 && targetName.equalsIgnoreCase(keys.get(0))
							)
						{
							ev.setAttributeValue(attributeName, val);	
							System.out.println("(2) Interaction found: " + sourceName + " --> " + targetName + ": " + attributeName +", " + ev.getAttributeValue(attributeName));
							
							found = true;
						}
				}
			if (found == false)
				System.out.println("(2) Interaction not found: " + keys.get(0) + " --> " + keys.get(1));
		}
		else // complex interaction
		{
			// Find fitting operator node in list
			Iterator edgeIt = view.getEdgeViewsIterator();
				// With three or more keys, the first key is the target of an And or Somehow
				// operator. All such operators are collected first.
				while (edgeIt.hasNext()) 
				{
					ev = (NavEdgeView) edgeIt.next();
					
						source = ev.getSourceNode();
						// Target node name
						targetName = ev.getTargetNode().getAttributeValue("PromotName").toString();
						
						// Check if target is identical to the first key and the source is an operator
						if (   targetName.equalsIgnoreCase(keys.get(0))
							&& (		source.getAttributeValue("PromotClass").equals("And")
									||  source.getAttributeValue("PromotClass").equals("Somehow")
							   )
						)
						{						
							operators.add(source);
						}
				}
			
				for (int i=0; i<operators.size(); i++)
				{
					operator = operators.get(i);
					adjEdges = operator.getAdjacentEdgeIndicesDirect(true,true,true);
					// Without clearing, names from the previous operator would count toward this
					// one.
					keysToCheck.clear(); // New adj. edges, new keys
					
					// Collect the names of the nodes adjacent to the current operator
					for (int j=0; j<adjEdges.size(); j++)
					{						
						ev = (NavEdgeView) view.getEdgeView(adjEdges.get(j));
						sourceName = ev.getSourceNode().getAttributeValue("PromotName").toString();
						// Takes the endpoint that is not the operator, whichever direction the
						// edge runs.
						if (ev.getSourceNode().equals(operator))
								sourceName = ev.getTargetNode().getAttributeValue("PromotName").toString();
						keysToCheck.add(sourceName);
					}
					
					// When the operator's neighbours cover all keys, every adjacent edge of that
					// operator gets the value. Several operators may match.
					if (Misc.containsAllCaseSensitive(keysToCheck, keys))
					{						
						// set appropriate attribute to all edges of current operator
						for (int k=0; k<adjEdges.size(); k++)
						{
							ev = (NavEdgeView) view.getEdgeView(adjEdges.get(k));
							ev.setAttributeValue(attributeName, val);
						}			
						System.out.println("(3) Interaction found: " + keys + " --> " + keys.get(0) + ": " + attributeName +", " + val);
						found = true;
					}					
				}
				if (found == false)
					System.out.println("(3) Interaction not found: " + keys + " --> " + keys.get(0));
		}
	}
		
	/**
	 * Getters and Setters
	 */
	
	public String getType() {
		return type;
	}

	public void setType(String aType) {
		this.type = aType;
	}
	
	public NavGraphView getView() {
		return view;
	}

	public void setView(NavGraphView aView) {
		this.view = aView;
	}
	
	public String[][] getData() {
		return data;
	}
	
	public void setData(String[][] aData) {
		this.data = aData;
	}

	
	/**
	 * To print out the string array
	 */
	private void printDataObject(String[][] data)
	{
		for (int i=0; i<data.length; i++)
		{
			System.out.print(i + ", ");
			for (int j=0; j<data[i].length; j++)
			{
				if (j != (data[i].length-1))
					System.out.print(data[i][j] + " | ");
				else
					System.out.println(data[i][j]);
			}
			System.out.println("-------------------------------------");
		}		
	}
}
