package crashlytics.nativesession;

import android.content.Intent;
import android.os.Messenger;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

/**
 * Helpers for platform back-invoked callbacks and the client callback messenger extra.
 */

public abstract class BackCallbackCompat {
  /**
   * Throws ClassCastException when the object is not an OnBackInvokedCallback.
   */
  public static OnBackInvokedCallback toBackCallback(Object onBackPressedCallback) {
    return (OnBackInvokedCallback) onBackPressedCallback;
  }

  public static void registerBackCallback(OnBackInvokedDispatcher dispatcher,
                                          OnBackInvokedCallback backCallback) {
    // Priority 1000000 is above PRIORITY_DEFAULT (0), so the dispatcher invokes this callback
    // before default-priority ones.
    dispatcher.registerOnBackInvokedCallback(1000000, backCallback);
  }

  /**
   * Retrieves the client-set {@link Messenger} from the intent.
   */
  public static Object getClientCallbackMessenger(Intent intent) {
    // The typed getParcelableExtra overload needs API 33; it returns null when the extra is
    // absent.
    return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
  }
}
