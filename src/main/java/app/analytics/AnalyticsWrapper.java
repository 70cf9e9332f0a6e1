/*
 * Adapts a g0_2 client to MeasurementApi. Calls that only send data wrap their arguments in a task
 * object (k0_2, h0_2, j0_2 or q0_2) and hand it to client.e. Calls that return a value queue an
 * n0_2 task with a fresh Q_2 receiver and a selector from 0 to 4, then read the answer through
 * receiver.e and cast it with Q_2.f. Three other reads call the client's a, c and d directly.
 */
package app.analytics;

import measurement.MeasurementApi;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.Q_2;
import com.google.android.gms.internal.measurement.g0_2;
import com.google.android.gms.internal.measurement.h0_2;
import com.google.android.gms.internal.measurement.j0_2;
import com.google.android.gms.internal.measurement.k0_2;
import com.google.android.gms.internal.measurement.n0_2;
import com.google.android.gms.internal.measurement.q0_2;

import java.util.List;
import java.util.Map;
import java.util.Random;

public final class AnalyticsWrapper implements MeasurementApi {

    public final g0_2 delegate;

    public AnalyticsWrapper(g0_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final String getCurrentScreenName() {
        g0_2 client = this.delegate;
        // A new receiver per call keeps answers from separate calls apart. The selector 1 passed
        // to n0_2 picks this value, and the other reads use 4, 3, 2 and 0.
        Q_2 receiver = new Q_2();
        client.e(new n0_2(client, receiver, 1));
        return (String) Q_2.f(receiver.e(500L), String.class);
    }

    @Override
    public final String getCurrentScreenClass() {
        g0_2 client = this.delegate;
        Q_2 receiver = new Q_2();
        client.e(new n0_2(client, receiver, 4));
        return (String) Q_2.f(receiver.e(500L), String.class);
    }

    @Override
    public final int getMaxUserProperties(String string) {
        // No receiver or task is involved here; the count comes straight from the client's a.
        return this.delegate.a(string);
    }

    @Override
    public final void beginAdUnitExposure(String string) {
        g0_2 client = this.delegate;
        // Beginning and ending an exposure both use k0_2 and differ only in the number passed: 1
        // here, 2 in endAdUnitExposure.
        client.e(new k0_2(client, string, 1));
    }

    @Override
    public final void setConditionalUserProperty(Bundle bundle) {
        g0_2 client = this.delegate;
        client.e(new h0_2(client, bundle, 0));
    }

    @Override
    public final long generateEventId() {
        g0_2 client = this.delegate;
        Q_2 receiver = new Q_2();
        client.e(new n0_2(client, receiver, 3));
        Long result = (Long) Q_2.f(receiver.e(500L), Long.class);
        long id;
        if (result == null) {
            // no answer in time: build an id locally from a time-seeded random and the client's counter
            long seed = System.nanoTime() ^ System.currentTimeMillis();
            // Example: if nextLong gives 1000 and client.f was 4, f becomes 5 and the id is 1005.
            // The increment changes the counter on the shared client, so later fallbacks add
            // larger offsets, and the long sum wraps silently on overflow.
            id = new Random(seed).nextLong() + ++client.f;
        } else {
            id = result;
        }
        return id;
    }

    @Override
    public final void clearConditionalUserProperty(String string, String string2, Bundle bundle) {
        g0_2 client = this.delegate;
        client.e(new j0_2(client, string, string2, bundle, 1));
    }

    @Override
    public final List getConditionalUserProperties(String string, String string2) {
        return this.delegate.c(string, string2);
    }

    @Override
    public final void endAdUnitExposure(String string) {
        g0_2 client = this.delegate;
        client.e(new k0_2(client, string, 2));
    }

    @Override
    public final Map getUserProperties(String string, String string2, boolean bl) {
        return this.delegate.d(string, string2, bl);
    }

    @Override
    public final String getAppInstanceId() {
        g0_2 client = this.delegate;
        Q_2 receiver = new Q_2();
        client.e(new n0_2(client, receiver, 2));
        return (String) Q_2.f(receiver.e(500L), String.class);
    }

    @Override
    public final void logEvent(String string, String string2, Bundle bundle) {
        g0_2 client = this.delegate;
        client.e(new q0_2(client, string, string2, bundle, true));
    }

    @Override
    public final String getGmpAppId() {
        g0_2 client = this.delegate;
        Q_2 receiver = new Q_2();
        client.e(new n0_2(client, receiver, 0));
        // This read passes 50 to receiver.e rather than the 500 used by the other reads.
        return (String) Q_2.f(receiver.e(50L), String.class);
    }
}
