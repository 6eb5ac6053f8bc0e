// Stands in for a library configuration type (held and handed back as is).
package config;

public interface Config {
}
