package org.simple.graphics;

import java.awt.Color;

/**
 * The program a user writes: subclasses put their shapes into the list handed to
 * {@code addShapesTo(}{@link java.util.List}{@code )}, which the render thread calls every frame,
 * and their {@code main} calls {@code start()}.
 * <p>
 * There is one program in a JVM, see {@code getInstance()}.
 */
public abstract class GraphicsProgram implements SGRenderable {

	private static GraphicsProgram instance;

	private final SGFrame frame;
	private final SGRenderThread renderThread;

	protected GraphicsProgram() {
		instance = this;
		frame = new SGFrame(getClass().getSimpleName(), 800, 600);
		renderThread = new SGRenderThread(this);
	}

	/**
	 * @return the program created last in this JVM
	 */
	public static GraphicsProgram getInstance() {
		return instance;
	}

	@Override
	public SGFrame getFrame() {
		return frame;
	}

	/**
	 * Shows the window and starts drawing frames.
	 */
	public void start() {
		frame.setVisible(true);
		renderThread.start();
	}

	/**
	 * @param fps - frames a second, 60 at first; 0 draws as fast as it can, and a negative rate
	 *        falls back to 60
	 */
	public void setFPS(int fps) {
		renderThread.setFPS(fps);
	}

	public static void setForegroundColor(Color color) {
		SGGraphicsContext.setForegroundColor(color);
	}

	public static void setBackgroundColor(Color color) {
		SGGraphicsContext.setBackgroundColor(color);
	}

	/**
	 * Sets the stroke of the shapes built after this without a stroke of their own.
	 */
	public static void setStrokeWidth(double width) {
		SGGraphicsContext.setStrokeWidth(width);
	}

}
