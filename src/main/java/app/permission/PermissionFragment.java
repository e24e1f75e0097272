/*
 * Inflates an instruction layout whose text and icon come from the fragment arguments, and at
 * construction hands three callbacks to LocationPermissions.instance.requestFromFragment: two play
 * a Lottie animation and hide the two buttons, and the third closes the screen. showPermissionFlow
 * starts the returned request. dismissPermissionDialog is the exit path shared by the back button,
 * the delayed hide runnable and the dismiss callback; it reports onAllGranted or onDenied from the
 * ACCESS_BACKGROUND_LOCATION state and removes the fragment. The binding is set in onCreateView
 * and the back callback in onViewCreated, so both must exist before the callbacks or
 * dismissPermissionDialog run.
 */
package app.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PermissionFragment extends Fragment {
    /**
     * Created in onViewCreated; dismissPermissionDialog disables it so that this fragment stops
     * intercepting back presses.
     */
    private OnBackPressedCallback backPressCallback;
    /**
     * Set in onCreateView; any read before that throws UninitializedPropertyAccessException.
     */
    private ViewDataBinding binding;
    /**
     * Request handle returned by requestFromFragment in the constructor, so it exists before any
     * lifecycle method runs.
     */
    private final LocationPermissions.PendingRequest flowController;
    /**
     * A single fixed Runnable instance, so the post from the tracker callback can later be
     * cancelled by removeCallbacks, which matches by identity.
     */
    private final Runnable hideRunnable = this::dismissPermissionDialog;
    private final Handler handler;
    /**
     * Bound to the layout as BR.viewModel in onCreateView; onViewCreated fills in its icon and
     * text.
     */
    private InstructionsViewModel viewModel = new InstructionsViewModel();

    public PermissionFragment() {
        Looper myLooper = Looper.myLooper();
        // Looper.myLooper() is null on a thread without a Looper, so construction fails there with
        // a NullPointerException rather than later when posting.
        Intrinsics.checkNotNull(myLooper);
        this.handler = new Handler(myLooper);
        final PermissionFragment permissionFragment = this;
        // Tracker callback: it plays the tracker animation once, hides both buttons, and schedules
        // dismissPermissionDialog through hideRunnable 2000 ms later.
        final class ShowTrackerAnimation extends Lambda implements Function0 {
            ShowTrackerAnimation(){
                super(0);
            }

            public final void animate(){
            ViewDataBinding binding = PermissionFragment.getBinding(permissionFragment);
            ViewDataBinding currentBinding = null;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding = null;
            }
            // Each view lookup is null-checked, so a layout without the animation view or a button
            // is tolerated; only the binding itself must already exist.
            final LottieAnimationView v = (LottieAnimationView) binding.getRoot().findViewById(ViewIds.animationViewId);
            if (v != null) {
                v.setAnimation(AnimationIds.trackerAnimationId);
            }
            if (v != null) {
                // A repeat count of 0 makes Lottie play the animation a single time.
                v.setRepeatCount(0);
            }
            if (v != null) {
                v.playAnimation();
            }
            ViewDataBinding binding2 = PermissionFragment.getBinding(permissionFragment);
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding2 = null;
            }
            final View button1 = binding2.getRoot();
            final Button view1 = (Button) button1.findViewById(ViewIds.firstButtonId);
            if (view1 != null) {
                // Visibility 8 is View.GONE, so the button also stops taking up layout space.
                view1.setVisibility(8);
            }
            ViewDataBinding binding3 = PermissionFragment.getBinding(permissionFragment);
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                currentBinding = binding3;
            }
            final View button = currentBinding.getRoot();
            final Button view2 = (Button) button.findViewById(ViewIds.secondButtonId);
            if (view2 != null) {
                view2.setVisibility(8);
            }
            // Closes the screen automatically two seconds after the animation starts; if another
            // route closes it first, dismissPermissionDialog removes this post.
            PermissionFragment.getHandler(permissionFragment).postDelayed(PermissionFragment.getHideRunnable(permissionFragment), 2000L);
            }

            @Override
            public Object invoke() {
                animate();
                return Unit.INSTANCE;
            }
        }
        // Alert callback: it makes the same view changes as the tracker callback but uses the
        // alert animation and schedules no automatic close.
        final class ShowAlertAnimation extends Lambda implements Function0 {
            ShowAlertAnimation(){
                super(0);
            }

            public final void animate() {
                ViewDataBinding binding = PermissionFragment.getBinding(permissionFragment);
                ViewDataBinding currentBinding = null;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding = null;
                }
                final LottieAnimationView v = (LottieAnimationView) binding.getRoot().findViewById(ViewIds.animationViewId);
                if (v != null) {
                    v.setAnimation(AnimationIds.alertAnimationId);
                }
                if (v != null) {
                    v.setRepeatCount(0);
                }
                if (v != null) {
                    v.playAnimation();
                }
                ViewDataBinding binding2 = PermissionFragment.getBinding(permissionFragment);
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding2 = null;
                }
                final View button1 = binding2.getRoot();
                final Button view1 = (Button) button1.findViewById(ViewIds.firstButtonId);
                if (view1 != null) {
                    view1.setVisibility(8);
                }
                ViewDataBinding binding3 = PermissionFragment.getBinding(permissionFragment);
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    currentBinding = binding3;
                }
                final View button = currentBinding.getRoot();
                final Button view2 = (Button) button.findViewById(ViewIds.secondButtonId);
                if (view2 != null) {
                    view2.setVisibility(8);
                }
            }
            @Override
            public Object invoke() {
                animate();
                return Unit.INSTANCE;
            }
        }
        // Dismiss callback that forwards directly to dismissPermissionDialog.
        final class DismissDialog extends Lambda implements Function0 {
            DismissDialog(){
                super(0);
            }

            public final void animate(){
                permissionFragment.dismissPermissionDialog();
            }

            @Override
            public Object invoke() {
                animate();
                return Unit.INSTANCE;
            }
        }
        // The callbacks are passed in the order tracker, alert, dismiss; the returned request is
        // launched later by showPermissionFlow.
        this.flowController = LocationPermissions.instance.requestFromFragment(permissionFragment, new ShowTrackerAnimation(), new ShowAlertAnimation(), new DismissDialog());
    }

    /**
     * Closes the flow: it cancels any pending automatic close, stops intercepting back, reports
     * the result and removes the fragment. The report and the removal are skipped when getContext
     * is null, for example once the fragment is detached.
     */
    public final void dismissPermissionDialog() {
        // Keeps hideRunnable from calling this method a second time after an earlier exit.
        this.handler.removeCallbacks(this.hideRunnable);
        OnBackPressedCallback callback = this.backPressCallback;
        if (callback == null) {
            // Throws if this runs before onViewCreated has created the back callback.
            Intrinsics.throwUninitializedPropertyAccessException("onBackPressedCallback");
            callback = null;
        }
        callback.setEnabled(false);
        Context context = getContext();
        if (context == null) {
            return;
        }
        LocationPermissions.Companion locationPermissions = LocationPermissions.instance;
        // The background permission alone decides the outcome: when it is held onAllGranted runs,
        // otherwise onDenied runs.
        if (locationPermissions.hasPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION")) {
            locationPermissions.getOnAllGranted().invoke();
        } else {
            locationPermissions.getOnDenied().invoke();
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager manager = activity.getSupportFragmentManager();
            if (manager != null) {
                FragmentTransaction transaction = manager.beginTransaction();
                if (transaction != null) {
                    transaction.remove(this);
                    // commitAllowingStateLoss lets the removal succeed even after the activity has
                    // saved its state, where commit would throw IllegalStateException.
                    transaction.commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Maps an InstructionType name to the view model icon: ALERT_BUTTON and TRACKER choose their
     * AnimationIds entries, EMPTY sets 0, and any other string leaves the current icon unchanged.
     */
    private final void applyInstructionType(String str) {
        if (Intrinsics.areEqual(str, InstructionType.ALERT_BUTTON.name())) {
            this.viewModel.setIconRes(AnimationIds.alertButtonTextId);
        } else if (Intrinsics.areEqual(str, InstructionType.TRACKER.name())) {
            this.viewModel.setIconRes(AnimationIds.trackerTextId);
        } else if (Intrinsics.areEqual(str, InstructionType.EMPTY.name())) {
            this.viewModel.setIconRes(0);
        }
    }

    // Label of the system "allow all the time" option, or a default text when it is unavailable
    private final String getBackgroundLabel() {
        String str = "";
        try {
            // getBackgroundPermissionOptionLabel exists only from API 30, so older devices keep
            // the empty string and receive the fallback text.
            if (Build.VERSION.SDK_INT >= 30) {
                PackageManager packageManager = requireActivity().getPackageManager();
                str = String.valueOf(packageManager != null ? packageManager.getBackgroundPermissionOptionLabel() : null);
            }
        } catch (Exception unused) {
        }
        return str.length() == 0 ? "Разрешить в любом режиме" : str;
    }

    /**
     * Opens the fixed privacy-policy page in a Custom Tab; requireActivity throws if the fragment
     * is not attached.
     */
    public final void openPrivacyPolicy() {
        new CustomTabsIntent.Builder().build().launchUrl(requireActivity(), Uri.parse("http://www.app-vendor.example/soft/mobile/privacy_policy.htm"));
    }

    /**
     * Starts the request built in the constructor through its launch method.
     */
    public final void showPermissionFlow() {
        this.flowController.launch();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, LayoutIds.instructionLayoutId, container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(inflater, R.layo\u2026ent_bl, container, false)");
        this.binding = inflated;
        ViewDataBinding viewDataBinding = null;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflated = null;
        }
        inflated.setVariable(BR.fragment, this);
        ViewDataBinding viewDataBinding2 = this.binding;
        if (viewDataBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            viewDataBinding2 = null;
        }
        viewDataBinding2.setVariable(BR.viewModel, this.viewModel);
        ViewDataBinding viewDataBinding3 = this.binding;
        if (viewDataBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            viewDataBinding = viewDataBinding3;
        }
        View root = viewDataBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "this.binding.root");
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        String string;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        String string2 = arguments != null ? arguments.getString("description", "") : null;
        Intrinsics.checkNotNull(string2);
        Bundle arguments2 = getArguments();
        if (arguments2 != null) {
            string = arguments2.getString("anim", InstructionType.ALERT_BUTTON.name());
        } else {
            string = null;
        }
        Intrinsics.checkNotNull(string);
        applyInstructionType(string);
        // Example: with description "Turn on location" on API 30 the text is that line, a newline,
        // then instructionTextId formatted with the settings label; below API 30 only the
        // description is shown.
        if (Build.VERSION.SDK_INT >= 30) {
            String instruction = getString(StringIds.instructionTextId, getBackgroundLabel());
            Intrinsics.checkNotNullExpressionValue(instruction, "getString(R.string.instr\u2026o_R_or_newer, getLabel())");
            this.viewModel.setText(string2 + "\n" + instruction);
        } else {
            this.viewModel.setText(string2);
        }
        // Enabled from the start, so each back press while the view exists closes the flow through
        // dismissPermissionDialog instead of using the default back handling.
        this.backPressCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                PermissionFragment.this.dismissPermissionDialog();
            }
        };
        OnBackPressedDispatcher dispatcher = requireActivity().getOnBackPressedDispatcher();
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");
        OnBackPressedCallback callback = this.backPressCallback;
        if (callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onBackPressedCallback");
            callback = null;
        }
        // Registered with the view lifecycle owner, so the dispatcher drops the callback when this
        // fragment's view is destroyed.
        dispatcher.addCallback(lifecycleOwner, callback);
    }

    /**
     * Static accessors that the local callback classes in the constructor use to reach private
     * fields.
     */
    public static final ViewDataBinding getBinding(PermissionFragment permissionFragment){return permissionFragment.binding;}
    public static final Handler getHandler(PermissionFragment permissionFragment){return permissionFragment.handler;}
    public static final Runnable getHideRunnable(PermissionFragment permissionFragment){return permissionFragment.hideRunnable;}
}
