package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import app.res2.MenuIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceSwitchItemBindingTest {

    @Test
    public void bindsTheLayoutsViewsAndWritesItsVariables() {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), com.quanovik.tk.R.style.Theme_Tk));
        View root = inflater.inflate(MenuIds.preference_switch_item, null, false);

        PreferenceSwitchItemBinding binding = new PreferenceSwitchItemBinding(null, root);

        // Tagged views (binding_N) and views with the listed ids are all found; the tags are cleared.
        assertNotNull(binding.descriptionView);
        assertNotNull(binding.groupView);
        assertNotNull(binding.switchView);
        assertNotNull(binding.iconView);
        assertNotNull(binding.dividerView);
        assertNull(root.getTag());

        binding.setDescription("description");
        binding.setGroupVisible(false);
        ShadowLooper.idleMainLooper();

        assertEquals("description", binding.descriptionView.getText().toString());
        assertEquals(View.GONE, binding.groupView.getVisibility());
    }
}
