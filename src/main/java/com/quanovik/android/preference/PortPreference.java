/*
 * Edit-text preference for a port number: the listener registered in the constructor strips
 * leading zeros from entered text and, when the rest is not a number from 1 to 65535, replaces the
 * value with an error message; empty text is kept.
 */
package com.quanovik.android.preference;

import resources.StringRes;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

public class PortPreference extends ExtEditTextPreference {
  public PortPreference(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    this.setupValidation(context);
  }

  /**
   * Any parse failure (non-digits, or a value beyond int) counts as invalid; "70000" parses but
   * fails the range.
   */
  private boolean isValidPort(final String value) {
    boolean isNumber;
    try {
      final int port = Integer.parseInt(value);
      isNumber = (port >= 1 && port <= 65535);
    } catch (final Exception e) {
      isNumber = false;
    }
    return isNumber;
  }

  private void setupValidation(final Context context) {
    this.setListener(value -> this.validatePort(context, value));
  }

  private void validatePort(final Context context, final ExtEditTextPreference.Value value) {
    final String key = value.getKey();
    // The lookahead keeps one final zero: "0080" becomes "80", and "000" becomes "0", which then
    // fails the range check.
    final String fixedValue = key.replaceFirst("^0+(?!$)", "");
    if (!TextUtils.isEmpty(fixedValue) && !this.isValidPort(fixedValue))
      value.setValue(context.getString(StringRes.invalidPort));
    else value.setKey(fixedValue);
  }

  @Override
  int getInputType() {
    return 2;
  }

  @Override
  int getMaxLength() {
    // Five characters fit the largest accepted port, 65535.
    return 5;
  }
}
