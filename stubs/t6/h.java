// Stands in for Play services' GoogleApiManager (obfuscated t6.h): the outer manager of a queued api call.
package t6;

public class h {
}
