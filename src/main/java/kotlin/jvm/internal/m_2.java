/*
 * Abstract o_2 subclass that is also a Supplier, with a() returning itself. get casts this to the
 * coroutines h_2 class and returns its k(). A subclass of any other type therefore fails that cast
 * with a ClassCastException.
 */
package kotlin.jvm.internal;

import functions.Supplier;

import reflection.ReflectedCallable;

public abstract class m_2 extends o_2 implements Supplier {
    public m_2(Object receiver, Class ownerClass, String name, String descriptor, int flags) {
        super(receiver, ownerClass, name, descriptor, flags);
    }

    public final ReflectedCallable a() {
        t_2.a.getClass();
        return this;
    }

    @Override
    public final Object get() {
        return ((kotlinx.coroutines.internal.h_2) this).k();
    }
}
