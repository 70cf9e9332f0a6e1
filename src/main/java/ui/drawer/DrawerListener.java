/*
 * Callbacks for a drawer closing, opening, or sliding by a fraction.
 */
package ui.drawer;

import android.view.View;

public interface DrawerListener {
    void onDrawerClosed(View view);

    void onDrawerOpened(View view);

    void onDrawerSlide(float f);
}
