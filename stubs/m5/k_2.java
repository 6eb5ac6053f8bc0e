// Stands in for an obfuscated triple of ints (m5.k_2), packed by LibraryLambdas kind 3.
package m5;

public final class k_2 {
    public final int X;
    public final int Y;
    public final int Z;

    public k_2(int x, int y, int z) {
        this.X = x;
        this.Y = y;
        this.Z = z;
    }
}
