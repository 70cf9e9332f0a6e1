/*
 * Single-method callback through which an InstallResult is handed to a listener.
 */
package callback;

import installation.InstallResult;

public interface ResultListener {
    void onResult(InstallResult result);
}
