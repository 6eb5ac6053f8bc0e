// Stands in for camera-pipe's feature combination query (answers a session config with a w.e0_2 status).
package x;

public interface x_2 {
    Object a(Object sessionConfig);
}
