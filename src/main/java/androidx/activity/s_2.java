package androidx.activity;

import android.view.View;

import kotlin.jvm.internal.Ref;

import one.furaffnoc.android.activity.drawer.fragment.view.ViewFragment;
import one.furaffnoc.android.new1.common.coroutines.ViewFragmentHolder;

/**
 * The app's own UI-thread step (it only lives under this package name), chosen by kind. Kind 28
 * ends a download on the view screen once the polling has stopped: a saved file hides the download
 * button and offers the open button; otherwise the download button is enabled again for a retry.
 */
public final class s_2 implements Runnable {
    public final ViewFragmentHolder holder;
    public final int kind;
    public final Ref.BooleanRef flag;

    public s_2(ViewFragmentHolder holder, int kind, Ref.BooleanRef flag) {
        this.holder = holder;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (kind) {
            case 28: {
                ViewFragment fragment = holder.viewFragment;
                // The buttons exist only while the view does (toolbar is cleared with them).
                if (fragment == null || fragment.toolbar == null || fragment.downloadButton == null) {
                    return;
                }
                if (flag.element) {
                    fragment.downloadButton.setVisibility(View.GONE);
                    boolean opened = fragment.fabMenu != null && fragment.fabMenu.isOpened();
                    fragment.secondaryButton.setVisibility(opened ? View.VISIBLE : View.INVISIBLE);
                    fragment.secondaryButton.setEnabled(true);
                } else {
                    fragment.downloadButton.setEnabled(true);
                }
                break;
            }
            default:
                break;
        }
    }
}
