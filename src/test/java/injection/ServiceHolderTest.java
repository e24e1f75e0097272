package injection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.github.terrakok.cicerone.Command;
import com.github.terrakok.cicerone.Forward;
import com.github.terrakok.cicerone.Router;
import com.github.terrakok.cicerone.Screen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The graph hands each screen a router (provideSecondary, once per injection) and the container
 * activity its navigator holder (providePrimary): they must be one Cicerone, or navigation from a
 * screen never reaches the activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceHolderTest {

    @Test
    public void routersOfEveryInjectionReachTheActivitysNavigator() {
        ServiceHolder holder = new ServiceHolder();
        Router fromMainScreen = SecondaryServiceFactory.provideSecondary(holder);
        Router fromSettings = SecondaryServiceFactory.provideSecondary(holder);
        Screen settings = () -> "settings";
        List<Command> applied = new ArrayList<>();

        // Commands given before the activity binds (it binds in onResumeFragments) wait for it.
        fromMainScreen.navigateTo(settings);
        PrimaryServiceFactory.providePrimary(holder).setNavigator(commands -> applied.addAll(Arrays.asList(commands)));
        fromSettings.exit();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, applied.size());
        assertEquals(settings, ((Forward) applied.get(0)).getScreen());
    }
}
