/*
 * Fills the connection-parameters binding from the inflated layout and keeps its views in step
 * with three variables: the selected ConnectParams, a value label and a MainPreferenceViewModel
 * presenter. Setters and change callbacks only record work as bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the object lock, pushes values
 * into the credentials form and row bindings, then executes each nested binding. Bit 2048 means
 * everything is stale: invalidateAll sets it and every variable mask includes it. A full
 * invalidation therefore rewrites every bound value plus the fixed row texts.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.mainpreference.ConnectParams;
import app.mainpreference.MainPreferenceViewModel;
import app.res2.IdIds;
import app.res2.MenuIds;
import app.res2.StringIds;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

public class ConnectParamsBindingImpl extends ConnectParamsBindingBase  {

  /**
   * For layout slots 1 to 6, lists which included layouts each holds and the slot index where each
   * included binding is stored.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includeLayouts;

  /**
   * Maps view ids to slots 15 to 26 of the bindings array, for views that are found by id.
   */
  @Nullable
  private static final SparseIntArray viewIdIndexMap;

  /**
   * Pending-work bits: 1 selectedItem, 2 to 256 nested bindings, 512 valueText, 1024 summaryItem,
   * 2048 full refresh. The initial -1 is overwritten with 2048 by the constructor's invalidateAll.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final LinearLayout layoutPrimary;

  @NonNull
  private final ConstraintLayout layoutSecondary;

  @NonNull
  private final ConstraintLayout layoutTertiary;

  /**
   * 27 is the size of the bindings array. It must cover the highest slot used by the constructor
   * and the static maps, which is 26.
   */
  public ConnectParamsBindingImpl(@NonNull DataBindingComponent component, @NonNull View view) {
    this(component, view, mapBindings(component, view, 27, includeLayouts, viewIdIndexMap));
  }

  private ConnectParamsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The nine local field slots match cases 0 to 8 in onFieldChange. Each cast index must agree
    // with the static include and id maps; for example, slot 7 holds the
    // preference_connect_parameters include, cast to CredentialsFormBinding.
    super(bindingComponent, root, 9, (MaterialCardView) bindings[4]
        , (MaterialCardView) bindings[23], (MaterialTextView) bindings[24]
        , (MaterialCardView) bindings[25], (MaterialTextView) bindings[26]
        , (MaterialCardView) bindings[2], (MaterialCardView) bindings[6]
        , (MaterialCardView) bindings[3], (MaterialCardView) bindings[17]
        , (AppCompatImageView) bindings[19], (MaterialTextView) bindings[18]
        , (CredentialsFormBinding) bindings[7], (SwitchRowBinding) bindings[10]
        , (SwitchRowBinding) bindings[11], (SwitchRowBinding) bindings[12]
        , (CheckRowBinding) bindings[13], (IconTextBinding2) bindings[8]
        , (IconTextBinding2) bindings[14], (SwitchRowBinding) bindings[9]
        , (MaterialRadioButton) bindings[21], (MaterialRadioButton) bindings[22]
        , (RadioGroup) bindings[20], (ScrollView) bindings[16]
        , (MaterialToolbar) bindings[15]);
    // Views located by tag during mapBindings have their tags cleared once they are captured.
    this.cardParamsFour.setTag(null);
    this.cardParamsTwo.setTag(null);
    this.cardParamsSeven.setTag(null);
    this.cardParamsThree.setTag(null);
    // Marking each included binding as contained routes its rebind requests through this binding,
    // so parent and children update in one pass.
    setContainedBinding(this.connectParamsItem);
    setContainedBinding(this.openItemOne);
    setContainedBinding(this.openItemTwo);
    setContainedBinding(this.switchItemOne);
    setContainedBinding(this.valueItem);
    setContainedBinding(this.openItem);
    setContainedBinding(this.openItemThree);
    setContainedBinding(this.switchItemTwo);
    this.layoutPrimary = (LinearLayout) bindings[0];
    this.layoutPrimary.setTag(null);
    this.layoutSecondary = (ConstraintLayout) bindings[1];
    this.layoutSecondary.setTag(null);
    this.layoutTertiary = (ConstraintLayout) bindings[5];
    this.layoutTertiary.setTag(null);
    // Links the root view to this binding. invalidateAll then queues the first full bind with bit
    // 2048.
    setRootTag(root);
    this.invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Maps each local field slot to the handler that sets its dirty bit. A true result tells the
    // base class to schedule a rebind; an unknown slot returns false and schedules nothing.
    switch (localFieldId) {
      case 0:
        return this.onChangeSelectedItem((ConnectParams) object, fieldId);
      case 1:
        return this.onChangeOpenItem((IconTextBinding2) object, fieldId);
      case 2:
        return this.onChangeSwitchItemA((SwitchRowBinding) object, fieldId);
      case 3:
        return this.onChangeOpenItemTwo((IconTextBinding2) object, fieldId);
      case 4:
        return this.onChangeSwitchItemD((SwitchRowBinding) object, fieldId);
      case 5:
        return this.onChangeValueItem((CheckRowBinding) object, fieldId);
      case 6:
        return this.onChangeSwitchItemC((SwitchRowBinding) object, fieldId);
      case 7:
        return this.onChangeSwitchItemB((SwitchRowBinding) object, fieldId);
      case 8:
        return this.onChangeConnectParams((CredentialsFormBinding) object, fieldId);
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Every included binding gets the same owner, so LiveData bound inside them is observed for
    // the same lifecycle as this screen.
    super.setLifecycleOwner(lifecycleOwner);
    this.connectParamsItem.setLifecycleOwner(lifecycleOwner);
    this.openItem.setLifecycleOwner(lifecycleOwner);
    this.switchItemTwo.setLifecycleOwner(lifecycleOwner);
    this.openItemOne.setLifecycleOwner(lifecycleOwner);
    this.openItemTwo.setLifecycleOwner(lifecycleOwner);
    this.switchItemOne.setLifecycleOwner(lifecycleOwner);
    this.valueItem.setLifecycleOwner(lifecycleOwner);
    this.openItemThree.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    // Routes a variable by numeric id to its typed setter. A value of the wrong type throws
    // ClassCastException, while null passes through. An unrecognised id returns false without
    // storing anything.
    boolean isSet = true;
    if (46 == variableId) {
      this.setSelectedItem((ConnectParams)value);
    }
    else if (39 == variableId) {
      this.setValueText((String)value);
    }
    else if (74 == variableId) {
      this.setSummaryItem((MainPreferenceViewModel)value);
    }
    else {
      isSet = false;
    }

    return isSet;
  }

  @Override
  public void setValueText(@Nullable String valueText) {
    this.valueText = valueText;
    // Only the flag update is locked. executeBindings reads and clears the flags under the same
    // lock, so a change made during a bind survives to the next pass.
    synchronized(this) {
      this.mDirtyFlags |= 512L;
    }

    // Listeners for property 39 are notified first; the label itself changes only when the
    // scheduled rebind runs.
    this.notifyPropertyChanged(39);
    super.requestRebind();
  }

  @Override
  public void setSelectedItem(@Nullable ConnectParams selectedItem) {
    // Registers the new item in slot 0 before storing it, so its property changes reach
    // onChangeSelectedItem and any listener on the previous item is dropped. Passing null just
    // clears the slot.
    this.updateRegistration(0, selectedItem);
    this.selectedItem = selectedItem;
    synchronized(this) {
      this.mDirtyFlags |= 1L;
    }

    this.notifyPropertyChanged(46);
    super.requestRebind();
  }

  /**
   * The base class does not declare this setter, so callers reach it through setVariable with id
   * 74 or through a reference to this type.
   */
  public void setSummaryItem(@Nullable MainPreferenceViewModel summaryItem) {
    this.summaryItem = summaryItem;
    synchronized(this) {
      this.mDirtyFlags |= 1024L;
    }

    this.notifyPropertyChanged(74);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Snapshots and clears the flags under the lock, then works from the copy. Changes arriving
    // during this pass set fresh bits for the next one.
    final long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }

    final ConnectParams selectedItem = this.selectedItem;
    final String valueText = this.valueText;
    final MainPreferenceViewModel summaryItem = this.summaryItem;
    // Each mask joins a variable's own bit with 2048. Example: after setValueText only bit 512 is
    // set. 512 & 2560 is nonzero, so the label is updated, while 512 & 2049 is zero, so the form's
    // view model is left alone.
    final long selectedItemDirty = dirtyFlags & 2049L;
    long valueTextMask = 2560L;
    long valueTextDirty = dirtyFlags & valueTextMask;
    long summaryItemDirty = dirtyFlags & 3072L;
    if (summaryItemDirty != 0L) {
      // The presenter is set before the view model. Both go to the credentials form, which applies
      // them when its own bindings execute below.
      this.connectParamsItem.setPresenter(summaryItem);
    }

    if (selectedItemDirty != 0L) {
      this.connectParamsItem.setViewModel(selectedItem);
    }

    // Fixed strings and visibility flags are written only on a full refresh, since nothing but
    // invalidateAll sets bit 2048. Ordinary variable changes skip this block.
    if ((dirtyFlags & 2048L) != 0L) {
      this.openItemOne.setDescription(this.getRoot().getResources().getString(StringIds.open_item_one_description));
      this.openItemOne.setGroupVisible(true);
      this.openItemTwo.setDescription(this.getRoot().getResources().getString(StringIds.open_item_two_description));
      this.openItemTwo.setGroupVisible(true);
      this.switchItemOne.setDescription(this.getRoot().getResources().getString(StringIds.switch_item_one_description));
      this.switchItemOne.setGroupVisible(true);
      this.valueItem.setSubtitle(this.getRoot().getResources().getString(StringIds.value_item_subtitle));
      this.valueItem.setTitleVisible(true);
      this.valueItem.setIconVisible(true);
      this.openItem.setIconVisible(false);
      this.openItem.setTextVisible(true);
      this.openItemThree.setLabel(this.getRoot().getResources().getString(StringIds.open_item_three_label));
      this.openItemThree.setIconVisible(false);
      this.openItemThree.setTextVisible(true);
      this.switchItemTwo.setDescription(this.getRoot().getResources().getString(StringIds.switch_item_two_description));
      this.switchItemTwo.setGroupVisible(true);
    }

    if (valueTextDirty != 0L) {
      this.openItem.setLabel(valueText);
    }

    // Nested bindings execute after this one has pushed its values, so each row renders the
    // descriptions and labels set above in the same pass.
    ViewDataBinding.executeBindingsOn(this.connectParamsItem);
    ViewDataBinding.executeBindingsOn(this.openItem);
    ViewDataBinding.executeBindingsOn(this.switchItemTwo);
    ViewDataBinding.executeBindingsOn(this.openItemOne);
    ViewDataBinding.executeBindingsOn(this.openItemTwo);
    ViewDataBinding.executeBindingsOn(this.switchItemOne);
    ViewDataBinding.executeBindingsOn(this.valueItem);
    ViewDataBinding.executeBindingsOn(this.openItemThree);
  }

  @Override
  public boolean hasPendingBindings() {
    // Own flags are checked first under the lock. Otherwise the nested bindings are asked in turn,
    // stopping at the first one with pending work.
    synchronized(this) {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
    }

    return this.connectParamsItem.hasPendingBindings() || this.openItem.hasPendingBindings() 
        || this.switchItemTwo.hasPendingBindings() || this.openItemOne.hasPendingBindings()
        || this.openItemTwo.hasPendingBindings() || this.switchItemOne.hasPendingBindings()
        || this.valueItem.hasPendingBindings() || this.openItemThree.hasPendingBindings();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, so any partial bits are replaced by the full-refresh bit. Every
      // mask in executeBindings includes that bit anyway.
      this.mDirtyFlags = 2048L;
    }

    // Nested bindings are invalidated too, so each redraws all of its own fields on the next pass.
    this.connectParamsItem.invalidateAll();
    this.openItem.invalidateAll();
    this.switchItemTwo.invalidateAll();
    this.openItemOne.invalidateAll();
    this.openItemTwo.invalidateAll();
    this.switchItemOne.invalidateAll();
    this.valueItem.invalidateAll();
    this.openItemThree.invalidateAll();
    this.requestRebind();
  }

  /**
   * Each handler below reacts only to field id 0, the whole-object change id, by setting its bit;
   * other ids return false. Bits 2 to 256 are not tested in executeBindings. They keep
   * hasPendingBindings true until the next pass, which executes every nested binding regardless.
   */
  private boolean onChangeConnectParams(CredentialsFormBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        this.mDirtyFlags |= 256L;
        return true;
      }
    }

    return false;
  }

  private boolean onChangeSwitchItemB(SwitchRowBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        this.mDirtyFlags |= 128L;
        return true;
      }
    }

    return false;
  }

  private boolean onChangeSwitchItemC(SwitchRowBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        this.mDirtyFlags |= 64L;
        return true;
      }
    }

    return false;
  }

  private boolean onChangeValueItem(CheckRowBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        this.mDirtyFlags |= 32L;
        return true;
      }
    }

    return false;
  }

  private boolean onChangeOpenItem(IconTextBinding2 binding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        this.mDirtyFlags |= 2L;
        return true;
      }
    }

    return false;
  }

  private boolean onChangeOpenItemTwo(IconTextBinding2 binding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        this.mDirtyFlags |= 8L;
        return true;
      }
    }

    return false;
  }

  private boolean onChangeSwitchItemD(SwitchRowBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        this.mDirtyFlags |= 16L;
        return true;
      }
    }

    return false;
  }

  /**
   * Bit 1 is the same bit setSelectedItem sets, so a change inside the current item re-sends it to
   * the credentials form.
   */
  private boolean onChangeSelectedItem(ConnectParams item, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        this.mDirtyFlags |= 1L;
        return true;
      }
    }

    return false;
  }

  private boolean onChangeSwitchItemA(SwitchRowBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        this.mDirtyFlags |= 4L;
        return true;
      }
    }

    return false;
  }

  static {
    // Holds 27 entries. setIncludes attaches included layouts to their parent slot; for example,
    // slot 5 holds three rows stored at slots 11, 12 and 13.
    final ViewDataBinding.IncludedLayouts layouts = new ViewDataBinding.IncludedLayouts(27);
    layouts.setIncludes(1,new String[]{ "preference_connect_parameters" },new int[]{ 7 },new int[]{ MenuIds.preference_connect_parameters});
    layouts.setIncludes(2,new String[]{ "preference_open_item" },new int[]{ 8 },new int[]{ MenuIds.preference_open_item});
    layouts.setIncludes(3,new String[]{ "preference_switch_item" },new int[]{ 9 },new int[]{ MenuIds.preference_switch_item });
    layouts.setIncludes(4,new String[]{ "preference_switch_item" },new int[]{ 10 },new int[]{ MenuIds.preference_switch_item});
    layouts.setIncludes(5,new String[]{ "preference_switch_item", "preference_switch_item", "preference_value_item" },new int[]{ 11, 12, 13 },new int[]{ MenuIds.preference_switch_item, MenuIds.preference_switch_item, MenuIds.preference_value_item });
    layouts.setIncludes(6,new String[]{ "preference_open_item" },new int[]{ 14 },new int[]{ MenuIds.preference_open_item });

    final SparseIntArray ids = new SparseIntArray();
    // Slots 15 and up are views found by id. Slots 0 to 14 are the root, the tagged containers and
    // the includes.
    ids.put(IdIds.toolbar, 15);
    ids.put(IdIds.scroll_view, 16);
    ids.put(IdIds.card_params_one, 17);
    ids.put(IdIds.hint_text, 18);
    ids.put(IdIds.hint_image, 19);
    ids.put(IdIds.radio_group, 20);
    ids.put(IdIds.radio_one, 21);
    ids.put(IdIds.radio_two, 22);
    ids.put(IdIds.card_params_six, 23);
    ids.put(IdIds.title_text, 24);
    ids.put(IdIds.card_params_five, 25);
    ids.put(IdIds.subtitle_text,26);
    includeLayouts = layouts;
    viewIdIndexMap = ids;
  }
}
