package org.simple.io;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * This Class represents a connected client from the server side
 * <p>
 * This class functions much like a {@link ClientProgram}, by sending
 * Request's and Command's to this {@link Player}'s unique client.
 * <p>
 * It has one thread running on the sockets input stream. Other threads share
 * the streams with it to send communication to the {@link Player}'s client.
 * <p>
 * This {@link Player} should be created from the playerJoined method in your
 * {@link ServerProgram}, and is reported to the playerDisconnected method
 * hook in your {@link ServerProgram} when it leaves.
 * <p>
 * The hooks in this class can be used to handle the respective Request's and
 * Command's that are sent down from the client.
 * <p>
 * Both of these directly relate to the methods provided for the sending of
 * messages. They are {@code sendRequest(}{@link Object}{@code )}
 * {@code sendCommand(}{@link Object}{@code )}
 */
public abstract class Player {
  private Socket socket;
  private ObjectOutputStream oos;
  private ObjectInputStream ois;

  private Object ioSemaphore = new Object();

  private Queue<Sender> readQueue;

  protected final String name;

  /**
   * This class is used to ensure that the connection to someone from a socket
   * must be handled by the {@link ServerProgram}
   */
  public final static class TempPlayer {
    private Socket socket;

    TempPlayer(Socket socket) {
      this.socket = socket;
    }
  }

  private static int counter = 0;

  /**
   * Creates a {@link Player} object with a given name
   * 
   * @param temp - The {@link TempPlayer} to wrap for creation
   * @param name - The name of the {@link Player}
   */
  public Player(TempPlayer temp, String name) {
    this.name = name;
    counter++;
    readQueue = new LinkedBlockingQueue<>();
    this.socket = temp.socket;
    try {
      ois = new ObjectInputStream(this.socket.getInputStream());
      oos = new ObjectOutputStream(this.socket.getOutputStream());
    } catch(IOException e) {
      System.err.println("Unable to create ois or oos in Player constructor.");
      e.printStackTrace();
    }

    Thread reader = new Thread(new Runnable() {
      @Override
      public void run() {
        while(!socket.isClosed()) {
          synchronized(ioSemaphore) {
            while(readQueue.size() > 0) {
              Sender s = readQueue.remove();
              if(s instanceof Request) {
                try {
                  oos.writeObject(new Response(requestReceived(((Request) s).get())));
                } catch(IOException e1) {
                  System.err.println("could not send response");
                  e1.printStackTrace();
                }
              } else if(s instanceof Command) {
                commandReceived(((Command) s).get());
              } else if(s instanceof Response) {
                System.err.println("Response in the queue! " + s);
              } else {
                System.err.println("What do? " + s.getClass() + ": " + s);
                kick();
              }
            }
            try {
              if(socket.getInputStream().available() > 0) {
                Object o = ois.readObject();
                if(o instanceof Request) {
                  oos.reset();
                  oos.writeObject(new Response(requestReceived(((Request) o).get())));
                } else if(o instanceof Command) {
                  commandReceived(((Command) o).get());
                } else {
                  System.err.println("What do? " + o);
                }
              }
            } catch(IOException e) {
              e.printStackTrace();
            } catch(ClassNotFoundException e) {
              e.printStackTrace();
              kick();
            }
          }
        }
      }
    }, "Read Thread for " + this.name);

    reader.start();
  }

