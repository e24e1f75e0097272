/*
 * Static setters that write dependencies straight into MainFragment's package-visible fields, one
 * field per method, with no checks or copying.
 */
package app.location.main;

import app.btbutton.BtButtonController;
import app.core.AppComponent;
import app.res2.FileLogger;
import feedback.FeedbackManager;
import com.github.terrakok.cicerone.Router;

public abstract class FragmentInjector {

    public static void setAppComponent(MainFragment fragment, AppComponent appModule) {
        fragment.appModule = appModule;
    }

    /**
     * Method names do not match their fields: this one assigns btButtonRepository, and the setters
     * below assign feedbackManager, logUtil and router.
     */
    public static void setNavigator(MainFragment fragment, BtButtonController btButtonRepository) {
        fragment.btButtonRepository = btButtonRepository;
    }

    public static void setViewModelFactory(MainFragment fragment, FeedbackManager feedbackManager) {
        fragment.feedbackManager = feedbackManager;
    }

    public static void setPresenter(MainFragment fragment, FileLogger logUtil) {
        fragment.logUtil = logUtil;
    }

    public static void setCoordinator(MainFragment fragment, Router router) {
        fragment.router = router;
    }
}
