/*
 * Passes a setting change on to each SettingListener held in ListenerRegistry.deviceStore,
 * iterating under the ListenerRegistry class lock.
 */
package app.state;

import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import app.events.ChangeListener;

public final class ConfigNotifier implements ChangeListener {
   public static final AtomicReference listenerRef = new AtomicReference<>();

   @Override
   public final void onSettingChanged(boolean enabled) {
      // Reading the field makes sure the registry's static state is initialized.
      Random random = ListenerRegistry.notifyStore;

      // Listeners are called while the lock is held, so a slow listener holds up any other code
      // that locks on ListenerRegistry.
      synchronized (ListenerRegistry.class) {
         Iterator i = ListenerRegistry.deviceStore.values().iterator();
         SettingListener listener;

         while (i.hasNext()) {
            listener = (SettingListener) i.next();
            listener.notifySettingChanged(enabled);
         }
      }
   }
}
