// Stands in for an obfuscated Play Billing task (x5.j0_2) handed with its manager to a runnable.
package x5;

public class j0_2 {
}
