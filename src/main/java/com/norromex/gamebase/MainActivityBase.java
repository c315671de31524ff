/*
 * Base activity that ties a web view, a HelloServer instance, ad and recommendation banners and
 * analytics to the activity lifecycle. onCreate calls the subclass's onSetContentView, which must
 * assign the protected views before the RecommendManager is built from them. onResume refreshes
 * remote config and, one second later, preloads ads, checks for updates when the market flag
 * allows it and shows a recommendation to returning users. onPause clears the running flag, pauses
 * timers and stops the server.
 */
package com.norromex.gamebase;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.norromex.gamebase.update.YWQCUpdate;

import fi.iki.elonen.HelloServer;

abstract public class MainActivityBase extends Activity implements IRunningState{

    /**
     * Must set the content view and assign webView, adroot, adImage, installBtn and skipBtn, since
     * onCreate passes their current values to RecommendManager right after this call.
     */
    abstract public void onSetContentView();

    protected WebView webView;
    protected HelloServer server = new HelloServer();
    protected ImageView adImage;
    protected View adroot;
    protected ImageButton installBtn;
    protected ImageButton skipBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onSetContentView();
        recommendManager = new RecommendManager(this, adroot, adImage, installBtn, skipBtn);
        YWQCAdManager.getInstance().init(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes a visible recommendation banner and is consumed; otherwise normal back
        // handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && recommendManager != null && recommendManager.isRecommending()) {
            recommendManager.recommendOut();
            return true;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);

        isRunning = true;
        // webView must be non-null here and in onPause; WebView timers are process-wide, so
        // pausing and resuming them affects every WebView in the process.
        webView.resumeTimers();
        RemoteManager.sharedManager().updateConfig(MainActivityBase.this);
        // The delayed runnable is never cancelled, so it still runs if the activity is paused
        // within that second.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                YWQCAdManager.getInstance().preLoad(MainActivityBase.this);
                if (RemoteManager.sharedManager().marketOK()) {
                    YWQCUpdate update = new YWQCUpdate(MainActivityBase.this);
                    update.checkUpdate();
                }
                showIntroduction();
            }
        }, 1000);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        isRunning = false;
        webView.pauseTimers();
        server.stop();
    }



    /**
     * True between onResume and onPause.
     */
    private boolean isRunning = false;
    public boolean isRunning() {
        return isRunning;
    }

    public void showSpot() {
        YWQCAdManager.getInstance().showSpot(this);
    }

    /**
     * The first call only marks the user as old, so recommendations start from the next time this
     * runs, even across launches.
     */
    private void showIntroduction() {
        if (ConstBase.isOldUser()) {
            if (recommendManager != null)
                recommendManager.showRecommendApp();
        }
        else {
            ConstBase.markOldUser();
        }
    }

    public void recommendWeixin() {
        // The ID is copied to the clipboard before the dialog appears, so it stays there even if
        // the user cancels.
        final String weixinID = RemoteManager.sharedManager().recommendWeixin();
        ClipboardManager cmb = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        cmb.setText(weixinID);

        DialogInterface.OnClickListener confirmEvent = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String content = String.format("已将微信号(%s)复制到剪贴板，在添加好友中直接粘贴即可~", weixinID);
                Toast.makeText(MainActivityBase.this, content, Toast.LENGTH_LONG).show();
                // Any failure to launch WeChat, such as it not being installed, is silently
                // ignored after the toast.
                try {
                    PackageManager packageManager = MainActivityBase.this.getPackageManager();
                    Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                    MainActivityBase.this.startActivity(intent);
                }
                catch (Exception e) {
                }
            }
        };
        DialogInterface.OnClickListener dismissEvent = null;
        String title = "微信号已复制！求关注";
        String content = String.format("关注热门小游戏微信号(%s)，将不定期推送最火的小游戏!\n\n"+
                "您只需 打开微信->添加朋友->粘贴微信号->加关注", weixinID);
        MyAlertDialog d = new MyAlertDialog(this, title, content, "关注", confirmEvent, "取消", dismissEvent);
        d.show();
    }

    RecommendManager recommendManager = null;
}
