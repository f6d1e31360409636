/*
 * Drives one real GraphicsProgram, started once for all tests, with mouse events dispatched on the
 * event thread. It checks which SGButton hooks run and in what order, how a drag moves a button,
 * and that an animation's shapes are painted over the program's own. Each test removes the buttons
 * it added, so the shared program is left as it was for the next test.
 */
package org.simple.graphics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ButtonsTest {

    static class Program extends GraphicsProgram {
        /**
         * A blue square under the animation's red one, so the pixel tests can tell which one is on
         * top.
         */
        final SGRect under = new SGRect(400, 400, 20, 20, Color.BLUE, true);

        @Override
        public void addShapesTo(List<SGObject> shapes) {
            shapes.add(under);
        }
    }

    /**
     * Writes down each hook that runs, with the press point of drag events, and whether the event
     * named this button as its source.
     */
    static class Recorder extends SGDragButtonBase {
        final List<String> events = new CopyOnWriteArrayList<String>();

        Recorder(int x, int y) {
            super(new SGRect(x, y, 50, 50, Color.GREEN, true));
        }

        void record(String name, SGButtonEvent e) {
            // Drag events also record their press point. Any event whose source is another button
            // is flagged.
            String start = e instanceof SGDragEvent ? " " + ((SGDragEvent) e).getStartX() + "," + ((SGDragEvent) e).getStartY() : "";
            events.add(name + start + (e.getSourceButton() == this ? "" : " from another"));
        }

        public void onMousePress(SGButtonEvent e) { record("press", e); }
        public void onMouseRelease(SGButtonEvent e) { record("release", e); }
        public void onClick(SGButtonEvent e) { record("click", e); }
        public void onHoverStart(SGButtonEvent e) { record("hoverStart", e); }
        public void onHover(SGButtonEvent e) { record("hover", e); }
        public void onHoverEnd(SGButtonEvent e) { record("hoverEnd", e); }
        public void onDragStart(SGDragEvent e) { record("dragStart", e); }
        public void onDrag(SGDragEvent e) { record("drag", e); }
        public void onDragEnd(SGDragEvent e) { record("dragEnd", e); }
    }

    static Program program;

    @BeforeAll
    static void start() {
        program = new Program();
        // MAX_FPS reads back as 0, which draws frames as fast as possible, so a short sleep is
        // enough to see a new frame.
        program.setFPS(SGRenderThread.MAX_FPS);
        program.start();
    }

    static void mouse(int id, int x, int y) throws Exception {
        // invokeAndWait runs the dispatch on the event thread and returns only after the listeners
        // have run, so assertions made afterwards see their records.
        SwingUtilities.invokeAndWait(() -> {
            SGFrame frame = program.getFrame();
            // The event is dispatched to the frame, so a content-pane point is converted to frame
            // coordinates. Swing hands it back to the content pane's listener in content-pane
            // coordinates.
            Point p = SwingUtilities.convertPoint(frame.getContentPane(), x, y, frame);
            // Button 1 is held only for presses and drags, as with a real mouse.
            int held = id == MouseEvent.MOUSE_MOVED || id == MouseEvent.MOUSE_RELEASED || id == MouseEvent.MOUSE_CLICKED ? 0 : MouseEvent.BUTTON1_DOWN_MASK;
            frame.dispatchEvent(new MouseEvent(frame, id, System.currentTimeMillis(), held, p.x, p.y, 1, false, MouseEvent.BUTTON1));
        });
    }

    /**
     * GraphicsProgram sends onClick only from the clicked event, so a click needs all three
     * events.
     */
    static void click(int x, int y) throws Exception {
        mouse(MouseEvent.MOUSE_PRESSED, x, y);
        mouse(MouseEvent.MOUSE_RELEASED, x, y);
        mouse(MouseEvent.MOUSE_CLICKED, x, y);
    }

    static List<SGObject> shapesOf(SGButtonBase button) {
        List<SGObject> shapes = new ArrayList<SGObject>();
        button.addShapesTo(shapes);
        return shapes;
    }

    static int pixelAfterAFrame(int x, int y) throws Exception {
        // Leaves the render thread time to build and show at least one frame.
        Thread.sleep(200);
        return GraphicsProgramTest.pixel(program, x, y);
    }

    @Test
    void aClickReachesTheAddedButtonUnderThePointerUntilItIsRemoved() throws Exception {
        // The two 50-pixel squares overlap from x 130 to 150. A click there, such as at 140,120,
        // goes only to the one added last.
        Recorder first = new Recorder(100, 100);
        Recorder last = new Recorder(130, 100);
        // A button's background is not drawn until the button is added.
        assertEquals(List.of(), shapesOf(first));
        program.addButton(first);
        program.addButton(last);
        assertEquals(List.of(first.getBackground()), shapesOf(first));

        click(100, 150);
        // This point is outside both buttons, so no hook runs.
        click(300, 300);
        assertEquals(List.of("press", "release", "click"), first.events);
        click(140, 120);
        assertEquals(3, first.events.size());
        assertEquals(List.of("press", "release", "click"), last.events);

        // Once removed, the button gets no events and draws nothing.
        program.removeButton(first);
        click(110, 110);
        assertEquals(List.of(), shapesOf(first));
        assertEquals(List.of("press", "release", "click"), first.events);
        program.removeButton(last);
    }

    @Test
    void hoveringInOverAndOutGivesStartHoverEnd() throws Exception {
        Recorder button = new Recorder(200, 100);
        program.addButton(button);
        // The button covers x 200 to 250. Moving from 190 to 210 starts the hover, 220 continues
        // it, and 300 ends it.
        mouse(MouseEvent.MOUSE_MOVED, 190, 110);
        mouse(MouseEvent.MOUSE_MOVED, 210, 110);
        mouse(MouseEvent.MOUSE_MOVED, 220, 120);
        mouse(MouseEvent.MOUSE_MOVED, 300, 120);
        assertEquals(List.of("hoverStart", "hover", "hoverEnd"), button.events);
        program.removeButton(button);
    }

    @Test
    void aDragMovesTheDragButtonByTheDragsOffset() throws Exception {
        Recorder button = new Recorder(100, 300);
        program.addButton(button);
        // The drags move the button by 10,5 and then by 30,25, so it goes from 100,300 to 140,330.
        // dragStart fires once, and every drag event keeps the press point 110,310.
        mouse(MouseEvent.MOUSE_PRESSED, 110, 310);
        mouse(MouseEvent.MOUSE_DRAGGED, 120, 315);
        mouse(MouseEvent.MOUSE_DRAGGED, 150, 340);
        mouse(MouseEvent.MOUSE_RELEASED, 150, 340);
        assertEquals(140, button.getBackground().getX());
        assertEquals(330, button.getBackground().getY());
        assertEquals(List.of("press", "dragStart 110,310", "drag 110,310", "drag 110,310", "release", "dragEnd 110,310"), button.events);
        program.removeButton(button);
    }

    @Test
    void anAnimationAddedFromAButtonIsDrawnOverTheProgramsShapesUntilRemoved() throws Exception {
        List<String> calls = new CopyOnWriteArrayList<String>();
        SGAnimation animation = new SGAnimation() {
            public void onAdd() { calls.add("add"); }
            public void onRemove() { calls.add("remove"); }
            public void addShapesTo(List<SGObject> shapes) { shapes.add(new SGRect(405, 405, 10, 10, Color.RED, true)); }
        };
        // The first click adds the animation while calls is still empty. The second click removes
        // it.
        Recorder button = new Recorder(500, 500) {
            public void onClick(SGButtonEvent e) {
                if (calls.isEmpty()) {
                    program.addAnimation(animation);
                } else {
                    program.removeAnimation(animation);
                }
            }
        };
        program.addButton(button);
        click(510, 510);
        // The red 10-pixel square covers 405 to 415, so 410 is red and 402 shows the blue square
        // beneath. After removal, 410 is blue again.
        assertEquals(0xff0000, pixelAfterAFrame(410, 410));
        assertEquals(0x0000ff, pixelAfterAFrame(402, 402));
        click(510, 510);
        assertEquals(0x0000ff, pixelAfterAFrame(410, 410));
        assertEquals(List.of("add", "remove"), calls);
        program.removeButton(button);
    }

}
