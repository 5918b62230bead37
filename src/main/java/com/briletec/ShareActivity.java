/*
 * Shows a panel of share buttons at the bottom of the screen and sends the same promotional text
 * to WeChat (chat or timeline), QQ (friend or QQ space), SMS or Weibo. onCreate sizes the window
 * and binds every button to onClick. onClick uses the shared CommonUtils.enabled flag as a one-tap
 * lock and calls the matching share method. The Weibo path runs loginSinaWeibo, which builds the
 * auth object and SSO handler and loads a stored token; initWeiboSdk then registers the SDK and
 * calls sendWeiboShare. onActivityResult passes every result to the SSO handler once one exists,
 * so Weibo authorization can complete.
 */
package com.briletec;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.common.AppConfig;
import com.app.common.AppHelper;
import com.app.common.CommonUtils;
import com.app.common.ExitApplication;
import com.view.control.AccessTokenStore;
import com.aa.network.ShareListener;
import com.sina.weibo.sdk.api.TextObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import wcl.com.yqshop.R;

/**
 * Implements OnClickListener itself, so bindShareButtons can register this one object as the
 * handler of all six share layouts.
 */
public class ShareActivity extends Activity implements OnClickListener {

    // 腾讯应用的ＡＰＩ类
    com.tencent.tauth.Tencent tencentApi;
    // 微信API的类
    private com.tencent.mm.opensdk.openapi.IWXAPI wxApi;
    // 新浪微博SDK接口
    private com.sina.weibo.sdk.api.a.d weiboApi;
    // 新浪微博访问令牌
    com.sina.weibo.sdk.a.b_2 sinaToken;
    // 新浪微博授权信息（AppKey、回调地址、权限）
    private com.sina.weibo.sdk.a.a_2 sinaAuth;
    // 用来做sso认证的
    private com.sina.weibo.sdk.a.a.a_2 ssoHandler;

    // 发送微博分享消息
    private void sendWeiboShare(boolean hasText, boolean hasImage,
            boolean hasWebpage, boolean hasMusic, boolean hasVideo,
            boolean hasVoice) {
        // Only hasText changes the message built here, and buildWeiboText supplies its text.
        com.sina.weibo.sdk.api.i weiboMessage = new com.sina.weibo.sdk.api.i();
        if (hasText) {
            weiboMessage.a = buildWeiboText();
        }
        com.sina.weibo.sdk.api.a.f request = new com.sina.weibo.sdk.api.a.f();
        // The request gets the current time in milliseconds as a string, the same pattern
        // shareToWeixin uses for its transaction.
        request.a = String.valueOf(System.currentTimeMillis());
        request.c = weiboMessage;
        // Starts empty, so the SDK call below still gets a non-null string when no token has been
        // loaded.
        String token = "";
        if (sinaToken != null) {
            token = sinaToken.c();
        }

        // Reads sinaAuth, which is built in loginSinaWeibo, so this method must run after it;
        // initWeiboSdk keeps that order.
        weiboApi.a(ShareActivity.this, request, sinaAuth, token,
                new ShareCallback(ShareActivity.this));
    }

    /**
     * Turns the long from sinaToken.d() into a date string with the pattern below and fills the
     * format resource with it and sinaToken.c(). With hasExisted true, the token-existed string
     * and a newline are put in front.
     */
    final void showTokenInfo(boolean hasExisted) {
        long date = sinaToken.d();
        String format = "yyyy/MM/dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String date2 = sdf.format(new Date(date));
        String formatString = getString(R.string.weibosdk_token_to_string_format_1);
        String message = String.format(formatString, sinaToken.c(), date2);

        if (hasExisted) {
            message = getString(R.string.weibosdk_token_has_existed) + "\n" + message;
        }
    }

