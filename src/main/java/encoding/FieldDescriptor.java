/*
 * Names a field for encoding, together with a map of properties. Equality and hashing use both the
 * name and the map.
 */
package encoding;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {

    public final String name;
    public final Map properties;

    public FieldDescriptor(Map properties, String name) {
        this.name = name;
        this.properties = properties;
    }

    public final boolean equals(Object other) {
        boolean result = true;

        if (this != other) {
            if (other instanceof FieldDescriptor) {
                FieldDescriptor descriptor = (FieldDescriptor) other;

                // Both the name and the property map must match. A null name or map in this
                // descriptor throws NullPointerException here.
                if (!this.name.equals(descriptor.name) || !this.properties.equals(descriptor.properties)) {
                    result = false;
                }
            } else {
                result = false;
            }
        }

        return result;
    }

    public final int hashCode() {
        return this.properties.hashCode() + this.name.hashCode() * 31;
    }

    public final String toString() {
        // Only the property values are printed, not their keys.
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }

    public static FieldDescriptor of(String fieldName) {
        // Gives an empty property map, so two of() descriptors with the same name are equal.
        return new FieldDescriptor(Collections.<Class, Object>emptyMap(), fieldName);
    }

}
