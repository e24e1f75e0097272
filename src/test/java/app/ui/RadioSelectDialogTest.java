/*
 * Drives the real server-settings screen under Robolectric, feeds QR payloads to the scan dialog,
 * then reads what was stored in the device settings. A payload with one server is stored directly.
 * With several servers, a RadioSelectDialog asks which one, and the confirmed row is stored. An
 * unsupported payload shows a message and leaves the stored server as it was. Each step that
 * starts fragments or writes settings is followed by idling the main looper, so the pending work
 * runs before the next lookup.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.quanovik.tk.R;
import com.quanovik.tk.ui.base.ContainerActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.mainpreference.WebServerPreferenceFragment;
import app.tunnel.config.ConfigParserTest;
import app.ui.binding.ConnectParamsBindingImpl;
import server.dto.ServerInfo;

/** A server config by QR code, scanned from the server settings of the running app. */
@RunWith(RobolectricTestRunner.class)
public class RadioSelectDialogTest {
    private ContainerActivity activity;
    /**
     * The fragment shown after rowMain is clicked, rebuilt before each test; the stored server
     * info is read through its deviceSettings.
     */
    private WebServerPreferenceFragment settings;

    @Before
    public void openServerSettings() {
        // The "screen" extra opens the settings screen; the server settings sit one level deeper.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("screen", "settings");
        activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        // Lets the activity's initial fragment transaction run, so containerId holds the settings
        // fragment before it is looked up.
        ShadowLooper.idleMainLooper();
        FragmentManager fm = activity.getSupportFragmentManager();
        // Clicking rowMain replaces the container's fragment, and the following idle commits that
        // replacement; only then is the container's fragment the one cast below.
        fm.findFragmentById(R.id.containerId).requireView().findViewById(R.id.rowMain).performClick();
        ShadowLooper.idleMainLooper();
        settings = (WebServerPreferenceFragment) fm.findFragmentById(R.id.containerId);
    }

    /** Taps the scan card and hands the payload to the scan dialog, as its scanner fragment does. */
    private QrScanDialog scan(String payload) throws Exception {
        // binding is private, so it is read by reflection, and the cast expects the generated Impl
        // class.
        java.lang.reflect.Field field = WebServerPreferenceFragment.class.getDeclaredField("binding");
        field.setAccessible(true);
        ConnectParamsBindingImpl binding = (ConnectParamsBindingImpl) field.get(settings);
        binding.connectParamsItem.topCard.performClick();
        ShadowLooper.idleMainLooper();
        // The scan dialog is a child of the settings fragment, tagged with its class name, so it
        // can only be found after the click's transaction has been idled.
        QrScanDialog dialog = (QrScanDialog) settings.getChildFragmentManager().findFragmentByTag(QrScanDialog.class.getName());
        // accept takes the raw scanned text, so callers pass an already scrambled payload, as a
        // scanner would.
        dialog.accept(payload);
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private ServerInfo.CsBasic stored() {
        // Idles first so that any write caused by the scan or the confirm has finished; the cast
        // expects the stored server to be a CsBasic.
        ShadowLooper.idleMainLooper();
        return (ServerInfo.CsBasic) settings.deviceSettings.getControlSettings().getServerInfo();
    }

    @Test
    public void aPayloadWithOneServerFillsTheServerSettings() throws Exception {
        // u arrives as the string "77" and is stored as the int 77, while the key string is kept
        // unchanged.
        scan(ConfigParserTest.scramble("{\"t\":\"iktc\",\"u\":\"77\",\"k\":\"00112233445566778899aabbccddeeff\",\"s\":[{\"h\":\"10.0.0.1\",\"p\":5000,\"c\":27}]}"));
        ServerInfo.CsBasic info = stored();
        assertEquals("10.0.0.1", info.getHost());
        assertEquals(5000, info.getPort());
        assertEquals(77, info.getDeviceUid());
        assertEquals("00112233445566778899aabbccddeeff", info.getDeviceKey());
    }

    @Test
    public void aPayloadWithSeveralServersAsksWhich() throws Exception {
        scan(ConfigParserTest.scramble("{\"t\":\"iktc\",\"u\":\"123\",\"k\":\"k\",\"s\":[{\"h\":\"10.0.0.1\",\"p\":5000,\"c\":27},{\"h\":\"10.0.0.2\",\"p\":5001,\"c\":27}]}"));
        // The choice dialog lives in the activity's fragment manager, not among the settings
        // fragment's children.
        RadioSelectDialog dialog = (RadioSelectDialog) activity.getSupportFragmentManager().findFragmentByTag(RadioSelectDialog.getDialogTag());
        LinearLayout rows = dialog.requireView().findViewById(R.id.radioItems);
        assertEquals(2, rows.getChildCount());
        RadioButton first = rows.getChildAt(0).findViewById(R.id.radio_select);
        RadioButton second = rows.getChildAt(1).findViewById(R.id.radio_select);
        // The first row is preselected, so confirming without a tap would store 10.0.0.1.
        assertTrue(first.isChecked());

        // Tapping the row itself, not its radio button, moves the check, and only one button stays
        // checked.
        rows.getChildAt(1).performClick();
        assertFalse(first.isChecked());
        assertTrue(second.isChecked());
        dialog.requireView().findViewById(R.id.buttonConfirm).performClick();
        ShadowLooper.idleMainLooper();

        ServerInfo.CsBasic info = stored();
        assertEquals("10.0.0.2", info.getHost());
        assertEquals(5001, info.getPort());
        // Both servers share the payload's uid and key; only host and port come from the chosen
        // row.
        assertEquals(123, info.getDeviceUid());
    }

    @Test
    public void aPayloadThatIsNotAConfigIsRefusedWithTheCodesMessage() throws Exception {
        // Captured before the scan, so the last assertion shows that nothing was written.
        ServerInfo before = settings.deviceSettings.getControlSettings().getServerInfo();
        scan(ConfigParserTest.scramble("{\"t\":\"other\"}"));
        String message = activity.getString(R.string.unsupportedQrText);
        // Searched across the whole decor view, so the check holds whichever view shows the
        // message.
        assertNotNull(findText(activity.getWindow().getDecorView(), message));
        assertEquals(before, settings.deviceSettings.getControlSettings().getServerInfo());
    }

    private static TextView findText(View view, String text) {
        // Depth-first search that returns the first match, or null; contentEquals accepts any
        // CharSequence, including styled text, and visibility is not checked.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
