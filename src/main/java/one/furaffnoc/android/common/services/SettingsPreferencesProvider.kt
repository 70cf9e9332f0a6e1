package one.furaffnoc.android.common.services

import android.content.Context
import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.File

/**
 * Each invoke calls preferencesDataStoreFile again with the "settings" name, and nothing is cached
 * here.
 */
class SettingsPreferencesProvider(
  private val context: Context
) : () -> File {
  override fun invoke(): File = context.preferencesDataStoreFile("settings")
}
