/*
 * Opens a coupon page in the shared browser screen and shares it to WeChat. The start method fills
 * the intent with the URL, an optional title and share text taken from resources. onCreate takes
 * the activity id from that URL's query, then builds the share link from it and the app id. It
 * also decodes the coupon icon once. Both share methods reuse that link and icon as the shared
 * page's address and thumbnail.
 */
package com.lorlanex.android.tiku.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lorlanex.android.tiku.ui.browse.BrowseActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.utils.Manifest;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.android.tiku.chrp.R;

public class CouponBrowseActivity extends BrowseActivity {
    private Bitmap couponIcon;
    private String activityId;

    /**
     * The URL must be non-null, because onCreate parses it without checking.
     */
    public static void start(Context context, String what, @NonNull String url) {
        Intent intent = new Intent(context, CouponBrowseActivity.class);
        // The title extra is only set when a non-empty one is given.
        if (!TextUtils.isEmpty(what)) {
            intent.putExtra("title", what);
        }
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_show_share", true);
        intent.putExtra("extra_share_title", context.getResources().getString(R.string.share_coupon_title));
        intent.putExtra("extra_share_desc", context.getResources().getString(R.string.share_coupon_desc));
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("extra_url");
        // Finds the first occurrence only; the index is used just when the contains check below
        // succeeds.
        int index = url.indexOf("activity_id");
        if(url.contains("activity_id")){
            // Skips the name and the character after it, so "...?activity_id=42&x=1" leaves
            // "42&x=1".
            String substring = url.substring(index + "activity_id".length()+1, url.length());
            if(substring.contains("&")){
                // Cuts at the next parameter, giving "42" in that example.
                int andIndex = substring.indexOf("&");
                this.activityId = substring.substring(0, andIndex);
            } else {
                // the id is the last query parameter
                this.activityId = substring;
            }
        }
        this.setTitle("\u4f18\u60e0\u5377\u9886\u53d6");
        UserHelper.getUserPassport(this);
        String appid = Manifest.getAppId(this);
        // Built after the id is parsed, so the shared link carries this coupon's id together with
        // the app id.
        shareUrl = "http://mapp.coupons.example/qbox/active/get_coupons?activity_id=" + activityId +"&_appid="+appid;
        // Decoded once here and kept, so both share actions reuse the same bitmap.
        couponIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_get_coupon);
    }

    @Override
    protected void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onEventMainThread(CommonMessage message) {
        // Every message type, including the share-success one, falls through with no action in
        // this screen.
        switch (message.type) {
            case ON_SHARE_COURSE_WX_SUCCESS: {
                break;
            }

            default:
                break;
        }
    }

    @Override
    protected void shareFriendCircle() {
        // Uses the bitmap decoded in onCreate as the thumbnail of the shared page.
        shareHelper.shareFriendCircleWebPage(this, shareTitle, shareUrl, couponIcon, shareDesc);
    }

    @Override
    protected void shareWechat() {
        shareHelper.shareWechatWebPage(this, shareTitle, shareUrl, couponIcon, shareDesc);
    }

}
