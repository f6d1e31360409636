/*
 * Carries a mouse event together with the SGButton it was dispatched to, so a handler can tell
 * which button fired. The copying constructor takes every field of the original event, using its
 * extended modifiers, and adds the button.
 */
package org.simple.graphics;

import java.awt.Component;
import java.awt.event.MouseEvent;

/**
 * A mouse event together with the {@link SGButton} it is for.
 */
public class SGButtonEvent extends MouseEvent {

    private static final long serialVersionUID = 2794319187627301596L;

    private SGButton button;

    public SGButtonEvent(Component source, int id, long when, int modifiers, int x, int y, int xAbs, int yAbs, int clickCount, boolean popupTrigger, int mouseButton, SGButton button) {
        super(source, id, when, modifiers, x, y, xAbs, yAbs, clickCount, popupTrigger, mouseButton);
        this.button = button;
    }

    /**
     * The position is kept in the coordinates of the component that received the original event.
     */
    public SGButtonEvent(MouseEvent e, SGButton button) {
        this(e.getComponent(), e.getID(), e.getWhen(), e.getModifiersEx(), e.getX(), e.getY(), e.getXOnScreen(), e.getYOnScreen(), e.getClickCount(), e.isPopupTrigger(), e.getButton(), button);
    }

    public SGButton getSourceButton() {
        return button;
    }

}
