/*
 * Keeps every value the connect dialog's bound views read and tells data binding when one changes.
 * Each setter stores its value, calls notifyPropertyChanged with the matching BR id so bound views
 * re-read the getter, and returns this so calls chain. The later block gives wizard and
 * button-panel names to the same fields, so two names can write one field and fire one id: setStep
 * and setOffset both change offset and fire BR.offset. The context serves only to resolve colors
 * in setTintColorRes, and refresh rebinds every property at once.
 */
package app.model;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.BR;
import com.quanovik.tk.R;

public class ConnectDialogModel extends CallbackObservable {
    /**
     * Kept for the model's lifetime and read only by setTintColorRes, to turn a color resource id
     * into a color.
     */
    private final Context context;

    private String hint = "";
    private String subtitle = "";
    private int iconRes = R.drawable.default_icon;
    // Integer.MIN_VALUE marks an unset value
    private int badgeCount = Integer.MIN_VALUE;
    private String message = "";
    private int backgroundRes = R.drawable.default_background;
    /**
     * Starts at the same Integer.MIN_VALUE sentinel as badgeCount; getBadgeColor reads this field
     * as well.
     */
    private int buttonColor = Integer.MIN_VALUE;
    /**
     * Read through getLayoutMode, getMode and getStatus alike, so all three always return the same
     * value.
     */
    private int layoutMode = 1;
    private int columns = 1;
    /**
     * Also the wizard step: getStep and setStep read and write this field.
     */
    private int offset = 0;

    /**
     * The three boxed icons stay null until set, so their getters can return null.
     */
    private Integer startIcon = null;
    private Integer endIcon = null;
    private Integer trailingIcon = null;

    private boolean checkable = false;
    private boolean loading = false;
    private boolean enabled = true;
    private boolean visible = true;
    private boolean secondaryEnabled = true;
    private boolean dismissible = false;
    private boolean clickable = true;

    /**
     * setBackButtonVisibility writes here too, so this field can hold a View visibility constant
     * instead of a height.
     */
    private int height = 8;
    private int primaryVisibility = View.GONE;
    private int secondaryVisibility = View.INVISIBLE;
    /**
     * paddingTop, iconSize and marginTop are likewise written by setNextButtonVisibility,
     * setCameraButtonVisibility and setQrInfoVisibility.
     */
    private int paddingTop = 0;
    private int iconSize = 8;
    private int marginTop = 0;
    /**
     * Holds a color resource id until setTintColorRes first runs; after that it holds the resolved
     * color value, so the two kinds of value share one field.
     */
    private int tintColor = R.color.default_tint;
    private int spinnerVisibility = View.GONE;

    private String title = "";
    private String detail = "";
    private String actionLabel = "Привязать";
    private String connectLabel = "Подключиться";
    private String connectingText = "Подключение...";

    /**
     * All other fields start at their declared defaults; nothing notifies until a setter runs.
     */
    public ConnectDialogModel(Context context) {
        this.context = context;
    }

    public int getSpinnerVisibility() {
        return spinnerVisibility;
    }

    /**
     * The assignment comes before the notify so listeners that re-read the getter during the
     * callback see the new value; every setter below keeps this order.
     */
    public ConnectDialogModel setSpinnerVisibility(int v) {
        spinnerVisibility = v;
        notifyPropertyChanged(BR.spinnerVisibility);
        return this;
    }

    public String getConnectingText() {
        return connectingText;
    }

    public ConnectDialogModel setConnectingText(String s) {
        connectingText = s;
        notifyPropertyChanged(BR.connectingText);
        return this;
    }

    public Integer getTrailingIcon() {
        return trailingIcon;
    }

    public ConnectDialogModel setTrailingIcon(Integer icon) {
        trailingIcon = icon;
        notifyPropertyChanged(BR.trailingIcon);
        return this;
    }

    public boolean isClickable() {
        return clickable;
    }

    public ConnectDialogModel setClickable(boolean v) {
        clickable = v;
        notifyPropertyChanged(BR.clickable);
        return this;
    }

    public String getActionLabel() {
        return actionLabel;
    }

