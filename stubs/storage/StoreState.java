// Stands in for a state value.
package storage;

public class StoreState {}
