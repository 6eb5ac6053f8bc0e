// Stands in for Play services' Api.ClientKey: identifies one API's client; each instance is distinct.
package api;

public final class ApiClientKey {
}
