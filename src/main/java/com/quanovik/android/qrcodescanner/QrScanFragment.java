/*
 * Fragment that shows a back-camera preview and reads QR codes from both live frames and images
 * picked from the gallery. onViewCreated asks for the camera provider, and once the provider is
 * ready on the main thread, bindPreview binds a preview and an image-analysis use case that feeds
 * frames to one shared QrCodeAnalyzer on a lazily created single-thread executor. A picked image
 * is decoded to a bitmap on a new background thread and passed to the same analyzer. The analyzer
 * reports through ScanResultListener, which offers decoded text to the parent fragment and then
 * the activity, or shows a toast when there is no text and an error is requested. A static logger,
 * set through Companion, is shared by every instance.
 */
package com.quanovik.android.qrcodescanner;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.camera.core.CameraControl;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import app.qrscan.StringFilter;
import app.qrscan.QrCodeAnalyzer;
import com.quanovik.tk.R;
import app.qrscan.ScanLogger;

import kotlin.Unit;

import androidx.camera.core.Preview;
import androidx.camera.core.CameraSelector;

public final class QrScanFragment extends Fragment {
   public static final QrScanFragment.Companion Companion = new QrScanFragment.Companion((kotlin.jvm.internal.DefaultConstructorMarker) null);
   private static ScanLogger logger;
   private final QrCodeAnalyzer analyzer = new QrCodeAnalyzer(new QrScanFragment.ScanResultListener(this));
   private final kotlin.Lazy cameraExecutor$delegate;
   private final androidx.activity.result.ActivityResultLauncher galleryLauncher;
   private ListenableFuture cameraProviderFuture;

