/*
 * Lets DataStore recover from a corrupt file by passing the CorruptionException to a
 * caller-supplied function and returning whatever it produces as the new data. The function is
 * stored at construction and must be non-null; the continuation is not used.
 */
package app.datastore;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import androidx.datastore.core.CorruptionException;

import androidx.datastore.core.CorruptionHandler;

/**
 * 数据损坏时调用给定函数生成新数据.
 */
public final class ProduceDataCorruptionHandler implements CorruptionHandler {
    private final Function1 consumer;

    public ProduceDataCorruptionHandler(Function1 produceNewData) {
        Intrinsics.checkNotNullParameter(produceNewData, "produceNewData");
        this.consumer = produceNewData;
    }

    @Override
    public Object handleCorruption(CorruptionException originException,
                                                                 Continuation continuation){
        return this.consumer.invoke(originException);
    }
}
