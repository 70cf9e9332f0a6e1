/*
 * Binary reflected callable for the dataStore getter, built with the a_2 singleton as receiver and
 * flags 0, with the owner class supplied by the caller. a() returns itself. invoke calls k, which
 * forwards to k on the callable from j(), and then throws.
 */
package kotlin.jvm.internal;

import reflection.ReflectedBinary;
import reflection.ReflectedCallable;

public final class n_2 extends o_2 implements ReflectedBinary {
    public n_2(Class preferenceStoreClass) {
        super(a_2.f, preferenceStoreClass, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
    }

    @Override
    public final ReflectedCallable a() {
        t_2.a.getClass();
        return this;
    }

    @Override
    public final Object invoke(Object receiver, Object context) {
        k();
        throw null;
    }

    public final void k() {
        ((n_2) ((ReflectedBinary) j())).k();
    }
}
