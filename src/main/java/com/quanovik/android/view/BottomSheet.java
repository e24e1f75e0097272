/*
 * BottomSheetBehavior subclass with no added members, usable under its own class name.
 */
package com.quanovik.android.view;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheet extends BottomSheetBehavior {
}
