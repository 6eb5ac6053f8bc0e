// Stand-in for a library exception that carries a numeric code.
package core;

public class CodedException extends Exception {
  public final int code;

  public CodedException(String message, int code) {
    super(message);
    this.code = code;
  }
}
