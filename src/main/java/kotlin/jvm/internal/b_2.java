/*
 * Abstract base for a serializable reflected callable that stores its receiver, owner class, name,
 * signature and a top-level flag. b() and g() return the name and the signature. d() returns null
 * when there is no owner. When the top-level flag is set it wraps the owner in l_2, and otherwise
 * it delegates to t_2.a.
 */
package kotlin.jvm.internal;

import java.io.Serializable;

import reflection.ReflectedCallable;

public abstract class b_2 implements ReflectedCallable, Serializable {
    private final Class owner;
    private final String name;
    private final String signature;
    protected final Object receiver;
    private final boolean isTopLevel;
    /**
     * Transient, so it is not written when the object is serialized and is null after
     * deserialization.
     */
    public transient ReflectedCallable f;

    public b_2(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }

    public abstract ReflectedCallable a();

    public final String b() {
        return this.name;
    }

    public final c_2 d() {
        Class cls = this.owner;
        if (cls == null) {
            return null;
        }
        if (this.isTopLevel) {
            t_2.a.getClass();
            return new l_2(cls);
        }
        return t_2.a(cls);
    }

    public final String g() {
        return this.signature;
    }
}
