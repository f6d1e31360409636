package org.simple.io;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import org.simple.graphics.SGObject;

/**
 * The client side of {@link ServerClientTest}, in a JVM of its own. It carries out the lines it
 * reads ({@code connect HOST PORT}, {@code command X}, {@code twice X}: X sent, changed and sent
 * again, {@code request X}, {@code disconnect}) and
 * prints what reaches it, its own lines behind "> ". With {@code server PORT} it starts a server
 * instead.
 */
public class TestClient extends ClientProgram {

    @Override
    public void addShapesTo(List<SGObject> shapes) {}

    @Override
    public void commandReceived(Object command) {
        System.out.println("> command " + command);
    }

    @Override
    public Object requestReceived(Object request) {
        System.out.println("> request " + request);
        return "client answer to " + request + ("back".equals(request) ? ", " + sendRequest("count") : "");
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            new ServerClientTest.TestServer().startServer(Integer.parseInt(args[1]));
            return;
        }
        TestClient client = new TestClient();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] words = line.split(" ");
            if (words[0].equals("connect")) {
                System.out.println("> connected " + client.connect(words[1], Integer.parseInt(words[2])));
            } else if (words[0].equals("command")) {
                client.sendCommand(words[1]);
            } else if (words[0].equals("twice")) {
                StringBuilder command = new StringBuilder(words[1]);
                client.sendCommand(command);
                command.append(" again");
                client.sendCommand(command);
            } else if (words[0].equals("request")) {
                System.out.println("> answer " + client.sendRequest(words[1]));
            } else if (words[0].equals("disconnect")) {
                client.disconnect();
            }
        }
        System.exit(0);
    }

}
