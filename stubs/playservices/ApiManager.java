// Stands in for Play services' GoogleApiManager: the outer manager of a queued api call.
package playservices;

public class ApiManager {
}