    // 注册微信
    private void registerWeixin() {
        // Creates and registers the WeChat API object on every share; shareToWeixin calls this
        // only after isWeixinInstalled returns true.
        wxApi = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true);
        wxApi.registerApp("YOUR_WEIXIN_APP_ID");
    }

    /**
     * Scans the installed packages and stops at the first one named com.tencent.mm; returns false
     * when no package matches.
     */
    private boolean isWeixinInstalled() {
        List<PackageInfo> pInfo = this.getPackageManager()
                .getInstalledPackages(0);
        boolean isInstall = false;
        for (int i = 0; i < pInfo.size(); i++) {
            if ("com.tencent.mm".equals(pInfo.get(i).packageName)) {
                isInstall = true;
                break;
            }
        }
        return isInstall;

    }
    // 构建微博文本分享数据
    private TextObject buildWeiboText() {
        TextObject textObject = new TextObject();
        // The same promotional sentence is also hard-coded in shareBySms, shareToQq and
        // shareToWeixin, so a wording change must be made in each place.
        textObject.g = "知道优启助手不？我最近在用，因为没有在后台偷偷启动，所以不会浪费电和流量，资源超丰富，更新及时，下载应用飞快，点击http://www.app.example即可安装。";
        return textObject;
    }
    private void shareBySms() {
        // smsto: with no number opens the messaging app's compose screen with no recipient, and
        // sms_body fills in the text.
        Uri uri = Uri.parse("smsto:");
        Intent mIntent = new Intent(Intent.ACTION_SENDTO, uri);
        mIntent.putExtra("sms_body", "知道优启助手不？我最近在用，因为没有在后台偷偷启动，所以不会浪费电和流量，资源超丰富，更新及时，下载应用飞快，点击http://www.app.example即可安装。");
        // Request code 1002 has no branch of its own; onActivityResult only passes it to
        // ssoHandler when a Weibo login has created one.
        startActivityForResult(mIntent, 1002);
    }

    // 绑定所有的分享按钮
    public void bindShareButtons() {
        // Each id must exist in share_layout, which onCreate sets before calling this. Otherwise
        // findViewById returns null and setOnClickListener throws.
        LinearLayout lytFriendCircle = (LinearLayout) findViewById(R.id.lytFriendCircle);
        LinearLayout lytFriend = (LinearLayout) findViewById(R.id.lytFriend);
        LinearLayout lytQQFriend = (LinearLayout) findViewById(R.id.lytQQFriend);
        LinearLayout lytQQSpace = (LinearLayout) findViewById(R.id.lytQQSpace);

        LinearLayout lytTencentWeibo = (LinearLayout) findViewById(R.id.lytTencentWeibo);
        LinearLayout lytSinaWeibo = (LinearLayout) findViewById(R.id.lytSinaWeibo);

        lytFriendCircle.setOnClickListener(this);
        lytFriend.setOnClickListener(this);
        lytQQFriend.setOnClickListener(this);
        lytTencentWeibo.setOnClickListener(this);
        lytSinaWeibo.setOnClickListener(this);
        lytQQSpace.setOnClickListener(this);
    }

    // 分享腾讯应用到ＱＱ以及ＱＱ空间
    public void shareToQq(boolean isZoom) {
        // A new Tencent instance is created for each share and kept in tencentApi.
        tencentApi = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID",
                getApplicationContext());
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title",
                getResources().getString(R.string.app_name));
        params.putString("summary",
                "知道优启助手不？我最近在用，因为没有在后台偷偷启动，所以不会浪费电和流量，资源超丰富，更新及时，下载应用飞快，点击http://www.app.example即可安装。");
        params.putString("targetUrl",
                getResources().getString(R.string.share_url));
        params.putString("imageUrl",
                getResources().getString(R.string.share_url));
        params.putString("appName",
                getResources().getString(R.string.app_name));
        // The lytQQSpace button passes isZoom true, which gives cflag 1; the lytQQFriend button
        // passes false, which gives cflag 2.
        if (isZoom) {
            params.putInt("cflag", 1);
        } else {
            params.putInt("cflag", 2);
        }
        tencentApi.shareToQQ(ShareActivity.this, params,
                new ShareListener(ShareActivity.this));
    }

    /**
     * Called from the lytSinaWeibo button. sinaAuth and ssoHandler are built first, because
     * initWeiboSdk, the last call, sends the share using sinaAuth and the token loaded here.
     */
    public void loginSinaWeibo() {
        sinaAuth = new com.sina.weibo.sdk.a.a_2(this,
                "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog");
        ssoHandler = new com.sina.weibo.sdk.a.a.a_2(ShareActivity.this,
                sinaAuth);
        sinaToken = AccessTokenStore.loadAccessToken(this);

        if (sinaToken.a()) {
            showTokenInfo(true);
        }
        // Starts SSO authorization with ShareAuthListener; the result comes back through
        // onActivityResult, which passes it to ssoHandler.
        ssoHandler.a(new ShareAuthListener(ShareActivity.this));
        // The share is sent straight after authorization starts, using whatever token was loaded
        // above.
        initWeiboSdk();
    }

    // 分享到微信
    public void shareToWeixin(boolean toTimeline) {
        if(isWeixinInstalled()){
            registerWeixin();
            com.tencent.mm.opensdk.modelmsg.WXTextObject localTextObj = new com.tencent.mm.opensdk.modelmsg.WXTextObject();
            localTextObj.text = "知道优启助手不？我最近在用，因为没有在后台偷偷启动，所以不会浪费电和流量，资源超丰富，更新及时，下载应用飞快，点击http://www.app.example即可安装。";

            com.tencent.mm.opensdk.modelmsg.WXMediaMessage msg = new com.tencent.mm.opensdk.modelmsg.WXMediaMessage();
            msg.mediaObject = localTextObj;
            msg.title = getResources().getString(R.string.app_name);
            msg.description = "知道优启助手不？我最近在用，因为没有在后台偷偷启动，所以不会浪费电和流量，资源超丰富，更新及时，下载应用飞快，点击http://www.app.example即可安装。";
            com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req req = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req();
            // The transaction is the current time in milliseconds as a string.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // 1：朋友圈，0：好友会话
            if (toTimeline) {
                // toTimeline is true for the lytFriendCircle button and false for lytFriend.
                req.scene = com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneSession;
            }
            wxApi.sendReq(req);
        }else{
            // Without WeChat installed, nothing is sent; only this prompt appears.
            Toast.makeText(this, getResources().getString(R.string.weixin_install_prompt), Toast.LENGTH_SHORT).show();
            // 未离开分享页，其余分享方式仍可点击
            CommonUtils.enabled = false;
        }

    }

    public void initWeiboSdk(){
        // Creates the Weibo API for the app key and calls a() on it. It then sends a text-only
        // share by passing true for hasText and false for the other five flags.
        weiboApi = com.sina.weibo.sdk.api.a.l.a(this, "YOUR_WEIBO_APP_KEY");
        weiboApi.a();
        sendWeiboShare(true, false, false, false, false, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result to ssoHandler when one exists, including the SMS request 1002;
        // before any Weibo login it is null and results stop here.
        super.onActivityResult(requestCode, resultCode, data);

        // SSO 授权回调
        if (ssoHandler != null) {
            ssoHandler.a(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the click lock each time the panel returns to the front, for example after coming
        // back from WeChat, QQ or the SMS app, so another share can be picked.
        CommonUtils.enabled = false;
    }

    @Override
    public void onClick(View v) {
        // 防止重复点击
        if (!CommonUtils.enabled) {
            // The first tap sets the lock before dispatching. Later taps are ignored until
            // onResume or the WeChat-not-installed branch clears it. Example: tapping lytFriend
            // and then lytQQFriend before leaving the panel runs only shareToWeixin(false).
            CommonUtils.enabled = true;
            switch (v.getId()) {
                case R.id.lytFriendCircle:
                    shareToWeixin(true);
                    break;
                case R.id.lytFriend:
                    shareToWeixin(false);
                    break;
                case R.id.lytQQFriend:
                    shareToQq(false);
                    break;
                case R.id.lytQQSpace:
                    shareToQq(true);
                    break;
                // The lytTencentWeibo layout leads to the SMS share.
                case R.id.lytTencentWeibo:
                    shareBySms();
                    break;
                case R.id.lytSinaWeibo:
                    loginSinaWeibo();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_layout);

        // Full width, content height and bottom gravity pin the window to the bottom edge of the
        // screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);

        // Adds this activity to ExitApplication's activity list.
        ExitApplication.getInstance().addActivity(this);
        bindShareButtons();
        // When AppConfig.loggingEnabled is false, navView is made visible and given the navigation
        // bar's height from AppHelper.
        if(!AppConfig.loggingEnabled) {
            View navBar = findViewById(R.id.navView);
            navBar.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppHelper.getNavigationBarHeight(this));
            navBar.setLayoutParams(layoutParams);
        }
    }
}
