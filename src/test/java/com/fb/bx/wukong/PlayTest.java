/*
 * Plays the first video row under three networks set through Rows.network. Without a network the
 * row shows the message and its WebView loads nothing. On Wi-Fi it loads the video's page, and
 * once Rows.load has passed that page to the app the player starts and the server's view count
 * rises by one. On LTE a dialog asks first, and the next row plays without asking again.
 */
package com.fb.bx.wukong;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import com.fb.bx.wukong.activity.MainActivity;
import com.fb.bx.wukong.listvideoimage.VideoPlayView;
import com.fb.bx.wukong.utils.FeiBaUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Play on a row by network: none shows the message, Wi-Fi plays and records a view, mobile data asks first. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    @Test
    public void noNetworkShowsTheMessage() {
        MainActivity main = Host.launch("imei-play-1", true).get();
        View row = Rows.row(Rows.list(main), 0);
        Rows.network(-1, 0);
        row.findViewById(R.id.play_btn).performClick();
        assertEquals(main.getString(R.string.message_network_no), ShadowToast.getTextOfLatestToast());
        assertNull(Rows.loaded(row));
    }

    @Test
    public void wifiPlaysThePageVideoAndRecordsAView() throws Exception {
        View row = Rows.row(Rows.list(Host.launch("imei-play-2", true).get()), 0);
        // Read before the click, to compare with the count after the play.
        final int views = Rows.video("搞笑", 1).getInt("scanNum");
        Rows.network(ConnectivityManager.TYPE_WIFI, 0);
        row.findViewById(R.id.play_btn).performClick();
        assertEquals(Rows.video("搞笑", 1).getString("videourl"), Rows.loaded(row));
        VideoPlayView pv = Rows.load(row);
        assertEquals(View.VISIBLE, pv.getVisibility());
        VideoView vv = (VideoView) pv.getChildAt(0);
        assertEquals(FeiBaUrl.BASE_URL + "media/1.mp4", shadowOf(vv).getVideoURIString());
        // Calling onPrepared by hand marks the video as ready; the server's count for it must then
        // rise by exactly one.
        shadowOf(vv).getOnPreparedListener().onPrepared(null);
        Host.waitFor(() -> Rows.video("搞笑", 1).getInt("scanNum") == views + 1);
    }

    @Test
    public void mobileDataAsksOnceThenPlays() throws Exception {
        ListView lv = Rows.list(Host.launch("imei-play-3", true).get());
        View row = Rows.row(lv, 0);
        Rows.network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        row.findViewById(R.id.play_btn).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(lv.getContext().getString(R.string.dialog_wifi_dialog), shadowOf(ask).getMessage());
        assertNull(Rows.loaded(row));
        // The negative button is the one that goes on to play; idling the looper lets its click
        // run.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        VideoPlayView pv = Rows.load(row);
        ShadowAlertDialog.reset();
        View next = Rows.row(lv, 1);
        // Scrolling to row 1 has already stopped the first row's player.
        assertFalse(pv.isPlaying());
        next.findViewById(R.id.play_btn).performClick();
        // Dialogs were cleared by the reset above, so none here means the second play did not ask.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Rows.video("搞笑", 2).getString("videourl"), Rows.loaded(next));
    }
}
