// Stands in for ML Kit's zoom-change reason enum (obfuscated j7.hd_2).
package j7;

public enum hd_2 { SCANNER_AUTO_ZOOM_START, SCANNER_AUTO_ZOOM_AUTO_RESET }