  /**
   * Creates a {@link Player} object with a default numbered name from the
   * number of {@link Player}s created for counting purposes.
   * 
   * @param temp - The {@link TempPlayer} to wrap for creation
   */
  public Player(TempPlayer temp) {
    name = "Player " + counter;
    counter++;
    readQueue = new LinkedBlockingQueue<>();
    this.socket = temp.socket;
    try {
      oos = new ObjectOutputStream(this.socket.getOutputStream());
      ois = new ObjectInputStream(this.socket.getInputStream());
    } catch(IOException e) {
      System.err.println("Unable to create ois or oos in Player constructor.");
      e.printStackTrace();
    }

    Thread reader = new Thread(new Runnable() {
      @Override
      public void run() {
        while(!socket.isClosed()) {
          synchronized(ioSemaphore) {
            while(readQueue.size() > 0) {
              Sender s = readQueue.remove();
              if(s instanceof Request) {
                try {
                  oos.writeObject(new Response(requestReceived(((Request) s).get())));
                } catch(IOException e1) {
                  System.err.println("could not send response");
                  e1.printStackTrace();
                }
              } else if(s instanceof Command) {
                commandReceived(((Command) s).get());
              } else if(s instanceof Response) {
                System.err.println("Response in the queue! " + s);
              } else {
                System.err.println("What do? " + s);

              }
            }
            try {
              if(socket.getInputStream().available() > 0) {
                Object o = ois.readObject();
                if(o instanceof Request) {
                  oos.reset();
                  oos.writeObject(new Response(requestReceived(((Request) o).get())));
                } else if(o instanceof Command) {
                  commandReceived(((Command) o).get());
                } else {
                  System.err.println("What do? " + o);
                }
              }
            } catch(SocketException e) {
              kick();
            } catch(IOException e) {
              e.printStackTrace();
            } catch(ClassNotFoundException e) {
              e.printStackTrace();
            }
          }
        }
      }
    }, "Read Thread for " + name);

    reader.start();
  }

  /**
   * Sends a command down to the client from the server
   * 
   * @param command - The Object to be sent down to the client
   */
  public final void sendCommand(Object command) {

    synchronized(ioSemaphore) {
      try {
        System.out.println("Sending command");
        oos.reset();
        oos.writeObject(new Command(command));
        System.out.println("Command sent");
      } catch(SocketException e) {
        kick();
      } catch(IOException e) {
        System.err.println("Unable to send command");
        e.printStackTrace();
      }
    }
  }

  /**
   * Sends a request to the client from the server
   * 
   * @param request - The Object to be sent as the request
   * @return An Object that is returned from the player through the sockets.
   */
  public final Object sendRequest(Object request) {

    synchronized(ioSemaphore) {
      try {
        oos.reset();
        oos.writeObject(new Request(request));
        Object o;
        while(true) {
          o = ois.readObject();
          if(o instanceof Response) {
            return ((Response) o).get();
          } else if(o instanceof Request) {
            oos.reset();
            oos.writeObject(new Response(requestReceived(((Request) o).get())));
          } else if(o instanceof Command) {
            readQueue.add((Sender) o);
          } else {
            System.err.println("What Do? " + o);
            return null;
          }
        }
      } catch(SocketException e) {
        kick();
      } catch(IOException e) {
        System.err.println("IOException in sending request");
        e.printStackTrace();
      } catch(ClassNotFoundException e) {
        System.err.println("CNFException? on Object? WTF?");
        e.printStackTrace();
        kick();
      }
    }
    return null;
  }

  /**
   * Hook for commands sent from the client
   * 
   * @param command - The Object that has been sent from the client through the
   *        input stream of the sockets.
   */
  protected abstract void commandReceived(Object command);

  /**
   * Hook for requests sent from the client
   * 
   * @param request - The Object that has been sent from the client through the
   *        input stream of the sockets.
   * @return The response from your game you wish to send back to the client in
   *         a Response wrapper which {@code sendRequest(}{@link Object}{@code )}
   *         will return.
   */
  protected abstract Object requestReceived(Object request);

  private final void superDisconnected() {
    ServerProgram.getServerInstance().playerDisconnected(this);
    disconnected();
  }

  /**
   * Hook for when the client disconnects - All necessary handling already done,
   * just game side
   */
  protected void disconnected() {
    System.out.println("Player disconnected");
  }

  /**
   * Disconnects this player and closes its streams and socket, once.
   */
  public void kick() {
    if(socket.isClosed()) {
      return;
    }
    superDisconnected();
    try {
      socket.close();
      oos.close();
      ois.close();
    } catch(IOException e) {
      e.printStackTrace();
    }
  }
}
