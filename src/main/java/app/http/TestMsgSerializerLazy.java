package app.http;

import K8.t_2;

import java.lang.annotation.Annotation;

import l9.Y_2;

final class TestMsgSerializerLazy extends t_2 implements J8.a_2 {
    public static final TestMsgSerializerLazy instance = new TestMsgSerializerLazy();

    TestMsgSerializerLazy() {
        super(0);
    }

    @Override
    public final h9.b_2 s() {
        // TestMsg has no properties, so it is serialized as its single INSTANCE under this serial
        // name. It must stay identical to the TestMsg entry in PrtGrdSerializerLazy.
        return new Y_2("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdCommand.TestMsg", PrtGrdCommand.TestMsg.INSTANCE, new Annotation[0]);
    }
}
