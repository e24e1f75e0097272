/*
 * Shows the help page inside a WebView. The binding is inflated in onCreateView. In onViewCreated
 * the page is loaded and a view model is set whose single action exits through the router. The
 * binding is cleared in onDestroyView. The router is filled during onAttach by RouterBackFragment,
 * so the exit action can use it from the first click.
 */
package app.alert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.about.RouterBackFragment;
import app.di.AppComponentHolder;
import app.ui.binding.WebViewBinding;

/**
 * In-app help: shows the online help page in a WebView, for when no browser opens it. The
 * toolbar's navigation button goes back through the binding's view model.
 */
public final class AlertHandler extends RouterBackFragment {

    /** The same help page the settings root opens in a browser. */
    private static final String HELP_URL = "https://docs.example/mobile/help/tk/3/android/index.html";

    private WebViewBinding binding;

    @Override
    protected void inject() {
        // Called from RouterBackFragment.onAttach, before the view exists.
        AppComponentHolder.Companion.getAppComponent().injectAlertHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = WebViewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The lambda reads router when it runs, not when it is set.
        binding.setViewModel(() -> router.exit());
        // Runs on every onViewCreated, so each new view loads the page again.
        binding.webView.loadUrl(HELP_URL);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
