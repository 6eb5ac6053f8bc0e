// Stands in for Firebase's events.Subscriber.
package events;

public interface Subscriber {
}
