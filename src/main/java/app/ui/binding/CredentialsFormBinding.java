/*
 * Abstract base for the binding of a form with four text inputs, each in its own TextInputLayout,
 * plus two cards, a progress bar, and submit and cancel buttons. It keeps the view references a
 * subclass passes in. It declares setters for a MainPreferenceViewModel presenter and a
 * ConnectParams viewModel, fields that this class itself never assigns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

import app.mainpreference.ConnectParams;
import app.mainpreference.MainPreferenceViewModel;

public abstract class CredentialsFormBinding extends ViewDataBinding {
    public final MaterialButton cancelButton;
    public final MaterialCardView bottomCard;
    public final MaterialCardView topCard;
    public final AppCompatEditText inputFirst;
    public final AppCompatEditText inputFourth;
    public final AppCompatEditText inputSecond;
    public final AppCompatEditText inputThird;
    public final TextInputLayout layoutFirst;
    public final TextInputLayout layoutFourth;
    public final TextInputLayout layoutSecond;
    public final TextInputLayout layoutThird;
    public final ProgressBar progressBar;
    public final MaterialButton submitButton;
    /**
     * Both stay null until a subclass's setter assigns them, because the constructor does not
     * touch them.
     */
    protected MainPreferenceViewModel presenter;
    protected ConnectParams viewModel;

    /**
     * Argument order differs from field order: the buttons come first, then the bottom card before
     * the top card, then the inputs and layouts from first to fourth, and progressBar last.
     * Swapping arguments of the same type compiles but wires the wrong view.
     */
    protected CredentialsFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     MaterialButton cancelButton, MaterialButton submitButton,
                                     MaterialCardView bottomCard, MaterialCardView topCard,
                                     AppCompatEditText inputFirst, AppCompatEditText inputSecond, AppCompatEditText inputThird, AppCompatEditText inputFourth,
                                     TextInputLayout layoutFirst, TextInputLayout layoutSecond, TextInputLayout layoutThird, TextInputLayout layoutFourth,
                                     ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.submitButton = submitButton;
        this.bottomCard = bottomCard;
        this.topCard = topCard;
        this.inputFirst = inputFirst;
        this.inputSecond = inputSecond;
        this.inputThird = inputThird;
        this.inputFourth = inputFourth;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.layoutFourth = layoutFourth;
        this.progressBar = progressBar;
    }

    public abstract void setPresenter(@Nullable MainPreferenceViewModel MainPreferenceViewModel);

    public abstract void setViewModel(@Nullable ConnectParams ConnectParams);
}
