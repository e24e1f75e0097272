package app.http;

import K8.J_2;
import K8.t_2;

import java.lang.annotation.Annotation;

import l9.Y_2;

final class PrtGrdSerializerLazy extends t_2 implements J8.a_2 {
    public static final PrtGrdSerializerLazy instance = new PrtGrdSerializerLazy();

    PrtGrdSerializerLazy() {
        super(0);
    }

    @Override
    public final h9.b_2 s() {
        // The subclass array and the serializer array are parallel: entry i of one belongs to
        // entry i of the other. Adding, removing or reordering a subclass must change both arrays
        // together. Otherwise a subclass is paired with another subclass's serializer.
        return new h9.f_2("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdCommand", J_2.b(PrtGrdCommand.class), new R8.b_2[]{J_2.b(PrtGrdCommand.Alert.class), J_2.b(PrtGrdCommand.Balance.class), J_2.b(PrtGrdCommand.Battery.class), J_2.b(PrtGrdCommand.ConfigurePns.class), J_2.b(PrtGrdCommand.EmptyFor.class), J_2.b(PrtGrdCommand.Location2.class), J_2.b(PrtGrdCommand.ReplyState.class), J_2.b(PrtGrdCommand.TestMsg.class), J_2.b(PrtGrdCommand.UserClose.class)}, new h9.b_2[]{new Y_2("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdCommand.Alert", PrtGrdCommand.Alert.INSTANCE, new Annotation[0]), PrtGrdCommand.Balance.BalanceSerializer.instance, PrtGrdCommand.Battery.BatterySerializer.instance, PrtGrdCommand.ConfigurePns.ConfigurePnsSerializer.instance, PrtGrdCommand.EmptyFor.EmptyForSerializer.instance, PrtGrdCommand.Location2.LocationSerializer.instance, PrtGrdCommand.ReplyState.ReplyStateSerializer.instance, new Y_2("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdCommand.TestMsg", PrtGrdCommand.TestMsg.INSTANCE, new Annotation[0]), PrtGrdCommand.UserClose.UserCloseSerializer.instance}, new Annotation[0]);
    }
}
