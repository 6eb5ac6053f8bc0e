// Stands in for an obfuscated media3 class (a0_2): RtspResponse (status Y, headers Z, body c0).
package androidx.room;

public final class a0_2 {
    public final int Y;
    public final Object Z;
    public final Object c0;

    public a0_2(int status, Object headers, Object body) {
        this.Y = status;
        this.Z = headers;
        this.c0 = body;
    }
}
