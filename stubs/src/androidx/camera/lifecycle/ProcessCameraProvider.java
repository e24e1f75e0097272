/*
 * Stand-in for CameraX (androidx.camera), which no package registry here serves; the camera is a
 * device. Only the classes and members that the app calls are written, from those callers.
 */
package androidx.camera.lifecycle;

import android.content.Context;
import android.os.Looper;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The process-wide camera provider. It binds use cases to a lifecycle owner and hands back the
 * camera they run on; when the owner is destroyed its use cases are unbound. The stand-in device
 * has one back-facing camera, without a flash unit, that produces no frames.
 */
public final class ProcessCameraProvider {
    private static ProcessCameraProvider instance;

    /** Use case -> the lifecycle owner it is bound to. */
    private final Map<UseCase, LifecycleOwner> boundUseCases = new IdentityHashMap<>();
    /** Lifecycle owner -> the camera its use cases run on. */
    private final Map<LifecycleOwner, DeviceCamera> cameras = new HashMap<>();

    private ProcessCameraProvider() {
    }

    /** The provider of this process, ready at once: the stand-in device needs no start-up. */
    public static synchronized ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        if (instance == null) {
            instance = new ProcessCameraProvider();
        }
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(instance);
        return future;
    }

    /**
     * Binds the use cases to the owner's lifecycle on the camera that the selector picks, and
     * returns that camera. Must run on the main thread.
     *
     * @throws IllegalArgumentException when the owner is destroyed or no camera matches
     * @throws IllegalStateException when a use case is bound to another owner
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("bindToLifecycle must be called on the main thread");
        }
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("The lifecycle owner is already destroyed");
        }
        if (!selector.accepts(CameraSelector.LENS_FACING_BACK)) {
            throw new IllegalArgumentException("No camera matches the selector");
        }
        synchronized (this) {
            for (UseCase useCase : useCases) {
                LifecycleOwner boundTo = boundUseCases.get(useCase);
                if (boundTo != null && boundTo != owner) {
                    throw new IllegalStateException("Use case is already bound to another lifecycle");
                }
            }
            DeviceCamera camera = cameras.get(owner);
            if (camera == null) {
                camera = new DeviceCamera();
                cameras.put(owner, camera);
                // Only the owner's destruction is watched here; CameraX also opens the camera
                // while the owner is started and closes it when the owner stops.
                lifecycle.addObserver(new UnbindOnDestroy());
            }
            for (UseCase useCase : useCases) {
                boundUseCases.put(useCase, owner);
            }
            return camera;
        }
    }

    private synchronized void unbindOwner(LifecycleOwner owner) {
        List<UseCase> ofOwner = new ArrayList<>();
        for (Map.Entry<UseCase, LifecycleOwner> entry : boundUseCases.entrySet()) {
            if (entry.getValue() == owner) {
                ofOwner.add(entry.getKey());
            }
        }
        for (UseCase useCase : ofOwner) {
            boundUseCases.remove(useCase);
        }
        DeviceCamera camera = cameras.remove(owner);
        if (camera != null) {
            camera.released = true;
        }
    }

    private final class UnbindOnDestroy implements DefaultLifecycleObserver {
        @Override
        public void onDestroy(LifecycleOwner owner) {
            owner.getLifecycle().removeObserver(this);
            unbindOwner(owner);
        }
    }

    /** The stand-in device's back camera: no flash unit, so the torch stays off. */
    private static final class DeviceCamera implements Camera, CameraInfo, CameraControl {
        private final MutableLiveData<Integer> torchState = new MutableLiveData<>(0);
        volatile boolean released;

        @Override
        public CameraControl getCameraControl() {
            return this;
        }

        @Override
        public CameraInfo getCameraInfo() {
            return this;
        }

        @Override
        public boolean hasFlashUnit() {
            return false;
        }

        @Override
        public LiveData<Integer> getTorchState() {
            return torchState;
        }

        @Override
        public ListenableFuture<Void> enableTorch(boolean torch) {
            ResolvableFuture<Void> result = ResolvableFuture.create();
            if (released) {
                // A released camera fails with IllegalStateException here, whereas CameraX fails
                // the future with CameraControl.OperationCanceledException when the camera is not
                // active.
                result.setException(new IllegalStateException("Camera is no longer bound"));
            } else {
                result.setException(new IllegalStateException("No flash unit"));
            }
            return result;
        }
    }
}
