/*
 * Declares the wizard layout binding: a view animator, a barrier, back and next buttons, and five
 * bindings of included layouts. It also holds work item and view model variables that
 * WizardBindingImpl fills and passes to those included bindings.
 */
package app.databinding;

import app.bluetooth.ui.BtButtonFragment;

import android.view.View;
import android.widget.Button;
import android.widget.ViewAnimator;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import app.model.ConnectDialogModel;

public abstract class WizardBinding extends ViewDataBinding {
  public final ViewAnimator animator;

  public final Barrier barrier;

  public final Button backButton;

  public final Button nextButton;

  /**
   * These five fields hold bindings of included layouts, not views, and each has its own binding
   * type.
   */
  public final GuidedBaseBinding wizardButton0;

  public final BaseContentBinding wizardButton1;

  public final GuidedTextBinding wizardButton2;

  public final ActionButtonsBinding wizardButton3;

  public final ImageTextBinding wizardButton4;

  protected ConnectDialogModel workItem;

  protected BtButtonFragment viewModel;

  /**
   * All view and included-binding references are final and set only here.
   */
  protected WizardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewAnimator animator, Barrier barrier, Button backButton, Button nextButton,
      GuidedBaseBinding wizardButton0, BaseContentBinding wizardButton1,
      GuidedTextBinding wizardButton2, ActionButtonsBinding wizardButton3,
      ImageTextBinding wizardButton4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animator = animator;
    this.barrier = barrier;
    this.backButton = backButton;
    this.nextButton = nextButton;
    this.wizardButton0 = wizardButton0;
    this.wizardButton1 = wizardButton1;
    this.wizardButton2 = wizardButton2;
    this.wizardButton3 = wizardButton3;
    this.wizardButton4 = wizardButton4;
  }
}
