/*
 * Runs the server in this JVM and each client as a TestClient in a child JVM. The test writes
 * command lines to the client's standard input and reads back the lines it prints after "> ". One
 * client connects in @BeforeAll and is shared by the message tests. The kick, disconnect and
 * bad-address tests open clients of their own. A TestServer hands each new TestPlayer to the test
 * through a queue, and every test must finish within 30 seconds.
 */
package org.simple.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.Timeout.ThreadMode;
import org.simple.graphics.SGObject;

/**
 * The server runs in this JVM, each client in a JVM of its own ({@link TestClient}).
 */
@Timeout(value = 30, threadMode = ThreadMode.SEPARATE_THREAD)
class ServerClientTest {

    static class TestServer extends ServerProgram {
        final BlockingQueue<TestPlayer> joined = new LinkedBlockingQueue<TestPlayer>();
        final List<String> left = new CopyOnWriteArrayList<String>();
        volatile String nextName;

        @Override
        public void addShapesTo(List<SGObject> shapes) {}

        @Override
        public void playerJoined(Player.TempPlayer temp) {
            // If nextName is set, the player gets that name through the naming constructor.
            joined.add(nextName == null ? new TestPlayer(temp) : new TestPlayer(temp, nextName));
        }

        @Override
        public void playerDisconnected(Player p) {
            left.add(p.name);
        }
    }

    static class TestPlayer extends Player {
        final BlockingQueue<Object> commands = new LinkedBlockingQueue<Object>();
        final AtomicInteger disconnects = new AtomicInteger();

        TestPlayer(TempPlayer temp) {
            super(temp);
        }

        TestPlayer(TempPlayer temp, String name) {
            super(temp, name);
        }

        @Override
        protected void commandReceived(Object command) {
            commands.add(command);
        }

        @Override
        protected Object requestReceived(Object request) {
            // A "back" request makes the player ask its own client "where" while the client is
            // still waiting for this answer, and the reply includes that inner answer.
            return "server answer to " + request + ("back".equals(request) ? ", " + sendRequest("where") : "");
        }

        @Override
        protected void disconnected() {
            disconnects.incrementAndGet();
        }
    }

    /**
     * A {@link TestClient} in a JVM of its own: what it is sent goes to its standard input, and
     * its lines behind "> " come back one by one.
     */
    static class Client implements AutoCloseable {
        final Process process;
        final PrintWriter in;
        final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
        final StringBuffer output = new StringBuffer();
        final Thread reader;

        Client(String... args) throws IOException {
            // Uses the same java binary and class path as this JVM, so TestClient and the library
            // classes load in the child.
            List<String> command = new ArrayList<String>(List.of(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                    "-cp", System.getProperty("java.class.path"), TestClient.class.getName()));
            command.addAll(List.of(args));
            // Merging standard error into the output lets failure messages appear in the captured
            // text.
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            in = new PrintWriter(process.getOutputStream(), true);
            reader = new Thread(() -> {
                try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    // Keeps the whole output for failure messages, but queues only the "> " lines,
                    // with the prefix removed.
                    for (String line = out.readLine(); line != null; line = out.readLine()) {
                        output.append(line).append('\n');
                        if (line.startsWith("> ")) {
                            lines.add(line.substring(2));
                        }
                    }
                } catch (IOException e) {
                    output.append(e);
                }
            });
            reader.start();
        }

        String say(String line) throws InterruptedException {
            in.println(line);
            return next();
        }

        String next() throws InterruptedException {
            // Waits up to 10 seconds for a line. If none comes, the assertion fails and shows
            // everything the client printed.
            String line = lines.poll(10, TimeUnit.SECONDS);
            assertNotNull(line, output.toString());
            return line;
        }

        /**
         * Waits for the process to exit and for the reader to drain its output before returning
         * it.
         */
        String outputAtExit() throws InterruptedException {
            process.waitFor(10, TimeUnit.SECONDS);
            reader.join(10000);
            return output.toString();
        }

