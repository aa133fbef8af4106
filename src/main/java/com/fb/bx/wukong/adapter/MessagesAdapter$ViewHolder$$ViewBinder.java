/*
 * Looks up the four views of a message row by resource id and stores them in the ViewHolder's
 * fields, and unbind sets the same fields back to null. bind and unbind touch the same four
 * fields, so a new bound view needs a line in each.
 */
package com.fb.bx.wukong.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fb.bx.wukong.R;

public class MessagesAdapter$ViewHolder$$ViewBinder<T extends com.fb.bx.wukong.adapter.MessagesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the source view, and the quoted field name
   * only labels that error; castView then hands the view back as the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_bianji_messges_item, "field 'imgBianjiMessgesItem'");
    target.imgBianjiMessgesItem = finder.castView(view, R.id.img_bianji_messges_item, "field 'imgBianjiMessgesItem'");
    view = finder.findRequiredView(source, R.id.tv_title_message_item, "field 'tvTitleMessageItem'");
    target.tvTitleMessageItem = finder.castView(view, R.id.tv_title_message_item, "field 'tvTitleMessageItem'");
    view = finder.findRequiredView(source, R.id.tv_content_message_item, "field 'tvContentMessageItem'");
    target.tvContentMessageItem = finder.castView(view, R.id.tv_content_message_item, "field 'tvContentMessageItem'");
    view = finder.findRequiredView(source, R.id.tv_time_message_item, "field 'tvTimeMessageItem'");
    target.tvTimeMessageItem = finder.castView(view, R.id.tv_time_message_item, "field 'tvTimeMessageItem'");
  }

  @Override public void unbind(T target) {
    target.imgBianjiMessgesItem = null;
    target.tvTitleMessageItem = null;
    target.tvContentMessageItem = null;
    target.tvTimeMessageItem = null;
  }
}
