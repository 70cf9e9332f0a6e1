/*
 * A mutable holder for one ViewFragment reference, which stays null until something assigns it.
 */
package one.furaffnoc.android.new1.common.coroutines;

import one.furaffnoc.android.activity.drawer.fragment.view.ViewFragment;

public final class ViewFragmentHolder {

    public ViewFragment viewFragment;
}
