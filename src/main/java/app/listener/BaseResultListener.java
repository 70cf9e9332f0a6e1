/*
 * Abstract base that implements Callback and adds no members of its own.
 */
package app.listener;

import app.base.Callback;

public abstract class BaseResultListener implements Callback {
}
