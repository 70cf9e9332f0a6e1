/*
 * Ties a view and its autofill callback to the AutofillManager obtained from the view's context.
 * The constructor throws IllegalStateException when that system service is unavailable, and only
 * after the manager is found does it prepare the view through ViewHelper.
 */
package autofill;

import views.ViewHelper;

import android.view.View;
import android.view.autofill.AutofillManager;

public final class AutofillBinding implements AutofillTarget {
    public final View view;
    public final AutofillCallback callback;
    public final AutofillManager autofillManager;

    public AutofillBinding(View view, AutofillCallback callback) {
        this.view = view;
        this.callback = callback;
        AutofillManager autofillManager = view.getContext().getSystemService(AutofillManager.class);
        if (autofillManager == null) {
            throw new IllegalStateException("Autofill service could not be located.".toString());
        } else {
            this.autofillManager = autofillManager;
            ViewHelper.prepareForAutofill(this.view);
        }
    }
}
