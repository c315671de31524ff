package com.norromex.gamebase;

/**
 * The start's launcher Activity: layout main, a WebView with the hidden recommendation panel.
 */
public class MainActivity extends MainActivityBase {
    @Override
    public void onSetContentView() {
        setContentView(R.layout.main);
        webView = findViewById(R.id.webView);
        adroot = findViewById(R.id.adroot);
        adImage = findViewById(R.id.adImage);
        installBtn = findViewById(R.id.installBtn);
        skipBtn = findViewById(R.id.skipBtn);
    }
}
