// Stands in for camera-pipe's feature query result: a is 1 supported, 2 unsupported, other unknown.
package w;

public final class e0_2 {
    public final int a;

    public e0_2(int a) {
        this.a = a;
    }
}
