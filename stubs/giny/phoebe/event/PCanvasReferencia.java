// Stand-in for the phoebe class phoebe.event.PCanvasReferencia (written from the program's calls).
package phoebe.event;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.PLayer;

/** A second canvas whose camera looks at a layer of the main canvas (a bird's-eye view). */
public class PCanvasReferencia extends PCanvas {
	private static final long serialVersionUID = 1L;

	public PCanvasReferencia(PCanvas main, PLayer layer) {
		PCamera camera = getCamera();
		camera.removeLayer(0);
		camera.addLayer(0, layer);
		camera.setPaint(main.getCamera().getPaint());
	}
}
