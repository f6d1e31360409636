/*
 * Callbacks for a clickable region: a hit test, mouse press, hover, release and click events, plus
 * add and remove hooks.
 */
package org.simple.graphics;

public interface SGButton {
    boolean includes(int x, int y);
    void onMousePress(SGButtonEvent e);
    void onHoverStart(SGButtonEvent e);
    void onHover(SGButtonEvent e);
    void onHoverEnd(SGButtonEvent e);
    void onMouseRelease(SGButtonEvent e);
    void onClick(SGButtonEvent e);
    void onAdd();
    void onRemove();
}
