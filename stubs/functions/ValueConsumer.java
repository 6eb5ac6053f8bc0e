// Stands in for Play services' OnSuccessListener / a Consumer (renamed): receives one value.
package functions;

public interface ValueConsumer {
    void accept(Object value);
}
