// Stands in for ML Kit's BarcodeScanner: a detector that is closed when no longer used.
package com.google.mlkit.vision.barcode;

public interface BarcodeScanner extends java.io.Closeable {
    @Override
    void close();
}
