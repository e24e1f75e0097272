/*
 * Shows the developer info screen from a ScrollSettingsBinding and links one of its rows to the
 * log settings. The binding is created in onCreateView, wired in onViewCreated and dropped in
 * onDestroyView. The router comes from RouterBackFragment and is filled during onAttach, so it is
 * already set when the click listeners run.
 */
package app.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.di.AppComponentHolder;
import app.preferences.bundle.ScreenRoutes;
import app.ui.binding.ScrollSettingsBinding;

/**
 * Developer info screen. Its rows, labels and icons come from the binding; the layout's first row
 * (itemTwo, the binding maps the include slots out of order) opens the log settings, which no
 * other screen reaches.
 */
public final class AboutFragment extends RouterBackFragment {

    private ScrollSettingsBinding binding;

    @Override
    protected void inject() {
        // Called from RouterBackFragment.onAttach, before any view of this fragment exists.
        AppComponentHolder.Companion.getAppComponent().injectAlertHelper(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is created unattached because the fragment manager adds the returned root
        // itself.
        binding = ScrollSettingsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The toolbar's navigation button and the system back button both leave through
        // router.exit.
        binding.toolbar.setNavigationOnClickListener(v -> router.exit());
        binding.itemTwo.getRoot().setOnClickListener(v -> router.navigateTo(ScreenRoutes.Log.INSTANCE.screen()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment holds no views between onDestroyView and the next onCreateView.
        binding = null;
    }
}
