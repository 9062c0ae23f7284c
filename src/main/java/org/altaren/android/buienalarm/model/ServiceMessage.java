/*
 * Holds a message with timestamp, title, content and language, and records whether the user hid
 * it. Hidden state lives in the default SharedPreferences as a string set of timestamps in epoch
 * milliseconds, so a message is identified only by its timestamp and two messages with the same
 * millisecond share one hidden flag. hideFromNowOn adds the timestamp and isHidden looks for it;
 * both call getTime on the timestamp, so one must be set through the full constructor or
 * setTimestamp before either is used.
 */
package org.altaren.android.buienalarm.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ServiceMessage {
    private static final String PREF_HIDDEN_SERVICE_MESSAGES = "hidden_service_messages";

    // Member variables

    private Date mTimestamp;
    private String mTitle;
    private String mContent;
    private String mLanguage;

    // Constructors

    public ServiceMessage(){
    }

    public ServiceMessage(Date timestamp, String title, String content, String language) {
        mTimestamp = timestamp;
        mTitle = title;
        mContent = content;
        mLanguage = language;
    }

    // Getters

    public String getContent() {
        return mContent;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public String getTitle() {
        return mTitle;
    }

    // Other methods

    public void hideFromNowOn(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Copy the stored set, the instance returned by SharedPreferences must not be modified
        Set<String> hiddenServiceMessages = new HashSet<String>(sharedPreferences.getStringSet(PREF_HIDDEN_SERVICE_MESSAGES, new HashSet<String>()));
        // Stored as the decimal string of the millisecond value; adding an existing entry leaves
        // the set unchanged.
        hiddenServiceMessages.add(String.valueOf(mTimestamp.getTime()));

        SharedPreferences.Editor sharedPreferencesEdit = sharedPreferences.edit();
        sharedPreferencesEdit.putStringSet(PREF_HIDDEN_SERVICE_MESSAGES, hiddenServiceMessages);
        // apply writes asynchronously, but the in-memory preferences are updated at once, so an
        // immediate isHidden call already sees the entry.
        sharedPreferencesEdit.apply();
    }

    public boolean isHidden(Context context) {
        Set<String> hiddenServiceMessages = PreferenceManager.getDefaultSharedPreferences(context).getStringSet(PREF_HIDDEN_SERVICE_MESSAGES, new HashSet<String>());
        // Both sides are decimal digit strings, so the case-insensitive match works as exact
        // equality.
        for (String timestamp : hiddenServiceMessages)
            if (timestamp.equalsIgnoreCase(String.valueOf(mTimestamp.getTime())))
                return true;
        return false;
    }

    // Setters

    public void setContent(String content) {
        mContent = content;
    }

    public void setLanguage(String language) {
        mLanguage = language;
    }

    public void setTimestamp(Date timestamp) {
        mTimestamp = timestamp;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
