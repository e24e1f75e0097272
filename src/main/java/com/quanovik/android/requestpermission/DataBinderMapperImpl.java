/*
 * Data-binding mapper for one layout id, LayoutIds.instructionLayoutId, which has a portrait and a
 * landscape variant. getLayoutId turns a root view tag into that id. getDataBinder maps the id
 * through sparseLayoutIds to a local code and then chooses the binding class from the view's tag.
 * collectDependencies adds the base adapters mapper. Any other layout id yields null, and any
 * other tag yields 0.
 */
package com.quanovik.android.requestpermission;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.permission.LayoutIds;

import databinding.FragmentBlBindingImpl;
import databinding.FragmentBlBindingLandImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
   private static final SparseIntArray sparseLayoutIds = new SparseIntArray(1);

   static {
      // Local code 1 stands for this layout; SparseIntArray.get returns 0 for missing keys, so 0
      // means this mapper does not handle the id.
      sparseLayoutIds.put(LayoutIds.instructionLayoutId, 1);
   }

   @Override
   public List collectDependencies() {
      ArrayList result = new ArrayList(1);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return result;
   }

   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
      int localizedLayoutId = sparseLayoutIds.get(layoutId);
      // For an unknown id the lookup gives 0, and the method falls through to return null.
      if (localizedLayoutId > 0) {
         Object tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }

         switch (localizedLayoutId) {
            case 1:
               // The tag picks the orientation variant: a portrait tag gives
               // FragmentBlBindingImpl, a landscape tag gives FragmentBlBindingLandImpl, and any
               // other tag throws.
               if ("layout/fragment_bl_0".equals(tag)) {
                  return new FragmentBlBindingImpl(bindingComponent, view);
               }

               if (!"layout-land/fragment_bl_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for fragment_bl is invalid. Received: " + tag);
               }

               return new FragmentBlBindingLandImpl(bindingComponent, view);
         }
      }

      return null;
   }

   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
      if (views != null && views.length != 0) {
         // Returns null for every id; for a known id it first requires the first view to carry a
         // tag.
         if (sparseLayoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
         }
      }

      return null;
   }

   @Override
   public int getLayoutId(String tag) {
      Integer tmpCode;
      if (tag == null) {
         return 0;
      } else {
         tmpCode = (Integer)LayoutTagHolder.layoutTagMap.get(tag);
         // A tag missing from the map gives 0, the same result as a null tag.
         return tmpCode != null?tmpCode.intValue():0;
      }
   }

   // Maps layout tags to their layout ids.
   private abstract static class LayoutTagHolder {
      /**
       * Both orientation tags map to the same layout id.
       */
      static final HashMap layoutTagMap = new HashMap(2);

      static {
         layoutTagMap.put("layout/fragment_bl_0", LayoutIds.instructionLayoutId);
         layoutTagMap.put("layout-land/fragment_bl_0", LayoutIds.instructionLayoutId);
      }
   }
}
