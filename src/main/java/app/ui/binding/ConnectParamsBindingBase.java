/*
 * Declares the typed view references and bound variables for a connection-parameters screen,
 * leaving all update logic to a subclass. The subclass resolves every view and included row
 * binding from the inflated layout. It passes them to the constructor, which stores each one in a
 * public final field so callers can reach widgets and nested bindings directly. The three
 * protected fields hold the current variable values: the subclass writes them in its setters and
 * reads them when it pushes data into the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.mainpreference.ConnectParams;
import app.mainpreference.MainPreferenceViewModel;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class ConnectParamsBindingBase extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardParamsFour;

  @NonNull
  public final MaterialCardView cardParamsFive;

  @NonNull
  public final MaterialCardView cardParamsOne;

  @NonNull
  public final MaterialTextView hintText;

  /**
   * Included rows such as this one are whole nested bindings, not views. The subclass forwards
   * lifecycle, invalidation and execution calls to each of them.
   */
  @NonNull
  public final IconTextBinding2 openItemThree;

  /**
   * Current item passed to setSelectedItem, which may be null. Whatever is stored here, null
   * included, is handed to the credentials form as its view model on the next bind.
   */
  protected ConnectParams selectedItem;

  /**
   * Presenter for the credentials form. The base declares no setter for it, so it is only assigned
   * through the subclass.
   */
  protected MainPreferenceViewModel summaryItem;

  @NonNull
  public final AppCompatImageView iconHint;

  @NonNull
  public final MaterialRadioButton radioOne;

  @NonNull
  public final MaterialCardView cardParamsSeven;

  @NonNull
  public final SwitchRowBinding openItemOne;

  @NonNull
  public final MaterialRadioButton radioTwo;

  @NonNull
  public final IconTextBinding2 openItem;

  @NonNull
  public final SwitchRowBinding switchItemTwo;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final SwitchRowBinding openItemTwo;

  @NonNull
  public final MaterialCardView cardParamsTwo;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final CredentialsFormBinding connectParamsItem;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialCardView cardParamsThree;

  @NonNull
  public final MaterialCardView cardParamsSix;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final SwitchRowBinding switchItemOne;

  @NonNull
  public final CheckRowBinding valueItem;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Label text for the openItem row. It is passed to the row unchanged, null included.
   */
  protected String valueText;

  /**
   * Parameters are positional and many share a type, so a swapped argument would compile but wire
   * the wrong widget. The subclass must pass views in exactly this order. _localFieldCount fixes
   * how many observable slots the base class reserves.
   */
  protected ConnectParamsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardParamsFour, MaterialCardView cardParamsSix,
      MaterialTextView titleText, MaterialCardView cardParamsFive,
      MaterialTextView subtitleText, MaterialCardView cardParamsTwo,
      MaterialCardView cardParamsSeven, MaterialCardView cardParamsThree,
      MaterialCardView cardParamsOne, AppCompatImageView iconHint, MaterialTextView hintText,
      CredentialsFormBinding connectParamsItem, SwitchRowBinding openItemOne,
      SwitchRowBinding openItemTwo, SwitchRowBinding switchItemOne, CheckRowBinding valueItem,
      IconTextBinding2 openItem, IconTextBinding2 openItemThree, SwitchRowBinding switchItemTwo,
      MaterialRadioButton radioOne, MaterialRadioButton radioTwo, RadioGroup radioGroup,
      ScrollView scrollView, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardParamsFour = cardParamsFour;
    this.cardParamsSix = cardParamsSix;
    this.titleText = titleText;
    this.cardParamsFive = cardParamsFive;
    this.subtitleText = subtitleText;
    this.cardParamsTwo = cardParamsTwo;
    this.cardParamsSeven = cardParamsSeven;
    this.cardParamsThree = cardParamsThree;
    this.cardParamsOne = cardParamsOne;
    this.iconHint = iconHint;
    this.hintText = hintText;
    this.connectParamsItem = connectParamsItem;
    this.openItemOne = openItemOne;
    this.openItemTwo = openItemTwo;
    this.switchItemOne = switchItemOne;
    this.valueItem = valueItem;
    this.openItem = openItem;
    this.openItemThree = openItemThree;
    this.switchItemTwo = switchItemTwo;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
    this.radioGroup = radioGroup;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind instead of touching views
   * at once.
   */
  public abstract void setValueText(@Nullable String valueText);

  /**
   * Same deferred pattern: the new item reaches the views only when the pending bind executes.
   */
  public abstract void setSelectedItem(@Nullable ConnectParams selectedItem);
}
