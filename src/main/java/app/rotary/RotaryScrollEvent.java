/*
 * Immutable value object for one rotary scroll event. It holds the vertical and horizontal scroll
 * distances, an uptime timestamp in milliseconds and the source device id. It provides
 * field-by-field equality, a matching hash and a readable string form.
 */
package app.rotary;

import androidx.compose.animation.core.e_2;

import analytics.AnalyticsLogger;

public final class RotaryScrollEvent {

    public final float verticalScrollPixels;

    public final float horizontalScrollPixels;

    public final long uptimeMillis;

    public final int deviceId;

    public RotaryScrollEvent(float verticalScrollPixels, float horizontalScrollPixels, long uptimeMillis, int deviceId) {
        this.verticalScrollPixels = verticalScrollPixels;
        this.horizontalScrollPixels = horizontalScrollPixels;
        this.uptimeMillis = uptimeMillis;
        this.deviceId = deviceId;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof RotaryScrollEvent) {
            final RotaryScrollEvent other = (RotaryScrollEvent) o;
            return other.verticalScrollPixels == verticalScrollPixels &&
                    other.horizontalScrollPixels == horizontalScrollPixels &&
                    other.uptimeMillis == uptimeMillis &&
                    other.deviceId == deviceId;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the fields in declaration order with the usual multiply-by-31 scheme, starting
        // from the raw float bits of the vertical distance.
        int result = Float.floatToIntBits(verticalScrollPixels) * 31;
        result = e_2.b(horizontalScrollPixels, result, 31);
        // The timestamp is folded to 32 bits by XOR-ing its halves; for example, uptimeMillis
        // 0x100000005 folds to 5 ^ 1 = 4.
        return (result + (int) (uptimeMillis ^ (uptimeMillis >>> 32))) * 31 + deviceId;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("RotaryScrollEvent(verticalScrollPixels=").append(verticalScrollPixels).append(",horizontalScrollPixels=");
        builder.append(horizontalScrollPixels).append(",uptimeMillis=").append(uptimeMillis).append(",deviceId=");

        // Passes the builder, the device id and the closing parenthesis to
        // AnalyticsLogger.appendAndBuild and returns the string it yields.
        return AnalyticsLogger.appendAndBuild(builder, deviceId, ')');
    }

}