    public ConnectDialogModel setActionLabel(String s) {
        actionLabel = s;
        notifyPropertyChanged(BR.actionLabel);
        return this;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public ConnectDialogModel setMarginTop(int v) {
        marginTop = v;
        notifyPropertyChanged(BR.marginTop);
        return this;
    }

    public Integer getEndIcon() {
        return endIcon;
    }

    public ConnectDialogModel setEndIcon(Integer icon) {
        endIcon = icon;
        notifyPropertyChanged(BR.endIcon);
        return this;
    }

    public int getTintColor() {
        return tintColor;
    }

    // Takes a color resource id and stores the resolved color
    public ConnectDialogModel setTintColorRes(int color) {
        // ContextCompat.getColor resolves the id against the context's theme and throws
        // Resources.NotFoundException for an unknown id, leaving the old value in place and firing
        // nothing.
        this.tintColor = ContextCompat.getColor(context, color);
        notifyPropertyChanged(BR.tintColor);
        return this;
    }

    public ConnectDialogModel setDismissible(boolean v) {
        dismissible = v;
        notifyPropertyChanged(BR.dismissible);
        return this;
    }

    public int getIconSize() {
        return iconSize;
    }

    public ConnectDialogModel setIconSize(int v) {
        iconSize = v;
        notifyPropertyChanged(BR.iconSize);
        return this;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public ConnectDialogModel setPaddingTop(int v) {
        paddingTop = v;
        notifyPropertyChanged(BR.paddingTop);
        return this;
    }

    public boolean isLoading() {
        return loading;
    }

    public ConnectDialogModel setLoading(boolean v) {
        loading = v;
        notifyPropertyChanged(BR.loading);
        return this;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public ConnectDialogModel setCheckable(boolean v) {
        checkable = v;
        notifyPropertyChanged(BR.checkable);
        return this;
    }

    /**
     * The field is an int, so an unset badge reads back boxed as Integer.MIN_VALUE, never null.
     */
    public Integer getBadgeCount() {
        return badgeCount;
    }

    /**
     * The Integer is unboxed into an int field, so passing null throws NullPointerException before
     * any notify.
     */
    public ConnectDialogModel setBadgeCount(Integer count) {
        badgeCount = count;
        notifyPropertyChanged(BR.badgeCount);
        return this;
    }

    public ConnectDialogModel setIconRes(int v) {
        iconRes = v;
        notifyPropertyChanged(BR.iconRes);
        return this;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Integer getStartIcon() {
        return startIcon;
    }

    public ConnectDialogModel setStartIcon(Integer icon) {
        startIcon = icon;
        notifyPropertyChanged(BR.startIcon);
        return this;
    }

    public int getPrimaryVisibility() {
        return primaryVisibility;
    }

    public ConnectDialogModel setPrimaryVisibility(int v) {
        primaryVisibility = v;
        notifyPropertyChanged(BR.primaryVisibility);
        return this;
    }

    public int getSecondaryVisibility() {
        return secondaryVisibility;
    }

    public ConnectDialogModel setSecondaryVisibility(int v) {
        secondaryVisibility = v;
        notifyPropertyChanged(BR.secondaryVisibility);
        return this;
    }

    public ConnectDialogModel setSecondaryEnabled(boolean v) {
        secondaryEnabled = v;
        notifyPropertyChanged(BR.secondaryEnabled);
        return this;
    }

    public boolean isSecondaryEnabled() {
        return secondaryEnabled;
    }

    public String getTitle() {
        return title;
    }

    public ConnectDialogModel setTitle(String s) {
        title = s;
        notifyPropertyChanged(BR.title);
        return this;
    }

    public int getHeight() {return height;}

    public ConnectDialogModel setHeight(int height) {
        this.height = height;
        notifyPropertyChanged(BR.height);
        return this;
    }

    public String getHint() {
        return hint;
    }

    public ConnectDialogModel setHint(String s) {
        hint = s;
        notifyPropertyChanged(BR.hint);
        return this;
    }

    public String getDetail() {
        return detail;
    }

    public ConnectDialogModel setDetail(String s) {
        detail = s;
        notifyPropertyChanged(BR.detail);
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    public ConnectDialogModel setVisible(boolean v) {
        visible = v;
        notifyPropertyChanged(BR.visible);
        return this;
    }

    public Integer getButtonColor() {
        return buttonColor;
    }

    /**
     * Same unboxing as setBadgeCount: null throws NullPointerException.
     */
    public ConnectDialogModel setButtonColor(Integer color) {
        buttonColor = color;
        notifyPropertyChanged(BR.buttonColor);
        return this;
    }

    public boolean isEnabled() {return enabled;}

    public ConnectDialogModel setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyPropertyChanged(BR.enabled);
        return this;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    public ConnectDialogModel setLayoutMode(int mode) {
        layoutMode = mode;
        notifyPropertyChanged(BR.layoutMode);
        return this;
    }

    public int getColumns() {
        return columns;
    }

    public ConnectDialogModel setColumns(int columns) {
        this.columns = columns;
        notifyPropertyChanged(BR.columns);
        return this;
    }

    public int getOffset() {
        return offset;
    }

    public ConnectDialogModel setOffset(int offset) {
        this.offset = offset;
        notifyPropertyChanged(BR.offset);
        return this;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public ConnectDialogModel setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        notifyPropertyChanged(BR.subtitle);
        return this;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public ConnectDialogModel setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
        notifyPropertyChanged(BR.backgroundRes);
        return this;
    }

    /**
     * There is no setter, so this label always keeps its initial value.
     */
    public String getConnectLabel() {
        return connectLabel;
    }

    public String getMessage() {
        return message;
    }

    public ConnectDialogModel setMessage(String message) {
        this.message = message;
        notifyPropertyChanged(BR.message);
        return this;
    }

    // The wizard's and button panel's names for the members above. The step is the animator's
    // displayed child (offset); the proceed button takes actionLabel, clickable and paddingTop, the
    // back button height; the name and address rows load (shimmer) while empty.
    private int secondaryIconRes = 0;
    /**
     * Written only by setReconnectVisibility, which fires BR.buttonVisibility for
     * getButtonVisibility.
     */
    private int buttonVisibility = View.GONE;
    /**
     * Both flags start true, so the name and address rows load until a caller sets them false;
     * they do not follow message or subtitle by themselves.
     */
    private boolean messageEmpty = true;
    private boolean subtitleEmpty = true;
    public int getMode() {return layoutMode;}
    public ConnectDialogModel setMode(int mode) {return setLayoutMode(mode);}
    public int getStatus() {return layoutMode;}
    public int getStep() {return offset;}
    public ConnectDialogModel setStep(int step) {return setOffset(step);}
    public ConnectDialogModel setNextButtonText(String s) {return setActionLabel(s);}
    public ConnectDialogModel setNextButtonVisibility(int v) {return setPaddingTop(v);}
    public ConnectDialogModel setBackButtonVisibility(int v) {return setHeight(v);}
    public ConnectDialogModel setCameraButtonVisibility(int v) {return setIconSize(v);}
    public ConnectDialogModel setQrInfoVisibility(int v) {return setMarginTop(v);}
    public ConnectDialogModel setQrInfoText(String s) {return setDetail(s);}
    public ConnectDialogModel setProgressVisibility(int v) {return setSpinnerVisibility(v);}
    public ConnectDialogModel setStatusVisibility(int v) {return setSecondaryVisibility(v);}
    public int getButtonVisibility() {return buttonVisibility;}
    public ConnectDialogModel setReconnectVisibility(int v) {buttonVisibility = v; notifyPropertyChanged(BR.buttonVisibility); return this;}
    public ConnectDialogModel setScanEnabled(boolean v) {return setSecondaryEnabled(v);}
    /**
     * The flag goes to setVisible unchanged, so setBluetoothOff(true) sets visible to true.
     */
    public ConnectDialogModel setBluetoothOff(boolean off) {return setVisible(off);}
    public ConnectDialogModel setBluetoothIcon(Integer icon) {return setTrailingIcon(icon);}
    public boolean isTopLoading() {return messageEmpty;}
    /**
     * Fires BR.topLoading, the id named after isTopLoading, not after this field.
     */
    public ConnectDialogModel setMessageEmpty(boolean v) {messageEmpty = v; notifyPropertyChanged(BR.topLoading); return this;}
    private int messageIcon, subtitleIcon; // the name and address rows' own icons, apart from the wizard's check rows
    public ConnectDialogModel setMessageIcon(int icon) {messageIcon = icon; return this;}
    public boolean isBottomLoading() {return subtitleEmpty;}
    /**
     * Fires BR.bottomLoading, named after isBottomLoading.
     */
    public ConnectDialogModel setSubtitleEmpty(boolean v) {subtitleEmpty = v; notifyPropertyChanged(BR.bottomLoading); return this;}
    public ConnectDialogModel setSubtitleIcon(int icon) {subtitleIcon = icon; return this;}
    /**
     * setDeviceName writes message; setAddress and setDeviceAddress both write subtitle, so the
     * later of those two calls wins.
     */
    public ConnectDialogModel setDeviceName(String name) {return setMessage(name);}
    public ConnectDialogModel setAddress(String address) {return setSubtitle(address);}
    /**
     * Reads hint, which only setHint writes; getBadgeText returns the same field.
     */
    public String getSavedAddress() {return hint;}
    public ConnectDialogModel setDeviceAddress(String address) {return setSubtitle(address);}
    /**
     * The level replaces badgeCount, so after the first call the MIN_VALUE sentinel is gone, e.g.
     * level 80 makes getBadgeCount return 80.
     */
    public ConnectDialogModel setBatteryLevel(int level) {return setBadgeCount(level);}
    private int progress = 0;
    public ConnectDialogModel setProgress(int progress) {this.progress = progress; return this;}
    public ConnectDialogModel setInfoVisibility(int v) {return setPrimaryVisibility(v);}
    public ConnectDialogModel setStatusTitle(String s) {return setConnectingText(s);}
    public ConnectDialogModel setButtonEnabled(boolean v) {return setEnabled(v);}
    public String getBadgeText() {return hint;}
    /**
     * These getters read buttonColor, tintColor and iconRes, whose setters fire BR.buttonColor,
     * BR.tintColor and BR.iconRes.
     */
    public Integer getBadgeColor() {return buttonColor;}
    public Integer getConnectingColor() {return tintColor;}
    public int getTertiaryIconRes() {return iconRes;}
    public int getSecondaryIconRes() {return secondaryIconRes;}
    /** The battery icon. */
    public ConnectDialogModel setGravity(int icon) {secondaryIconRes = icon; notifyPropertyChanged(BR.secondaryIconRes); return this;}
    /**
     * BR._all tells every listener that all properties changed, so bound views re-read every
     * getter in one pass.
     */
    public ConnectDialogModel refresh() {notifyPropertyChanged(BR._all); return this;}
}
