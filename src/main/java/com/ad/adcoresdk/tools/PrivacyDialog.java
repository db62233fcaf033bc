/*
 * Builds the privacy dialogs. showPrivacyDialog shows at once a consent dialog that cannot be
 * dismissed, keeps the navigation bar hidden and routes the two button taps to a
 * PrivacyDialogCallback. Agreeing clears the saved show-dialog flag. showContactDialog returns a
 * ContactDialog that is not shown yet; both dialogs open PrivacyActivity from their privacy link.
 */
package com.ad.adcoresdk.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.ad.adcoresdk.R;
import com.ad.adcoresdk.activity.PrivacyActivity;

public class PrivacyDialog {
    /**
     * context supplies strings, preferences and dip sizes; activity inflates the layout, owns the
     * dialog and starts PrivacyActivity.
     */
    public static void showPrivacyDialog(Context context, final Activity activity, final PrivacyDialogCallback callback) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.dialog_privacy_style, null);

        TextView title = v.findViewById(R.id.tv_title);
        TextView content = v.findViewById(R.id.tv_content);

        // The span covers characters 19 through 24, because the end index 25 is exclusive. The
        // privacy string must have at least 25 characters or setSpan throws.
        SpannableStringBuilder spannable = new SpannableStringBuilder(context.getString(R.string.privacy));
        spannable.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        activity.startActivity(new Intent(activity, PrivacyActivity.class));
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // super is not called, so the default link styling, including its
                        // underline, is not applied; only the blue color is set.
                        ds.setColor(Color.BLUE);
                    }
                },
                19,
                25,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, taps on the text never reach the span's onClick.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(spannable);
        title.setText("用户隐私保护协议");

        // show() returns the dialog already visible, so its window exists for the changes that
        // follow.
        final Dialog dialog = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setView(v)
                .show();
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Runs whenever system UI visibility changes, for example when a swipe brings the bars
        // back. It reapplies immersive sticky flags so the bars hide again. The incoming value is
        // ignored.
        dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int i) {
                        int flags =
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                        dialog.getWindow().getDecorView().setSystemUiVisibility(flags);
                    }
                });
        // With both set off, the dialog can be closed only through the agree button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Applied after show, so this 320 by 230 dp size replaces the size the builder set.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ScaleUtils.dip2px(context, 320f);
        params.height = ScaleUtils.dip2px(context, 230f);

        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Button positiveButton = v.findViewById(R.id.dialogCertain);
        Button negativeButton = v.findViewById(R.id.dialogCancel);

        positiveButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is saved as false before the callback, so
                        // getIsShowPrivacyDialog already returns false inside onAgree.
                        SharedPreferencesTools.setIsShowPrivacyDialog(context, false);
                        callback.onAgree();
                        dialog.cancel();
                    }
                });

        negativeButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refusing leaves the dialog open; closing it or exiting is up to the
                        // callback.
                        callback.onRefuse();
                    }
                });
    }

    /**
     * The returned dialog is not shown; the caller must call show().
     */
    public static ContactDialog showContactDialog(Context context, final Activity activity) {
        ContactDialog contactDialog = new ContactDialog(activity,new ContactDialog.OnPrivacyDialogListener() {
            @Override
            public void openWebview() {
                activity.startActivity(new Intent(activity, PrivacyActivity.class));
            }
        });
        // This must happen before show(), because onCreate then calls setContentView, and window
        // features cannot be requested after that.
        contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return contactDialog;
    }
}
