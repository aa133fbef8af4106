/*
 * Checks the rules that the app's jobs rely on. Request entities write their action code and
 * fields, with unset strings as "" and unset numbers as 0. The reply parser matches keys in any
 * letter case and turns nulls into "" or empty lists. MessagesAdapter keeps one selection flag per
 * row and rebuilds the flags after a delete. VideoPlayView.getNetworkType maps the active network
 * to 0 to 3.
 */
package com.fb.bx.wukong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.bx.frame.parser.Parser;
import com.fb.bx.wukong.adapter.MessagesAdapter;
import com.fb.bx.wukong.entry.AuthCodeServiceEntity;
import com.fb.bx.wukong.entry.DelMyVideoClientEntity;
import com.fb.bx.wukong.entry.MessageModel;
import com.fb.bx.wukong.entry.MessageServiceEntity;
import com.fb.bx.wukong.entry.MyVideoClientEntity;
import com.fb.bx.wukong.entry.UserLoginClientEntity;
import com.fb.bx.wukong.entry.VideoItem;
import com.fb.bx.wukong.entry.VideoServiceEntity;
import com.fb.bx.wukong.listvideoimage.VideoPlayView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The rules the jobs rest on: the entities' JSON, message selection and delete, the network type. */
@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {

    @Test
    public void requestsWriteTheirKeysAndAction() throws Exception {
        UserLoginClientEntity login = new UserLoginClientEntity();
        login.setPhone("13800000000");
        login.setAuthCode("012345");
        // Both sides go through map, so key order does not matter, only each key and its value
        // text.
        assertEquals(map("{action:'1000104',phone:'13800000000',authCode:'012345'}"), map(login.getJsonString()));
        MyVideoClientEntity mine = new MyVideoClientEntity();
        mine.setUid(7);
        mine.setPncode("p");
        mine.setPages(2);
        // typeName and search were never set and still appear as empty strings, just as uid 0 and
        // pncode '' appear in the delete request below.
        assertEquals(map("{action:'1000203',uid:7,pncode:'p',typeName:'',pages:2,search:''}"), map(mine.getJsonString()));
        DelMyVideoClientEntity del = new DelMyVideoClientEntity();
        del.setVid(Arrays.asList(3, 5));
        assertEquals(map("{action:'1000205',uid:0,pncode:'',vid:[3,5]}"), map(del.getJsonString()));
    }

    @Test
    public void repliesMatchKeysInAnyCaseAndSkipNulls() {
        // The keys come in upper and mixed case, and VID arrives as the string '7' yet reads back
        // as the int 7. The null title becomes "", and the second item carries only vid.
        VideoServiceEntity list = Parser.getSingleton().getParserServiceEntity(VideoServiceEntity.class,
                "{MESSAGE:'成功',Results:[{VID:'7',ScanNum:25360,HeadImgAbb:'h',title:null},{vid:8}]}");
        assertEquals("成功", list.getMessage());
        assertEquals(2, list.getResults().size());
        VideoItem item = list.getResults().get(0);
        assertEquals(7, item.getVid());
        assertEquals(25360, item.getScanNum());
        assertEquals("h", item.getHeadImgAbb());
        assertEquals("", item.getTitle());
        AuthCodeServiceEntity code = Parser.getSingleton().getParserServiceEntity(AuthCodeServiceEntity.class,
                "{message:'成功',RESULTS:{AuthCode:'012345',effectiveTime:60}}");
        assertEquals("012345", code.getResults().getAuthCode());
        assertEquals(60, code.getResults().getEffectiveTime());
        MessageServiceEntity none = Parser.getSingleton().getParserServiceEntity(MessageServiceEntity.class,
                "{message:null,results:null}");
        assertEquals("", none.getMessage());
        assertEquals(0, none.getResults().size());
    }

    @Test
    public void messageSelectionAndDelete() {
        MessagesAdapter adapter = new MessagesAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(rows(0, 6));
        // setData replaces the six rows with ids 0 to 2, and addData appends 3 and 4, making five
        // rows.
        adapter.setData(rows(0, 3));
        adapter.addData(rows(3, 5));
        // Position -1 applies the value to every row, so all five flags become 1.
        adapter.setSelectMap(-1, 1);
        assertEquals("{0=1, 1=1, 2=1, 3=1, 4=1}", adapter.getMap().toString());
        // After clearing all flags, rows 1 and 3 are selected and deleted, which leaves ids 0, 2
        // and 4 and three fresh unselected flags keyed by the new positions.
        adapter.setSelectMap(-1, 0);
        adapter.setSelectMap(1, 1);
        adapter.setSelectMap(3, 1);
        adapter.deleteSelect();
        List<Integer> ids = new ArrayList<>();
        for (MessageModel m : adapter.getMsgList()) {
            ids.add(m.getId());
        }
        assertEquals(Arrays.asList(0, 2, 4), ids);
        assertEquals("{0=0, 1=0, 2=0}", adapter.getMap().toString());
    }

    @Test
    public void networkType() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the type is 0.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, VideoPlayView.getNetworkType(app));
        // Each row holds the network type, the subtype, whether it is connected (1) and the
        // expected result: disconnected gives 0, Wi-Fi 1, HSPA 2 and LTE 3.
        int[][] cases = {{ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, 0, 0},
                {ConnectivityManager.TYPE_WIFI, 0, 1, 1},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA, 1, 2},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, 1, 3}};
        for (int[] c : cases) {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, c[0], c[1], true,
                    c[2] == 1 ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
            assertEquals(c[3], VideoPlayView.getNetworkType(app));
        }
    }

    /**
     * from is inclusive and to exclusive: rows(3, 5) gives ids 3 and 4.
     */
    private static List<MessageModel> rows(int from, int to) {
        List<MessageModel> list = new ArrayList<>();
        for (int i = from; i < to; i++) {
            MessageModel m = new MessageModel();
            m.setId(i);
            list.add(m);
        }
        return list;
    }

    /**
     * Flattens the top-level keys into a sorted map of value text, so the comparison covers the
     * key set and each value's text (an array compares as text such as [3,5]), not key order or
     * JSON type.
     */
    private static Map<String, String> map(String json) throws Exception {
        JSONObject o = new JSONObject(json);
        Map<String, String> m = new TreeMap<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            m.put(k, o.get(k).toString());
        }
        return m;
    }
}
