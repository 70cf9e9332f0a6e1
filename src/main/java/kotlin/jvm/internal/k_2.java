/*
 * Concrete j_2 built with the a_2 singleton as receiver, the semantics s_2 class as owner, flags
 * 1, and the given name and signature.
 */
package kotlin.jvm.internal;

public final class k_2 extends j_2 {
    public k_2(String methodName, String methodSignature) {
        super(a_2.f, androidx.compose.ui.semantics.s_2.class, methodName, methodSignature, 1);
    }
}
