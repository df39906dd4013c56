package com.welmeria.wallpaper.hdwallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * The reward screen that AdManager opens for a result before a rewarded ad. It shows the "molly"
 * text and the "udyam" reward. OK returns RESULT_OK; leaving any other way returns
 * RESULT_CANCELED, and the ad is not shown.
 */
public class outputs extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.outputs);
        ((TextView) findViewById(R.id.molly)).setText(getIntent().getStringExtra("molly"));
        ((TextView) findViewById(R.id.udyam)).setText(String.valueOf(getIntent().getLongExtra("udyam", 0)));

        findViewById(R.id.accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
