/*
 * Base for the settings screens: onAttach first calls the subclass's inject, then registers a back
 * handler that leaves through the router. Injecting first ensures the router is set before back
 * can be pressed. The callback is registered with this fragment as its lifecycle owner, so it
 * stays active only while the fragment is.
 */
package app.about;

import android.content.Context;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.github.terrakok.cicerone.Router;

/**
 * A settings screen that is injected when attached and leaves through the router on back.
 */
public abstract class RouterBackFragment extends Fragment {

    /**
     * Set by each subclass's injector, and read on back and by the subclasses' toolbar listeners.
     */
    public Router router;

    /** Fills this screen's fields from the DI graph. */
    protected abstract void inject();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        inject();
        // Created enabled (true), so this fragment handles back instead of the activity's default
        // behaviour.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                router.exit();
            }
        });
    }
}
