/*
 * Marker subtype of Modifier that adds no members of its own.
 */
package app.modifier;

public interface ScopedModifier
        extends Modifier {
}
