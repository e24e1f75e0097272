/*
 * Builds, when invoked, a new ObjectSerializer for the PrtGrdCommand.TestMsg singleton with no
 * annotations; TestMsg keeps this function in a publication-mode lazy, so construction happens
 * only on first request.
 */
package app.http;

import kotlin.jvm.internal.Lambda;

import java.lang.annotation.Annotation;

import kotlinx.serialization.internal.ObjectSerializer;

final class TestMsgSerializerLazy extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final TestMsgSerializerLazy instance = new TestMsgSerializerLazy();

    TestMsgSerializerLazy() {
        super(0);
    }

    @Override
    public final kotlinx.serialization.KSerializer invoke() {
        return new ObjectSerializer("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdCommand.TestMsg", PrtGrdCommand.TestMsg.INSTANCE, new Annotation[0]);
    }
}
