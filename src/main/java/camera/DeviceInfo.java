/*
 * Immutable pair of manufacturer and model strings with value equality, a matching hash code and a
 * text form.
 */
package camera;

import format.StringTemplates;

public final class DeviceInfo {
    public final String manufacturer;
    public final String model;

    public DeviceInfo(String manufacturer, String model) {
        this.manufacturer = manufacturer;
        this.model = model;
    }

    @Override
    public final boolean equals(Object object) {
        // Identical references match at once; otherwise only another DeviceInfo whose manufacturer
        // and model are both equal matches, and if this object's manufacturer or model is null,
        // equals throws NullPointerException.
        if (this != object) {
            if ((object instanceof DeviceInfo)) {
                DeviceInfo deviceInfo = (DeviceInfo) object;
                if (!this.manufacturer.equals(deviceInfo.manufacturer)) {
                    return false;
                }
                return this.model.equals(deviceInfo.model);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the usual multiplier 31, so swapping manufacturer and model usually changes the
        // hash.
        return (this.manufacturer.hashCode() * 31) + this.model.hashCode();
    }

    @Override
    public final String toString() {
        return StringTemplates.build(new StringBuilder("DeviceInfo(manufacturer=").append(this.manufacturer).append(", model="), this.model, ')');
    }
}
