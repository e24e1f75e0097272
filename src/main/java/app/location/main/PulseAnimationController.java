/*
 * Drives an alert button's visuals and press handling. A touch on the background starts the right
 * image's animation, a release stops it, and if the animation ends while the finger is still down,
 * the fallback runs. The tapped and finished flags encode three states: idle (neither set),
 * pulsing after hidePulse (tapped only) and progress after showProgress (both set). hidePulse
 * starts an endlessly repeating pulse, and resetPulse ends it and restores the idle texts. Once
 * tapped is set, a new touch calls the fallback at once instead of replaying the drawable.
 */
package app.location.main;

import app.res2.StringIds;
import app.ui.binding.FragmentAlertButtonBinding;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import java.util.concurrent.atomic.AtomicBoolean;

class PulseAnimationController {

    private final AtomicBoolean tapped = new AtomicBoolean(false);
    private final AtomicBoolean finished = new AtomicBoolean(false);

    private final FragmentAlertButtonBinding viewBinding;
    private final ObjectAnimator tapAnimator;

    PulseAnimationController(FragmentAlertButtonBinding viewBinding, OnPressFallback onFallback) {
        this.viewBinding = viewBinding;

        // Each cycle scales the pulse view to 2.8 times its size while fading it to alpha 0 over
        // 1000 ms, repeating until end() is called.
        tapAnimator = ObjectAnimator.ofPropertyValuesHolder(
                viewBinding.pulseAlertButton,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 2.8f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 2.8f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f)
        );

        tapAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        tapAnimator.setDuration(1000L);

        final AtomicBoolean pressed = new AtomicBoolean(false);
        Drawable drawable = viewBinding.rightImage.getDrawable();
        // The right image's drawable must implement Animatable, or this cast throws.
        final Animatable animatable = (Animatable) drawable;

        // pressed is set on release, so this fallback runs only when the animation finishes while
        // the finger is still down.
        AnimationEndCallback endCallback = () -> runFallbackIfIdle(pressed, onFallback);

        // Any existing callbacks are cleared before registering, so earlier end callbacks on the
        // same drawable do not also fire. A drawable of neither type gets no end callback, and
        // holding the button then never triggers the fallback.
        if (drawable instanceof AnimatedVectorDrawableCompat) {
            AnimatedVectorDrawableCompat av = (AnimatedVectorDrawableCompat) drawable;
            av.clearAnimationCallbacks();
            av.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable d) {
                    endCallback.onEnd();
                }
            });
        } else if (drawable instanceof AnimatedVectorDrawable) {
            AnimatedVectorDrawable av = (AnimatedVectorDrawable) drawable;
            av.clearAnimationCallbacks();
            av.registerAnimationCallback(new Animatable2.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    endCallback.onEnd();
                }
            });
        }

        viewBinding.backgroundAlertButton.setOnTouchListener(
                (v, e) -> handleTouch(pressed, onFallback, animatable, v, e));
    }

    private static void runFallbackIfIdle(AtomicBoolean pressed, OnPressFallback onFallback) {
        if (!pressed.get()) {
            onFallback.onFallback();
        }
    }

    /**
     * Moves to the progress state and shows the number alone at 26sp, so 45 displays as "45". The
     * pulse animator is left running.
     */
    void showProgress(int progressPercent) {
        finished.set(true);
        tapped.set(true);

        viewBinding.subtitleView.setText(StringIds.subtitleActive);
        viewBinding.descriptionView.setVisibility(View.GONE);
        viewBinding.titleView.setVisibility(View.VISIBLE);
        viewBinding.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        viewBinding.titleView.setText(String.valueOf(progressPercent));
    }

    /**
     * Refuses and returns false while already pulsing. From idle or progress, it switches to
     * pulsing, hides the title and starts the repeating animator.
     */
    boolean hidePulse() {
        if (tapped.get() && !finished.get()) {
            return false;
        }

        finished.set(false);
        tapped.set(true);

        viewBinding.subtitleView.setText(StringIds.subtitleActive);
        viewBinding.descriptionView.setVisibility(View.GONE);
        viewBinding.titleView.setVisibility(View.GONE);
        viewBinding.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tapAnimator.start();
        return true;
    }

    /**
     * A no-op when idle. ObjectAnimator.end() jumps to the end values, leaving the pulse view
     * scaled up at alpha 0, hidden.
     */
    void resetPulse() {
        if (tapped.get() || finished.get()) {
            finished.set(false);
            viewBinding.subtitleView.setText(StringIds.subtitleIdle);
            viewBinding.descriptionView.setVisibility(View.VISIBLE);
            viewBinding.titleView.setVisibility(View.VISIBLE);
            viewBinding.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            viewBinding.titleView.setText(StringIds.titleIdle);
            tapAnimator.end();
            tapped.set(false);
        }
    }

    /**
     * Returns true for every event, so the background view consumes all touches, including moves,
     * which are otherwise ignored.
     */
    private boolean handleTouch(final AtomicBoolean pressed, final OnPressFallback onPress,
                                final Animatable animatable, View v, MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed.set(false);
                if (tapped.get()) {
                    onPress.onFallback();
                } else {
                    animatable.start();
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // pressed is set before stop, so an end callback raised by stopping sees the
                // release and skips the fallback.
                pressed.set(true);
                if (animatable.isRunning()) {
                    animatable.stop();
                }
                break;
        }
        return true;
    }

    interface OnPressFallback {
        void onFallback();
    }

    interface AnimationEndCallback {
        void onEnd();
    }
}
