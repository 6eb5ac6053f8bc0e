// Stands in for Firebase's events.Subscriber (renamed).
package events;

public interface Subscriber {
}
