/*
 * Keeps the state of one radio row so that a checked-state change on its button can be passed on
 * to RadioSelectDialog.dispatchRadioCheckChanged, together with the button and the new state. The
 * two Ref holders are shared by every row of one dialog, so a change seen here updates the
 * selection that all rows and the confirm button read.
 */
package app.ui;

import android.widget.CompoundButton;

import app.ui.binding.ItemRadioBinding;

import java.util.List;

import kotlin.jvm.internal.Ref;

public final class RadioCheckListener implements  CompoundButton.OnCheckedChangeListener {

    public final Ref.BooleanRef ignoreCheckChange;
    public final Ref.IntRef selectedIndex;
    /**
     * Position of this row both in listRadioButton and in the server list.
     */
    public final int index;
    public final List listRadioButton;
    public final ItemRadioBinding itemBinding;

    public RadioCheckListener(
            Ref.BooleanRef ignoreCheckChange,
            Ref.IntRef selectedIndex,
            int index,
            List listRadioButton,
            ItemRadioBinding itemBinding
    ) {
        this.ignoreCheckChange = ignoreCheckChange;
        this.selectedIndex = selectedIndex;
        this.index = index;
        this.listRadioButton = listRadioButton;
        this.itemBinding = itemBinding;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        RadioSelectDialog.dispatchRadioCheckChanged(
                ignoreCheckChange,
                selectedIndex,
                index,
                listRadioButton,
                itemBinding,
                button,
                isChecked
        );
    }

}
