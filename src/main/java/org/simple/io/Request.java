package org.simple.io;

class Request extends Sender {
  private static final long serialVersionUID = -1415548249705052338L;

  /**
   * Wraps a request sent across the wire.
   * 
   * @param o - the Object to be send across the wire, MUST be Serializable
   */
  public Request(Object o) {
    super(o);
  }
}
