/*
 * Serves a caller-supplied list of ListVideoFragment pages to a lazily loading pager: the page
 * count is the list size, and each position returns the fragment at that index, so every page must
 * be built before it is asked for.
 */
package com.fb.bx.wukong.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.fb.bx.wukong.fragment.ListVideoFragment;
import com.fb.bx.wukong.weight.lianghanzhen.LazyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class VpAdapter extends LazyFragmentPagerAdapter {

    private List<ListVideoFragment> frList = new ArrayList<>();

    public VpAdapter(FragmentManager fm, List<ListVideoFragment> frList) {
        super(fm);
        this.frList = frList;
    }

    @Override
    public int getCount() {

        return frList.size();
    }

    @Override
    protected Fragment getItem(ViewGroup container, int position) {


        return frList.get(position);
    }


}
