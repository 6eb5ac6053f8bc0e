// Stands in for a state value under an obfuscated name.
package t1;

public class h0_2 {}
