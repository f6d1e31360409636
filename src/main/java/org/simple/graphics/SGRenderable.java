/*
 * Supplies the shapes for each frame and the frame that shows them.
 */
package org.simple.graphics;

import java.util.List;

public interface SGRenderable {

	public void addShapesTo(List<SGObject> shapes);

	public SGFrame getFrame();

}
