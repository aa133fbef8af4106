/*
 * Binds the views that MainActivity marks with @Bind: bind runs the base class bindings first,
 * then looks up each view by id in the source and assigns it to the matching field, and unbind
 * clears those same fields after the base class clears its own. ButterKnife's findRequiredView
 * throws when an id is absent, and the quoted field description appears in that error message.
 */
package com.fb.bx.wukong.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fb.bx.wukong.R;

/**
 * Extends the base activity's binder, so the fields declared in BaseActivity are bound by the
 * super calls and this class handles only the ones MainActivity adds.
 */
public class MainActivity$$ViewBinder<T extends com.fb.bx.wukong.activity.MainActivity>
 extends BaseActivity$$ViewBinder<T> {

     /**
      * Must run after setContentView, because every lookup searches the inflated layout held by
      * source.
      */
     @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
     super.bind(finder, target, source);

                 View view;
                 // castView converts the found View to the field's declared type, for example
                 // CircleImageView for imgUserMainAty.
                 view = (View) finder.findRequiredView(source, R.id.img_user_mainAty, "field 'imgUserMainAty'");
                     target.imgUserMainAty = finder.castView(view, R.id.img_user_mainAty, "field 'imgUserMainAty'");

                 view = (View) finder.findRequiredView(source, R.id.rl_top_mainAty, "field 'rlTopMainAty'");
                     target.rlTopMainAty = finder.castView(view, R.id.rl_top_mainAty, "field 'rlTopMainAty'");

                 view = (View) finder.findRequiredView(source, R.id.tl_mainAty, "field 'tlMainAty'");
                     target.tlMainAty = finder.castView(view, R.id.tl_mainAty, "field 'tlMainAty'");

                 view = (View) finder.findRequiredView(source, R.id.img_search_mainAty, "field 'imgSearchMainAty'");
                     target.imgSearchMainAty = finder.castView(view, R.id.img_search_mainAty, "field 'imgSearchMainAty'");

                 view = (View) finder.findRequiredView(source, R.id.rl_mainAty, "field 'rlMainAty'");
                     target.rlMainAty = finder.castView(view, R.id.rl_mainAty, "field 'rlMainAty'");

                 view = (View) finder.findRequiredView(source, R.id.vp_mainAty, "field 'vpMainAty'");
                     target.vpMainAty = finder.castView(view, R.id.vp_mainAty, "field 'vpMainAty'");

                 view = (View) finder.findRequiredView(source, R.id.activity_main, "field 'activityMain'");
                     target.activityMain = finder.castView(view, R.id.activity_main, "field 'activityMain'");
      }

 /**
  * Dropping each reference lets the activity's views be released once the target no longer needs
  * them.
  */
 @Override public void unbind(T target) {
     super.unbind(target);
                         target.imgUserMainAty = null;
                 target.rlTopMainAty = null;
                 target.tlMainAty = null;
                 target.imgSearchMainAty = null;
                 target.rlMainAty = null;
                 target.vpMainAty = null;
                 target.activityMain = null;
        }
}
