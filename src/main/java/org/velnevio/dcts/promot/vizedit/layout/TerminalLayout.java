/*
 * Places terminal nodes, which are those returned by getNodes(true) but not by getNodes(false),
 * along the frame edges next to the inner node they connect to. doLayout gives each connected
 * terminal a side and a relative position taken from its first inner neighbour. It stores these in
 * layouts and groups the terminals per side in sideNodes. layoutSide then reads both maps for one
 * side: it sorts that side's terminals, merges overlapping ones into clash sets, packs each set
 * around its mean position and moves each node, clamped inside the model size.
 */
package org.velnevio.dcts.promot.vizedit.layout;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.velnevio.dcts.promot.vizedit.ModuleConstructionArea;
import org.velnevio.dcts.promot.vizedit.graph.Node;

public class TerminalLayout extends AbstractLayout {

    public TerminalLayout( ModuleConstructionArea construction_area ) {

	super( construction_area );
    }

    protected class NodeLayout {
	/**
	 * Defaults to 4, which is none of the sides 0 to 3; doLayout overwrites it before the layout
	 * is stored.
	 */
	public int side = 4;
	public double location = 0.5; // position on side, 0(most left/top) ... 
				      // 1(most right/bottom)
    }

    // sides are indexed 0 (top), 1 (bottom), 2 (left), 3 (right)
    Map<Integer, Vector<Node>> sideNodes = new HashMap<>();

    /**
     * Side and relative position for each terminal, written by doLayout and read by layoutSide.
     */
    Map<Node, NodeLayout> layouts = new HashMap<>();

    public void doLayout( ) {

	// for all terminals that lie on some frame side try to place em
	// together with those inner nodes they are connected to;
	// if sufficient space is not there relax locations until enough space
	// is available

	Vector innerNodes = (Vector)getNodes( false ).clone();
	Vector terminalNodes = (Vector)getNodes( true ).clone();
	// Removing the inner nodes leaves only the terminals.
	terminalNodes.removeAll( innerNodes );

	Iterator termIt = terminalNodes.iterator();
	while( termIt.hasNext() ) {

	    Node tNode = (Node)termIt.next();
	    Vector innerNeighbors = getNeighbors( tNode, false );

	    // Terminals with no inner neighbour get no layout entry and are not moved.
	    if( innerNeighbors.size() > 0 ) {

		// Only the first inner neighbour decides the side and position.
		Node neighbor = (Node)innerNeighbors.get( 0 );

		NodeLayout layout = new NodeLayout();
		layout.side = getSide( tNode, neighbor );
		layout.location = getLocation( tNode, neighbor, layout.side );
		layouts.put( tNode, layout );

		Vector side = null;

		if( ( side = (Vector)sideNodes.get( new Integer( layout.side ) ) ) != null ) {

		    side.add( tNode );

		} else {

		    side = new Vector();
		    side.add( tNode );
		    sideNodes.put( new Integer( layout.side ), side );
		}
	    }
	}

	Iterator sideIt = sideNodes.keySet().iterator();
	while( sideIt.hasNext() ) {

	    int side = ((Integer)sideIt.next()).intValue();
	    layoutSide( side );
	}
    }

    protected class termEntry implements Comparable {
	
	public Node node = null;
	public Double location = null;

	public termEntry( Node node, Double location ) {

	    this.node = node;
	    this.location = location;
	}

	/**
	 * Orders entries by location; an object of another class compares as equal.
	 */
	public int compareTo( Object o ) {

	    if( getClass().isInstance( o ) ) {

		termEntry other = (termEntry)o;
		return location.compareTo( other.location );
	    }

	    return 0;
	}
    }

