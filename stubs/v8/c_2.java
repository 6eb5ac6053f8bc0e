// Stands in for an obfuscated kind-merged holder (v8.c_2); kind 14 is sqlite-framework's DBRefHolder (a = the wrapped db).
package v8;

public final class c_2 {
    public final int kind;
    public Object a;

    public c_2(int kind) { this.kind = kind; }
}
