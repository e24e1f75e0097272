package serialization;

import K8.L_2;
import K8.d_2;
import K8.l_2;
import K8.m_2;
import K8.r;
import K8.u_2;

import h9.b_2;

import l9.A0_2;
import l9.A_2;
import l9.C0_2;
import l9.D0_2;
import l9.E0_2;
import l9.F_2;
import l9.G_2;
import l9.J_2;
import l9.M_2;
import l9.N_2;
import l9.W_2;
import l9.X_2;
import l9.e_2;
import l9.g_2;
import l9.h_2;
import l9.j_2;
import l9.k_2;
import l9.n0_2;
import l9.n_2;
import l9.o0_2;
import l9.o_2;
import l9.p0_2;
import l9.t0_2;
import l9.t_2;
import l9.u0_2;
import l9.w0_2;
import l9.x0_2;
import l9.z0_2;

import v8.C_2;
import v8.E_2;
import v8.v_2;
import v8.x_2;
import v8.z_2;

/**
 * Static accessors that return serializer objects of type b_2. The companion and unit parameters
 * are not read; they only select the overload.
 */
public abstract class BuiltinSerializersKt
{

    /**
     * Returns the same static instance on every call.
     */
    public static final b_2 uByteSerializer(v_2.a_2 companion) {
        return u0_2.a;
    }

    public static final b_2 uIntSerializer(x_2.a_2 companion) {
        return x0_2.a;
    }

    public static final b_2 uLongSerializer(z_2.a_2 companion) {
        return A0_2.a;
    }

    public static final b_2 uShortSerializer(C_2.a_2 companion) {
        return D0_2.a;
    }

    public static final b_2 unitSerializer(E_2 unit) {
        return E0_2.b;
    }

    public static final b_2 booleanArraySerializer() {
        return g_2.c;
    }

    public static final b_2 byteArraySerializer() {
        return j_2.c;
    }

    public static final b_2 charArraySerializer() {
        return n_2.c;
    }

    public static final b_2 doubleArraySerializer() {
        return l9.s_2.c;
    }

    public static final b_2 floatArraySerializer() {
        return l9.z_2.c;
    }

    public static final b_2 intArraySerializer() {
        return F_2.c;
    }

    /**
     * Returns a new object per call, unlike the accessors that return a shared static field.
     */
    public static final b_2 listSerializer(b_2 elementSerializer) {
        return new e_2(elementSerializer);
    }

    public static final b_2 longArraySerializer() {
        return M_2.c;
    }

    /**
     * Returns a new object per call, holding the key and value serializers passed in.
     */
    public static final b_2 mapSerializer(b_2 keySerializer, b_2 valueSerializer) {
        return new J_2(keySerializer, valueSerializer);
    }

    public static final b_2 nothingSerializer() {
        return W_2.a;
    }

    public static final b_2 shortArraySerializer() {
        return n0_2.c;
    }

    public static final b_2 uByteArraySerializer() {
        return t0_2.c;
    }

    public static final b_2 uIntArraySerializer() {
        return w0_2.c;
    }

    public static final b_2 uLongArraySerializer() {
        return z0_2.c;
    }

    public static final b_2 uShortArraySerializer() {
        return C0_2.c;
    }

    // Wraps the serializer unless its descriptor already accepts null.
    public static final b_2 nullableSerializer(b_2 serializer) {
        return !serializer.a().i() ? new X_2(serializer) : serializer;
    }

    public static final b_2 booleanSerializer(d_2 companion) {
        return h_2.a;
    }

    public static final b_2 byteSerializer(K8.e_2 companion) {
        return k_2.a;
    }

    public static final b_2 charSerializer(K8.g_2 companion) {
        return o_2.a;
    }

    public static final b_2 doubleSerializer(l_2 companion) {
        return t_2.a;
    }

    public static final b_2 floatSerializer(m_2 companion) {
        return A_2.a;
    }

    public static final b_2 intSerializer(r companion) {
        return G_2.a;
    }

    public static final b_2 longSerializer(u_2 companion) {
        return N_2.a;
    }

    public static final b_2 shortSerializer(L_2 companion) {
        return o0_2.a;
    }

    public static final b_2 stringSerializer(K8.N_2 companion) {
        return p0_2.a;
    }

    /**
     * Returns a shared static instance; the companion argument is not read.
     */
    public static final b_2 durationSerializer(U8.a_2.a_3 companion) {
        return l9.u_2.a;
    }
}
