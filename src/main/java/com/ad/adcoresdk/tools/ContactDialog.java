/*
 * Shows a dialog with an underlined privacy link and a confirm button, both handled by one click
 * listener. Tapping the link calls the supplied listener's openWebview and then closes the dialog,
 * while tapping the button only closes it.
 */
package com.ad.adcoresdk.tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ad.adcoresdk.R;

public class ContactDialog extends Dialog {

    private Button wifiDialogCertain;
    private TextView privacy;
    /**
     * Called only when the privacy view is tapped.
     */
    private OnPrivacyDialogListener customDialogListener;

    public ContactDialog(Context context,OnPrivacyDialogListener customDialogListener) {
        super(context);
        this.customDialogListener = customDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_dialog);
        privacy = findViewById(R.id.privacy);
        wifiDialogCertain = findViewById(R.id.wifiDialogCertain);

        // setFlags replaces every paint flag with underline alone, which clears anti-aliasing, so
        // the next line turns it back on.
        privacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacy.getPaint().setAntiAlias(true);

        privacy.setOnClickListener(buttonDialogListener);
        wifiDialogCertain.setOnClickListener(buttonDialogListener);
    }

    /**
     * Created during instance setup, so it already exists when onCreate attaches it to both views;
     * it tells them apart by view id.
     */
    private View.OnClickListener buttonDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.wifiDialogCertain) {
                cancel();
            }
            else if(v.getId() == R.id.privacy) {
                // The callback runs before cancel, so whatever it starts begins while the dialog
                // is still on screen.
                customDialogListener.openWebview();
                cancel();
            }
        }
    };

    public interface OnPrivacyDialogListener {
        public void openWebview();
    }
}
