/*
 * getRandom fetches the holder's value on every call and checks it for null before casting it to
 * Random.
 */
package random;

import androidx.compose.ui.platform.l0_2;

import checks.Preconditions;

import java.util.Random;

public final class ThreadLocalRandomSource
extends BaseRandomSource {
    public final l0_2 randomHolder = new l0_2(2);

    @Override
    public final Random getRandom() {
        Object value = this.randomHolder.get();
        Preconditions.checkNotNull(value, "get(...)");
        return (Random) value;
    }
}
