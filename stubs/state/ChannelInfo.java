// Stands in for a library channel description (only returned as a type here).
package state;

public interface ChannelInfo {
}
