/*
 * An EventPublisher that declares no members of its own and adds no behaviour.
 */
package app.inject;

import app.events.EventPublisher;

public final class NullListener implements EventPublisher {}
