package glide.options;

import Q1.h_2;

import S1.o_2;

import Z1.i_2;
import Z1.l_2;
import Z1.m_2;

import android.content.res.Resources;

/**
 * Overrides each chained option method to cast the result to this subclass, so a chain keeps
 * returning GlideRequestOptions.
 */
public final class GlideRequestOptions extends g2.f_2 {
    @Override
    public final g2.a_2 A() {
        return (GlideRequestOptions) super.A();
    }

    @Override
    public final g2.a_2 a(g2.a_2 options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public final g2.a_2 b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public final g2.a_2 c_4() {
        return (GlideRequestOptions) super.c_4();
    }

    @Override
    public final Object clone() {
        // clone delegates to c_4, so both copy in the same way.
        return (GlideRequestOptions) super.c_4();
    }

    @Override
    public final g2.a_2 d(Class cls) {
        return (GlideRequestOptions) super.d(cls);
    }

    @Override
    public final g2.a_2 e(o_2 strategy) {
        return (GlideRequestOptions) super.e(strategy);
    }

    @Override
    public final g2.a_2 f(l_2 value) {
        // Stores value under option m_2.f through s.
        return (GlideRequestOptions) s(m_2.f, value);
    }

    @Override
    public final g2.a_2 i() {
        // Sets K and returns this without calling the superclass method.
        this.K = true;
        return this;
    }

    @Override
    public final g2.a_2 j() {
        return (GlideRequestOptions) super.j();
    }

    @Override
    public final g2.a_2 k() {
        return (GlideRequestOptions) super.k();
    }

    @Override
    public final g2.a_2 l() {
        return (GlideRequestOptions) super.l();
    }

    @Override
    public final g2.a_2 n(int i, int j) {
        return (GlideRequestOptions) super.n(i, j);
    }

    @Override
    public final g2.a_2 o(int i) {
        return (GlideRequestOptions) super.o(i);
    }

    @Override
    public final g2.a_2 p() {
        return (GlideRequestOptions) super.p();
    }

    @Override
    public final g2.a_2 s(h_2 option, Object obj) {
        return (GlideRequestOptions) super.s(option, obj);
    }

    @Override
    public final g2.a_2 t(Q1.f_2 key) {
        return (GlideRequestOptions) super.t(key);
    }

    @Override
    public final g2.a_2 u(boolean z) {
        return (GlideRequestOptions) super.u(z);
    }

    @Override
    public final g2.a_2 v(Resources.Theme theme) {
        return (GlideRequestOptions) super.v(theme);
    }

    @Override
    public final g2.a_2 z(i_2 transform) {
        // Applies the transform through w with true as the second argument.
        return (GlideRequestOptions) w(transform, true);
    }

    /**
     * Typed form of a, used by GlideRequestManager to convert plain options into this subclass.
     */
    public final GlideRequestOptions applyOptions(g2.a_2 options) {
        return (GlideRequestOptions) super.a(options);
    }
}
