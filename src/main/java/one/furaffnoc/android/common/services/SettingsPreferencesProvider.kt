package one.furaffnoc.android.common.services

import android.content.Context
import storage.StorageFactory

/**
 * Each invoke calls StorageFactory.create again with the "settings" name, and nothing is cached
 * here.
 */
class SettingsPreferencesProvider(
  private val context: Context
) : () -> Any? {
  override fun invoke(): Any? = StorageFactory.create(context, "settings")
}
