// Stands in for Play services' GoogleApiClient.ConnectionCallbacks (renamed).
package api;

import android.os.Bundle;

public interface ConnectionCallback {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
}
