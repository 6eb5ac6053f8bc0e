// Stands in for a marker type of the merged library helper (NotificationParams is one).
package app.messaging;

public interface Holder {
}
