// Stands in for Play services' GoogleApiClient.ConnectionCallbacks.
package api;

import android.os.Bundle;

public interface ConnectionCallback {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
}
