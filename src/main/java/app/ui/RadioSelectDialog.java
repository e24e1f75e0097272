/*
 * Shows a bottom sheet that summarises one Preference2 value and, when the value lists more than
 * one server, lets the user pick one from a radio list. Companion.show stores the value in the
 * fragment arguments, and params decodes it from there lazily, so it can only be read once
 * arguments exist. onViewCreated fills in or hides each field, builds one row per server with
 * click and check listeners that share the selected index and a guard flag, and wires up the
 * buttons. Confirm posts a fragment result under "result_qr" that carries the original arguments
 * and, when set, the selected index; cancel only dismisses.
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentKt;
import androidx.fragment.app.FragmentManager;

import connection.ConnectionType;
import app.connection.ConnectionTypeLabels;
import app.preferences.bundle.TkPreferenceBundles;
import app.ui.binding.DialogRadioSelectBinding;
import app.ui.binding.ItemRadioBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import webserver.TkPreferences;

public final class RadioSelectDialog extends BottomSheetDialogFragment {

    public static final Companion Companion = new Companion(null);
    /**
     * Set in onCreateView and cleared in onDestroyView; onViewCreated returns early when it is
     * null.
     */
    private DialogRadioSelectBinding binding;
    /**
     * Decoded on first use and then cached for the fragment's lifetime, so later changes to the
     * arguments bundle are not seen.
     */
    private final Lazy params = LazyKt.lazy(
            new Function0() {
                public final TkPreferences.Preference2 invoke() {
                    return TkPreferenceBundles.fromBundle(
                            TkPreferences.Preference2.Companion,
                            requireArguments()
                    );
                }
            }
    );

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * result is written into the arguments bundle before show, so the dialog reads it back
         * through params; the tag from getDialogTag identifies the fragment in the manager.
         */
        public final void show(
                FragmentManager fragmentManager,
                TkPreferences.Preference2 result
        ) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            Intrinsics.checkNotNullParameter(result, "result");
            RadioSelectDialog fragment = new RadioSelectDialog();
            fragment.setArguments(TkPreferenceBundles.toBundle(result));
            fragment.show(fragmentManager, getDialogTag());
        }

    }

    /**
     * Entry point for {@link RadioCheckListener}.
     */
    public static void dispatchRadioCheckChanged(
            Ref.BooleanRef ignoreCheckChange,
            Ref.IntRef selectedIndex,
            int index,
            List listRadioButton,
            ItemRadioBinding itemBinding,
            CompoundButton button,
            boolean isChecked
    ) {
        // Public static wrappers let the separate listener classes reach the private handlers
        // without holding a dialog instance.
        onRadioCheckChanged(ignoreCheckChange, selectedIndex, index, listRadioButton, itemBinding, button, isChecked);
    }

    /**
     * Entry point for {@link RadioItemClickListener}.
     */
    public static void dispatchRadioItemClick(
            Ref.IntRef selectedIndex,
            int index,
            Ref.BooleanRef ignoreCheckChange,
            List listRadioButton,
            ItemRadioBinding itemBinding,
            View it
    ) {
        onRadioItemClick(selectedIndex, index, ignoreCheckChange, listRadioButton, itemBinding, it);
    }

    /**
     * Dismisses without posting any fragment result, so the caller only learns of a choice through
     * confirm.
     */
    private static final void onCancelClick(RadioSelectDialog fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.dismiss();
    }

    private static final void onConfirmClick(
            RadioSelectDialog fragment,
            boolean showIndex,
            Ref.IntRef selectedIndex,
            View it
    ) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(selectedIndex, "$selectedIndex");
        Bundle result = new Bundle();
        // The whole arguments bundle is sent back under "result_success", so the receiver gets the
        // same Preference2 it passed to show.
        result.putBundle("result_success", fragment.requireArguments());
        // showIndex is true whenever the server list is non-empty. With one server the index stays
        // 0; with three servers it is the checked row, for example 2.
        if (showIndex) {
            result.putInt("index", selectedIndex.element);
        }
        // Posted before dismiss, under the key "result_qr", which a listener must be registered
        // for in order to receive it.
        FragmentKt.setFragmentResult(fragment, "result_qr", result);
        fragment.dismiss();
    }

    private static final void onRadioCheckChanged(
            Ref.BooleanRef ignoreCheckChange,
            Ref.IntRef selectedIndex,
            int index,
            List listRadioButton,
            ItemRadioBinding itemBinding,
            CompoundButton button,
            boolean isChecked
    ) {
        Intrinsics.checkNotNullParameter(ignoreCheckChange, "$ignoreCheckChange");
        Intrinsics.checkNotNullParameter(selectedIndex, "$selectedIndex");
        Intrinsics.checkNotNullParameter(listRadioButton, "$listRadioButton");
        Intrinsics.checkNotNullParameter(itemBinding, "$itemBinding");
        // The guard is set while a handler is changing the buttons itself, so the check events
        // those changes fire are dropped instead of running this logic again.
        if (ignoreCheckChange.element) {
            return;
        }
        // Uncheck events are ignored; only a button becoming checked moves the selection.
        if (isChecked) {
            // Checking the row that is already selected changes nothing.
            if (selectedIndex.element == index) {
                return;
            }
            ignoreCheckChange.element = true;
            int i = 0;
            for (Object item : listRadioButton) {
                int itemIndex = i + 1;
                // i only becomes negative if the count wraps past Integer.MAX_VALUE, and in that
                // case an index overflow is thrown.
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                RadioButton radio = (RadioButton) item;
                // Every button except this row's is unchecked, then this row's button is checked
                // and recorded as the selection. For example, with selection 0 and the user
                // checking button 2, buttons 0 and 1 are unchecked, button 2 stays checked and
                // selectedIndex becomes 2.
                if (index != i) {
                    radio.setChecked(false);
                }
                i = itemIndex;
            }
            itemBinding.radioSelect.setChecked(true);
            selectedIndex.element = index;
            ignoreCheckChange.element = false;
        }
    }

    private static final void onRadioItemClick(
            Ref.IntRef selectedIndex,
            int index,
            Ref.BooleanRef ignoreCheckChange,
            List listRadioButton,
            ItemRadioBinding itemBinding,
            View it
    ) {
        Intrinsics.checkNotNullParameter(selectedIndex, "$selectedIndex");
        Intrinsics.checkNotNullParameter(ignoreCheckChange, "$ignoreCheckChange");
        Intrinsics.checkNotNullParameter(listRadioButton, "$listRadioButton");
        Intrinsics.checkNotNullParameter(itemBinding, "$itemBinding");
        // A tap on the row that is already selected does nothing.
        if (selectedIndex.element == index) {
            return;
        }
        // Unlike the check handler, this unchecks every button, including this row's, and then
        // checks this row's button again. The guard stops those setChecked calls from running
        // onRadioCheckChanged again.
        ignoreCheckChange.element = true;
        Iterator iterator = listRadioButton.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            RadioButton radio = (RadioButton) element;
            radio.setChecked(false);
        }
        itemBinding.radioSelect.setChecked(true);
        selectedIndex.element = index;
        ignoreCheckChange.element = false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Intrinsics.checkNotNullExpressionValue(dialog, "onCreateDialog(...)");
        ((BottomSheetDialog) dialog).getBehavior().setState(3);
        return dialog;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        binding = DialogRadioSelectBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field is non-null only between onCreateView and onDestroyView.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        DialogRadioSelectBinding s = binding;
        if (s == null) {
            return;
        }
        // Each optional field follows the same pattern: a non-null value is formatted and shown,
        // and a null value hides both its label and its value.
        ConnectionType protocol = getParams().getProtocol();
        Unit unit;
        if (protocol != null) {
            s.valueConnectionType.setText(ConnectionTypeLabels.label(protocol));
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        if (unit == null) {
            ViewUtilsKt.hideAll(
                    CollectionsKt.listOf(new TextView[]{s.labelConnectionType,
                            s.valueConnectionType})
            );
        }
        String name = getParams().getName();
        Unit unit2;
        if (name != null) {
            s.valueName.setText(TkPreferences.companion.maskTail(name));
            unit2 = Unit.INSTANCE;
        } else {
            unit2 = null;
        }
        if (unit2 == null) {
            ViewUtilsKt.hideAll(
                    CollectionsKt.listOf(new TextView[]{s.labelName, s.valueName})
            );
        }
        String address = getParams().getAddress();
        Unit unit3;
        if (address != null) {
            s.valueAddress.setText(TkPreferences.companion.maskToken(address));
            unit3 = Unit.INSTANCE;
        } else {
            unit3 = null;
        }
        if (unit3 == null) {
            ViewUtilsKt.hideAll(CollectionsKt.listOf(new TextView[]{s.labelAddress, s.valueAddress}));
        }
        // The many-servers description and the radio container stay visible only when there are at
        // least two servers.
        if (getParams().getServers().size() <= 1) {
            TextView descriptionManyServers = s.descriptionManyServers;
            Intrinsics.checkNotNullExpressionValue(descriptionManyServers, "descriptionManyServers");
            ViewUtilsKt.hide(descriptionManyServers);
            LinearLayout radioItems = s.radioItems;
            Intrinsics.checkNotNullExpressionValue(radioItems, "radioItems");
            ViewUtilsKt.hide(radioItems);
        }
        // The hint is hidden when the preference is not enabled.
        if (!getParams().isEnabled()) {
            TextView hintChangeTypetk = s.hintChangeTypetk;
            Intrinsics.checkNotNullExpressionValue(hintChangeTypetk, "hintChangeTypetk");
            ViewUtilsKt.hide(hintChangeTypetk);
        }
        // Starts at 0, so without a preferred ITAB server the first row is the default selection
        // and the index sent on confirm.
        Ref.IntRef selectedIndex = new Ref.IntRef();
        boolean showIndex = false;
        // With exactly one server, its host, port and protocol are shown directly and no radio
        // list is built.
        if (getParams().getServers().size() == 1) {
            TkPreferences.Server server = (TkPreferences.Server) CollectionsKt.first(
                    getParams()
                            .getServers()
            );
            s.valueHost.setText(
                    TkPreferences.companion
                            .maskValue(server.getHost())
            );
            s.valuePort.setText(
                    TkPreferences.companion
                            .maskNumber(
                                    server.getPort()
                            )
            );
            String protocolText;
            // ITAB shows one fixed label and IKTC the other; any other value throws
            // NoWhenBranchMatchedException.
            switch (server.getProtocol()) {
                case ITAB:
                    protocolText = "Нет";
                    break;
                case IKTC:
                    protocolText = "Да";
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            s.valueProtocol.setText(protocolText);
            showIndex = true;
        } else {
            // With zero servers or with several servers, the single-server fields are hidden.
            ViewUtilsKt.hideAll(
                    CollectionsKt.listOf(new TextView[]{
                            s.labelHost,
                            s.valueHost,
                            s.labelPort,
                            s.valuePort,
                            s.labelProtocol,
                            s.valueProtocol
                    })
            );
            // An empty server list leaves showIndex false, so confirm sends no index.
            if (getParams().getServers().size() <= 1) {
                showIndex = false;
            } else {
                // listRadioButton, ignoreCheckChange and selectedIndex are shared by every row's
                // listeners, which is how one row's handler can uncheck the others.
                List listRadioButton = new ArrayList();
                Ref.BooleanRef ignoreCheckChange = new Ref.BooleanRef();
                Integer preferredIndex = null;
                int i = 0;
                for (Object item : getParams().getServers()) {
                    int itemIndex = i + 1;
                    if (i < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    TkPreferences.Server server = (TkPreferences.Server) item;
                    // Each row is inflated without a parent and then added to radioItems, in
                    // server-list order.
                    ItemRadioBinding itemBinding = ItemRadioBinding.inflate(getLayoutInflater());
                    Intrinsics.checkNotNullExpressionValue(itemBinding, "inflate(...)");
                    RadioButton radioButton = itemBinding.radioSelect;
                    Intrinsics.checkNotNullExpressionValue(radioButton, "radioButton");
                    listRadioButton.add(radioButton);
                    TextView textView = itemBinding.textPrimary;
                    String str;
                    switch (server.getProtocol()) {
                        case ITAB:
                            // The first ITAB server becomes the preselected item when requested.
                            if (getParams().isPreferItab() && preferredIndex == null) {
                                preferredIndex = i;
                            }
                            str = "без контроля связи";
                            break;
                        case IKTC:
                            str = "с контролем связи";
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    textView.setText(str);
                    itemBinding.textTertiary.setText(
                            TkPreferences.companion
                                    .maskValue(server.getHost())
                    );
                    itemBinding
                            .textQuinary
                            .setText(
                                    TkPreferences.companion
                                            .maskNumber(
                                                    server.getPort()
                                            )
                            );
                    s.radioItems.addView(itemBinding.getRoot());
                    // Both the whole row and its radio button get a listener, and each captures
                    // this row's index i.
                    itemBinding
                            .getRoot()
                            .setOnClickListener(
                                    new RadioItemClickListener(
                                            selectedIndex, i, ignoreCheckChange,
                                            listRadioButton, itemBinding
                                    )
                            );
                    itemBinding
                            .radioSelect
                            .setOnCheckedChangeListener(
                                    new RadioCheckListener(
                                            ignoreCheckChange,
                                            selectedIndex,
                                            i,
                                            listRadioButton,
                                            itemBinding
                                    )
                            );
                    i = itemIndex;
                }
                // The preferred ITAB row, if there is one, replaces the default of 0. For example,
                // servers [IKTC, ITAB, ITAB] with preferItab give 1.
                if (preferredIndex != null) {
                    selectedIndex.element = preferredIndex;
                }
                // The initial button is checked under the guard, so its check listener returns
                // early and selectedIndex keeps the value chosen above.
                if (listRadioButton.size() > selectedIndex.element) {
                    showIndex = true;
                    ignoreCheckChange.element = true;
                    ((RadioButton) listRadioButton.get(selectedIndex.element)).setChecked(true);
                    ignoreCheckChange.element = false;
                } else {
                    showIndex = true;
                }
            }
        }
        s.buttonCancel.setOnClickListener(it -> RadioSelectDialog.onCancelClick(this, it));
        // Copied into a final local so the lambda can capture it. selectedIndex is captured by
        // reference, so confirm reads the selection as it stands at tap time.
        boolean confirmShowIndex = showIndex;
        s.buttonConfirm.setOnClickListener(
                (it) -> RadioSelectDialog.onConfirmClick(this, confirmShowIndex, selectedIndex, it)
        );
    }

    /**
     * Runs the lazy decode on the first call; requireArguments throws if the fragment has no
     * arguments.
     */
    private TkPreferences.Preference2 getParams() {
        return (TkPreferences.Preference2) params.getValue();
    }

    public static final String getDialogTag() {
        return TAG;
    }

    /**
     * The class name, used as the tag under which Companion.show adds the dialog.
     */
    private static final String TAG = RadioSelectDialog.class.getName();

}
