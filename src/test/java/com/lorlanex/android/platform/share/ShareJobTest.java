/*
 * Drives ShareManager as a screen would, under the app's own Application so its share setup
 * applies. share() starts ShareDialogActivity from the calling activity, and the test builds it
 * from that intent and lays it out. The titles of the panel's RecyclerView children are then read
 * as the platforms on offer. One test checks that the copy-link entry puts the trimmed link on the
 * clipboard. The other's listener sends a picture to WeChat on click, and the test checks that the
 * panel closes with no result reported.
 */
package com.lorlanex.android.platform.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.model.ShareTypeModel;
import com.lorlanex.android.platform.share.handler.ShareHandler;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.TestServer;

/**
 * Under TikuApp, as a report screen shares its picture: the panel offers only the platforms
 * the app is set up for (WeChat; no QQ, Weibo, DingTalk keys), and a share the SDK cannot carry out
 * closes the panel without a result.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {
    /**
     * Collects every media passed to onShareResult; staying empty shows the failed share reported
     * nothing.
     */
    private final List<Object> results = new ArrayList<>();

    /**
     * Reads only the children the RecyclerView has laid out, so the panel must be laid out before
     * this is called.
     */
    private static List<String> titles(RecyclerView row) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) shown.add(((TextView) row.getChildAt(i)).getText().toString());
        return shown;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void copyLinkPutsTheLinkOnTheClipboard() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The link is padded with spaces; the clipboard check below expects them trimmed.
        ShareManager.getInstance().share(page, null, ShareModelManger.INSTANCE.createCopyLinkShareTypes(), " http://m.example/paper/7 ");
        ShareDialogActivity panel = TestServer.laidOut(Robolectric.buildActivity(ShareDialogActivity.class, shadowOf(page).getNextStartedActivity()).setup().get());
        RecyclerView row = panel.getBinding().shareTypeRecyclerView;
        assertEquals(List.of("微信", "朋友圈", "复制链接"), titles(row));

        // The third child is the copy-link entry, 复制链接.
        TestServer.tap(row.getChildAt(2));
        assertEquals("http://m.example/paper/7", ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void thePanelOffersTheSetUpPlatformsAndAFailedShareClosesIt() {
        Activity report = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap picture = Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888);
        ShareManager.getInstance().share(report, new SharePopListener() {
            public void onShareResult(SHARE_MEDIA media) {
                results.add(media);
            }

            public void onSaveImage(String path) {
            }

            public void onShareClick(ShareHandler handler, ShareTypeModel type) {
                // The panel hands the tapped entry to this listener, which shares the picture to
                // that entry's platform.
                handler.shareWeChatImg(report, picture, type.shareMedia);
            }
        }, ShareModelManger.INSTANCE.getCommunityShareTypes(), null, picture);
        ShareDialogActivity panel = TestServer.laidOut(Robolectric.buildActivity(ShareDialogActivity.class, shadowOf(report).getNextStartedActivity()).setup().get());

        RecyclerView row = panel.getBinding().shareTypeRecyclerView;
        assertEquals(List.of("微信", "朋友圈", "保存图片"), titles(row));

        // The second child is 朋友圈.
        TestServer.tap(row.getChildAt(1));
        assertTrue(panel.isFinishing());
        assertTrue(results.isEmpty());
    }
}
