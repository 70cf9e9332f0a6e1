/*
 * Adds getRandom to RandomSource for subclasses that supply a java.util.Random.
 */
package random;

import java.util.Random;

public abstract class BaseRandomSource
extends RandomSource {
    public abstract Random getRandom();
}
