/*
 * Maps layout resource ids and root-view tags to binding classes. layoutCodes turns a layout id
 * into a code from 1 to 9. getDataBinder switches on that code, then compares the root view's tag
 * string to pick the binding for the matching resource folder variant (plain, land, v31,
 * land-v31). LayoutTags maps those same tag strings back to layout ids for getLayoutId.
 * collectDependencies returns the mappers of two other modules so that their layouts can be
 * resolved as well.
 */
package com.quanovik.android.btbuttonui;

import app.btbutton.res.BtButtonLayoutIds;

import app.databinding.ActionButtonsAltBinding;
import app.databinding.ActionButtonsTrailingBinding;
import app.databinding.ContentInfoBinding;
import app.databinding.DetailContentBinding;
import app.databinding.DetailGuidelineBinding;
import app.databinding.GuideListBinding;
import app.databinding.GuidedLayoutBinding;
import app.databinding.GuidedSimpleBinding;
import app.databinding.PlayerControlsBinding;
import app.databinding.ScreenBindingImpl;
import app.databinding.SimpleGuideBinding;
import app.databinding.ThreeButtonBarBinding;
import app.databinding.ThreeButtonGuideBinding;
import app.databinding.TitleDetailBinding;
import app.databinding.TwoButtonBarBinding;
import app.databinding.WizardBindingImpl;
import app.databinding.WorkItemBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Every code stored here needs a matching case in getDataBinder. A code with no case falls to
     * the default branch and yields null.
     */
    private static final SparseIntArray layoutCodes;

    /**
     * Nested holder class, so the tag map is only built when LayoutTags is first touched, which
     * happens in getLayoutId.
     */
    private abstract static class LayoutTags {
        static final HashMap tagToLayoutId;

        static {
            // Sized for the 17 entries below. The capacity rounds up to 32 with a threshold of 24,
            // so filling the map never rehashes it.
            HashMap hashMap = new HashMap(17);
            tagToLayoutId = hashMap;
            // Keys have the form folder/layout_0. Several folders can share one id, as with the
            // four button_wizard1 tags that all map to a single layout id.
            hashMap.put("layout/bt_info_connected_0", Integer.valueOf(BtButtonLayoutIds.bt_info_connected));
            hashMap.put("layout/btbutton_settings_0", Integer.valueOf(BtButtonLayoutIds.btbutton_settings));
            hashMap.put("layout/btbutton_settings_stub_0", Integer.valueOf(BtButtonLayoutIds.btbutton_settings_stub));
            hashMap.put("layout/btbutton_settings_work_0", Integer.valueOf(BtButtonLayoutIds.btbutton_settings_work));
            hashMap.put("layout-land/btbutton_settings_work_0", Integer.valueOf(BtButtonLayoutIds.btbutton_settings_work));
            hashMap.put("layout/button_wizard0_0", Integer.valueOf(BtButtonLayoutIds.button_wizard0));
            hashMap.put("layout-land/button_wizard0_0", Integer.valueOf(BtButtonLayoutIds.button_wizard0));
            hashMap.put("layout/button_wizard1_0", Integer.valueOf(BtButtonLayoutIds.button_wizard1));
            hashMap.put("layout-v31/button_wizard1_0", Integer.valueOf(BtButtonLayoutIds.button_wizard1));
            hashMap.put("layout-land-v31/button_wizard1_0", Integer.valueOf(BtButtonLayoutIds.button_wizard1));
            hashMap.put("layout-land/button_wizard1_0", Integer.valueOf(BtButtonLayoutIds.button_wizard1));
            hashMap.put("layout/button_wizard2_0", Integer.valueOf(BtButtonLayoutIds.button_wizard2));
            hashMap.put("layout-land/button_wizard2_0", Integer.valueOf(BtButtonLayoutIds.button_wizard2));
            hashMap.put("layout-land/button_wizard3_0", Integer.valueOf(BtButtonLayoutIds.button_wizard3));
            hashMap.put("layout/button_wizard3_0", Integer.valueOf(BtButtonLayoutIds.button_wizard3));
            hashMap.put("layout-land/button_wizard4_0", Integer.valueOf(BtButtonLayoutIds.button_wizard4));
            hashMap.put("layout/button_wizard4_0", Integer.valueOf(BtButtonLayoutIds.button_wizard4));
        }
    }

    static {
        // One entry per layout, with codes 1 to 9.
        SparseIntArray sparseIntArray = new SparseIntArray(9);
        layoutCodes = sparseIntArray;
        sparseIntArray.put(BtButtonLayoutIds.bt_info_connected, 1);
        sparseIntArray.put(BtButtonLayoutIds.btbutton_settings, 2);
        sparseIntArray.put(BtButtonLayoutIds.btbutton_settings_stub, 3);
        sparseIntArray.put(BtButtonLayoutIds.btbutton_settings_work, 4);
        sparseIntArray.put(BtButtonLayoutIds.button_wizard0, 5);
        sparseIntArray.put(BtButtonLayoutIds.button_wizard1, 6);
        sparseIntArray.put(BtButtonLayoutIds.button_wizard2, 7);
        sparseIntArray.put(BtButtonLayoutIds.button_wizard3, 8);
        sparseIntArray.put(BtButtonLayoutIds.button_wizard4, 9);
    }

    @Override
    public List collectDependencies() {
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.quanovik.android.requestpermission.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int i) {
        // SparseIntArray.get returns 0 for a missing key. Because codes start at 1, a result of 0
        // means the layout is not handled here, and the method returns null.
        int layoutCode = layoutCodes.get(i);
        if (layoutCode > 0) {
            Object tag = view.getTag();
            // Without a tag, no variant can be chosen, so the method fails instead of guessing.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Within a case, the tag decides the class. For example, code 6 with tag
            // layout-v31/button_wizard1_0 builds a PlayerControlsBinding, while
            // layout/button_wizard1_0 builds a ThreeButtonBarBinding.
            switch (layoutCode) {
                case 1:
                    if ("layout/bt_info_connected_0".equals(tag)) {
                        return new WorkItemBindingImpl(component, view);
                    }
                    // A known layout with an unexpected tag is an error, not a null result.
                    throw new IllegalArgumentException("The tag for bt_info_connected is invalid. Received: " + tag);
                case 2:
                    if ("layout/btbutton_settings_0".equals(tag)) {
                        return new ScreenBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for btbutton_settings is invalid. Received: " + tag);
                case 3:
                    if ("layout/btbutton_settings_stub_0".equals(tag)) {
                        return new WizardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for btbutton_settings_stub is invalid. Received: " + tag);
                case 4:
                    if ("layout/btbutton_settings_work_0".equals(tag)) {
                        return new DetailContentBinding(component, view);
                    }
                    if ("layout-land/btbutton_settings_work_0".equals(tag)) {
                        return new DetailGuidelineBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for btbutton_settings_work is invalid. Received: " + tag);
                case 5:
                    if ("layout/button_wizard0_0".equals(tag)) {
                        return new GuidedSimpleBinding(component, view);
                    }
                    if ("layout-land/button_wizard0_0".equals(tag)) {
                        return new ContentInfoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for button_wizard0 is invalid. Received: " + tag);
                case 6:
                    if ("layout/button_wizard1_0".equals(tag)) {
                        return new ThreeButtonBarBinding(component, view);
                    }
                    if ("layout-v31/button_wizard1_0".equals(tag)) {
                        return new PlayerControlsBinding(component, view);
                    }
                    if ("layout-land-v31/button_wizard1_0".equals(tag)) {
                        return new TwoButtonBarBinding(component, view);
                    }
                    if ("layout-land/button_wizard1_0".equals(tag)) {
                        return new ThreeButtonGuideBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for button_wizard1 is invalid. Received: " + tag);
                case 7:
                    if ("layout/button_wizard2_0".equals(tag)) {
                        return new SimpleGuideBinding(component, view);
                    }
                    if ("layout-land/button_wizard2_0".equals(tag)) {
                        return new GuideListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for button_wizard2 is invalid. Received: " + tag);
                case 8:
                    if ("layout-land/button_wizard3_0".equals(tag)) {
                        return new ActionButtonsAltBinding(component, view);
                    }
                    if ("layout/button_wizard3_0".equals(tag)) {
                        return new ActionButtonsTrailingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for button_wizard3 is invalid. Received: " + tag);
                case 9:
                    if ("layout-land/button_wizard4_0".equals(tag)) {
                        return new GuidedLayoutBinding(component, view);
                    }
                    if ("layout/button_wizard4_0".equals(tag)) {
                        return new TitleDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for button_wizard4 is invalid. Received: " + tag);
                // Only reachable for a positive code outside 1 to 9, which layoutCodes never
                // holds.
                default:
                    break;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int i) {
        // Only the first view's tag is checked. For any known layout, a tagged first view gives
        // null and an untagged one throws, so no multi-root binding is ever built here.
        if (views != null && views.length != 0 && layoutCodes.get(i) > 0) {
            if (views[0].getTag() != null) {
                return null;
            }
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String str) {
        Integer num;
        // A null or unknown tag returns 0, and the map lookup is assigned inside the condition so
        // it runs only once.
        if (str == null || (num = (Integer) LayoutTags.tagToLayoutId.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }
}
