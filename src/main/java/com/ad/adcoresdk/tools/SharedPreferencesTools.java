/*
 * Keeps one boolean, whether the privacy dialog still needs showing, in a private preferences file
 * named privacy; PrivacyDialog sets it false on agreement.
 */
package com.ad.adcoresdk.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesTools {
    public static SharedPreferences share(Context context) {
        return context.getSharedPreferences("privacy", Context.MODE_PRIVATE);
    }

    public static boolean getIsShowPrivacyDialog(Context context) {
        // Defaults to true, so the dialog is due until a value is saved.
        return share(context).getBoolean("isShowPrivacyDialog", true);
    }

    public static void setIsShowPrivacyDialog(Context context, Boolean isShowPrivacyDialog) {
        SharedPreferences.Editor editor = share(context).edit();
        editor.putBoolean("isShowPrivacyDialog", isShowPrivacyDialog);
        // apply writes to disk in the background.
        editor.apply();
    }
}