   public QrScanFragment() {
      // The executor is created only on the first getCameraExecutor call in bindPreview; later
      // calls reuse that same single thread.
      this.cameraExecutor$delegate = kotlin.LazyKt.lazy(CameraExecutorSupplier.INSTANCE);
      // The launcher is registered during construction because registerForActivityResult must run
      // before the fragment is created; picker results come back through handleGalleryResult.
      androidx.activity.result.ActivityResultLauncher launcher = this.registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia(), result -> handleGalleryResult(this, (Uri) result));
      this.galleryLauncher = launcher;
   }

   private static final void toggleTorch(androidx.camera.core.Camera $camera, View it) {
      CameraControl cameraControl = $camera.getCameraControl();
      boolean isTorchOn = true;
      // torch state 0 (off) switches the torch on, any other state switches it off
      Integer torchState = (Integer) $camera.getCameraInfo().getTorchState().getValue();
      // A null torch state is treated like a lit torch, so enableTorch(false) is sent.
      if (torchState == null || torchState != 0) {
         isTorchOn = false;
      }

      cameraControl.enableTorch(isTorchOn);
   }

   private final ExecutorService getCameraExecutor() {
      Object executor = this.cameraExecutor$delegate.getValue();
      return (ExecutorService) executor;
   }

   /**
    * Runs on the main executor after the provider future completes, so get() returns at once; any
    * failure is rethrown unchecked rather than wrapped.
    */
   private static final void onCameraProviderReady(QrScanFragment this$0, ListenableFuture listenableFuture, PreviewView previewView, ImageView flashLightView) {
      try {
         Object result = listenableFuture.get();
         ProcessCameraProvider provider = (ProcessCameraProvider) result;
         this$0.bindPreview(provider, previewView, flashLightView);
      } catch (Throwable thrown) {
         // sneakyThrow never returns normally; the throw statement only satisfies the method's
         // return type.
         throw sneakyThrow(thrown);
      }
   }

   private static final void onPickImageClick(QrScanFragment this$0, View it) {
      // Opens the system photo picker restricted to images.
      this$0.galleryLauncher.launch(androidx.activity.result.PickVisualMediaRequestKt.PickVisualMediaRequest(androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE));
   }

   private static final void onImagePicked(QrScanFragment this$0, Uri uri) {
      if (uri != null) {
         // A null uri, which is what the picker gives when nothing is chosen, does nothing.
         // Otherwise a started, non-daemon, unnamed thread with default priority decodes the image
         // off the main thread.
         kotlin.concurrent.ThreadsKt.thread(true, false, null, null, -1, new QrScanFragment.LoadBitmapTask(this$0, uri));
      }

   }

   public static void handleGalleryResult(QrScanFragment fragment, Uri uri) {
      onImagePicked(fragment, uri);
   }

   /**
    * Lets LoadBitmapTask reach the private analyzer.
    */
   public static final QrCodeAnalyzer access$getAnalyzer$p(QrScanFragment fragment) {
      return fragment.analyzer;
   }

   /**
    * Static accessors behind Companion.getLogger and Companion.setLogger.
    */
   public static final ScanLogger access$getLogger$cp() {
      return logger;
   }

   public static final void access$setLogger$cp(ScanLogger scanLogger) {
      logger = scanLogger;
   }

   private final void bindPreview(ProcessCameraProvider cameraProvider, PreviewView previewView, ImageView flashLightView) {
      Preview preview = (new Preview.Builder()).build();
      CameraSelector cameraSelector = (new CameraSelector.Builder()).requireLensFacing(1).build();
      preview.setSurfaceProvider(previewView.getSurfaceProvider());
      // Requests 1280x720 frames. Backpressure strategy 0 keeps only the latest frame, so frames
      // that arrive while the analyzer is busy are dropped instead of queued.
      androidx.camera.core.ImageAnalysis imageAnalyzer = (new androidx.camera.core.ImageAnalysis.Builder()).setTargetResolution(new Size(1280, 720)).setBackpressureStrategy(0).build();
      // Every frame is analyzed on the single executor thread, one at a time, off the main thread.
      imageAnalyzer.setAnalyzer(this.getCameraExecutor(), this.analyzer);
      androidx.camera.core.Camera camera = null;

      try {
         // Binding to this fragment ties camera start and stop to its lifecycle. If binding fails,
         // camera stays null, and the failure is only logged when a logger is set.
         camera = cameraProvider.bindToLifecycle(this, cameraSelector, imageAnalyzer, preview);
      } catch (Exception exc) {
         ScanLogger scanLogger = Companion.getLogger();
         if (scanLogger != null) {
            scanLogger.log("QRCodeScanner", "QrScanFragment::bindPreview not create camera: " + exc);
         }
      }

      // The torch button is wired only when a camera is bound and has a flash; otherwise it is
      // hidden (8 is View.GONE).
      if (camera != null && camera.getCameraInfo().hasFlashUnit()) {
         androidx.camera.core.Camera boundCamera = camera;
         flashLightView.setOnClickListener(v -> toggleTorch(boundCamera, v));
      } else {
         flashLightView.setVisibility(8);
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // attachToRoot is false because the fragment manager attaches the returned view itself.
      return inflater.inflate(R.layout.fragment_qr_scan, container, false);
   }

   @Override
   public void onPause() {
      View rootView = this.getView();
      if (rootView != null) {
         // Together with onResume, this keeps the screen awake only while the fragment is resumed.
         rootView.setKeepScreenOn(false);
      }

      super.onPause();
   }

   @Override
   public void onResume() {
      super.onResume();
      View rootView = this.getView();
      if (rootView != null) {
         rootView.setKeepScreenOn(true);
      }

   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      PreviewView previewView = (PreviewView) view.findViewById(R.id.preview_view);
      ImageView flashLightView = (ImageView) view.findViewById(R.id.flash_light);
      ListenableFuture cameraProviderFuture = ProcessCameraProvider.getInstance(this.requireActivity());
      // The listener is posted to the main executor, so bindPreview and its view changes run on
      // the UI thread.
      cameraProviderFuture.addListener(() -> onCameraProviderReady(this, cameraProviderFuture, previewView, flashLightView), ContextCompat.getMainExecutor(this.requireActivity()));
      this.cameraProviderFuture = cameraProviderFuture;
      ((Button) view.findViewById(R.id.pick_image)).setOnClickListener(v -> onPickImageClick(this, v));
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so the original throwable is thrown unchanged, checked
      // or not.
      throw (T) thrown;
   }

   /**
    * Static-style holder for the shared logger; its constructor taking a marker simply delegates
    * to the private one.
    */
   public static final class Companion {
      public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
         this();
      }

      public final ScanLogger getLogger() {
         return QrScanFragment.access$getLogger$cp();
      }

      public final void setLogger(ScanLogger scanLogger) {
         QrScanFragment.access$setLogger$cp(scanLogger);
      }

      private Companion() {
      }
   }

   /**
    * Two-argument callback given to QrCodeAnalyzer: decoded text (or null) and whether a failure
    * should be shown.
    */
   static final class ScanResultListener extends Lambda implements Function2 {
      final QrScanFragment this$0;

      ScanResultListener(QrScanFragment this$0) {
         super(2);
         this.this$0 = this$0;
      }

      @Override
      public Object invoke(Object text, Object showError) {
         // Unboxes the arguments; a null showError would throw here.
         this.onResult((String) text, (Boolean) showError);
         return Unit.INSTANCE;
      }

      public final void onResult(String text, boolean showError) {
         // Non-null text is logged and delivered. Null text only leads to a toast when showError
         // is true, and is otherwise ignored.
         if (text != null) {
            ScanLogger scanLogger = QrScanFragment.Companion.getLogger();
            if (scanLogger != null) {
               scanLogger.log("QRCodeScanner", "QrScanFragment::onResult text=" + text);
            }

            // the parent fragment gets the result first, the activity only if the parent did not take it
            Fragment parent = this.this$0.getParentFragment();
            StringFilter parentListener = null;
            if (parent instanceof StringFilter) {
               parentListener = (StringFilter) parent;
            }

            // If the parent is absent, is not a StringFilter, or returns false from accept, the
            // text goes to the activity; the activity's own return value is ignored.
            if (parentListener == null || !parentListener.accept(text)) {
               FragmentActivity activity = this.this$0.getActivity();
               StringFilter activityListener = null;
               if (activity instanceof StringFilter) {
                  activityListener = (StringFilter) activity;
               }

               if (activityListener != null) {
                  activityListener.accept(text);
               }
            }
         } else if (showError) {
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(this.this$0.requireContext(), this.this$0.getString(R.string.qr_code_not_found), 1).show();
         }

      }
   }

   /**
    * Decodes a gallery image and scans it; runs on the thread started in onImagePicked.
    */
   static final class LoadBitmapTask extends Lambda implements kotlin.jvm.functions.Function0 {
      final Uri $uri;
      final QrScanFragment this$0;

      LoadBitmapTask(QrScanFragment this$0, Uri uri) {
         super(0);
         this.this$0 = this$0;
         this.$uri = uri;
      }

      public final void load() {
         try {
            // The whole image is decoded into memory. An IOException is only printed, so no result
            // or error toast reaches the listener.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.this$0.requireContext().getContentResolver(), this.$uri);
            QrCodeAnalyzer qrCodeAnalyzer = QrScanFragment.access$getAnalyzer$p(this.this$0);
            // Results from this bitmap come back through the same ScanResultListener as camera
            // frames.
            qrCodeAnalyzer.analyzeBitmap(bitmap);
         } catch (IOException ex) {
            ex.printStackTrace();
         }

      }

      @Override
      public Object invoke() {
         this.load();
         return Unit.INSTANCE;
      }
   }
}
