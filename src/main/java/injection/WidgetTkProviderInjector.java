/*
 * Member injection for WidgetTkProvider. The setter writes its widgetUsecase field directly, so
 * that field cannot be private.
 */
package injection;

import app.widget.update.WidgetUpdater;
import com.quanovik.tk.ui.widgets.WidgetTkProvider;

/**
 * Sets the injected fields of WidgetTkProvider.
 */
public final class WidgetTkProviderInjector {
    private WidgetTkProviderInjector() {
    }

    public static void setWidgetUpdater(WidgetTkProvider instance, WidgetUpdater widgetUsecase) {
        instance.widgetUsecase = widgetUsecase;
    }
}
