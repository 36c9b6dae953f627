/*
 * Base activity that hides the action bar, runs full screen, and gives subclasses a share sheet
 * and a way to start the BLE service. showShareDialog opens a bottom dialog whose buttons each
 * dismiss it and pass an image MIME type and a platform to showSystemShare. That method checks
 * that the platform's app package is installed. If so, it hands a file Uri built from the current
 * view capture to the matching ShareUtils call; otherwise it shows a toast asking for the app.
 */
package com.daltafen.sportbike.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.daltafen.sportbike.R;
import com.daltafen.sportbike.ble.BleService;
import com.daltafen.sportbike.util.ToastUtils;
import com.daltafen.sportbike.util.dialog.DialogUtil;
import com.daltafen.sportbike.util.share.system.FileUtil;
import com.daltafen.sportbike.util.share.system.Share;
import com.daltafen.sportbike.util.share.system.ShareUtils;
import com.daltafen.sportbike.util.share.system.TakeScreenShot;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate and null before it, so the share methods depend on onCreate
     * having run.
     */
    protected Context mContext;
    private String shareTitle = "我在运动管理，一起来玩吧";
    private String shareContent = "我在运动管理，一起来玩吧";
    /**
     * Created on the first showShare call and reused after that, so the dialog is built once per
     * activity.
     */
    private DialogUtil dialogShare;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar can be absent under a theme without one, hence the null check.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // FLAG_FULLSCREEN hides the status bar in every subclass.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mContext = this;
    }
    public void showShareDialog(){
        showShare();
    }
    private void showShare() {
        if (dialogShare == null) {
            dialogShare = DialogUtil.init(mContext, R.layout.dialog_share);
        }
        // The dialog is shown before its buttons are looked up, and the views are fetched from
        // getCustomDialog on each call.
        dialogShare.show(DialogUtil.POSITION_BOTTOM);
        // Listeners are set again on every show; setOnClickListener replaces the previous one, so
        // repeated opens do not stack handlers.
        dialogShare.getCustomDialog().findViewById(R.id.btnWx).setOnClickListener(v -> {
            dialogShare.dismiss();
            showSystemShare("image/*", Share.Platform.WeiXin);
        });
        dialogShare.getCustomDialog().findViewById(R.id.btnQq).setOnClickListener(v -> {
            dialogShare.dismiss();
            showSystemShare("image/*", Share.Platform.QQ);
        });
        dialogShare.getCustomDialog().findViewById(R.id.btnQqZone).setOnClickListener(v -> {
            dialogShare.dismiss();
            showSystemShare("image/*", Share.Platform.QqZOne);
        });
        dialogShare.getCustomDialog().findViewById(R.id.btnCircle).setOnClickListener(v -> {
            dialogShare.dismiss();
            showSystemShare("image/*", Share.Platform.WeiXinCircle);
        });
        dialogShare.getCustomDialog().findViewById(R.id.btnSina).setOnClickListener(v -> {
            dialogShare.dismiss();
            showSystemShare("image/*", Share.Platform.Sina);
        });
        dialogShare.getCustomDialog().findViewById(R.id.btnFacebook).setOnClickListener(v -> {
            dialogShare.dismiss();
            showSystemShare("image/*", Share.Platform.Facebook);
        });
        dialogShare.getCustomDialog().findViewById(R.id.btnTwitter).setOnClickListener(v -> {
            dialogShare.dismiss();
            showSystemShare("image/*", Share.Platform.Twitter);
        });
    }
    /**
     * 通过系统获取要分享的内容
     */
    private void showSystemShare(String shareContentType, Share.Platform platform) {
        // Each case checks a package name before sharing, so a missing app yields a toast instead
        // of a share call; the QQ and QqZOne cases check the same package.
        switch (platform) {
            //微信好友
            case WeiXin:
                // The capture and file Uri are only requested after the install check passes.
                if (FileUtil.isAppInstalled(mContext, "com.tencent.mm")) {
                    ShareUtils.sharePictureToWechatFriend(mContext,
                            FileUtil.getFileUri(mContext, shareContentType, TakeScreenShot.getCurrentViewUri(this)));
                } else {
                    ToastUtils.showToast(mContext, "请先安装微信客户端");
                }
                break;
            case WeiXinCircle:
                //微信朋友圈
                if (FileUtil.isAppInstalled(mContext, "com.tencent.mm")) {
                    ShareUtils.sharePictureToTimeLine(mContext,
                            FileUtil.getFileUri(mContext, shareContentType, TakeScreenShot.getCurrentViewUri(this)));

                } else {
                    ToastUtils.showToast(mContext, "请先安装微信客户端");
                }
                break;
            case QQ:
                //qq好友
                if (FileUtil.isAppInstalled(mContext, "com.tencent.mobileqq")) {
                    ShareUtils.sharePictureToQQFriend(mContext,
                            FileUtil.getFileUri(mContext, shareContentType, TakeScreenShot.getCurrentViewUri(this)));
                } else {
                    ToastUtils.showToast(mContext, "请先安装QQ客户端");
                }
                break;
            case Sina:
                if (FileUtil.isAppInstalled(mContext, "com.sina.weibo")) {
                    ShareUtils.sharePictureToSina(mContext,
                            FileUtil.getFileUri(mContext, shareContentType, TakeScreenShot.getCurrentViewUri(this)));
                } else {
                    ToastUtils.showToast(mContext, "请先安装新浪客户端");
                }
                break;
            case QqZOne:
                if (FileUtil.isAppInstalled(mContext, "com.tencent.mobileqq")) {
                    ShareUtils.shareToQzone(mContext,
                            FileUtil.getFileUri(mContext, shareContentType, TakeScreenShot.getCurrentViewUri(this)));
                } else {
                    ToastUtils.showToast(mContext, "请先安装QQ客户端");
                }
                break;

            case Facebook:
                if (FileUtil.isAppInstalled(mContext, "com.facebook.katana")) {
                    ShareUtils.shareToFacebook(mContext,
                            FileUtil.getFileUri(mContext, shareContentType, TakeScreenShot.getCurrentViewUri(this)));
                } else {
                    ToastUtils.showToast(mContext, "请先安装Facebook客户端");
                }
                break;
            case Twitter:
                if (FileUtil.isAppInstalled(mContext, "com.twitter.android")) {
                    ShareUtils.shareToTwitter(mContext,
                            FileUtil.getFileUri(mContext, shareContentType, TakeScreenShot.getCurrentViewUri(this)));
                } else {
                    ToastUtils.showToast(mContext, "请先安装Twitter客户端");
                }
                break;
            // Platforms without a case here do nothing.
            default:
                break;
        }
    }
    /**
     * Uses the application context, so the start is not tied to this activity's context.
     */
    protected void startBleService() {
        Intent intent = new Intent(getApplicationContext(), BleService.class);
        // From API 26, a background start needs startForegroundService, and the service must then
        // call startForeground within the platform's time limit or the system ends it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getApplicationContext().startForegroundService(intent);
        } else {
            getApplicationContext().startService(intent);
        }

    }

}
