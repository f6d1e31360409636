/*
 * Runs an endless frame loop on its own thread. Each pass asks the target for its shapes, gives
 * that list to the target's frame, and sleeps for the rest of the frame time. It then advances the
 * frame. The same list object is cleared and refilled on every pass.
 */
package org.simple.graphics;

import java.util.ArrayList;
import java.util.List;

final class SGRenderThread extends Thread {

	private SGRenderable target;
	private int fps;

	public static final int DEFAULT_FPS = 60;
	
	/**
	 * A value of 0 turns off the sleep, so the loop runs as fast as it can.
	 */
	public static final int MAX_FPS = 0;

	public SGRenderThread(SGRenderable target) {
		setName("Frame Generator");
		this.target = target;
		this.fps = DEFAULT_FPS;
	}

	public void run() {
		// With a null target, run returns at once and no frames are made.
		if (target != null) {
			List<SGObject> nextFrame = new ArrayList<SGObject>();
			long start;
			long end;
			while (true) {
				start = System.currentTimeMillis();
				nextFrame.clear();
				synchronized (nextFrame) {
					target.addShapesTo(nextFrame);
				}
				target.getFrame().setNextFrame(nextFrame);
				end = System.currentTimeMillis();
				// When the clock moves backward, the sleep is skipped for that pass.
				if (end - start >= 0) {
					try {
						// Sleeps for the frame budget minus the build time, at least 0. At 60 fps
						// with a 5 ms build, 16.67-5 gives 11 ms. MAX_FPS (0) means uncapped: no
						// sleep.
						sleep(fps == MAX_FPS ? 0 : (long) Math.max(0, (1000.0 / fps) - (end - start)));
					} catch (InterruptedException ie) {
						// An interrupt does not stop the loop; the frame still advances.
						System.out.println("Draw thread interrupted!");
					}
				}
				target.getFrame().advanceFrame();
			}
		}
	}

	public void setFPS(int fps) {
		// A value of 0 is accepted and means uncapped; a negative value falls back to 60.
		if (fps >= 0) {
			this.fps = fps;
		} else {
			System.err.println("You can't have a negative frame rate!");
			this.fps = DEFAULT_FPS;
		}
	}

	public int getFPS() {
		return fps;
	}

}
