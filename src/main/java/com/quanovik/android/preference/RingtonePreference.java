/*
 * Preference holding a ringtone URI as a string, implemented through RingtoneCallback:
 * createPickerIntent builds the system picker intent, preselected with the persisted URI, and
 * onPickerResult sends the chosen URI through the change listener before persisting it and showing
 * its title as the summary. At construction the summary is filled from the value saved in the
 * default SharedPreferences under this preference's key. Tapping the row does nothing in this
 * class.
 */
package com.quanovik.android.preference;

import resources.RingtoneCallback;
import resources.StringRes;

import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

public class RingtonePreference extends Preference implements RingtoneCallback {
  private boolean showSilent = true;
  private boolean showDefault = true;
  private int ringtoneType;

  public RingtonePreference(final Context context, final AttributeSet attrs, final int defStyleAttr,
      final int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    this.ringtoneType = RingtoneManager.TYPE_ALL;
    // The key comes from the XML attributes that super has already read. A missing entry loads as
    // "", which shows the silent-ringtone text.
    this.setSummary(this.getRingtoneTitle(this.loadSavedUri(this.getKey())));
  }

  public RingtonePreference(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  public RingtonePreference(final Context context, final AttributeSet attrs) {
    this(context, attrs, android.R.attr.ringtonePreferenceStyle);
  }

  private String loadSavedUri(final String key) {
    return PreferenceManager.getDefaultSharedPreferences(this.getContext()).getString(key, "");
  }

  /**
   * Null and "" both map to the silent text. getRingtone returning null for an unresolvable URI
   * gives the unknown text.
   */
  private String getRingtoneTitle(String uri) {
    uri = uri != null ? uri : "";
    if (uri.isEmpty()) {
      return this.getContext().getString(StringRes.silentRingtone);
    } else {
      final Ringtone ringtone = RingtoneManager.getRingtone(this.getContext(), Uri.parse(uri));
      return ringtone != null ? ringtone.getTitle(this.getContext())
          : this.getContext().getString(StringRes.unknownRingtone);
    }
  }

  public int getRingtoneType() {
    return this.ringtoneType;
  }

  protected Uri getExistingUri() {
    // Both a missing value and "" give null, so the picker opens with no preselection.
    final String uriString = this.getPersistedString(null);
    return !TextUtils.isEmpty(uriString) ? Uri.parse(uriString) : null;
  }

  /**
   * The summary is updated before persisting, and null is stored as "", which reads back as
   * silent.
   */
  protected void persistUri(final String uriString) {
    this.setSummary(this.getRingtoneTitle(uriString));
    this.persistString(uriString != null ? uriString : "");
  }

  @Override
  public void onPickerResult(final Intent intent) {
    // With no picked URI, the listener sees "" and persistUri stores "".
    final Uri uri = intent.getParcelableExtra("android.intent.extra.ringtone.PICKED_URI");
    if (this.callChangeListener(uri != null ? uri.toString() : "")) {
      this.persistUri(uri != null ? uri.toString() : null);
    }
  }

  @Override
  public Intent createPickerIntent() {
    final Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
    intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", this.getExistingUri());
    intent.putExtra("android.intent.extra.ringtone.TYPE", this.ringtoneType);
    intent.putExtra("android.intent.extra.ringtone.SHOW_SILENT", this.showSilent);
    intent.putExtra("android.intent.extra.ringtone.SHOW_DEFAULT", this.showDefault);
    // showDefault is never changed from true here, so the default URI for ringtoneType is always
    // included.
    if (this.showDefault)
      intent.putExtra("android.intent.extra.ringtone.DEFAULT_URI", RingtoneManager.getDefaultUri(this.getRingtoneType()));
    return intent;
  }

  /**
   * Empty on purpose in effect: a tap starts nothing, so the picker is reached only by using
   * createPickerIntent.
   */
  @Override
  protected void onClick() {
  }
}
