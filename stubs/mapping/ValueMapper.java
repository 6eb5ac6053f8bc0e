// Stands in for a renamed mapping function (Guava Function): maps one value to another.
package mapping;

public interface ValueMapper {
    Object apply(Object value);
}
