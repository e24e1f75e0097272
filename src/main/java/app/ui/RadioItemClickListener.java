/*
 * Passes a tap on a whole radio row to RadioSelectDialog.dispatchRadioItemClick, together with the
 * row's position, the button list, and the selection and guard holders that all rows of one dialog
 * share. Because of this, tapping anywhere on the row selects it, not only tapping the button.
 */
package app.ui;

import android.view.View;

import app.ui.binding.ItemRadioBinding;

import java.util.List;

import kotlin.jvm.internal.Ref;

public final class RadioItemClickListener implements View.OnClickListener {

    public final Ref.IntRef selectedIndex;
    public final int index;
    public final Ref.BooleanRef ignoreCheckChange;
    /**
     * Every row's button, in server order; the click handler unchecks all of them before it checks
     * this row's button.
     */
    public final List listRadioButton;
    public final ItemRadioBinding itemBinding;

    public RadioItemClickListener(
            Ref.IntRef selectedIndex,
            int index,
            Ref.BooleanRef ignoreCheckChange,
            List listRadioButton,
            ItemRadioBinding itemBinding
    ) {
        this.selectedIndex = selectedIndex;
        this.index = index;
        this.ignoreCheckChange = ignoreCheckChange;
        this.listRadioButton = listRadioButton;
        this.itemBinding = itemBinding;
    }

    @Override
    public final void onClick(View it) {
        RadioSelectDialog.dispatchRadioItemClick(
                selectedIndex,
                index,
                ignoreCheckChange,
                listRadioButton,
                itemBinding,
                it
        );
    }

}
