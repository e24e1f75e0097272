/*
 * Kotlin no-argument function object whose one shared instance builds a new single-thread executor
 * on each invoke; QrScanFragment hands it to a lazy delegate.
 */
package com.quanovik.android.qrcodescanner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class CameraExecutorSupplier extends Lambda implements Function0 {
   public static final CameraExecutorSupplier INSTANCE = new CameraExecutorSupplier();

   CameraExecutorSupplier() {
      super(0);
   }

   @Override
   public final ExecutorService invoke() {
      return Executors.newSingleThreadExecutor();
   }
}
