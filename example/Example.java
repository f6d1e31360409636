/*
 * Shows a scene of fixed shapes, a ball crossing the window, a button that starts and stops a
 * growing circle, and a square the user can drag. The render thread calls addShapesTo every frame,
 * and the order in which shapes are added there is the order they are painted. With "server PORT"
 * it runs instead as a server that draws one square per connected player at the place that
 * player's client reports. With "client HOST PORT" it runs as a client that sends its square's
 * position after each drag, shows the server's news, and asks how many players are on.
 */
import java.awt.Color;
import java.awt.Font;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
import org.simple.io.ClientProgram;
import org.simple.io.Player;
import org.simple.io.ServerProgram;

/**
 * An example program: {@code java -cp target/classes example/Example.java}, or with the arguments
 * {@code server PORT} or {@code client HOST PORT} a server and its clients.
 */
public class Example extends GraphicsProgram {

    private final SGRect rect = new SGRect(20, 20, 120, 80, Color.BLUE, true);
    private final SGEllipse ellipse = new SGEllipse(260, 60, 80, 30, Color.RED, true);
    /**
     * The arc starts at angle 0 and sweeps 1.5π radians, which is three quarters of a turn.
     */
    private final SGArc arc = new SGArc(440, 60, 50, 50, 0, Math.PI * 1.5, Color.ORANGE, true);
    private final SGLine line = new SGLine(20, 140, 560, 180, Color.MAGENTA, 6);
    /**
     * The newline splits the text into two lines, and each line is measured and drawn on its own.
     */
    private final SGText text = new SGText("Two lines\nof text", 20, 230, 20, Color.BLACK);
    /**
     * The 200 is the wrap width in pixels, and 16 is the font size.
     */
    private final SGText wrapped = new SGText("This text is word-wrapped to stay within 200 pixels.", 300, 230, 200, 16, Color.DARK_GRAY);
    /**
     * The ball starts at x 0, and addShapesTo moves it on every frame.
     */
    private final SGEllipse ball = new SGEllipse(0, 330, 20, 20, Color.GREEN.darker(), true);

    /**
     * The circle is not drawn until toggle adds it as an animation.
     */
    private final Growing growing = new Growing();
    private final TextButton grow = new TextButton(20, 420, "Grow", this::toggle);
    private final Square square = new Square(200, 410);

    public Example() {
        // Turns the ellipse by a twelfth of a turn, which is 30 degrees.
        ellipse.setTheta(Math.PI / 6);
        setBackgroundColor(new Color(255, 245, 200));
        // Adding the buttons lets mouse events reach them, but they are drawn only because
        // addShapesTo passes them the list.
        addButton(grow);
        addButton(square);
    }

    private void toggle() {
        // The label's first line doubles as the state. "Grow" means the animation is not running,
        // so the label shows the action the next click will take.
        if (grow.label.getText()[0].equals("Grow")) {
            // addAnimation runs Growing.onAdd, which sets the radius back to 0, so each restart
            // grows from nothing.
            addAnimation(growing);
            grow.label.setText("Stop");
        } else {
            removeAnimation(growing);
            grow.label.setText("Grow");
        }
    }

    @Override
    public void addShapesTo(List<SGObject> shapes) {
        // The ball moves 3 pixels each frame and wraps at the 800-pixel window width. For example,
        // x 798 becomes 801 % 800 = 1. Its speed therefore follows the frame rate.
        ball.setX((ball.getX() + 3) % 800);
        // Shapes added later are painted over earlier ones.
        shapes.add(rect);
        shapes.add(ellipse);
        shapes.add(arc);
        shapes.add(line);
        shapes.add(text);
        shapes.add(wrapped);
        shapes.add(ball);
        // The buttons go last, so they are painted over the scene.
        grow.addShapesTo(shapes);
        square.addShapesTo(shapes);
    }

    public static void main(String[] args) {
        // No arguments runs the program on its own. "server" needs a port. Any other first word is
        // taken as a client and needs a host and a port.
        if (args.length == 0) {
            new Example().start();
        } else if (args[0].equals("server")) {
            new ExampleServer(Integer.parseInt(args[1])).start();
        } else {
            new ExampleClient(args[1], Integer.parseInt(args[2])).start();
        }
    }

    /**
     * Draws each player's square where its client put it, and tells every client what happens.
     */
    static class ExampleServer extends ServerProgram {
        /**
         * The render thread iterates this list in addShapesTo while joins and disconnects change
         * it. A copy-on-write list lets that iteration run without locking.
         */
        private final List<ExamplePlayer> players = new CopyOnWriteArrayList<ExamplePlayer>();

        ExampleServer(int port) {
            // The server starts listening as soon as it is built, and main calls start afterwards.
            startServer(port);
        }

        private void tellAll(String news) {
            for (ExamplePlayer player : players) {
                player.sendCommand(news);
            }
        }

        @Override
        public void playerJoined(Player.TempPlayer temp) {
            // The player is only listed once join has learned its position.
            new ExamplePlayer(temp).join();
        }

        @Override
        public void playerDisconnected(Player player) {
            players.remove(player);
        }

        @Override
        public void addShapesTo(List<SGObject> shapes) {
            // Each label is added after its square, so it is painted over it.
            for (ExamplePlayer player : players) {
                shapes.add(player.square);
                shapes.add(player.label);
            }
        }

