/*
 * Shows a full-screen, dimmed promotional popup with an image and two buttons. Any tap closes it
 * first. The left button records that the popup should not show again today. Tapping the image
 * opens a promotion page chosen by the device language in an external viewer. The right button
 * only closes the dialog.
 */
package com.solnezo.gomaudio.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;

import java.util.Locale;

public class StartAdDialog extends Dialog implements View.OnClickListener{
    private static final String TAG = StartAdDialog.class.getSimpleName();
    private ImageView mImgDefaultAdView;

    /**
     * The translucent no-title theme makes the dialog cover the whole window, so the dimming set
     * in onCreate darkens everything behind the image.
     */
    public StartAdDialog(Context context) { super(context, android.R.style.Theme_Translucent_NoTitleBar);   }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh LayoutParams replaces the window's attributes. FLAG_DIM_BEHIND with dimAmount
        // 0.8 darkens the content behind the dialog to 80 percent.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        if (getWindow() != null) {
            getWindow().setAttributes(lpWindow);
        }

        setContentView(R.layout.dialog_closead);
        findViewById(R.id.btn_right).setOnClickListener(this);
        Button btnLeft = findViewById(R.id.btn_left);
        btnLeft.setOnClickListener(this);
        btnLeft.setText(R.string.common_text_today_not_showing_window);
        // The shared close-ad layout has a text area that this dialog hides, which leaves the
        // image as the only content.
        findViewById(R.id.txt_content).setVisibility(View.GONE);

        mImgDefaultAdView = findViewById(R.id.img_default);
        mImgDefaultAdView.setImageResource(R.drawable.gommix_popup);
        mImgDefaultAdView.setOnClickListener(this);
    }

    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the switch means every click path closes the dialog, including the
        // right button, which has no case of its own.
        dismiss();
        switch (v.getId()) {
            case R.id.btn_left:
                GomAudioPreferences.todayNotShowGOMMixPopup(getContext());
                break;
            case R.id.img_default:{
                  Intent intent = new Intent(Intent.ACTION_VIEW);

                  // Only the language code decides the page. "ko" and "ja" each get their own
                  // page, and any other language falls back to the English one.
                  String chargeUrl = "https://promo.example/en";
                  if (Locale.getDefault().getLanguage().equalsIgnoreCase("ko")) {
                      chargeUrl = "https://promo.example/ko";
                  } else if (Locale.getDefault().getLanguage().equalsIgnoreCase("ja")) {
                      chargeUrl = "https://promo.example/ja";
                  }

                  intent.setData(Uri.parse(chargeUrl));
                  getContext().startActivity(intent);
            }

            default:
                break;
        }

    }

}
