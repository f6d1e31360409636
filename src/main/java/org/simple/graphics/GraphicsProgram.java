package org.simple.graphics;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The program a user writes: subclasses put their shapes into the list handed to
 * {@code addShapesTo(}{@link java.util.List}{@code )}, which the render thread calls every frame,
 * and their {@code main} calls {@code start()}.
 * <p>
 * The mouse reaches the {@link SGButton}s added with {@code addButton(}{@link SGButton}{@code )};
 * the shapes of the {@link SGAnimation}s added with
 * {@code addAnimation(}{@link SGAnimation}{@code )} are drawn after the program's own.
 * <p>
 * There is one program in a JVM, see {@code getInstance()}.
 */
public abstract class GraphicsProgram implements SGRenderable {

	private static GraphicsProgram instance;

	private final SGFrame frame;
	private final SGRenderThread renderThread;

	private final List<SGButton> buttons = new CopyOnWriteArrayList<SGButton>();
	private final List<SGAnimationWrapper> animations = new CopyOnWriteArrayList<SGAnimationWrapper>();

	// The button under the last press and under the pointer, and where a drag began and last was
	private SGButton pressed;
	private SGButton hovered;
	private boolean dragging;
	private int startX, startY, lastX, lastY;

	protected GraphicsProgram() {
		instance = this;
		frame = new SGFrame(getClass().getSimpleName(), 800, 600);
		renderThread = new SGRenderThread(new SGRenderable() {
			@Override
			public void addShapesTo(List<SGObject> shapes) {
				GraphicsProgram.this.addShapesTo(shapes);
				for (SGAnimationWrapper animation : animations) {
					animation.addShapesTo(shapes);
				}
			}

			@Override
			public SGFrame getFrame() {
				return frame;
			}
		});
		MouseAdapter mouse = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				pressed = buttonAt(e);
				dragging = false;
				startX = lastX = e.getX();
				startY = lastY = e.getY();
				if (pressed != null) {
					pressed.onMousePress(new SGButtonEvent(e, pressed));
				}
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				if (pressed instanceof SGDragButton) {
					SGDragButton button = (SGDragButton) pressed;
					if (!dragging) {
						dragging = true;
						button.onDragStart(new SGDragEvent(e, button, startX, startY));
					}
					button.drag(e.getX() - lastX, e.getY() - lastY);
					lastX = e.getX();
					lastY = e.getY();
					button.onDrag(new SGDragEvent(e, button, startX, startY));
				}
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				SGButton button = pressed;
				pressed = null;
				if (button != null) {
					button.onMouseRelease(new SGButtonEvent(e, button));
					if (dragging) {
						((SGDragButton) button).onDragEnd(new SGDragEvent(e, (SGDragButton) button, startX, startY));
					}
				}
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				SGButton button = buttonAt(e);
				if (button != null) {
					button.onClick(new SGButtonEvent(e, button));
				}
			}

			@Override
			public void mouseMoved(MouseEvent e) {
				hover(e, buttonAt(e));
			}

			@Override
			public void mouseExited(MouseEvent e) {
				hover(e, null);
			}
		};
		frame.getContentPane().addMouseListener(mouse);
		frame.getContentPane().addMouseMotionListener(mouse);
	}

	/**
	 * @return the added button under the event's point, the last added where two overlap
	 */
	private SGButton buttonAt(MouseEvent e) {
		SGButton found = null;
		for (SGButton button : buttons) {
			if (button.includes(e.getX(), e.getY())) {
				found = button;
			}
		}
		return found;
	}

	private void hover(MouseEvent e, SGButton button) {
		if (hovered != null && hovered != button) {
			hovered.onHoverEnd(new SGButtonEvent(e, hovered));
		}
		if (button != null && button == hovered) {
			button.onHover(new SGButtonEvent(e, button));
		} else if (button != null) {
			button.onHoverStart(new SGButtonEvent(e, button));
		}
		hovered = button;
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
	 * Lets the mouse reach the button, and runs its onAdd. An {@link SGButtonBase} draws its
	 * background where the program's addShapesTo hands it the list.
	 */
	public void addButton(SGButton button) {
		buttons.add(button);
		button.onAdd();
	}

	/**
	 * The button gets no more mouse events; runs its onRemove.
	 */
	public void removeButton(SGButton button) {
		buttons.remove(button);
		if (pressed == button) {
			pressed = null;
		}
		if (hovered == button) {
			hovered = null;
		}
		button.onRemove();
	}

	/**
	 * Runs the animation's onAdd, then draws its shapes after the program's own every frame.
	 */
	public void addAnimation(SGAnimation animation) {
		animations.add(new SGAnimationWrapper(animation, animations));
	}

	/**
	 * Stops drawing the animation, and runs its onRemove.
	 */
	public void removeAnimation(SGAnimation animation) {
		for (SGAnimationWrapper wrapper : animations) {
			if (wrapper.animation == animation) {
				wrapper.remove();
			}
		}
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
