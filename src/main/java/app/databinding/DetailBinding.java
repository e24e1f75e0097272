/*
 * Declares the binding for a detail layout. It holds final references to the layout's views: a
 * Lottie animation, a view animator, an action button, a fragment container, two shimmer layouts,
 * four guidelines, three icons, seven text views and the root constraint layout. It also has two
 * protected variables, a work item and a view model. The constructor hands the binding component,
 * root and local field count to ViewDataBinding and stores each view, and subclasses supply the
 * two setters; ScreenBindingImpl drives this binding through them as its included layout.
 */
package app.databinding;

import app.bluetooth.ui.BtButtonFragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.model.ConnectDialogModel;

public abstract class DetailBinding extends ViewDataBinding {
  public final LottieAnimationView loadingAnimation;

  public final ViewAnimator animator;

  public final Button actionButton;

  public final FragmentContainerView fragmentContainer;

  public final ShimmerFrameLayout shimmerTop;

  public final Guideline guidelineStart;

  public final Guideline guidelineEnd;

  public final Guideline guidelineTop;

  public final Guideline guidelineBottom;

  public final ImageView iconPrimary;

  public final ImageView iconSecondary;

  public final ImageView iconTertiary;

  public final ShimmerFrameLayout shimmerBottom;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView labelOne;

  public final TextView labelTwo;

  public final TextView labelThree;

  public final TextView labelFour;

  public final TextView labelFive;

  public final ConstraintLayout rootLayout;

  /**
   * Holds the value most recently given to setWorkItem by a subclass; nothing in this class reads
   * it.
   */
  protected ConnectDialogModel workItem;

  protected BtButtonFragment viewModel;

  /**
   * Every view field is final, so the views received here stay the same for the life of the
   * binding.
   */
  protected DetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView loadingAnimation, ViewAnimator animator, Button actionButton,
      FragmentContainerView fragmentContainer, ShimmerFrameLayout shimmerTop,
      Guideline guidelineStart, Guideline guidelineEnd, Guideline guidelineTop,
      Guideline guidelineBottom, ImageView iconPrimary, ImageView iconSecondary,
      ImageView iconTertiary, ShimmerFrameLayout shimmerBottom, TextView titleText,
      TextView subtitleText, TextView labelOne, TextView labelTwo, TextView labelThree,
      TextView labelFour, TextView labelFive, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingAnimation = loadingAnimation;
    this.animator = animator;
    this.actionButton = actionButton;
    this.fragmentContainer = fragmentContainer;
    this.shimmerTop = shimmerTop;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.guidelineTop = guidelineTop;
    this.guidelineBottom = guidelineBottom;
    this.iconPrimary = iconPrimary;
    this.iconSecondary = iconSecondary;
    this.iconTertiary = iconTertiary;
    this.shimmerBottom = shimmerBottom;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.rootLayout = rootLayout;
  }

  /**
   * ScreenBindingImpl calls this from its executeBindings when its work item is replaced or a full
   * rebind is pending.
   */
  public abstract void setWorkItem(ConnectDialogModel workItem);

  /**
   * Called by ScreenBindingImpl when its view model is set or a full rebind is pending.
   */
  public abstract void setViewModel(BtButtonFragment viewModel);
}
