// Stands in for an obfuscated camera source (t.j_2) that v.b_2 wraps.
package t;

public class j_2 {
}
