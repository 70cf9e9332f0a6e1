package R;

import android.view.View;

/**
 * View.setImportantForContentCapture exists only from API 30.
 */
public abstract class ImportantForContentCaptureHelper {

    /**
     * Sets whether this view is considered important for content capture.
     */
    public static void setImportantForContentCapture(View view, int mode) {
        view.setImportantForContentCapture(mode);
    }
}
