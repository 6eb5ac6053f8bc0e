// Stands in for camera-pipe's processing-queue state: scope (Y), processor (Z), queue (c0), pending count holder (d0).
package t8;

public class t_2 {
    public Object Y;
    public Object Z;
    public Object c0;
    public Object d0;

    public t_2(Object y, Object z, Object c0, Object d0) {
        this.Y = y;
        this.Z = z;
        this.c0 = c0;
        this.d0 = d0;
    }
}
