// Stands in for datatransport's CctBackendFactory: the "cct" transport backend's factory, made reflectively.
package com.google.android.datatransport.cct;

public class CctBackendFactory {
    public CctBackendFactory() {}
}
