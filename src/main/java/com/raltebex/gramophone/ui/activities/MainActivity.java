package com.raltebex.gramophone.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.raltebex.gramophone.R;
import com.raltebex.gramophone.ads.DeviceUtil;
import com.raltebex.gramophone.ads.GooglePlayHelper;
import com.raltebex.gramophone.ui.activities.base.AbsMusicServiceActivity;
import com.raltebex.gramophone.ui.fragments.SearchMusicFragment;

public class MainActivity extends AbsMusicServiceActivity {
    private EditText mQuery;
    private Spinner mEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mQuery = findViewById(R.id.query);
        mEngine = findViewById(R.id.engine);
        findViewById(R.id.search).setOnClickListener(this::search);

        GooglePlayHelper.initBannerAD(findViewById(android.R.id.content));
        if (!TextUtils.isEmpty(DeviceUtil.getAppConfig().getUpdateLink())) {
            GooglePlayHelper.showUpdateDialog(this);
        }
    }

    /**
     * Each search replaces the previous results with a new fragment for the query and engine.
     */
    private void search(View view) {
        String query = mQuery.getText().toString().trim();
        if (TextUtils.isEmpty(query)) {
            return;
        }
        String engine = getResources().getStringArray(R.array.engine_codes)[mEngine.getSelectedItemPosition()];
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, SearchMusicFragment.newInstance(query, engine))
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_privacy_policy) {
            GooglePlayHelper.goToPrivacyPolicy(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
