/*
 * Looks up every view of the server choice sheet once, when the binding is built, so callers reach
 * the views through fields instead of searching again. inflate is the only way to get a binding:
 * it inflates the layout, adds it to the parent when asked, and wraps the root. The labels and
 * values come in pairs for connection type, name, address, host, port and protocol.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.quanovik.tk.R;

/**
 * View binding of the server choice sheet (layout dialog_radio_select).
 */
public final class DialogRadioSelectBinding implements ViewBinding {
    private final View root;
    public final TextView labelConnectionType;
    public final TextView valueConnectionType;
    public final TextView labelName;
    public final TextView valueName;
    public final TextView labelAddress;
    public final TextView valueAddress;
    public final TextView labelHost;
    public final TextView valueHost;
    public final TextView labelPort;
    public final TextView valuePort;
    public final TextView labelProtocol;
    public final TextView valueProtocol;
    public final TextView descriptionManyServers;
    public final TextView hintChangeTypetk;
    public final LinearLayout radioItems;
    public final Button buttonCancel;
    public final Button buttonConfirm;

    /**
     * Each field comes from findViewById on the root, which returns null for an id the layout
     * lacks. The lookups run only once, so views added to the tree later are not picked up.
     */
    private DialogRadioSelectBinding(View root) {
        this.root = root;
        labelConnectionType = root.findViewById(R.id.labelConnectionType);
        valueConnectionType = root.findViewById(R.id.valueConnectionType);
        labelName = root.findViewById(R.id.labelName);
        valueName = root.findViewById(R.id.valueName);
        labelAddress = root.findViewById(R.id.labelAddress);
        valueAddress = root.findViewById(R.id.valueAddress);
        labelHost = root.findViewById(R.id.labelHost);
        valueHost = root.findViewById(R.id.valueHost);
        labelPort = root.findViewById(R.id.labelPort);
        valuePort = root.findViewById(R.id.valuePort);
        labelProtocol = root.findViewById(R.id.labelProtocol);
        valueProtocol = root.findViewById(R.id.valueProtocol);
        descriptionManyServers = root.findViewById(R.id.descriptionManyServers);
        hintChangeTypetk = root.findViewById(R.id.hintChangeTypetk);
        radioItems = root.findViewById(R.id.radioItems);
        buttonCancel = root.findViewById(R.id.buttonCancel);
        buttonConfirm = root.findViewById(R.id.buttonConfirm);
    }

    /**
     * Inflates with attachToRoot false, so the parent only supplies layout params, then adds the
     * root by hand when asked. With attachToParent true the parent must not be null, since addView
     * is called on it.
     */
    public static DialogRadioSelectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_radio_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DialogRadioSelectBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
