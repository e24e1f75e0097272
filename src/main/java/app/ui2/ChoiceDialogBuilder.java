/*
 * An adapter for a single-choice list of three fixed options, each a title with an optional
 * description and a radio button. Tapping either the row or its radio button records the new index
 * and redraws the list so that only that row is checked. It then reports the index to the
 * listener, together with the dialog given through setDialog.
 */
package app.ui2;

import app.btbutton.res.BtButtonLayoutIds;
import app.btbutton.res.StringRes;
import app.btbutton.res.ViewIds;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class ChoiceDialogBuilder extends ArrayAdapter {

    private static final int ITEM_LAYOUT = BtButtonLayoutIds.ITEM_LAYOUT;
    /**
     * titles and descriptions are parallel lists; getCount uses titles, so both must keep the same
     * length.
     */
    private final List titles = new ArrayList();
    private final List descriptions = new ArrayList();
    private final DialogInterface.OnClickListener listener;
    private AlertDialog dialog;
    /**
     * Index of the checked row; every row compares against it on each bind.
     */
    private int selectedIndex;

    public ChoiceDialogBuilder(Context context, int selectedIndex, DialogInterface.OnClickListener listener) {
        super(context, ITEM_LAYOUT);
        this.selectedIndex = selectedIndex;
        this.listener = listener;
        titles.add(context.getResources().getString(StringRes.OPTION_ONE));
        titles.add(context.getResources().getString(StringRes.OPTION_TWO));
        titles.add(context.getResources().getString(StringRes.OPTION_THREE));
        descriptions.add(context.getResources().getString(StringRes.OPTION_ONE_DESC));
        descriptions.add(context.getResources().getString(StringRes.OPTION_TWO_DESC));
        descriptions.add(context.getResources().getString(StringRes.OPTION_THREE_DESC));
    }

    private void onRowClick(int index, View row) {
        select(index);
    }

    private void onRowSelected(RadioButton radioButton, int index, View row) {
        radioButton.setChecked(true);
        select(index);
    }

    /**
     * notifyDataSetChanged makes getView run again, which unchecks the previous row. The dialog
     * passed to the listener is null until setDialog has been called.
     */
    private void select(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
        listener.onClick(dialog, selectedIndex);
    }

    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(ITEM_LAYOUT, parent, false);
        }
        ((TextView) convertView.findViewById(ViewIds.ROW_TITLE)).setText((CharSequence) titles.get(index));
        String description = (String) descriptions.get(index);
        TextView descriptionView = convertView.findViewById(ViewIds.ROW_DESCRIPTION);
        // An empty description hides its view with GONE so the row collapses to the title; VISIBLE
        // is set back because a recycled view may have been hidden earlier.
        if (description.isEmpty()) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText((CharSequence) descriptions.get(index));
        }

        RadioButton radioButton = convertView.findViewById(ViewIds.ROW_RADIO);
        // Listeners are reset on every bind because a recycled view still holds the ones set for
        // its previous index.
        radioButton.setOnClickListener(v -> onRowClick(index, v));
        convertView.setOnClickListener(v -> onRowSelected(radioButton, index, v));
        radioButton.setChecked(selectedIndex == index);
        return convertView;
    }
}
