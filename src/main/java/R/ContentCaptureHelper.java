/*
 * Abstract holder of one static helper that reads a view's content capture session straight from
 * the View.
 */
package R;

import android.view.View;
import android.view.contentcapture.ContentCaptureSession;

public abstract class ContentCaptureHelper {

    /**
     * Returns the view's content capture session.
     */
    public static ContentCaptureSession getContentCaptureSession(View view) {
        return view.getContentCaptureSession();
    }
}
