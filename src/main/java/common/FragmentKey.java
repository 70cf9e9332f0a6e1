package common;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A pull-to-refresh listener that knows which screen it refreshes; the screens hand one to their
 * SwipeRefreshLayouts.
 */
public interface FragmentKey extends SwipeRefreshLayout.OnRefreshListener {
}
