package app.http;

import K8.t_2;

import java.lang.annotation.Annotation;

import l9.Y_2;

final class AlertSerializerLazy extends t_2 implements J8.a_2 {
    public static final AlertSerializerLazy instance = new AlertSerializerLazy();

    AlertSerializerLazy() {
        super(0);
    }

    @Override
    public final h9.b_2 s() {
        // Alert has no properties, so it is serialized as its single INSTANCE under this serial
        // name. This name must equal the one PrtGrdSerializerLazy registers for Alert.
        return new Y_2("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdCommand.Alert", PrtGrdCommand.Alert.INSTANCE, new Annotation[0]);
    }
}
