/*
 * Resolves inflated layouts to their data binding classes for the androidx data binding runtime. A
 * layout's resource id is first turned into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. The view's tag, which is a folder plus layout name plus "_0", then
 * picks the binding class, so a layout with a land or sw600dp variant can get a different class.
 * getLayoutId runs the other way, from tag string to resource id, through InnerLayoutIdLookup.
 * collectDependencies lists four library mappers that the runtime can also consult.
 */
package com.quanovik.tk;

import app.ui.binding.AlertDetailBinding;
import app.ui.binding.AlertSummaryBinding;
import app.ui.binding.ConnectParamsBindingImpl;
import app.ui.binding.FragmentResultScanQrBinding;
import app.ui.binding.FragmentRootPreferenceBinding;
import app.ui.binding.FragmentRootPreferenceLandBinding;
import app.ui.binding.IconTextAltBindingImpl;
import app.ui.binding.IconTextBindingImpl;
import app.ui.binding.IconTextThirdBindingImpl;
import app.ui.binding.InputBindingImpl;
import app.ui.binding.ItemCardsBindingImpl;
import app.ui.binding.ItemCardsFlowBinding;
import app.ui.binding.ItemRadioBindingImpl;
import app.ui.binding.MainFragmentBinding;
import app.ui.binding.PreferenceConnectParametersBinding;
import app.ui.binding.PreferenceListBinding;
import app.ui.binding.PreferenceOpenItemBinding;
import app.ui.binding.PreferenceSwitchItemBinding;
import app.ui.binding.PreferenceSwitchScreenBinding;
import app.ui.binding.PreferenceValueItemBinding;
import app.ui.binding.ProgressActionBinding;
import app.ui.binding.SettingsBindingImpl;
import app.ui.binding.SettingsScreenBinding;
import app.ui.binding.StatusCardBinding;
import app.ui.binding.WebViewBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.res2.MenuIds;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the id is not one of these layouts. All numbers must stay distinct, and each needs its own
   * case in getDataBinder.
   */
  private static final int LAYOUT_DIALOGEDITTEXT = 1;

  private static final int LAYOUT_FRAGMENTHELP = 2;

  private static final int LAYOUT_FRAGMENTINFODEVELOPER = 3;

  private static final int LAYOUT_FRAGMENTLOGPREFERENCE = 4;

  private static final int LAYOUT_FRAGMENTMAIN = 5;

  /**
   * This layout has two folder variants, default and layout-land, resolved by tag in
   * getDataBinder.
   */
  private static final int LAYOUT_FRAGMENTMAINCONTENT = 6;

  private static final int LAYOUT_FRAGMENTMAINOPTIONFAIL = 7;

  private static final int LAYOUT_FRAGMENTMAINPOPUPSTATUS = 8;

  private static final int LAYOUT_FRAGMENTMAINPREFERENCE = 9;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONPREFERENCE = 10;

  private static final int LAYOUT_FRAGMENTRESULTSCANQR = 11;

  /**
   * Like fragment_main_content, this layout has default and layout-land variants.
   */
  private static final int LAYOUT_FRAGMENTROOTPREFERENCE = 12;

  private static final int LAYOUT_FRAGMENTSECUREPREFERENCE = 13;

  private static final int LAYOUT_ICONBUTTON = 14;

  private static final int LAYOUT_ICONHINT = 15;

  private static final int LAYOUT_ICONMSGERROR = 16;

  private static final int LAYOUT_PREFERENCECONNECTPARAMETERS = 17;

  private static final int LAYOUT_PREFERENCEOPENITEM = 18;

  private static final int LAYOUT_PREFERENCESWITCHITEM = 19;

  private static final int LAYOUT_PREFERENCEVALUEITEM = 20;

  private static final int LAYOUT_RADIOBUTTON = 21;

  /**
   * The highest local number equals the count of layouts, 22, which is also the initial capacity
   * of the lookup below.
   */
  private static final int LAYOUT_ROOTPREFERENCECARDS = 22;

  // Maps resource layout ids to the local layout numbers used in getDataBinder
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // Keyed by resource id, so a layout with several folder variants needs only one entry here,
    // since the variants share one id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(MenuIds.dialog_edittext, LAYOUT_DIALOGEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(MenuIds.fragment_help, LAYOUT_FRAGMENTHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(MenuIds.fragment_info_developer, LAYOUT_FRAGMENTINFODEVELOPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(MenuIds.fragment_log_preference, LAYOUT_FRAGMENTLOGPREFERENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(MenuIds.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(MenuIds.fragment_main_content, LAYOUT_FRAGMENTMAINCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(MenuIds.fragment_main_option_fail, LAYOUT_FRAGMENTMAINOPTIONFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(MenuIds.fragment_main_popup_status, LAYOUT_FRAGMENTMAINPOPUPSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(MenuIds.fragment_main_preference, LAYOUT_FRAGMENTMAINPREFERENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(MenuIds.fragment_notification_preference, LAYOUT_FRAGMENTNOTIFICATIONPREFERENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(MenuIds.fragment_result_scan_qr, LAYOUT_FRAGMENTRESULTSCANQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(MenuIds.fragment_root_preference, LAYOUT_FRAGMENTROOTPREFERENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(MenuIds.fragment_secure_preference, LAYOUT_FRAGMENTSECUREPREFERENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(MenuIds.icon_button, LAYOUT_ICONBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(MenuIds.icon_hint, LAYOUT_ICONHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(MenuIds.icon_msg_error, LAYOUT_ICONMSGERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(MenuIds.preference_connect_parameters, LAYOUT_PREFERENCECONNECTPARAMETERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(MenuIds.preference_open_item, LAYOUT_PREFERENCEOPENITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(MenuIds.preference_switch_item, LAYOUT_PREFERENCESWITCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(MenuIds.preference_value_item, LAYOUT_PREFERENCEVALUEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(MenuIds.radio_button, LAYOUT_RADIOBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(MenuIds.root_preference_cards, LAYOUT_ROOTPREFERENCECARDS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    // An id absent from the lookup yields 0, which skips the whole switch and ends at the final
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every layout handled here is identified by its root tag, so a view without one cannot be
      // matched and throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only exact tag strings. A known layout whose tag matches none of them
      // throws IllegalArgumentException naming the layout, rather than returning null.
      switch(localizedLayoutId) {
        // Only the default folder variant exists for dialog_edittext, so a tag from any other
        // folder throws here.
        case  LAYOUT_DIALOGEDITTEXT: {
          if ("layout/dialog_edittext_0".equals(tag)) {
            return new InputBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edittext is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHELP: {
          if ("layout/fragment_help_0".equals(tag)) {
            return new WebViewBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_help is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINFODEVELOPER: {
          if ("layout/fragment_info_developer_0".equals(tag)) {
            return new SettingsScreenBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_info_developer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGPREFERENCE: {
          if ("layout/fragment_log_preference_0".equals(tag)) {
            return new PreferenceSwitchScreenBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_log_preference is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAIN: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new MainFragmentBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        // Example: a view inflated from layout/fragment_main_content gets AlertDetailBinding,
        // while the same id from layout-land gets AlertSummaryBinding.
        case  LAYOUT_FRAGMENTMAINCONTENT: {
          if ("layout/fragment_main_content_0".equals(tag)) {
            return new AlertDetailBinding(mapper, view);
          }
          if ("layout-land/fragment_main_content_0".equals(tag)) {
            return new AlertSummaryBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_content is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINOPTIONFAIL: {
          if ("layout/fragment_main_option_fail_0".equals(tag)) {
            return new ProgressActionBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_option_fail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINPOPUPSTATUS: {
          if ("layout/fragment_main_popup_status_0".equals(tag)) {
            return new StatusCardBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_popup_status is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINPREFERENCE: {
          if ("layout/fragment_main_preference_0".equals(tag)) {
            return new ConnectParamsBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_preference is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATIONPREFERENCE: {
          if ("layout/fragment_notification_preference_0".equals(tag)) {
            return new SettingsBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification_preference is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESULTSCANQR: {
          if ("layout/fragment_result_scan_qr_0".equals(tag)) {
            return new FragmentResultScanQrBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_result_scan_qr is invalid. Received: " + tag);
        }
        // Same split as fragment_main_content: the default folder yields
        // FragmentRootPreferenceBinding and layout-land yields FragmentRootPreferenceLandBinding.
        case  LAYOUT_FRAGMENTROOTPREFERENCE: {
          if ("layout/fragment_root_preference_0".equals(tag)) {
            return new FragmentRootPreferenceBinding(mapper, view);
          }
          if ("layout-land/fragment_root_preference_0".equals(tag)) {
            return new FragmentRootPreferenceLandBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_root_preference is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSECUREPREFERENCE: {
          if ("layout/fragment_secure_preference_0".equals(tag)) {
            return new PreferenceListBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_secure_preference is invalid. Received: " + tag);
        }
        // The icon_button, icon_hint and icon_msg_error layouts each map to a different IconText
        // binding class, so the case and the class must be kept paired when editing.
        case  LAYOUT_ICONBUTTON: {
          if ("layout/icon_button_0".equals(tag)) {
            return new IconTextBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for icon_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ICONHINT: {
          if ("layout/icon_hint_0".equals(tag)) {
            return new IconTextAltBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for icon_hint is invalid. Received: " + tag);
        }
        case  LAYOUT_ICONMSGERROR: {
          if ("layout/icon_msg_error_0".equals(tag)) {
            return new IconTextThirdBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for icon_msg_error is invalid. Received: " + tag);
        }
        case  LAYOUT_PREFERENCECONNECTPARAMETERS: {
          if ("layout/preference_connect_parameters_0".equals(tag)) {
            return new PreferenceConnectParametersBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for preference_connect_parameters is invalid. Received: " + tag);
        }
        case  LAYOUT_PREFERENCEOPENITEM: {
          if ("layout/preference_open_item_0".equals(tag)) {
            return new PreferenceOpenItemBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for preference_open_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PREFERENCESWITCHITEM: {
          if ("layout/preference_switch_item_0".equals(tag)) {
            return new PreferenceSwitchItemBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for preference_switch_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PREFERENCEVALUEITEM: {
          if ("layout/preference_value_item_0".equals(tag)) {
            return new PreferenceValueItemBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for preference_value_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RADIOBUTTON: {
          if ("layout/radio_button_0".equals(tag)) {
            return new ItemRadioBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for radio_button is invalid. Received: " + tag);
        }
        // Example: on a layout-sw600dp configuration the tag is
        // "layout-sw600dp/root_preference_cards_0", which selects ItemCardsFlowBinding instead of
        // ItemCardsBindingImpl.
        case  LAYOUT_ROOTPREFERENCECARDS: {
          if ("layout/root_preference_cards_0".equals(tag)) {
            return new ItemCardsBindingImpl(mapper, view);
          }
          if ("layout-sw600dp/root_preference_cards_0".equals(tag)) {
            return new ItemCardsFlowBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for root_preference_cards is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from the lookup, since each local number from 1 to 22 has a
    // case that either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    // A null or empty views array returns null before any lookup, so views[0] below is always
    // present.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known id this overload only checks that the first view has a tag, then still returns
    // null, so no binding is built from a views array here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // InnerLayoutIdLookup is a nested class, so its HashMap is filled by its static initializer on
    // first access, the first time a non-null tag reaches here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the found id, or gives 0 when the tag is not a key, as for any variant string not
    // listed in the table.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // Each entry is the mapper of a library whose layouts can appear in this app, so the runtime
    // can try them for ids this class does not handle.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.quanovik.android.btbuttonui.DataBinderMapperImpl());
    result.add(new com.quanovik.android.requestpermission.DataBinderMapperImpl());
    result.add(new dev.icerock.moko.mvvm.databinding.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps every accepted tag string to its layout resource id, with 25 entries for 22 layouts.
   * Three layouts have a second variant whose tag maps to the same id as the default.
   */
  private abstract static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(25);

    static {
      // The keys must match the tag literals compared in getDataBinder character for character.
      // Adding a variant means an entry here plus a branch in the matching case.
      sKeys.put("layout/dialog_edittext_0", MenuIds.dialog_edittext);
      sKeys.put("layout/fragment_help_0", MenuIds.fragment_help);
      sKeys.put("layout/fragment_info_developer_0", MenuIds.fragment_info_developer);
      sKeys.put("layout/fragment_log_preference_0", MenuIds.fragment_log_preference);
      sKeys.put("layout/fragment_main_0", MenuIds.fragment_main);
      sKeys.put("layout/fragment_main_content_0", MenuIds.fragment_main_content);
      // Same id as the line above, so both tags resolve to one resource id, and the tag alone
      // decides the binding class.
      sKeys.put("layout-land/fragment_main_content_0", MenuIds.fragment_main_content);
      sKeys.put("layout/fragment_main_option_fail_0", MenuIds.fragment_main_option_fail);
      sKeys.put("layout/fragment_main_popup_status_0", MenuIds.fragment_main_popup_status);
      sKeys.put("layout/fragment_main_preference_0", MenuIds.fragment_main_preference);
      sKeys.put("layout/fragment_notification_preference_0", MenuIds.fragment_notification_preference);
      sKeys.put("layout/fragment_result_scan_qr_0", MenuIds.fragment_result_scan_qr);
      sKeys.put("layout/fragment_root_preference_0", MenuIds.fragment_root_preference);
      sKeys.put("layout-land/fragment_root_preference_0", MenuIds.fragment_root_preference);
      sKeys.put("layout/fragment_secure_preference_0", MenuIds.fragment_secure_preference);
      sKeys.put("layout/icon_button_0", MenuIds.icon_button);
      sKeys.put("layout/icon_hint_0", MenuIds.icon_hint);
      sKeys.put("layout/icon_msg_error_0", MenuIds.icon_msg_error);
      sKeys.put("layout/preference_connect_parameters_0", MenuIds.preference_connect_parameters);
      sKeys.put("layout/preference_open_item_0", MenuIds.preference_open_item);
      sKeys.put("layout/preference_switch_item_0", MenuIds.preference_switch_item);
      sKeys.put("layout/preference_value_item_0", MenuIds.preference_value_item);
      sKeys.put("layout/radio_button_0", MenuIds.radio_button);
      sKeys.put("layout/root_preference_cards_0", MenuIds.root_preference_cards);
      // The sw600dp variant shares root_preference_cards' id with the default entry above it.
      sKeys.put("layout-sw600dp/root_preference_cards_0", MenuIds.root_preference_cards);
    }
  }
}
