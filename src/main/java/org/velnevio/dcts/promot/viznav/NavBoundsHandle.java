/*
 * Handles that resize a node from its edges and corners, placed on a camera so they keep a fixed
 * size on screen. addStickyBoundsHandlesTo adds eight of them, one for each side and corner. A
 * drag turns the mouse delta into the node's local units and moves the dragged side of a bounds
 * rectangle. If the width or height becomes negative, the rectangle is turned back to a positive
 * size and the sibling handles are flipped. With Shift held the node's bounds are set directly;
 * otherwise the node is scaled to fit.
 */
package org.velnevio.dcts.promot.viznav;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.util.PBounds;
import edu.umd.cs.piccolo.util.PDimension;
import edu.umd.cs.piccolox.util.PBoundsLocator;

import javax.swing.SwingConstants;

import phoebe.util.PSmallBoundsHandle;

public class NavBoundsHandle extends PSmallBoundsHandle {

	private static final long serialVersionUID = 7350756529929552232L;

	public NavBoundsHandle( PBoundsLocator aLocator ) {
		super( aLocator );
	}
	
	public static void addStickyBoundsHandlesTo( PNode aNode, PCamera camera ) {
        camera.addChild( new NavBoundsHandle( PBoundsLocator.createEastLocator( aNode ) ) );
        camera.addChild( new NavBoundsHandle( PBoundsLocator.createWestLocator( aNode ) ) );
        camera.addChild( new NavBoundsHandle( PBoundsLocator.createNorthLocator( aNode ) ) );
        camera.addChild( new NavBoundsHandle( PBoundsLocator.createSouthLocator( aNode ) ) );
        camera.addChild( new NavBoundsHandle( PBoundsLocator.createNorthEastLocator( aNode ) ) );
        camera.addChild( new NavBoundsHandle( PBoundsLocator.createNorthWestLocator( aNode ) ) );
        camera.addChild( new NavBoundsHandle( PBoundsLocator.createSouthEastLocator( aNode ) ) );
        camera.addChild( new NavBoundsHandle( PBoundsLocator.createSouthWestLocator( aNode ) ) );
    }
	
	public void dragHandle( PDimension aLocalDimension, PInputEvent aEvent ) {

        PBoundsLocator l = (PBoundsLocator)getLocator();
        PNode n = l.getNode();
        PBounds b = n.getBounds();

        PNode parent = getParent();
        // When the handle sits on a camera other than the node itself, the delta is first divided
        // by the camera's zoom. For example, at zoom 2 a 10-pixel drag becomes 5 view units.
        if (parent != n && parent instanceof PCamera) {
        	((PCamera)parent).localToView(aLocalDimension);
        }

        localToGlobal( aLocalDimension );
        n.globalToLocal( aLocalDimension );
        // dx and dy are now in the node's local units, the same space as b.
        double dx = aLocalDimension.getWidth();
        double dy = aLocalDimension.getHeight();

        // Each case moves only the dragged sides and leaves the opposite sides in place. For
        // example, a NORTH drag of dy=10 on (0,0,100,50) gives (0,10,100,40), so the bottom edge
        // stays at 50.
        switch ( l.getSide() ) {
            case SwingConstants.NORTH:
                b.setRect( b.x, b.y + dy,  b.width, b.height - dy );
                break;
            case SwingConstants.NORTH_EAST:
                b.setRect( b.x, b.y + dy,  b.width + dx, b.height - dy );
                break;
            case SwingConstants.EAST:
                b.setRect( b.x, b.y,  b.width + dx, b.height );
                break;
            case SwingConstants.SOUTH_EAST:
                b.setRect( b.x, b.y,  b.width + dx, b.height + dy );
                break;
            case SwingConstants.SOUTH:
                b.setRect( b.x, b.y,  b.width, b.height + dy );
                break;
            case SwingConstants.SOUTH_WEST:
	            b.setRect( b.x + dx, b.y,  b.width - dx, b.height + dy );
                break;
            case SwingConstants.WEST:
            	b.setRect( b.x + dx, b.y,  b.width - dx, b.height );
                break;
            case SwingConstants.NORTH_WEST:
            	b.setRect( b.x + dx, b.y + dy,  b.width - dx, b.height - dy );
                break;
         }
        boolean flipX = false;
        boolean flipY = false;
        // A side dragged past the opposite side leaves a negative size, and this turns it back.
        // For example, x=0 with width=-20 becomes width 20 and x=-20, so the box spans -20 to 0.
        if (b.width < 0) {
        	flipX = true;
        	b.width = -b.width;
        	b.x = b.x - b.width;
        }
        if (b.height < 0) {
        	flipY = true;
        	b.height = -b.height;
        	b.y = b.y - b.height;
        }
        if (flipX || flipY) {
        	// This flips the sides of the sibling bounds handles, so each one keeps following the
        	// edge or corner it now sits on after the box turned over.
        	flipSiblingBoundsHandles(flipX, flipY);
        }

        // With Shift, the node's own bounds change. Without it, the node's transform is scaled and
        // its bounds stay as they were.
        if (aEvent.isShiftDown()) {
        	n.setBounds( b );
        } else {
        	scaleNode( n, b );
        }
    }
	
	//With the given node and the new bounds specified, scale the node to the new bounds.
    private void scaleNode( PNode node, PBounds newLocalBounds ) {
         PBounds oldLocalBounds = node.getBounds();
         // The ratio is new size over old size. For example, an old width of 100 and a new width
         // of 150 give 1.5. With a zero old size the double division gives Infinity or NaN instead
         // of throwing.
         double scaleX = newLocalBounds.getWidth() / oldLocalBounds.getWidth();
         double scaleY = newLocalBounds.getHeight() / oldLocalBounds.getHeight();
         PBoundsLocator l = (PBoundsLocator)getLocator();

         // scaleAboutPoint takes one factor for both axes, so north and south use scaleY and the
         // other sides use scaleX. The pivot is built from 0, the new width or height, or the
         // locator's current position. For example, EAST with 1.5 scales about (0, l.locateY()).
         switch ( l.getSide() ) {
             case SwingConstants.NORTH:
                 node.scaleAboutPoint( scaleY, l.locateX(), newLocalBounds.getHeight() );
                 break;
             case SwingConstants.NORTH_EAST:
                 node.scaleAboutPoint( scaleX , 0, newLocalBounds.getHeight() );
                 break;
             case SwingConstants.EAST:
            	 node.scaleAboutPoint( scaleX , 0, l.locateY() );
                 break;
             case SwingConstants.SOUTH_EAST:
            	 node.scaleAboutPoint( scaleX , 0, 0 );
                 break;
             case SwingConstants.SOUTH:
                 node.scaleAboutPoint( scaleY, l.locateX(), 0 );
                 break;
             case SwingConstants.SOUTH_WEST:
                 node.scaleAboutPoint( scaleX , newLocalBounds.getWidth(), 0 );
                 break;
             case SwingConstants.WEST:
                 node.scaleAboutPoint( scaleX , newLocalBounds.getWidth(), l.locateY() );
                 break;
             case SwingConstants.NORTH_WEST:
                 node.scaleAboutPoint( scaleX , newLocalBounds.getWidth(), newLocalBounds.getHeight() );
                 break;
         }

    }

}
