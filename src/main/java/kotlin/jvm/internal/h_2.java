/*
 * Abstract FunctionReference with two constructors. The shorter one passes the a_2 singleton f as
 * the receiver. The other passes the caller's receiver through unchanged.
 */
package kotlin.jvm.internal;

public abstract class h_2 extends FunctionReference {
    public h_2(int i, Class ownerClass, String name, String descriptor, int flags) {
        super(i, a_2.f, ownerClass, name, descriptor, flags);
    }

    public h_2(int arity, Object receiver, Class ownerClass, String name, String descriptor, int flags) {
        super(arity, receiver, ownerClass, name, descriptor, flags);
    }
}