        class ExamplePlayer extends Player {
            final SGRect square = new SGRect(0, 0, 60, 60, Color.CYAN.darker(), true);
            /**
             * Field initializers run after super(temp) has returned, so name is already set here.
             */
            final SGText label = new SGText(name, 0, 0, Color.BLACK);

            ExamplePlayer(TempPlayer temp) {
                super(temp);
            }

            /**
             * Blocks until the new client answers "where". Only then does it add the player, so
             * the square is never drawn at the origin. The join news reaches the new player too,
             * because it is added before tellAll.
             */
            void join() {
                // a request to the new player: where is its square?
                moveTo((int[]) sendRequest("where"));
                players.add(this);
                tellAll(name + " joined");
            }

            /**
             * position holds [x, y]. The label sits 5 pixels above the square's y.
             */
            void moveTo(int[] position) {
                square.setX(position[0]);
                square.setY(position[1]);
                label.setX(position[0]);
                label.setY(position[1] - 5);
            }

            @Override
            protected void commandReceived(Object command) {
                // Clients send their square's [x, y] as a command after each drag.
                moveTo((int[]) command);
                tellAll(name + " moved");
            }

            @Override
            protected Object requestReceived(Object request) {
                // Every request gets the player count, whatever it asks.
                return players.size() + " players on";
            }

            @Override
            protected void disconnected() {
                tellAll(name + " left");
            }
        }
    }

    /**
     * Sends its square's position when a drag ends; its button asks how many players are on.
     */
    static class ExampleClient extends ClientProgram {
        private final SGText news = new SGText("", 20, 30, 20, Color.BLACK);
        private final SGText answer = new SGText("", 180, 447, 20, Color.BLACK);
        /**
         * The click blocks on the server's answer and shows its string form beside the button.
         */
        private final TextButton ask = new TextButton(20, 420, "Players?", () -> answer.setText(String.valueOf(sendRequest("players?"))));
        /**
         * Overriding onDragEnd sends the position once per drag, not once per mouse move.
         */
        private final Square square = new Square(200, 200) {
            @Override
            public void onDragEnd(SGDragEvent e) {
                sendCommand(position());
            }
        };

        ExampleClient(String host, int port) {
            addButton(ask);
            addButton(square);
            // Connecting comes last, after both buttons are added.
            connect(host, port);
        }

        private int[] position() {
            // The drag moves the background rectangle, so its corner is the square's position.
            return new int[] {square.getBackground().getX(), square.getBackground().getY()};
        }

        @Override
        public void commandReceived(Object command) {
            // The server only sends strings, which are shown as they are.
            news.setText(command.toString());
        }

        @Override
        public Object requestReceived(Object request) {
            // Every request is answered with the square's position. The server only asks "where".
            return position();
        }

        @Override
        public void addShapesTo(List<SGObject> shapes) {
            shapes.add(news);
            shapes.add(answer);
            ask.addShapesTo(shapes);
            square.addShapesTo(shapes);
        }
    }

    /**
     * A labelled button that runs an action when clicked; its label turns bold under the pointer.
     */
    static class TextButton extends SGButtonBase {
        /**
         * The label is package-visible so that Example.toggle can read it and change its text.
         */
        final SGText label;
        private final Runnable action;

        TextButton(int x, int y, String text, Runnable action) {
            // A 140 by 40 grey background, with the label offset 10 pixels right and 27 pixels
            // down inside it.
            super(new SGRect(x, y, 140, 40, Color.GRAY, true));
            label = new SGText(text, x + 10, y + 27, 18, Color.WHITE);
            this.action = action;
        }

        public void onClick(SGButtonEvent e) { action.run(); }
        /**
         * deriveFont keeps the label's size and changes only its style.
         */
        public void onHoverStart(SGButtonEvent e) { label.setFont(label.getFont().deriveFont(Font.BOLD)); }
        public void onHoverEnd(SGButtonEvent e) { label.setFont(label.getFont().deriveFont(Font.PLAIN)); }
        /**
         * GraphicsProgram calls these hooks as well, and this button has nothing to do on them.
         */
        public void onHover(SGButtonEvent e) {}
        public void onMousePress(SGButtonEvent e) {}
        public void onMouseRelease(SGButtonEvent e) {}

        @Override
        public void addShapesTo(List<SGObject> shapes) {
            super.addShapesTo(shapes);
            // The label is added after the background, so it is painted over it, and only while
            // show is set.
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
            // The same size and color as the server's player squares.
            super(new SGRect(x, y, 60, 60, Color.CYAN.darker(), true));
        }

        /**
         * GraphicsProgram moves the background itself during a drag, so these hooks only get
         * notified.
         */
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

        /**
         * Resetting here means each addAnimation starts the circle from nothing.
         */
        public void onAdd() { circle.setXRadius(0); }
        public void onRemove() {}

        public void addShapesTo(List<SGObject> shapes) {
            // The radius grows 1 pixel per frame and wraps at 120, so 119 becomes 0. The y radius
            // copies the x radius to keep the shape a circle.
            circle.setXRadius((circle.getXRadius() + 1) % 120);
            circle.setYRadius(circle.getXRadius());
            shapes.add(circle);
        }
    }
}