        @Override
        public void close() {
            process.destroy();
        }
    }

    static TestServer server;
    static int port;
    static Client client;
    static TestPlayer player;

    @BeforeAll
    static void start() throws Exception {
        port = freePort();
        server = new TestServer();
        // The server is started and listening before the shared client connects.
        server.start();
        server.startServer(port);
        client = new Client();
        player = connect(client);
    }

    @AfterAll
    static void stop() {
        client.close();
    }

    static int freePort() throws IOException {
        // Port 0 lets the system pick a free loopback port. The socket is closed on return, so
        // nothing listens there afterwards.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    static TestPlayer connect(Client client) throws Exception {
        // The client must report success and the server must hand over a new player, each within
        // 10 seconds.
        assertEquals("connected true", client.say("connect 127.0.0.1 " + port));
        TestPlayer joined = server.joined.poll(10, TimeUnit.SECONDS);
        assertNotNull(joined);
        return joined;
    }

    /**
     * Checks exactly one disconnected call and one playerDisconnected entry. It then waits up to
     * five seconds for the player's read thread to end.
     */
    static void assertLeftOnce(TestPlayer player) throws InterruptedException {
        assertEquals(1, player.disconnects.get());
        assertEquals(1, Collections.frequency(server.left, player.name));
        for (int c = 0; c < 50 && readThreadRuns(player); c++) {
            Thread.sleep(100);
        }
        assertFalse(readThreadRuns(player));
    }

    static boolean readThreadRuns(Player player) {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("Read Thread for " + player.name));
    }

    @Test
    void aClientsCommandReachesItsPlayer() throws Exception {
        // A command gets no reply line, so the line is sent without waiting.
        client.in.println("command hello");
        assertEquals("hello", player.commands.poll(10, TimeUnit.SECONDS));
    }

    @Test
    void aClientsRequestIsAnsweredByItsPlayer() throws Exception {
        assertEquals("answer server answer to count", client.say("request count"));
    }

    @Test
    void aPlayersCommandReachesItsClient() throws Exception {
        player.sendCommand("move");
        assertEquals("command move", client.next());
    }

    @Test
    void aPlayersRequestIsAnsweredByItsClient() throws Exception {
        // sendRequest blocks until the client answers. The client also reports the request it got.
        assertEquals("client answer to where", player.sendRequest("where"));
        assertEquals("request where", client.next());
    }

    @Test
    void aRequestThatArrivesWhileARequestWaitsIsAnswered() throws Exception {
        // Each side answers a request that arrives while its own request is still waiting. The
        // client's "back" triggers the server's "where", and the player's "back" makes the client
        // ask the server "count".
        client.in.println("request back");
        assertEquals("request where", client.next());
        assertEquals("answer server answer to back, client answer to where", client.next());
        assertEquals("client answer to back, server answer to count", player.sendRequest("back"));
        assertEquals("request back", client.next());
    }

    @Test
    void anObjectChangedAndSentAgainArrivesChanged() throws Exception {
        // "twice" sends an object and then sends the same object again after changing it. Both
        // sides must deliver the second state, not a repeat of the first.
        client.in.println("twice hello");
        assertEquals("hello", player.commands.poll(10, TimeUnit.SECONDS).toString());
        assertEquals("hello again", player.commands.poll(10, TimeUnit.SECONDS).toString());
        StringBuilder move = new StringBuilder("move");
        player.sendCommand(move);
        move.append(" again");
        player.sendCommand(move);
        assertEquals("command move", client.next());
        assertEquals("command move again", client.next());
    }

    @Test
    void aKickedPlayerLeavesOnceAndItsReadThreadEnds() throws Exception {
        // nextName is set before connecting so that playerJoined uses it, and it is cleared
        // straight after.
        server.nextName = "Named";
        try (Client named = new Client()) {
            TestPlayer kicked = connect(named);
            server.nextName = null;
            assertEquals("Named", kicked.name);
            // Kicking twice and sending after the kick must still count as one departure.
            kicked.kick();
            kicked.kick();
            kicked.sendCommand("after the kick");
            assertLeftOnce(kicked);
        }
    }

    @Test
    void aClientThatDisconnectsIsDroppedOnceOnAFailedSend() throws Exception {
        try (Client leaving = new Client()) {
            TestPlayer gone = connect(leaving);
            // The server learns of the disconnect from a failed send, so it pings every 100 ms
            // until disconnected runs, then pings once more to check the player is not dropped
            // twice.
            leaving.in.println("disconnect");
            for (int c = 0; c < 50 && gone.disconnects.get() == 0; c++) {
                Thread.sleep(100);
                gone.sendCommand("ping");
            }
            gone.sendCommand("ping");
            assertLeftOnce(gone);
        }
    }

    @Test
    void badAddressesAndPortsFailToConnectAndSaySo() throws Exception {
        try (Client failing = new Client()) {
            // The first three addresses are malformed: only three numbers, a part above 255, and a
            // part that is not a number. The fourth connect targets a free port with nothing
            // listening.
            assertEquals("connected false", failing.say("connect 127.0.0 " + port));
            assertEquals("connected false", failing.say("connect 127.0.0.256 " + port));
            assertEquals("connected false", failing.say("connect 127.0.0.one " + port));
            assertEquals("connected false", failing.say("connect 127.0.0.1 " + freePort()));
            connect(failing);
            // A second connect on a client that is already connected fails and is reported.
            assertEquals("connected false", failing.say("connect 127.0.0.1 " + port));
            String output = failing.output.toString();
            assertTrue(output.contains("IPV4 not 4 numbers"), output);
            assertTrue(output.contains("Could not find the server"), output);
            assertTrue(output.contains("already connected"), output);
        }
        // Started with "server" on a port that is already in use, the child fails to create its
        // server and exits with status 255.
        try (Client second = new Client("server", String.valueOf(port))) {
            assertTrue(second.outputAtExit().contains("Server could not be created on port " + port));
            assertEquals(255, second.process.exitValue());
        }
    }

}
