package com.raltebex.gramophone.ui.activities.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.raltebex.gramophone.helper.MusicPlayerRemote;

/**
 * Keeps the activity bound to the music service from create to destroy.
 */
public abstract class AbsMusicServiceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MusicPlayerRemote.bindToService(this);
    }

    @Override
    protected void onDestroy() {
        MusicPlayerRemote.unbindFromService(this);
        super.onDestroy();
    }

    protected void setDrawUnderStatusbar() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
