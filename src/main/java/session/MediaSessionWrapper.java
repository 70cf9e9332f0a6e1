/*
 * Implements SessionApi by passing each call, with its arguments unchanged, to a single delegate,
 * and returning the delegate's result as it is. The wrapper adds no state, checks or translation,
 * so the delegate's return values, nulls and exceptions reach the caller directly.
 */
package session;

import api.SessionApi;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public final class MediaSessionWrapper
        extends MediaSessionBase {

    public final SessionApi delegate;

    /**
     * The delegate is not checked here; a null delegate fails with NullPointerException only when
     * the first method is called.
     */
    public MediaSessionWrapper(SessionApi delegate) {
        this.delegate = delegate;
    }

    @Override
    public String getName() {
        return this.delegate.getName();
    }

    @Override
    public String getTypeName() {
        return this.delegate.getTypeName();
    }

    @Override
    public int getLimit(String str) {
        return this.delegate.getLimit(str);
    }

    @Override
    public void begin(String str) {
        this.delegate.begin(str);
    }

    @Override
    public void apply(Bundle bundle) {
        this.delegate.apply(bundle);
    }

    @Override
    public long nextId() {
        return this.delegate.nextId();
    }

    @Override
    public void send(String str, String str2, Bundle bundle) {
        this.delegate.send(str, str2, bundle);
    }

    @Override
    public List getList(String str, String str2) {
        return this.delegate.getList(str, str2);
    }

    @Override
    public void end(String str) {
        this.delegate.end(str);
    }

    @Override
    public Map getMap(String str, String str2, boolean z5) {
        return this.delegate.getMap(str, str2, z5);
    }

    @Override
    public String getSourceId() {
        return this.delegate.getSourceId();
    }

    @Override
    public void clear(String str, String str2, Bundle bundle) {
        this.delegate.clear(str, str2, bundle);
    }

    @Override
    public String getToken() {
        return this.delegate.getToken();
    }
}
