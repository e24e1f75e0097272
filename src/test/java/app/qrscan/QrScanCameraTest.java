/*
 * Drives the QR scan dialog's analyzer with a synthetic camera frame and with a picked bitmap.
 * openScanner opens the settings screen and taps the connection row. It then taps the form's top
 * card to show QrScanDialog and keeps the analyzer of the dialog's inner QrScanFragment. feed
 * wraps a luma array in fake Image and ImageProxy objects and reports whether the analyzer closed
 * the proxy. A decoded code ends up as the server info in the settings fragment's device settings.
 */
package app.qrscan;

import static testsupport.Waits.pumpUntil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.fragment.app.FragmentManager;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quanovik.android.qrcodescanner.QrScanFragment;
import com.quanovik.tk.R;
import com.quanovik.tk.ui.base.ContainerActivity;

import java.nio.ByteBuffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.mainpreference.WebServerPreferenceFragment;
import app.tunnel.config.ConfigParserTest;
import app.ui.QrScanDialog;
import app.ui.binding.ConnectParamsBindingImpl;
import server.dto.ServerInfo;

/** The scan screen's camera: a frame's QR code is decoded and its text handed on to the settings. */
@RunWith(RobolectricTestRunner.class)
public class QrScanCameraTest {
    /**
     * The frame is 1280×720 luma, and the QR code is drawn into it at 600×600.
     */
    private static final int WIDTH = 1280, HEIGHT = 720;
    private WebServerPreferenceFragment settings;
    private QrCodeAnalyzer analyzer;

    @Before
    public void openScanner() throws Exception {
        // On a device ML Kit's init provider (from the merged manifest) does this as the process
        // starts; Robolectric creates providers only on first use.
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("screen", "settings");
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        FragmentManager fm = activity.getSupportFragmentManager();
        fm.findFragmentById(R.id.containerId).requireView().findViewById(R.id.rowMain).performClick();
        ShadowLooper.idleMainLooper();
        settings = (WebServerPreferenceFragment) fm.findFragmentById(R.id.containerId);
        // binding is private, so reflection reaches the form's top card, whose click opens the
        // scan dialog.
        java.lang.reflect.Field field = WebServerPreferenceFragment.class.getDeclaredField("binding");
        field.setAccessible(true);
        ((ConnectParamsBindingImpl) field.get(settings)).connectParamsItem.topCard.performClick();
        ShadowLooper.idleMainLooper();
        QrScanDialog dialog = (QrScanDialog) settings.getChildFragmentManager().findFragmentByTag(QrScanDialog.class.getName());
        // The analyzer is a private property of QrScanFragment, read through its static accessor.
        analyzer = QrScanFragment.access$getAnalyzer$p((QrScanFragment) dialog.getChildFragmentManager().findFragmentById(R.id.qrScanFragment));
    }

    @Test
    public void aCameraFrameWithTheCodeFillsTheServerSettings() throws Exception {
        // The JSON config is passed through ConfigParserTest.scramble before encoding, so the
        // analyzer receives it in that form.
        String payload = ConfigParserTest.scramble("{\"t\":\"iktc\",\"u\":\"77\",\"k\":\"k\",\"s\":[{\"h\":\"10.0.0.9\",\"p\":5005,\"c\":27}]}");
        BitMatrix code = new QRCodeWriter().encode(payload, BarcodeFormat.QR_CODE, 600, 600);
        byte[] luma = new byte[WIDTH * HEIGHT];
        for (int i = 0; i < luma.length; i++) {
            // The offsets 340 and 60 are (1280 - 600) / 2 and (720 - 600) / 2, which centres the
            // code, so pixel (340, 60) maps to module (0, 0).
            int x = i % WIDTH - 340, y = i / WIDTH - 60;
            // Dark modules get luma 16 and all other pixels 235, the black and white levels of
            // video-range YUV.
            luma[i] = (byte) (x >= 0 && x < 600 && y >= 0 && y < 600 && code.get(x, y) ? 16 : 235);
        }
        assertTrue("frame closed after the scan", feed(luma));
        ShadowLooper.idleMainLooper();
        // The host and port from the payload's single server entry are expected in the stored
        // CsBasic info.
        ServerInfo.CsBasic info = (ServerInfo.CsBasic) settings.deviceSettings.getControlSettings().getServerInfo();
        assertEquals("10.0.0.9", info.getHost());
        assertEquals(5005, info.getPort());
    }

    @Test
    public void noCodeIsReportedOnlyForAPickedImage() throws Exception {
        byte[] blank = new byte[WIDTH * HEIGHT];
        java.util.Arrays.fill(blank, (byte) 235);
        assertTrue("frame closed after the scan", feed(blank));
        // A camera frame without a code shows no toast; only the picked image below does.
        assertNull(ShadowToast.getLatestToast());

        Bitmap picked = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        picked.eraseColor(0xffffffff);
        analyzer.analyzeBitmap(picked);
        // The toast is awaited with pumpUntil rather than checked at once.
        pumpUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.qr_code_not_found), ShadowToast.getTextOfLatestToast());
    }

    /** Hands the analyzer a YUV_420_888 frame, as CameraX does; true once the scan closed it. */
    private boolean feed(byte[] luma) throws InterruptedException {
        // The chroma plane is a quarter of the luma size with stride WIDTH / 2 and is shared as U
        // and V; since it is all zero it carries no part of the code.
        Image.Plane y = plane(luma, WIDTH), chroma = plane(new byte[WIDTH * HEIGHT / 4], WIDTH / 2);
        Image image = new Image() {
            public int getFormat() { return ImageFormat.YUV_420_888; }
            public int getWidth() { return WIDTH; }
            public int getHeight() { return HEIGHT; }
            public long getTimestamp() { return 0; }
            public int getTransform() { return 0; }
            public int getScalingMode() { return 0; }
            // The planes come in Y, U, V order, with the one chroma plane given twice.
            public Image.Plane[] getPlanes() { return new Image.Plane[] {y, chroma, chroma}; }
            public void close() { }
        };
        // The one-element array lets the anonymous ImageProxy set the flag from its close method.
        boolean[] closed = {false};
        analyzer.analyze(new ImageProxy() {
            public void close() { closed[0] = true; }
            public Image getImage() { return image; }
            public ImageInfo getImageInfo() { return () -> 90; }
        });
        pumpUntil(() -> closed[0]);
        return closed[0];
    }

    private static Image.Plane plane(byte[] bytes, int rowStride) {
        return new Image.Plane() {
            public int getRowStride() { return rowStride; }
            public int getPixelStride() { return 1; }
            // ByteBuffer.wrap returns a new buffer at position 0 on every call, so each read sees
            // the whole plane.
            public ByteBuffer getBuffer() { return ByteBuffer.wrap(bytes); }
        };
    }
}
