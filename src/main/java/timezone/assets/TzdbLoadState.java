/*
 * Holds one process-wide AtomicBoolean flag, false until some code sets it.
 */
package timezone.assets;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TzdbLoadState {
   public static final AtomicBoolean loaded = new AtomicBoolean();
}
