/*
 * Wraps a provider object, either passed in or, with the no-argument constructor, built from this
 * instance for the running API level, and hands it out through getProvider.
 */
package R;

import android.os.Build;
import android.os.Bundle;

import androidx.compose.ui.platform.G_2;

import g1.O_2;

import y0.i_2;
import y0.j_2;

public class NodeProviderCompat implements O_2, x2.b_2 {

    public final Object provider;

    public NodeProviderCompat(Object provider) {
        this.provider = provider;
    }

    public NodeProviderCompat() {
        // Picks the provider implementation for the running API level.
        if (Build.VERSION.SDK_INT >= 26) {
            provider = new j_2(this);
        } else {
            provider = new G_2(this);
        }
    }

    /**
     * The base methods report no node info, no handled action and no focused node.
     */
    public i_2 createNodeInfo(int virtualViewId) {
        return null;
    }

    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    public i_2 findFocus(int focusType) {
        return null;
    }

    @Override
    public Object getProvider() {
        return provider;
    }

}
