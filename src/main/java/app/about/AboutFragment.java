package app.about;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.github.terrakok.cicerone.Router;

import app.di.AppComponentHolder;
import app.ui.binding.ScrollSettingsBinding;

/**
 * Developer info screen. Its rows, labels and icons come from the binding; the fragment only
 * inflates it and handles going back.
 */
public final class AboutFragment extends Fragment {

    public Router router;

    private ScrollSettingsBinding binding;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AppComponentHolder.Companion.getAppComponent().injectAlertHelper(this);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                router.exit();
            }
        });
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
