/*
 * Each public method picks an app package and hands the picture's content Uri to sharePicture,
 * which builds one ACTION_SEND intent limited to that package. WeChat friend and timeline share a
 * package, as do QQ friend and Qzone, so each pair sends identical intents.
 */
package com.daltafen.sportbike.util.share.system;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Sends a picture to one app with ACTION_SEND. The app picks its own target (chat, timeline)
 * from what it offers for the intent.
 */
public class ShareUtils {
    private static final String PACKAGE_WECHAT = "com.tencent.mm";
    private static final String PACKAGE_QQ = "com.tencent.mobileqq";
    private static final String PACKAGE_SINA = "com.sina.weibo";
    private static final String PACKAGE_FACEBOOK = "com.facebook.katana";
    private static final String PACKAGE_TWITTER = "com.twitter.android";

    public static void sharePictureToWechatFriend(Context context, Uri uri) {
        sharePicture(context, uri, PACKAGE_WECHAT);
    }

    public static void sharePictureToTimeLine(Context context, Uri uri) {
        sharePicture(context, uri, PACKAGE_WECHAT);
    }

    public static void sharePictureToQQFriend(Context context, Uri uri) {
        sharePicture(context, uri, PACKAGE_QQ);
    }

    public static void sharePictureToSina(Context context, Uri uri) {
        sharePicture(context, uri, PACKAGE_SINA);
    }

    public static void shareToQzone(Context context, Uri uri) {
        sharePicture(context, uri, PACKAGE_QQ);
    }

    public static void shareToFacebook(Context context, Uri uri) {
        sharePicture(context, uri, PACKAGE_FACEBOOK);
    }

    public static void shareToTwitter(Context context, Uri uri) {
        sharePicture(context, uri, PACKAGE_TWITTER);
    }

    private static void sharePicture(Context context, Uri uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the target app open the content Uri. NEW_TASK is required when
        // context is not an Activity, because startActivity from such a context otherwise throws.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        // setPackage limits resolution to that one app, so if it is not installed startActivity
        // throws ActivityNotFoundException, and nothing here catches it.
        intent.setPackage(packageName);
        context.startActivity(intent);
    }
}
