package org.simple.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.simple.graphics.GraphicsProgram;

/**
 * This class is a synchronous client which communicates with its server
 * counterpart, a {@link ServerProgram} and the {@link Player} it creates for
 * this client.
 * <p>
 * Subclasses implement the rendering hooks from the GraphicsProgram class.
 * <p>
 * As well as the following hooks: {@code requestReceived(}{@link Object}{@code )},
 * {@code commandReceived(}{@link Object}{@code )}
 * <p>
 * Sending communication can be done through the following methods:
 * {@code sendRequest(}{@link Object}{@code )},
 * {@code sendCommand(}{@link Object}{@code )}
 * <p>
 * This class is synchronous!! It blocks until a response is received from a
 * sent Request.
 * 
 */
public abstract class ClientProgram extends GraphicsProgram {

  //Used for communication
  private Object ioSemaphore;
  //Streams for communication
  private InputStream is;
  private ObjectInputStream ois;
  private ObjectOutputStream oos;
  //Server socket
  private Socket socket;
  //Incoming object queue
  private Queue<Sender> readQueue;
  //Connectedness variable
  private boolean isConnected;
  //Read thread
  private Thread reader;

  /**
   * Connects to a server using the supplied {@link String} host address and
   * integer port
   * 
   * @param serverIPv4 - {@link String} representing the IPv4 address of the
   *        server in this format: xxx.xxx.xxx.xxx
   * @param port - integer port number of the server to connect to.
   * @return Is the connection successful?
   */
  protected final boolean connect(String serverIPv4, int port) {
    if(isConnected) {
      System.err.println("Client is already connected to the server");
      return false;
    }

    ioSemaphore = new Object();

    System.out.println("Connecting to " + serverIPv4 + " on port " + port);

    byte[] ip = new byte[4];
    String[] ipStr = serverIPv4.split("\\.");
    if(ipStr.length != 4) {
      System.err.println("Connection error: IPV4 not 4 numbers");
      return false;
    }
    try {
      for(int c = 0; c < 4; c++) {
        int octet = Integer.parseInt(ipStr[c]);
        if(octet < 0 || octet > 255) {
          return false;
        }
        ip[c] = (byte) octet;
      }
    } catch(Exception e) {
      return false;
    }
    System.out.println("Debug parsed, connecting to server");

    try {
      InetAddress host = InetAddress.getByAddress(ip);
      socket = new Socket(host.getHostName(), port);
      is = socket.getInputStream();
      oos = new ObjectOutputStream(socket.getOutputStream());
      ois = new ObjectInputStream(is);
      isConnected = true;
    } catch(ConnectException e) {
      System.err.println("Could not find the server. Ensure that the IP and port are correct, and that the server is running.");
      return false;
    } catch(IOException e) {
      System.err.println("Unable to connect to server");
      e.printStackTrace();
      try {
        if(socket != null) {
          socket.close();
        }
      } catch(IOException e1) {
        e1.printStackTrace();
      }
      return false;
    }


    readQueue = new LinkedBlockingQueue<>();

    System.out.println("Starting run thread");
    reader = new Thread(new Runnable() {
      @Override
      public void run() {
        System.out.println("Read thread is running");
        while(isConnected) {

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
              }
            }
            try {
              if(is.available() > 0) {

                System.out.println("ois: " + ois.available() + "\n is: " + is.available());
                System.out.println("Something in ois!");
                Object o = ois.readObject();
                System.out.println("I read it!");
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
            }
          }
        }
        System.err.println("Read thread ended... this should not happen unless you disconnected or the server shut down.");
      }
    }, "Client Read Thread");

    reader.start();
    System.out.println("Connect Successful!");
    return true;
  }

  /**
   * Sends a command to the connected server.
   * 
   * @param command - the Object to send to the server
   */
  public final void sendCommand(Object command) {
    if(!isConnected) {
      System.err.println("Not yet connected to a server. Unable to send messages.");
      return;
    }

    synchronized(ioSemaphore) {
      try {
        System.out.println("Sending Command");
        oos.reset();
        oos.writeObject(new Command(command));
        System.out.println("command sent");
      } catch(IOException e) {
        System.err.println("Unable to send command");
        e.printStackTrace();
      }
    }
  }

  /**
   * Sends the server a Request, and returns the Object that the server supplies
   * in the corresponding {@link Response}.
   * <p>
   * Requests that arrive while waiting are answered at once, so that two
   * requests sent at the same time do not wait on each other; Commands are
   * queued for the read thread.
   * 
   * @param request - the Object to send to the Server
   * @return The Object that the server returns from the requestReceived method
   *         implementation.
   */
  public final Object sendRequest(Object request) {
    if(!isConnected) {
      System.err.println("Not yet connected to a server. Unable to send messages.");
      return null;
    }

    synchronized(ioSemaphore) {
      try {
        System.out.println("Sending Request");
        oos.reset();
        oos.writeObject(new Request(request));

        Object o;
        while(true) {
          System.out.println("Waiting for response");
          o = ois.readObject();
          if(o instanceof Response) {
            System.out.println("Response received");
            return ((Response) o).get();
          } else if(o instanceof Request) {
            oos.reset();
            oos.writeObject(new Response(requestReceived(((Request) o).get())));
          } else if(o instanceof Command) {
            System.out.println(o.getClass() + " received");
            readQueue.add((Sender) o);
          } else {
            System.err.println("What Do? " + o.getClass() + ": " + o);
            return null;
          }
        }
      } catch(IOException e) {
        System.err.println("IOException in sending request");
        e.printStackTrace();
      } catch(ClassNotFoundException e) {
        System.err.println("CNFException? on Object? WTF?");
        e.printStackTrace();
      }
    }
    return null;
  }

  /**
   * Used to respond to any commands sent to this Object from the server on the
   * read thread
   * 
   * @param command - The Object sent to this Object from the server.
   */
  public abstract void commandReceived(Object command);

  /**
   * Used to response to a Request sent from the server.
   * 
   * @param request - The Object sent to this Object from the server.
   * 
   * @return An Object to return to the server through the Response wrapper for
   *         Requests.
   */
  public abstract Object requestReceived(Object request);

  /**
   * Disconnects from the server.
   */
  public final void disconnect() {
    isConnected = false;
    try {
      ois.close();
      oos.close();
      socket.close();
    } catch(IOException e) {
      System.err.println("Disconnect error.  The connection probably died anyway because of this.");
      e.printStackTrace();
    }
  }
}
