package R;

import android.view.View;
import android.view.autofill.AutofillId;

/**
 * View.getAutofillId exists only from API 26, so callers must check the level first.
 */
public abstract class AutofillHelper {

    /**
     * Returns the view's autofill id.
     */
    public static AutofillId getAutofillId(View view) {
        return view.getAutofillId();
    }
}
