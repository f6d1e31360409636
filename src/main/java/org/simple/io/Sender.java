package org.simple.io;

import java.io.Externalizable;
import java.io.Serializable;

abstract class Sender implements Serializable {

  private static final long serialVersionUID = 4725030902705012786L;
  /**
   * The Object to be used in communication
   */
  protected Object o;

  /**
   * Wraps an object sent across the wire between client and server.
   * 
   * @param o - the Object to be send across the wire, MUST be Serializable
   */
  public Sender(Object o) {
    assert o instanceof Serializable || o instanceof Externalizable;

    this.o = o;
  }

  /**
   * Returns the Object encapsulated by this wrapper
   * 
   * @return {@link Object} that was passed to the constructor
   */
  public Object get() {
    return o;
  }
}
