/*
 * Starts one program on a yellow background and waits up to five seconds for three frames. It then
 * checks the painted pixels, text wrapping and frame pacing against that program. Pixels are read
 * by painting the content pane into an image on the event thread.
 */
package org.simple.graphics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GraphicsProgramTest {

    static class Program extends GraphicsProgram {
        final AtomicInteger frames = new AtomicInteger();
        final SGRect rect = new SGRect(10, 10, 40, 30, Color.BLUE, true);
        final SGEllipse bar = new SGEllipse(300, 300, 100, 10, Color.RED, true);

        @Override
        public void addShapesTo(List<SGObject> shapes) {
            frames.incrementAndGet();
            shapes.add(rect);
            shapes.add(bar);
        }
    }

    static Program program;

    @BeforeAll
    static void start() throws Exception {
        // The background is set after construction but before start, so every frame is painted
        // over yellow.
        program = new Program();
        GraphicsProgram.setBackgroundColor(Color.YELLOW);
        program.bar.setTheta(Math.PI / 2);
        program.start();
        for (int c = 0; c < 100 && program.frames.get() < 3; c++) {
            Thread.sleep(50);
        }
    }

    static int pixel(GraphicsProgram program, int x, int y) throws Exception {
        JComponent content = (JComponent) program.getFrame().getContentPane();
        BufferedImage image = new BufferedImage(content.getWidth(), content.getHeight(), BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> {
            Graphics2D g = image.createGraphics();
            content.paint(g);
            g.dispose();
        });
        // The mask drops the alpha byte, leaving plain 0xRRGGBB.
        return image.getRGB(x, y) & 0xffffff;
    }

    @Test
    void startedProgramDrawsItsShapesEachFrameOverTheBackground() throws Exception {
        assertTrue(program.frames.get() >= 3, "frames drawn: " + program.frames.get());
        assertEquals(0x0000ff, pixel(program, 30, 25));
        assertEquals(0xffff00, pixel(program, 100, 100));
        // turned a quarter: the long axis stands upright
        assertEquals(0xff0000, pixel(program, 300, 380));
        // A quarter turn stands the 100 by 10 bar upright. The point 80 pixels below is red, and
        // the point 80 pixels to the right is yellow.
        assertEquals(0xffff00, pixel(program, 380, 300));
    }

    @Test
    void wrappedTextFitsItsWidthButKeepsAWiderWordWhole() {
        // A wrap width of 120 pixels with a 14-point font. The long word cannot fit in 120 pixels.
        SGText text = new SGText("a few short words then Pneumonoultramicroscopicsilicovolcanoconiosis ends", 0, 0, 120, 14, Color.BLACK);
        FontMetrics fm = program.getFrame().getFontMetrics(text.getFont());
        String[] lines = text.getText();
        assertTrue(lines.length > 2);
        for (String line : lines) {
            // A line may be wider than the wrap width only if it holds a single word.
            assertTrue(fm.stringWidth(line) <= 120 || !line.contains(" "), line);
        }
        assertTrue(List.of(lines).contains("Pneumonoultramicroscopicsilicovolcanoconiosis"));
        // Joining the lines with spaces gives back the input, so wrapping only splits at the
        // spaces between words.
        assertEquals("a few short words then Pneumonoultramicroscopicsilicovolcanoconiosis ends", String.join(" ", lines));
        assertEquals(lines.length * fm.getHeight(), text.getHeight());
    }

    @Test
    void aLowFrameRateSpacesTheFramesOut() throws Exception {
        // The first 200 ms let the old rate settle. Up to 12 frames are allowed for timing slack,
        // and the default rate is restored for the other tests.
        program.setFPS(10);
        Thread.sleep(200);
        int before = program.frames.get();
        Thread.sleep(1000);
        int frames = program.frames.get() - before;
        program.setFPS(SGRenderThread.DEFAULT_FPS);
        assertTrue(frames <= 12, "frames in a second at 10 fps: " + frames);
    }

}
