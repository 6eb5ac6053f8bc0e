/*
 * Runnable that answers a MethodChannel result with an error. The two constructors differ only in
 * the order of their parameters, and that order picks the mode: (result, error) sets mode 0 and
 * (error, result) sets mode 1.
 */
package app.push;

import androidx.annotation.NonNull;

import io.flutter.plugin.common.MethodChannel;

import scanner.CameraOpenException;
import scanner.NoCameraException;
import scanner.ScannerAlreadyStartedException;

/// Responde um pedido com erro: modo 0 para o cofre, modo 1 para o leitor de códigos.
public final class ErrorReplyTask implements Runnable {
  public final int mode;
  @NonNull public final MethodChannel.Result result;
  @NonNull public final Exception error;

  public ErrorReplyTask(@NonNull MethodChannel.Result result, @NonNull Exception error) {
    this.mode = 0;
    this.result = result;
    this.error = error;
  }

  public ErrorReplyTask(@NonNull Exception error, @NonNull MethodChannel.Result result) {
    this.mode = 1;
    this.error = error;
    this.result = result;
  }

  @Override
  public void run() {
    switch (mode) {
      case 0:
        // Mode 0 replies with the code cofre and the exception's message, and falls back to
        // toString() when the message is null.
        result.error(
            "cofre",
            error.getMessage() != null ? error.getMessage() : error.toString(),
            null);
        return;
      default:
        // Mode 1 maps the exception type to a fixed code and English message. The checks run in
        // this order, so an instance of more than one listed type gets the first match, and any
        // other type gets the generic code.
        if (error instanceof ScannerAlreadyStartedException) {
          result.error("MOBILE_SCANNER_ALREADY_STARTED_ERROR", "The scanner was already started.", null);
        } else if (error instanceof CameraOpenException) {
          result.error("MOBILE_SCANNER_CAMERA_ERROR", "An error occurred when opening the camera.", null);
        } else if (error instanceof NoCameraException) {
          result.error("MOBILE_SCANNER_NO_CAMERA_ERROR", "No cameras available.", null);
        } else {
          result.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null);
        }
        return;
    }
  }
}
