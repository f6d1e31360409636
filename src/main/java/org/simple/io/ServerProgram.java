package org.simple.io;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.simple.graphics.GraphicsProgram;

/**
 * This class is an asynchronous server which provides all the functionality
 * necessary to communicate with its {@link ClientProgram} counterpart.
 * <p>
 * Subclasses implement the methods from the GraphicsProgram class and the
 * following to get started:
 * {@code playerJoined(}{@link Player.TempPlayer}{@code )},
 * {@code playerDisconnected(}{@link Player}{@code )}
 * <p>
 * Individual clients can be managed from the used encapsulating {@link Player}
 * class, in response to these two methods by the server thread.
 * <p>
 * Communication is handled from the {@link Player} class running for a
 * particular client.
 * <p>
 * This class is asynchronous!! A separate thread accepts client connections,
 * see method {@code startServer(int)}.
 * 
 */
public abstract class ServerProgram extends GraphicsProgram {

  private ServerSocket server;

  /**
   * @return the running program as a {@link ServerProgram}
   */
  public static ServerProgram getServerInstance() {
    return (ServerProgram) GraphicsProgram.getInstance();
  }

  /**
   * Starts the server on a seperate thread which has {@link Player.TempPlayer}
   * hooks.
   * 
   * @param port - The port that the server will be listening on for client
   *        connections.
   */
  protected final void startServer(int port) {
    System.out.println("Starting server on port " + port);
    try {
      server = new ServerSocket(port);
    } catch(IOException e) {
      System.err.println("Server could not be created on port " + port + "\nPerhaps another server is already running?");
      System.exit(-1);
    }

    Thread t = new Thread(new Runnable() {
      @Override
      public void run() {
        while(true) {
          try {
            System.out.println("Waiting for connection...");
            Socket socket = server.accept();
            System.out.println("Connection from " + socket.getRemoteSocketAddress() + "!");
            playerJoined(new Player.TempPlayer(socket));
          } catch(IOException e) {
            e.printStackTrace();
          }
        }
      }
    }, "Server Connection Handler");
    t.start();
  }

  /**
   * Signals that a client has joined this {@link ServerProgram}
   * 
   * @param temp - The {@link Player.TempPlayer} Object that can be wrapped with
   *        another class.
   */
  public abstract void playerJoined(Player.TempPlayer temp);

  /**
   * Signals that a client has disconnected from this {@link ServerProgram}.
   * Remove them from your lists here.
   * 
   * @param p - The disconnected {@link Player}
   */
  public abstract void playerDisconnected(Player p);

  public static GraphicsProgram getInstance() {
    return getServerInstance();
  }
}
