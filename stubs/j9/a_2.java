// Stands in for an obfuscated owner (j9.a_2) of the current task c, or null.
package j9;

public class a_2 {
    public f_2 c;
}
