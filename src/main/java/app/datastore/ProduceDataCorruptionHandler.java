package app.datastore;

import app.context.Continuation;

import functions.StringConsumer;

import internal.Intrinsics;

import androidx.datastore.core.CorruptionException;

import corruption.DataCorruptionHandler;

/**
 * 数据损坏时调用给定函数生成新数据.
 */
public final class ProduceDataCorruptionHandler implements DataCorruptionHandler {
    private final StringConsumer consumer;

    public ProduceDataCorruptionHandler(StringConsumer produceNewData) {
        Intrinsics.checkNotNullParameter(produceNewData, "produceNewData");
        this.consumer = produceNewData;
    }

    @Override
    public Object produceNewData(CorruptionException originException,
                                                                 Continuation continuation){
        // The original exception is passed on as-is, and whatever the function returns becomes the
        // replacement data.
        return this.consumer.invoke(originException);
    }
}
