// Stands in for Play services' GoogleApi.Settings (exception mapper and looper); no member is read.
package api;

public class ApiSettings {
}
