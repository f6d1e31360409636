package org.simple.io;

class Command extends Sender {
  private static final long serialVersionUID = -1407861697761632714L;

  /**
   * Wraps a command sent across the wire.
   * 
   * @param o - the Object to be send across the wire, MUST be Serializable
   */
  public Command(Object o) {
    super(o);
  }
}
