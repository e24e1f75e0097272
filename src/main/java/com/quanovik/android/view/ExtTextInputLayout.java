/*
 * TextInputLayout, using the extTextInputLayoutStyle default attribute, with helpers on its
 * EditText: a watcher that can switch off the error on each text change, four compound drawables
 * stored in fields and applied together, and a callback for the done editor action. Each helper
 * dereferences getEditText() directly, so it must only be called once the layout already holds its
 * EditText child.
 */
package com.quanovik.android.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import com.quanovik.tk.R;

public class ExtTextInputLayout extends TextInputLayout {
   final int noneIndex;
   final int firstIndex;
   final int secondIndex;
   final int thirdIndex;
   private int drawableStart;
   private int drawableEnd;
   private int drawableTop;
   private int drawableBottom;
   private boolean pendingError;

   public ExtTextInputLayout(Context context, AttributeSet attrs) {
      // The third argument makes extTextInputLayoutStyle the default style attribute for this
      // widget.
      super(context, attrs, R.attr.extTextInputLayoutStyle);
      noneIndex = 0;
      firstIndex = 1;
      secondIndex = 2;
      thirdIndex = 3;
      pendingError = false;
   }

   // action id 6 is the "done" editor action
   private static boolean onEditorActionDone(ExtTextInputLayout.OnEnterActionListener listener, TextView view, int actionId, KeyEvent event) {
      // Returning true consumes the done action; every other action returns false, so the
      // EditText's default handling still runs.
      if(actionId == 6) {
         listener.onEnterAction();
         return true;
      } else {
         return false;
      }
   }

   /**
    * Each call adds a new watcher, so calling it twice runs the error-clearing step twice per
    * change.
    */
   public void addErrorClearingWatcher(boolean clearError, ExtTextInputLayout.StyleConfig styleConfig, ExtTextInputLayout.IconConfig iconConfig, ExtTextInputLayout.ValidationConfig validationConfig) {
      this.getEditText().addTextChangedListener(new TextWatcher() {
         @Override
         public void onTextChanged(CharSequence text, int start, int before, int count) {
            if(clearError) {
               // setErrorEnabled(false) hides the error and drops the space reserved for it on
               // every edit, so any error set earlier disappears as soon as the user types.
               ExtTextInputLayout.this.setErrorEnabled(false);
            }

         }

         @Override
         public void beforeTextChanged(CharSequence text, int start, int count, int after) {
         }

         @Override
         public void afterTextChanged(Editable editable) {
         }
      });
   }

   public void clearErrorOnTextChange() {
      // Always clears, without passing any configuration.
      this.addErrorClearingWatcher(true, (ExtTextInputLayout.StyleConfig)null, (ExtTextInputLayout.IconConfig)null, (ExtTextInputLayout.ValidationConfig)null);
   }

   void applyDrawables() {
      // Values are drawable resource ids, and 0 means no drawable on that side; each setter
      // reapplies all four, so sides never set stay empty.
      this.getEditText().setCompoundDrawablesRelativeWithIntrinsicBounds(this.drawableStart, this.drawableTop, this.drawableEnd, this.drawableBottom);
   }

   @Override
   public EditText getEditText() {
      return super.getEditText();
   }

   public void setDrawableBottom(int drawableBottom) {
      this.drawableBottom = drawableBottom;
      this.applyDrawables();
   }

   public void setDrawableEnd(int drawableEnd) {
      this.drawableEnd = drawableEnd;
      this.applyDrawables();
   }

   public void setDrawableStart(int drawableStart) {
      this.drawableStart = drawableStart;
      this.applyDrawables();
   }

   public void setDrawableTop(int drawableTop) {
      this.drawableTop = drawableTop;
      this.applyDrawables();
   }

   public void setOnActionEnter(ExtTextInputLayout.OnEnterActionListener listener) {
      if(listener != null) {
         // A null listener leaves any existing editor-action listener in place; a non-null one
         // replaces it.
         this.getEditText().setOnEditorActionListener((view, actionId, event) -> {
            return onEditorActionDone(listener, view, actionId, event);
         });
      }

   }

   public interface StyleConfig {
   }

   public interface ValidationConfig {
   }

   public interface IconConfig {
   }

   /**
    * Called when the done action reaches the EditText.
    */
   public interface OnEnterActionListener {
      void onEnterAction();
   }
}
