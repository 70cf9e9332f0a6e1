/*
 * Single-method interface through which a listener receives a DensityScope result.
 */
package app.listener;

import app.draw.DensityScope;

public interface ResultListener {
	void onResult(DensityScope pageData);
}
