// Stands in for Play services' internal connection callbacks and failure listener (one name for both roles).
package connection;

import api.ConnectionCallback;
import api.ConnectionFailureListener;

public interface ConnectionListener extends ConnectionCallback, ConnectionFailureListener {
}
