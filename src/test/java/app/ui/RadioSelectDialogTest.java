package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.quanovik.tk.R;

import connection.ConnectionType;
import connection.UseProtocol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import webserver.TkPreferences;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RadioSelectDialogTest {

    /** Several servers are listed as rows; the picked row's index comes back as result_qr. */
    /** The app's binding mapper (com.quanovik.tk.DataBinderMapperImpl) is not in the build yet: map the row layout. */
    private static void mapRadioRow() throws Exception {
        java.lang.reflect.Field f = androidx.databinding.DataBindingUtil.class.getDeclaredField("MAPPER");
        f.setAccessible(true);
        ((androidx.databinding.MergedDataBinderMapper) f.get(null)).addMapper(new androidx.databinding.DataBinderMapper() {
            public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent c, android.view.View v, int id) {
                return id == R.layout.radio_button ? new app.ui.binding.ItemRadioBindingImpl(c, v) : null;
            }
            public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent c, android.view.View[] v, int id) {
                return null;
            }
            public int getLayoutId(String tag) {
                return 0;
            }
        });
    }

    @Test
    public void severalServersAskWhichAndReturnTheChoice() throws Exception {
        mapRadioRow();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
        FragmentManager fm = activity.getSupportFragmentManager();
        List<Bundle> results = new ArrayList<>();
        fm.setFragmentResultListener("result_qr", activity, (key, bundle) -> results.add(bundle));
        TkPreferences.Preference2 config = new TkPreferences.Preference2(ConnectionType.STATIC, true, "123", null, false,
                Arrays.asList(new TkPreferences.Server("10.0.0.1", 5000, UseProtocol.IKTC),
                        new TkPreferences.Server("10.0.0.2", 5001, UseProtocol.ITAB)));

        RadioSelectDialog.Companion.show(fm, config);
        fm.executePendingTransactions();
        ShadowLooper.idleMainLooper();
        RadioSelectDialog dialog = (RadioSelectDialog) fm.findFragmentByTag(RadioSelectDialog.getDialogTag());
        LinearLayout rows = dialog.requireView().findViewById(R.id.radioItems);
        assertEquals(2, rows.getChildCount());
        RadioButton first = rows.getChildAt(0).findViewById(R.id.radio_select);
        RadioButton second = rows.getChildAt(1).findViewById(R.id.radio_select);
        assertTrue(first.isChecked());

        rows.getChildAt(1).performClick();
        assertFalse(first.isChecked());
        assertTrue(second.isChecked());
        dialog.requireView().findViewById(R.id.buttonConfirm).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, results.size());
        assertEquals(1, results.get(0).getInt("index"));
        assertEquals("123", results.get(0).getBundle("result_success").getString("uid"));
    }
}
