/*
 * Stores the insets in the layout's O and whether the top inset is positive in P. It keeps drawing
 * enabled when there is a top inset or a background, requests a new layout, and returns the insets
 * consumed.
 */
package ui.drawer;

import android.view.View;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        DrawerLayout drawerLayout = (DrawerLayout) view;
        int systemWindowInsetTop = windowInsets.getSystemWindowInsetTop();
        boolean willNotDraw = false;
        boolean hasTopInset = systemWindowInsetTop > 0;
        drawerLayout.O = windowInsets;
        drawerLayout.P = hasTopInset;
        if (!hasTopInset && drawerLayout.getBackground() == null) {
            willNotDraw = true;
        }
        drawerLayout.setWillNotDraw(willNotDraw);
        drawerLayout.requestLayout();
        return windowInsets.consumeSystemWindowInsets();
    }
}
