/*
 * A dialog with three download buttons that reports the chosen one to an OnSelectListner as index
 * 0, 1 or 2. The first button reports at once. The second and third are gated by a rewarded ad
 * from AdmobVideoManager. While no reward is recorded, a tap shows the ad, or a toast if none is
 * loaded. The reward callback only relabels both buttons to "Download Now", so the choice is made
 * by a later tap. Views are bound in onCreate, so the title and ad state count as they are when
 * the dialog is first created.
 */
package com.raltebex.gramophone.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.raltebex.gramophone.R;

public class QualiyDialog extends AlertDialog {
    private OnSelectListner listner;
    private Button tv_download1;
    private Button tv_download2;
    private Button tv_download3;
    private TextView tv_title;
    private Activity activity;
    String str_title = "";
    private Context context;

    public interface OnSelectListner {
        void onSelect(int option);
    }


    public QualiyDialog(Context context) {
        super(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
        this.context = context;
    }

    /**
     * Only stores the text, which initView copies to the title view. It must therefore be set
     * before the dialog is created, and an empty title keeps the layout's text.
     */
    public void setTitle(String title) {
        this.str_title = title;
    }

    private void selectFirstOption(View view) {
        // Without a listener, this tap neither reports nor dismisses.
        if (listner != null) {
            listner.onSelect(0);
            dismiss();
        }
    }

    private void onSecondOptionRewarded() {
        onUserEarnedReward();
    }

    private void onSecondOptionClicked(View view) {
        if (AdmobVideoManager.getInstance().isRewarded()) {
            if (listner != null) {
                listner.onSelect(1);
            }
            // Unlike the first option, this dismisses even when no listener is set.
            dismiss();
        } else {
            if (!AdmobVideoManager.getInstance().isLoaded()) {
                Toast.makeText(context, "Loading ad......", Toast.LENGTH_SHORT).show();
                return;
            }
            if (context != null) {
                AdmobVideoManager.getInstance().showAd(() -> onSecondOptionRewarded());
            }
        }

    }

    private void onThirdOptionRewarded() {
        onUserEarnedReward();
    }

    private void onThirdOptionClicked(View view) {
        if (AdmobVideoManager.getInstance().isRewarded()) {
            if (listner != null) {
                listner.onSelect(2);
            }
            dismiss();
        } else {
            if (!AdmobVideoManager.getInstance().isLoaded()) {
                Toast.makeText(context, "Loading ad......", Toast.LENGTH_SHORT).show();
                return;
            }
            if (context != null) {
                AdmobVideoManager.getInstance().showAd(() -> onThirdOptionRewarded());
            }
        }

    }

    private void initView() {

        tv_title = findViewById(R.id.title);
        tv_download1 = findViewById(R.id.download1);
        tv_download2 = findViewById(R.id.download2);
        tv_download3 = findViewById(R.id.download3);

        tv_download1.setOnClickListener(this::selectFirstOption);
        tv_download2.setOnClickListener(this::onSecondOptionClicked);
        tv_download3.setOnClickListener(this::onThirdOptionClicked);

        if (!TextUtils.isEmpty(str_title)) {
            tv_title.setText(str_title);
        }

        // Labels follow whether an ad is loaded at creation time. A later load does not change
        // them; only a reward does.
        if (!AdmobVideoManager.getInstance().isLoaded()) {
            tv_download2.setText("Download Now");
            tv_download3.setText("Download Now");
        } else if (tv_download1 != null) {
            tv_download2.setText("Watch Ad");
            tv_download3.setText("Watch Ad");
        }


    }


    private void onUserEarnedReward() {
        if (tv_download2 != null) {
            tv_download2.setText("Download Now");
            tv_download3.setText("Download Now");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fab_download_dialog);
        setCanceledOnTouchOutside(false);
        initView();
    }

    public void setListner(OnSelectListner listner) {
        this.listner = listner;
    }

    @Override
    public void show() {
        super.show();
    }
}
