import java.awt.Color;
import java.util.List;

import org.simple.graphics.GraphicsProgram;
import org.simple.graphics.SGArc;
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

    public Example() {
        ellipse.setTheta(Math.PI / 6);
        setBackgroundColor(new Color(255, 245, 200));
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
    }

    public static void main(String[] args) {
        new Example().start();
    }
}
