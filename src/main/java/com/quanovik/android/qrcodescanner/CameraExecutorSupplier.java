package com.quanovik.android.qrcodescanner;

import J8.a_2;

import K8.t_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Supplies the lazily created camera executor; each call to s() returns a new single-thread
 * executor.
 */
final class CameraExecutorSupplier extends t_2 implements a_2 {
   public static final CameraExecutorSupplier INSTANCE = new CameraExecutorSupplier();

   CameraExecutorSupplier() {
      super(0);
   }

   @Override
   public final ExecutorService s() {
      return Executors.newSingleThreadExecutor();
   }
}
