import java.awt.Color;
import java.awt.Font;
import java.util.List;

import org.simple.graphics.GraphicsProgram;
import org.simple.graphics.SGAnimation;
import org.simple.graphics.SGArc;
import org.simple.graphics.SGButtonBase;
import org.simple.graphics.SGButtonEvent;
import org.simple.graphics.SGDragButtonBase;
import org.simple.graphics.SGDragEvent;
import org.simple.graphics.SGEllipse;
import org.simple.graphics.SGLine;
import org.simple.graphics.SGObject;
import org.simple.graphics.SGRect;
import org.simple.graphics.SGText;

/**
 * An example program: {@code java -cp target/classes example/Example.java}
 */
public class Example extends GraphicsProgram {

    private final SGRect rect = new SGRect(20, 20, 120, 80, Color.BLUE, true);
    private final SGEllipse ellipse = new SGEllipse(260, 60, 80, 30, Color.RED, true);
    private final SGArc arc = new SGArc(440, 60, 50, 50, 0, Math.PI * 1.5, Color.ORANGE, true);
    private final SGLine line = new SGLine(20, 140, 560, 180, Color.MAGENTA, 6);
    private final SGText text = new SGText("Two lines\nof text", 20, 230, 20, Color.BLACK);
    private final SGText wrapped = new SGText("This text is word-wrapped to stay within 200 pixels.", 300, 230, 200, 16, Color.DARK_GRAY);
    private final SGEllipse ball = new SGEllipse(0, 330, 20, 20, Color.GREEN.darker(), true);

    private final Growing growing = new Growing();
    private final TextButton grow = new TextButton(20, 420, "Grow", this::toggle);
    private final Square square = new Square(200, 410);

    public Example() {
        ellipse.setTheta(Math.PI / 6);
        setBackgroundColor(new Color(255, 245, 200));
        addButton(grow);
        addButton(square);
    }

    private void toggle() {
        if (grow.label.getText()[0].equals("Grow")) {
            addAnimation(growing);
            grow.label.setText("Stop");
        } else {
            removeAnimation(growing);
            grow.label.setText("Grow");
        }
    }

    @Override
    public void addShapesTo(List<SGObject> shapes) {
        ball.setX((ball.getX() + 3) % 800);
        shapes.add(rect);
        shapes.add(ellipse);
        shapes.add(arc);
        shapes.add(line);
        shapes.add(text);
        shapes.add(wrapped);
        shapes.add(ball);
        grow.addShapesTo(shapes);
        square.addShapesTo(shapes);
    }

    public static void main(String[] args) {
        new Example().start();
    }

    /**
     * A labelled button that runs an action when clicked; its label turns bold under the pointer.
     */
    static class TextButton extends SGButtonBase {
        final SGText label;
        private final Runnable action;

        TextButton(int x, int y, String text, Runnable action) {
            super(new SGRect(x, y, 140, 40, Color.GRAY, true));
            label = new SGText(text, x + 10, y + 27, 18, Color.WHITE);
            this.action = action;
        }

        public void onClick(SGButtonEvent e) { action.run(); }
        public void onHoverStart(SGButtonEvent e) { label.setFont(label.getFont().deriveFont(Font.BOLD)); }
        public void onHoverEnd(SGButtonEvent e) { label.setFont(label.getFont().deriveFont(Font.PLAIN)); }
        public void onHover(SGButtonEvent e) {}
        public void onMousePress(SGButtonEvent e) {}
        public void onMouseRelease(SGButtonEvent e) {}

        @Override
        public void addShapesTo(List<SGObject> shapes) {
            super.addShapesTo(shapes);
            if (show) {
                shapes.add(label);
            }
        }
    }

    /**
     * A square the user drags about the window.
     */
    static class Square extends SGDragButtonBase {
        Square(int x, int y) {
            super(new SGRect(x, y, 60, 60, Color.CYAN.darker(), true));
        }

        public void onHoverStart(SGButtonEvent e) {}
        public void onHover(SGButtonEvent e) {}
        public void onHoverEnd(SGButtonEvent e) {}
        public void onDragStart(SGDragEvent e) {}
        public void onDrag(SGDragEvent e) {}
        public void onDragEnd(SGDragEvent e) {}
    }

    /**
     * A circle that grows each frame while it is added.
     */
    static class Growing implements SGAnimation {
        private final SGEllipse circle = new SGEllipse(600, 440, 0, 0, Color.PINK, true);

        public void onAdd() { circle.setXRadius(0); }
        public void onRemove() {}

        public void addShapesTo(List<SGObject> shapes) {
            circle.setXRadius((circle.getXRadius() + 1) % 120);
            circle.setYRadius(circle.getXRadius());
            shapes.add(circle);
        }
    }
}
