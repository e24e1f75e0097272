package app.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.di.AppComponentHolder;
import app.ui.binding.ScrollSettingsBinding;

/**
 * Developer info screen. Its rows, labels and icons come from the binding; the fragment only
 * inflates it and handles going back.
 */
public final class AboutFragment extends RouterBackFragment {

    private ScrollSettingsBinding binding;

    @Override
    protected void inject() {
        AppComponentHolder.Companion.getAppComponent().injectAlertHelper(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ScrollSettingsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binding.toolbar.setNavigationOnClickListener(v -> router.exit());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