    protected void layoutSide( int side ) {

	Iterator termIt = ((Vector)sideNodes.get( new Integer( side ) ) ).iterator();

	// insert into vector s.t. Collection.sort can be used
	// we could do this in initial loop...

	Vector sorter = new Vector( ((Vector)sideNodes.get( new Integer( side ) ) ).size() );

	while( termIt.hasNext() ) {

	    Node tNode = (Node)termIt.next();
	    sorter.add( new termEntry( tNode, 
				       new Double( layouts.get( tNode ).location ) ) );
	}

	Collections.sort( sorter );

	Dimension size = graphModel.getSize();
	int maxSpace = 0;
	int sideLength = 0;
	boolean horiz = true;

	if( side == 0 || side == 1 ) {

	    sideLength = size.width;

	} else {
	
	    sideLength = size.height;
	    horiz = false;
	}

	// Even share of the side per terminal, e.g. a width of 600 with 2 terminals gives 200.
	maxSpace = sideLength / ( sorter.size() + 1 );

	Vector clashSets = new Vector();
	Vector clashSizes = new Vector();

	double border = 0; // left border

	Iterator sortIt = sorter.iterator();
	while( sortIt.hasNext() ) {

	    termEntry e = (termEntry)sortIt.next();

	    Node tNode = e.node;

	    Rectangle bb = getBounds( tNode );

	    // Integer arithmetic: a width of 50 with maxSpace 200 gives (50+200)/2 = 125, and a width
	    // of 300 is capped, giving (200+200)/2 = 200.
	    double nSize = ( Math.min( horiz ? bb.width : bb.height, 
				       maxSpace ) +
			     maxSpace ) / 2;
	    double nCenter = sideLength * e.location.doubleValue();
	    double lBorder = nCenter - nSize / 2;
	    double rBorder = lBorder + nSize;

	    Vector clashing = null;

	    // A new clash set starts only when the previous entry's right border ends before this
	    // one's left border; otherwise the entry joins the last set.
	    if( border < lBorder || clashSets.isEmpty() ) {

		// no overlap with the previous entry: start a new clash set

		clashing = new Vector();

		clashSets.add( clashing );
		clashSizes.add( new Integer( 0 ) );

	    } else {

		clashing = (Vector)clashSets.elementAt( clashSets.size() - 1 );
	    }

	    clashing.add( e );

	    // Keeps a running total of the slot sizes in the current set, used later to centre the
	    // set.
	    clashSizes.set( clashSizes.size() - 1, 
			    new Integer( ((Integer)clashSizes.get( clashSizes.size() - 1 )).intValue() + 
					 (int)( nSize ) ) );

	    border = rBorder;
	}

	Iterator clashIt = clashSets.iterator();
	Iterator sizeIt = clashSizes.iterator();

	border = 0; // left border

	while( clashIt.hasNext() ) {

	    Vector clash = (Vector)clashIt.next();
	    Integer cSize = (Integer)sizeIt.next();

	    Iterator nodeIt = clash.iterator(); 
	    double center = 0;
	    while( nodeIt.hasNext() ) {

		termEntry e = (termEntry)nodeIt.next();
		center += e.location.doubleValue();
	    }

	    // Mean relative location of the set, e.g. 0.4 and 0.6 give 0.5.
	    center /= clash.size();

	    // clash set is centered on its mean location, but never starts left of the previous one's end
	    border = Math.max( border, center * sideLength - cSize.intValue() / 2 );

	    nodeIt = clash.iterator(); 
	    while( nodeIt.hasNext() ) {

		termEntry e = (termEntry)nodeIt.next();

		Rectangle bb = getBounds( e.node );

		double nSize = ( Math.min( horiz ? bb.width : bb.height, 
					   maxSpace ) +
				 maxSpace ) / 2;

		// Slots in a set are laid end to end from border, and each location is reset to the centre
		// of its slot.
		double nBorder = border + nSize;
		double nCenter = ( border + nBorder ) / 2;

		e.location = new Double( nCenter / sideLength );

		border = nBorder;

		int hw = bb.width / 2;
		int hh = bb.height / 2;

		// The clamp keeps the box inside the model, e.g. a height of 400, hh 20 and location 0.02
		// give 8, which is raised to 20.
		if( side == 2 ) {

		    setCenter( e.node, 
			       new Point( hw, 
					  (int)Math.min( size.height - hh, 
							 Math.max( hh, 
								   size.height * e.location.doubleValue() ) ) ) );

		} else if( side == 3 ) {

		    setCenter( e.node, 
			       new Point( size.width - hw,
					  (int)Math.min( size.height - hh, 
							 Math.max( hh, 
								   size.height * e.location.doubleValue() ) ) ) );

		} else if( side == 0 ) {

		    setCenter( e.node, 
			       new Point( (int)Math.min( size.width - hw, 
							 Math.max( hw, 
								   size.width * e.location.doubleValue() ) ),
					  hh ) );

		} else {
		
		    setCenter( e.node, 
			       new Point( (int)Math.min( size.width - hw, 
							 Math.max( hw, 
								   size.width * e.location.doubleValue() ) ),
					  size.height - hh ) );
		}
	    }
	}
    }

    /**
     * Compares the inner node's offset from the centre, scaled by width and height. For a 600x400
     * model and a centre of (500,200), hdist is -0.33 and vdist is 0, so it returns 3 (right).
     * Ties go to top or bottom.
     */
    protected int getSide( Node tNode, Node iNode ) {

	Point iCenter = getCenter( iNode );
	Dimension size = graphModel.getSize();

	double hcenter = size.width / 2;
	double vcenter = size.height / 2;

	double hdist = 1.0 * ( hcenter - iCenter.x ) / size.width;
	double vdist = 1.0 * ( vcenter - iCenter.y ) / size.height;

	if( Math.abs( vdist ) < Math.abs( hdist ) ) {

	    if( hdist < 0 ) {

		return 3;

	    } else {
	    
		return 2;
	    }

	} else {

	    if( vdist > 0 ) {

		return 0;

	    } else {
	    
		return 1;
	    }
	}
    }

    /**
     * Fraction along the side, from x for top or bottom and from y for left or right.
     */
    protected double getLocation( Node tNode, Node iNode, int side ) {

	Point iCenter = getCenter( iNode );
	Dimension size = graphModel.getSize();

	if( side == 1 || side == 0 ) {

	    return 1.0 * iCenter.x / size.width;

	} else {
	    
	    return 1.0 * iCenter.y / size.height;
	}
    }
}
