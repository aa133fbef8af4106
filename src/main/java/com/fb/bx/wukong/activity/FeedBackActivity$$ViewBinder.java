/*
 * Binds FeedBackActivity's four view fields to views looked up by resource id, and clears them
 * again on unbind. In each direction the parent binder handles BaseActivity's own fields first.
 * Each lookup is required, so a layout missing any of these ids fails at bind time, and the error
 * names the quoted field.
 */
package com.fb.bx.wukong.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fb.bx.wukong.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Runs before the lookups below so that fields inherited from BaseActivity are bound as
        // well.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.img_back_feebback, "field 'imgBackFeebback'");
        target.imgBackFeebback = finder.castView(view, R.id.img_back_feebback, "field 'imgBackFeebback'");
        view = finder.findRequiredView(source, R.id.tv_send_feedback, "field 'tvSendFeedback'");
        target.tvSendFeedback = finder.castView(view, R.id.tv_send_feedback, "field 'tvSendFeedback'");
        view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
        target.rl = finder.castView(view, R.id.rl, "field 'rl'");
        view = finder.findRequiredView(source, R.id.etv_feedback_feedback, "field 'etvFeedbackFeedback'");
        target.etvFeedbackFeedback = finder.castView(view, R.id.etv_feedback_feedback, "field 'etvFeedbackFeedback'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Dropping these references lets the views be collected once the activity is unbound.
        target.imgBackFeebback = null;
        target.tvSendFeedback = null;
        target.rl = null;
        target.etvFeedbackFeedback = null;
    }
}
