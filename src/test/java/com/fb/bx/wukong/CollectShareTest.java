/*
 * Checks two actions on the first video row. A heart click updates the count and icon at once; the
 * test then waits for the toast and reads the video back from the server to confirm the collect
 * flag and count. A share click opens a four-item board whose first item shares the video's title
 * and share URL to WeChat.
 */
package com.fb.bx.wukong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The heart collects and uncollects; the share icon shares the video to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class CollectShareTest {

    @Test
    public void heartCollectsThenUncollects() throws Exception {
        View row = Rows.row(Rows.list(Host.launch("imei-heart-1", true).get()), 0);
        ImageView heart = row.findViewById(R.id.img_collects_play_item);
        TextView count = row.findViewById(R.id.tv_collects_play_item);
        // The starting count is read from the row, so the test holds whatever the server's collect
        // count is.
        int n = Integer.parseInt(count.getText().toString());
        heart.performClick();
        hearted(heart, count, n + 1, R.mipmap.shoucang02, "收藏成功", 1);
        heart.performClick();
        hearted(heart, count, n, R.mipmap.shoucang01, "取消收藏成功", 0);
    }

    /**
     * The count and icon are checked without waiting, so the row must update before the server
     * replies; only the toast and the server state are waited for.
     */
    private static void hearted(ImageView heart, TextView count, int n, int icon, String message, int flag)
            throws Exception {
        assertEquals(String.valueOf(n), count.getText().toString());
        assertEquals(icon, shadowOf(heart.getDrawable()).getCreatedFromResId());
        Host.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        JSONObject v = Rows.video("搞笑", 1);
        assertEquals(flag, v.getInt("collectflag"));
        assertEquals(n, v.getInt("collectnum"));
    }

    @Test
    public void shareIconSharesToWeChat() throws Exception {
        View row = Rows.row(Rows.list(Host.launch("imei-share-1", true).get()), 0);
        row.findViewById(R.id.img_share_play_item).performClick();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(4, shadowOf(board).getItems().length);
        // Item 0 of the board is WeChat; the toast is read without waiting afterwards.
        shadowOf(board).clickOnItem(0);
        ShareAction share = ShareAction.getLastShare();
        assertEquals(SHARE_MEDIA.WEIXIN, share.getPlatform());
        assertEquals("猫咪偷吃被当场抓住", share.getTitle());
        assertEquals(Rows.video("搞笑", 1).getString("shareurl"), share.getTargetUrl());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
