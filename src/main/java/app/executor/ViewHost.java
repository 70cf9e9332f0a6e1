/*
 * A base type whose title and subtitle default to null; subclasses must supply visibility and
 * lookup of a view by id.
 */
package app.executor;

import android.view.View;

public abstract class ViewHost {
	public String getTitle() {
		return null;
	}

	public String getSubtitle() {
		return null;
	}

	public abstract boolean isVisible();

	public abstract View findView(int id);
}
