// Stand-in for mobile_scanner's ScannerAlreadyStartedException.
package scanner;

public class ScannerAlreadyStartedException extends Exception {
  public ScannerAlreadyStartedException() {}

  public ScannerAlreadyStartedException(String message) {
    super(message);
  }
}
