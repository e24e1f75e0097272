/*
 * Abstract binding for a layout with two cards and their texts, an optional flow helper and six
 * nested IconTextBinding2 row bindings. Subclasses choose which entry of their mapped array goes
 * into each field, and the constructor only stores them.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

@SuppressWarnings("unchecked")
public abstract class ItemCardsBinding extends ViewDataBinding{
  @NonNull
  public final MaterialCardView cardFirst;

  @NonNull
  public final MaterialTextView textFirst;

  @NonNull
  public final MaterialCardView cardSecond;

  @NonNull
  public final MaterialTextView textSecond;

  public final Flow flowItems;

  @NonNull
  public final IconTextBinding2 itemOne;

  @NonNull
  public final IconTextBinding2 itemTwo;

  @NonNull
  public final IconTextBinding2 itemThree;

  @NonNull
  public final IconTextBinding2 itemFour;

  @NonNull
  public final IconTextBinding2 itemFive;

  @NonNull
  public final IconTextBinding2 itemSix;

  /**
   * _localFieldCount is the number of observed local fields; both subclasses pass 6, one for each
   * nested row binding.
   */
  protected ItemCardsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardFirst, MaterialTextView textFirst, MaterialCardView cardSecond,
      MaterialTextView textSecond, Flow flowItems, IconTextBinding2 itemOne,
      IconTextBinding2 itemTwo, IconTextBinding2 itemThree, IconTextBinding2 itemFour,
      IconTextBinding2 itemFive, IconTextBinding2 itemSix) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardFirst = cardFirst;
    this.textFirst = textFirst;
    this.cardSecond = cardSecond;
    this.textSecond = textSecond;
    this.flowItems = flowItems;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
    this.itemFour = itemFour;
    this.itemFive = itemFive;
    this.itemSix = itemSix;
  }
}
