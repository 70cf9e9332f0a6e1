/*
 * Abstract o_2 subclass implementing ReflectedUnary, whose a() returns the object itself. invoke
 * casts this to k_2, calls k, and then throws, so it never returns a value. k forwards to k on the
 * callable returned by j(), cast to j_2.
 */
package kotlin.jvm.internal;

import reflection.ReflectedCallable;
import reflection.ReflectedUnary;

public abstract class j_2 extends o_2 implements ReflectedUnary {
    public j_2(Object receiver, Class ownerClass, String name, String descriptor, int flags) {
        super(receiver, ownerClass, name, descriptor, flags);
    }

    @Override
    public final ReflectedCallable a() {
        t_2.a.getClass();
        return this;
    }

    @Override
    public final Object invoke(Object a1) {
        ((k_2) this).k();
        throw null;
    }

    public final void k() {
        ((j_2) ((ReflectedUnary) j())).k();
    }
}
