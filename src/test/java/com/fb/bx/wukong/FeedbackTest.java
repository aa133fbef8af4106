/*
 * Checks the feedback screen. Sending with empty text keeps it open and shows nothing. Real text
 * is sent, the screen closes with a single toast and the field cleared, and the server stores the
 * text as "uid:text". The back icon also closes the screen.
 */
package com.fb.bx.wukong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.fb.bx.wukong.activity.FeedBackActivity;
import com.fb.bx.wukong.activity.MainActivity;
import com.fb.bx.wukong.utils.FeiBaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback is sent and kept by the server; empty text sends nothing; back closes. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void sendsFeedbackAndCloses() {
        MainActivity main = Menu.main("imei-feedback-1");
        FeedBackActivity fb = Menu.open(main, R.id.ll_feedback_mine, FeedBackActivity.class);
        EditText text = fb.findViewById(R.id.etv_feedback_feedback);
        fb.findViewById(R.id.tv_send_feedback).performClick();
        assertFalse(fb.isFinishing());
        text.setText("播放很流畅");
        fb.findViewById(R.id.tv_send_feedback).performClick();
        Host.waitFor(fb::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // Exactly one toast in the whole test proves that the empty send showed none.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("", text.getText().toString());
        // The server keeps each entry as the uid, a colon and the text.
        assertTrue(Host.server().getFeedback().contains(FeiBaApplication.getUid() + ":播放很流畅"));

        FeedBackActivity again = Menu.open(main, R.id.ll_feedback_mine, FeedBackActivity.class);
        again.findViewById(R.id.img_back_feebback).performClick();
        assertTrue(again.isFinishing());
    }
}
