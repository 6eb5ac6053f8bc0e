// Stands in for Play services' ConnectionResult (obfuscated r6.a_2): an error code, a resolution and a message.
package r6;

public final class a_2 {
    public final int errorCode;
    public final Object resolution;
    public final Object message;

    public a_2(int errorCode, Object resolution, Object message) {
        this.errorCode = errorCode;
        this.resolution = resolution;
        this.message = message;
    }
}
