// Stands in for a library "config holder" interface.
package config;

public interface ConfigProvider {
    Config getConfig();
}
