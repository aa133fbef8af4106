/*
 * Feeds message rows to a list view and keeps, for each row position, a flag saying whether that
 * row is marked, so rows can be marked and removed in bulk. msgList holds the rows, and map holds
 * IMG_NO_SELECT or IMG_OK_SELECT for positions 0 to size-1; setData, addData and deleteSelect
 * rebuild or extend the flags to keep that match. imgShowFlag decides whether the row image shows,
 * and in getView the row's flag picks its picture. Each of setData, addData, setSelectMap,
 * deleteSelect and setImgShowFlag ends with notifyDataSetChanged so the list redraws.
 */
package com.fb.bx.wukong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fb.bx.wukong.R;
import com.fb.bx.wukong.entry.MessageModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessagesAdapter extends BaseAdapter {

    public final int IMG_NO_SELECT = 0;
    public final int IMG_OK_SELECT = 1;
    public boolean imgShowFlag = false;
    private final Context context;
    private List<MessageModel> msgList;
    /**
     * Keyed by row position, not by message. getView and deleteSelect unbox map.get(i), so every
     * position below msgList.size() needs a key.
     */
    private Map<Integer, Integer> map;

    public MessagesAdapter(Context context) {
        this.context = context;

        msgList = new ArrayList<MessageModel>();
        map = new HashMap<>();
    }

    public void setData(List<MessageModel> datas) {
        // The caller's list is kept as is, so addData and deleteSelect later change that same
        // list.
        this.msgList = datas;
        map.clear();

        for (int i = 0; i < datas.size(); i++) {
            map.put(i, IMG_NO_SELECT);
        }

        notifyDataSetChanged();
    }

    public void addData(List<MessageModel> datas) {
        int start = msgList.size();
        msgList.addAll(datas);

        // Flags start at the old size: with 3 rows, adding 2 fills keys 3 and 4 with
        // IMG_NO_SELECT.
        for (int i = start; i < msgList.size(); i++) {
            map.put(i, IMG_NO_SELECT);
        }

        notifyDataSetChanged();
    }

    public void setSelectMap(int position, int flag) {
        // -1 applies flag to every key in map, for example to mark or clear all rows; any other
        // value changes only that position.
        if (position == -1) {
            for (int i = 0; i < map.size(); i++) {
                map.put(i, flag);
            }
        } else
            map.put(position, flag);
        notifyDataSetChanged();
    }

    /**
     * 删除选中的子项
     */
    public void deleteSelect() {
        // Goes from the last position down, so each remove(i) shifts only rows already checked.
        // With flags {0,1,0,1}, row 3 is removed first, then row 1, leaving the rows that were at
        // 0 and 2.
        for (int i = map.size() - 1; i >= 0; i--) {

            int itemFlag = map.get(i);

            if (itemFlag == IMG_OK_SELECT) {
                msgList.remove(i);
            }
        }

        // Removal moved positions, so the flags are rebuilt with one cleared flag per remaining
        // row.
        map = new HashMap<>();

        for (int i = 0; i < msgList.size(); i++) {
            map.put(i, IMG_NO_SELECT);
        }

        notifyDataSetChanged();
    }

    public boolean isImgShowFlag() {
        return imgShowFlag;
    }

    public void setImgShowFlag(boolean imgShowFlag) {
        this.imgShowFlag = imgShowFlag;
        notifyDataSetChanged();
    }

    public Map<Integer, Integer> getMap() {
        return map;
    }

    public List<MessageModel> getMsgList() {
        return msgList;
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A row view is inflated only when none is recycled; the holder rides in the tag, so
        // reused views skip the id lookups.
        if (null == convertView) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_message, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        MessageModel model = msgList.get(position);
        vh.tvTitleMessageItem.setText(model.getMesstitle());
        vh.tvContentMessageItem.setText(model.getContext());
        vh.tvTimeMessageItem.setText(model.getMsgtime());
        // A recycled view keeps its old picture and visibility, so both are reset to bianji_01 and
        // GONE before imgShowFlag and the row's flag apply.
        vh.imgBianjiMessgesItem.setImageResource(R.mipmap.bianji_01);
        vh.imgBianjiMessgesItem.setVisibility(View.GONE);
        if (imgShowFlag)
            vh.imgBianjiMessgesItem.setVisibility(View.VISIBLE);

        if (map.get(position) == IMG_OK_SELECT) {
            vh.imgBianjiMessgesItem.setImageResource(R.mipmap.bianji_02);
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.img_bianji_messges_item)
        ImageView imgBianjiMessgesItem;
        @Bind(R.id.tv_title_message_item)
        TextView tvTitleMessageItem;
        @Bind(R.id.tv_content_message_item)
        TextView tvContentMessageItem;
        @Bind(R.id.tv_time_message_item)
        TextView tvTimeMessageItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
