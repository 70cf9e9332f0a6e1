package glide.options;

import Q1.h_2;

import S1.o_2;

import Z1.i_2;
import Z1.l_2;
import Z1.m_2;

import android.content.Context;
import android.content.res.Resources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * RequestBuilder whose chained methods are all cast back to GlideRequestBuilder, so calls can be
 * chained without casts.
 */
public final class GlideRequestBuilder extends RequestBuilder {
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public final g2.a_2 A() {
        return (GlideRequestBuilder) super.A();
    }

    @Override
    public final RequestBuilder B() {
        return (GlideRequestBuilder) super.B();
    }

    @Override
    public final RequestBuilder C_3(g2.a_2 options) {
        return (GlideRequestBuilder) super.C_3(options);
    }

    @Override
    public final RequestBuilder E_4() {
        return (GlideRequestBuilder) super.E_4();
    }

    @Override
    public final RequestBuilder H() {
        return (GlideRequestBuilder) super.H();
    }

    @Override
    public final RequestBuilder I(Object obj) {
        return (GlideRequestBuilder) J(obj);
    }

    public final GlideRequestBuilder crossFade() {
        l_2 strategy = m_2.a;
        // Applies a new i_2 through x.
        return (GlideRequestBuilder) x(new i_2());
    }

    @Override
    public final g2.a_2 a(g2.a_2 options) {
        // Both a and C_3 route to super.C_3, so they merge options the same way.
        return (GlideRequestBuilder) super.C_3(options);
    }

    @Override
    public final g2.a_2 c_4() {
        return (GlideRequestBuilder) super.E_4();
    }

    @Override
    public final Object clone() {
        // clone and c_4 both copy through E_4.
        return (GlideRequestBuilder) super.E_4();
    }

    @Override
    public final g2.a_2 d(Class cls) {
        return (GlideRequestBuilder) super.d(cls);
    }

    @Override
    public final g2.a_2 e(o_2 strategy) {
        return (GlideRequestBuilder) super.e(strategy);
    }

    @Override
    public final g2.a_2 f(l_2 value) {
        return (GlideRequestBuilder) s(m_2.f, value);
    }

    @Override
    public final g2.a_2 i() {
        // Sets K and returns this without calling the superclass method.
        this.K = true;
        return this;
    }

    @Override
    public final g2.a_2 j() {
        return (GlideRequestBuilder) super.j();
    }

    @Override
    public final g2.a_2 k() {
        return (GlideRequestBuilder) super.k();
    }

    @Override
    public final g2.a_2 l() {
        return (GlideRequestBuilder) super.l();
    }

    @Override
    public final g2.a_2 n(int i, int j) {
        return (GlideRequestBuilder) super.n(i, j);
    }

    @Override
    public final g2.a_2 o(int i) {
        return (GlideRequestBuilder) super.o(i);
    }

    public final GlideRequestBuilder overrideWidth(int i) {
        // Passes 0 as the second dimension to n.
        return (GlideRequestBuilder) super.n(i, 0);
    }

    @Override
    public final g2.a_2 p() {
        return (GlideRequestBuilder) super.p();
    }

    public final GlideRequestBuilder placeholderResource(int i) {
        // Named, typed form of o.
        return (GlideRequestBuilder) super.o(i);
    }

    @Override
    public final g2.a_2 s(h_2 option, Object obj) {
        return (GlideRequestBuilder) super.s(option, obj);
    }

    @Override
    public final g2.a_2 t(Q1.f_2 key) {
        return (GlideRequestBuilder) super.t(key);
    }

    @Override
    public final g2.a_2 u(boolean z) {
        return (GlideRequestBuilder) super.u(true);
    }

    @Override
    public final g2.a_2 v(Resources.Theme theme) {
        return (GlideRequestBuilder) super.v(theme);
    }

    @Override
    public final g2.a_2 z(i_2 transform) {
        return (GlideRequestBuilder) w(transform, true);
    }
}
