/*
 * Reads the time-zone rules file from the app's assets into a TzdbZoneRulesProvider. It registers
 * that provider when the ZoneRulesInitializer asks for providers.
 */
package timezone.assets;

import android.content.Context;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.threeten.bp.zone.ZoneRulesProvider;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a {@link TzdbZoneRulesProvider} from the Android assets and registers it.
 */
public final class AssetTzdbLoader extends ZoneRulesInitializer {
  public final String resourcePath;
  public final Context context;

  public AssetTzdbLoader(Context context) {
    this.context = context;
    this.resourcePath = "org/threeten/bp/TZDB.dat";
  }

  @Override
  protected final void initializeProviders() {
    // The stream is closed in finally whether parsing succeeds or fails, and errors while closing
    // are ignored. A missing or unreadable file becomes an IllegalStateException naming the path,
    // so registration is reached only after a successful load.
    InputStream is = null;
    TzdbZoneRulesProvider provider;
    try {
      is = context.getAssets().open(resourcePath);
      provider = new TzdbZoneRulesProvider(is);
    } catch (IOException e) {
      throw new IllegalStateException(resourcePath + " missing from assets", e);
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          // ignore
        }
      }
    }
    ZoneRulesProvider.registerProvider(provider);
  }
}
