package org.velnevio.dcts.promot.vizedit;

import CyneTor.PromotClassProxy;

import java.awt.Color;
import java.awt.Component;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.dragdrop.DropTarget;
import org.velnevio.dcts.promot.dragdrop.MyTransferHandler;

/**
 * A list of class nodes that can be dragged out of the palette and dropped onto it. The model
 * holds PromotTreeNode entries and ignores duplicates.
 */
public class PromotClassPalette extends JList implements DropTarget, EventListener {

	private static final long serialVersionUID = -6545032748677562619L;

	/** The list of node classes
	 */
	protected PromotClassList Nodes;

	/** Constructor for an empty palette
	 */
	public PromotClassPalette() {
		super();
		setDragEnabled(true);
		setTransferHandler(new MyTransferHandler());
		Nodes = new PromotClassList();
		setModel(Nodes);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setCellRenderer(new PromotClassRenderer());
		// Any drag starts a COPY export through the installed transfer handler, so dragging never
		// removes the entry from the palette.
		addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseDragged(MouseEvent e) {
				JComponent c = (JComponent) e.getSource();
				TransferHandler handler = c.getTransferHandler();
				handler.exportAsDrag(c, e, TransferHandler.COPY);
			}
		});
		// The popup trigger is checked on press, release and click because platforms differ on
		// which event carries it. The isConsumed test keeps an event that was already handled from
		// opening another menu.
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.isPopupTrigger() && !e.isConsumed())
					showPopup(e);
			}

			public void mousePressed(MouseEvent e) {
				if (e.isPopupTrigger() && !e.isConsumed())
					showPopup(e);
			}
			
			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger() && !e.isConsumed())
					showPopup(e);
			}			
		});	
	}

	/** Method to get the class list
	 *  @return PromotClassList The list
	 */
	public PromotClassList getClassList() {
		return Nodes;
	}

	/** Adds the dropped object to the list if it is accepted
	 */
	public void drop(Object o, Point p) {
		if (accept(o))
			Nodes.add(o);
	}

	/** Clear the list
	 */	
	public void clear() {
		Nodes.removeAllElements();
	}

	/** Pop-up a palette's menu
	 *  @param e The associated mouse event
	 */	
	protected void showPopup(MouseEvent e) {
		// The default classes
		Vector<String> defaultClasses = (Vector)PromotUI.getDefault("PromotClassPalette.defaultClasses");
		// No stored default list is treated as an empty one.
		if (defaultClasses == null)
			defaultClasses = new Vector<String>();
		e.consume();
		Point loc = e.getPoint();
		// If the list has no cells there is no class, so no menu is shown.
		final PromotClassProxy aClass = (PromotClassProxy)getDraggedObject(loc);
		if (aClass == null)
			return;
		JPopupMenu menu = new JPopupMenu();
		JMenuItem deleteItem = new JMenuItem("Delete");
		JMenuItem defaultItem = new JMenuItem("Default Class");
		JMenuItem removeDefaultItem = new JMenuItem("Remove Default");
		// Default classes are matched by node name. A default class cannot be deleted until it is
		// made non-default again.
		boolean isDefault = defaultClasses.contains(Promot.getPromotTreeNode(aClass).getName());
		defaultItem.setVisible(!isDefault);
		removeDefaultItem.setVisible(isDefault);
		deleteItem.setVisible(!isDefault);
		deleteItem.addActionListener(new ActionListener(){
			/** Delete the class from the palette
			 *  @param ae The associated Action event
			 */
			public void actionPerformed(ActionEvent ae) {
				deleteClass(aClass);
			}
		});		
		defaultItem.addActionListener(new ActionListener(){
			/** Select the class to be added by default
			 *  @param ae The associated Action event
			 */
			public void actionPerformed(ActionEvent ae) {
				selectClass(aClass);
			}
		});		
		removeDefaultItem.addActionListener(new ActionListener(){
			/** Remove the class from the default classes
			 *  @param ae The associated Action event
			 */
			public void actionPerformed(ActionEvent ae) {
				deselectClass(aClass);
			}
		});		
		menu.add(deleteItem);
		menu.add(defaultItem);
		menu.add(removeDefaultItem);
		menu.pack();
		menu.show(this, loc.x, loc.y);		
	}

	/** Add a new class
	 *  @param aClass The class to add
	 */
	public void addClass(PromotClassProxy aClass) {
		Nodes.add(Promot.getPromotTreeNode(aClass));
	}

	
	/** Delete a class from the palette
	 *  @param aClass The class to delete
	 */
	public void deleteClass(PromotClassProxy aClass) {
		// The list stores tree nodes, so the proxy is mapped to its node before removal.
		Nodes.remove(Promot.getPromotTreeNode(aClass));
		System.out.println(Promot.getPromotTreeNode(aClass));
	}

	/** Select the class to be added by default
	 *  @param aClass The class to add
	 */
	public void selectClass(PromotClassProxy aClass) {
		// A new list is stored back with setDefault, so the first default class is kept. The menu
		// offers this only when the name is not yet present.
		Vector<String> defaultClasses = (Vector)PromotUI.getDefault("PromotClassPalette.defaultClasses");
		if (defaultClasses == null)
			defaultClasses = new Vector<String>();
		defaultClasses.addElement(Promot.getPromotTreeNode(aClass).getName());
		PromotUI.setDefault("PromotClassPalette.defaultClasses", defaultClasses);
	}

	/** Remove the class from the default classes
	 *  @param aClass The class to remove
	 */
	public void deselectClass(PromotClassProxy aClass) {
		// This needs the default list to exist. The menu offers it only when the name is already
		// in that list.
		Vector defaultClasses = (Vector)PromotUI.getDefault("PromotClassPalette.defaultClasses");
		defaultClasses.removeElement(Promot.getPromotTreeNode(aClass).getName());
	}

	/**
	 * Vectors, class proxies and tree nodes are checked. Any other object is refused.
	 */
	public boolean accept(Object o) {
		boolean retval = false;
		if(Vector.class.isInstance(o))
			retval = accept((Vector)o);
		else if(PromotClassProxy.class.isInstance(o))
			retval = accept((PromotClassProxy)o);
		else if(PromotTreeNode.class.isInstance(o))
			retval = accept((PromotTreeNode)o);
		return retval;
	}

	/**
	 * A vector is accepted only if every element is an accepted node or proxy. An empty vector is
	 * accepted.
	 */
	public boolean accept(Vector<Object> objects) {
		boolean retval = true;
		for(int i = 0; i < objects.size(); ++i) {
			Object node = objects.elementAt(i);
			if(PromotTreeNode.class.isInstance(node))
				retval &= accept((PromotTreeNode)node);
			else if(PromotClassProxy.class.isInstance(node))
				retval &= accept((PromotClassProxy)node);
			else
				retval = false;
		}
		return retval;
	}

	public boolean accept(PromotClassProxy o) {
		return accept(Promot.getPromotTreeNode(o));
	}

	/**
	 * The base palette takes every node. Subclasses narrow the palette by overriding this method.
	 */
	public boolean accept(PromotTreeNode o) {
		return true;
	}
	
	/**
	 * A Vector that also serves as the list's model. Vector sends no change events, so each change
	 * fires the matching ListDataEvent itself.
	 */
	public class PromotClassList extends Vector implements ListModel {

		private static final long serialVersionUID = 1583230339401443786L;

		private EventListenerList listeners = new EventListenerList();
		
		/**
		 * Anything that is neither a vector nor a tree node is cast to PromotClassProxy. Any other
		 * type throws ClassCastException.
		 */
		public synchronized boolean add(Object o) {
			if(Vector.class.isInstance(o))
				return add((Vector<Object>)o);
			else if(PromotTreeNode.class.isInstance(o))
				return add((PromotTreeNode)o);
			else
				return add((PromotClassProxy)o);
		}

		/**
		 * Nodes already present are skipped. One INTERVAL_ADDED event covers the old size up to
		 * the index of the last element, e.g. size 4 plus 3 new nodes gives 4..6.
		 */
		public boolean add(Vector<Object> objects) {
			boolean added = false;
			Object current = null;
			Vector<Object> news = objects;
			int begin = super.size();
			for (Enumeration<Object> elements = news.elements(); elements.hasMoreElements();) {
				current = elements.nextElement();
				if (PromotClassProxy.class.isInstance(current))
					current = Promot.getPromotTreeNode((PromotClassProxy)current);
				added |= addElement((PromotTreeNode)current);
			}
			if (added) { 
				int end = super.size() - 1;
				ListDataEvent event = new ListDataEvent(this,
														ListDataEvent.INTERVAL_ADDED,
														begin, end);
				Object[] listenerList = listeners.getListenerList();
				// The listener array holds pairs of class and listener, so it is walked in steps
				// of two.
				for (int i = 0; i < (listeners.getListenerCount()*2); i += 2) {
					if (listenerList[i] == ListDataListener.class) 
						((ListDataListener) listenerList[i + 1]).intervalAdded(event);
				}		
			}
			return added;			
		}		
		
		public boolean add(PromotClassProxy aClass) {
			return add(Promot.getPromotTreeNode(aClass));
		}
		
		/**
		 * A duplicate returns false and fires no event.
		 */
		public boolean add(PromotTreeNode aNode) {
			if (!addElement(aNode)) 
				return false;
			int pos = indexOf(aNode);
			ListDataEvent event = new ListDataEvent(this,
													ListDataEvent.INTERVAL_ADDED,
													pos, pos);
			Object[] listenerList = listeners.getListenerList();
			for (int i = 0; i < (listeners.getListenerCount()*2); i += 2) {
				if (listenerList[i] == ListDataListener.class) 
					((ListDataListener) listenerList[i + 1]).intervalAdded(event);
			}
			return true;
		}

		public boolean remove(PromotTreeNode aNode) {
			// The index is taken before removal because afterwards indexOf would return -1.
			int pos = indexOf(aNode);
			if (removeElement(aNode)) {
				ListDataEvent event = new ListDataEvent(this,
														ListDataEvent.INTERVAL_REMOVED,
														pos, pos);
				Object[] listenerList = listeners.getListenerList();
				for (int i = 0; i < (listeners.getListenerCount()*2); i += 2) {
					if (listenerList[i] == ListDataListener.class) 
						((ListDataListener) listenerList[i + 1]).intervalRemoved(event);
				}
				return true;
			}
			else
				return false;
		}		

		/**
		 * Refuses duplicates and reports whether the node was added.
		 */
		private boolean addElement(PromotTreeNode aNode) {
			if (!contains(aNode)) {
				super.addElement(aNode);
				return true;
			}
			else
				return false;
		}

		private boolean removeElement(PromotTreeNode aNode) {
			if (contains(aNode)) {
				super.removeElement(aNode);
				return true;
			}
			else
				return false;
		}
		
		/** Register a ListDataListener
		 *  @param l The listener to register
		 */
		public void addListDataListener(ListDataListener l) {
			listeners.add(ListDataListener.class, l);
		}
		
		/** Unregister a ListDataListener
		 *  @param l The listener to unregister
		 */
		public void removeListDataListener(ListDataListener l) {
			listeners.remove(ListDataListener.class, l);
		}
	
		/** Method to get the element at a given index
		 *  @param index The wanted index
		 */
		public Object getElementAt(int index) {
			return elementAt(index);
		}
		
		/** Method to get the size of the list
		 *  @return int The searched size
		 */
		public int getSize() {
			return super.size();
		}
	}

	/** Method to get the object dragged at a location
	 *  @param p The current location of the mouse
	 *  @return Object The named dragged object
	 */
	public Object getDraggedObject(Point p) {
		// locationToIndex returns the nearest cell, so a point below the last entry maps to that
		// entry. It returns -1 only for an empty list.
		int i = locationToIndex(p);
		if (i == -1)
			return null;
		else
			return ((PromotTreeNode)Nodes.getElementAt(i)).getPromotClass();
	}

	/** Method to get the visual of the object dragged at a location
	 *  @param p The current location of the mouse
	 *  @return Component The graphical transparent feedback
	 */
	public Component getDraggedVisual(Point p) {
		JLabel label = null;

		int i = locationToIndex(p);
		if (i == -1)
			return label;
		
		PromotTreeNode ptn = (PromotTreeNode)Nodes.getElementAt(i);
		Icon icon = new ImageIcon(ptn.getIcon());
		// If the node's image did not load, modules and terminals fall back to stock icons. Other
		// nodes keep the incomplete icon.
		if (((ImageIcon)icon).getImageLoadStatus() !=  MediaTracker.COMPLETE) {
			if (ptn.isModule())
				icon = PromotUI.ModuleIcon;
			else if (ptn.isTerminal())
				icon = PromotUI.TerminalIcon;
		}
		label = new JLabel(icon);
		label.setBackground(Color.gray.darker());
		return label;
	}
}
