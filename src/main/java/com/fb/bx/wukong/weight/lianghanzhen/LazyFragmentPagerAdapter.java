/*
 * Places one Fragment per pager page and holds back any Fragment marked Laziable until its page
 * becomes the current one. instantiateItem re-attaches a Fragment the manager already holds under
 * the page's tag, or takes a new one from getItem; a new Laziable one is parked in lazyItems by
 * position, and any other is added at once. setPrimaryItem adds the parked Fragment when its page
 * turns current, and destroyItem drops or detaches it. Every change goes into one shared
 * transaction that finishUpdate commits and clears at the end of each pager update.
 */
package com.fb.bx.wukong.weight.lianghanzhen;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按页放 Fragment 的适配器。实现 Laziable 的 Fragment 只在它的页成为当前页时才加入，
 * 其余的在 instantiateItem 时加入。
 */
public abstract class LazyFragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    /**
     * Opened on first use by transaction() and set back to null by finishUpdate, so each batch of
     * pager calls shares one transaction.
     */
    private FragmentTransaction transaction;
    private Fragment current;
    /** 已创建但还没加入的 Laziable Fragment */
    private final SparseArray<Fragment> lazyItems = new SparseArray<>();

    public LazyFragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    /** 给出第 position 页的 Fragment */
    protected abstract Fragment getItem(ViewGroup container, int position);

    private FragmentTransaction transaction() {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        return transaction;
    }

    /**
     * The tag lets instantiateItem find a Fragment the manager still holds; for example, container
     * id 7 and page 2 give "android:switcher:7:2".
     */
    private static String makeTag(int viewId, int position) {
        return "android:switcher:" + viewId + ":" + position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String tag = makeTag(container.getId(), position);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction().attach(fragment);
        } else {
            fragment = getItem(container, position);
            if (fragment instanceof Laziable) {
                lazyItems.put(position, fragment);
            } else {
                transaction().add(container.getId(), fragment, tag);
            }
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A parked Fragment was never added, so it is only forgotten here; any other Fragment is
        // detached, which keeps it in the manager for a later attach by tag.
        if (lazyItems.get(position) == object) {
            lazyItems.remove(position);
        } else {
            transaction().detach((Fragment) object);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != current) {
            // The reference check makes sure the object is the one parked for this position before
            // it is added under the page's tag.
            if (fragment != null && lazyItems.get(position) == fragment) {
                lazyItems.remove(position);
                transaction().add(container.getId(), fragment, makeTag(container.getId(), position));
            }
            current = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Runs the batch at once and, because state loss is allowed, does not throw after the
            // host has saved its state.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A parked Fragment has no view yet, so it matches no page view until setPrimaryItem adds
        // it.
        return ((Fragment) object).getView() == view;
    }

    /** 标记需要延迟加入的 Fragment */
    public interface Laziable {
    }
}
