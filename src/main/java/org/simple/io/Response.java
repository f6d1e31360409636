package org.simple.io;

class Response extends Sender {
  private static final long serialVersionUID = -8790748185100071694L;

  /**
   * Wraps the answer to a request sent across the wire.
   * 
   * @param o - the Object to be send across the wire, MUST be Serializable
   */
  public Response(Object o) {
    super(o);
  }
}
