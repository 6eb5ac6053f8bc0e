// Stands in for a library's default settings value.
package settings;

public final class SettingsDefaults {
    public static final SettingsDefaults DEFAULT = new SettingsDefaults();

    private SettingsDefaults() {}
}
