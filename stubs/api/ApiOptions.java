// Stands in for Play services' Api.ApiOptions: the options an API's clients are built with.
package api;

public interface ApiOptions {
}
