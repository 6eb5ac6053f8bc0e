// Stands in for ML Kit's zoom-change reason enum.
package zoom;

public enum ZoomReason { SCANNER_AUTO_ZOOM_START, SCANNER_AUTO_ZOOM_AUTO_RESET }
