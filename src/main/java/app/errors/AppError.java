/*
 * Unchecked Error subclass that carries only a message, which it passes straight to Error.
 */
package app.errors;

public final class AppError extends Error {
	public AppError(final String comments) {
		super(comments);
	}
}
