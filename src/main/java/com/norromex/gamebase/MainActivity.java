package com.norromex.gamebase;

import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * The start's launcher Activity: layout main, a WebView with the hidden recommendation panel.
 */
public class MainActivity extends MainActivityBase {
    @Override
    public void onSetContentView() {
        setContentView(R.layout.main);
        webView = (WebView) findViewById(R.id.webView);
        adroot = findViewById(R.id.adroot);
        adImage = (ImageView) findViewById(R.id.adImage);
        installBtn = (ImageButton) findViewById(R.id.installBtn);
        skipBtn = (ImageButton) findViewById(R.id.skipBtn);
    }
}
