/*
 * Builds four subject tabs in init and hands them to an UnLazyAdapter over the child fragment
 * manager. The adapter's provider picks each page's fragment type by tab. The TabLayout is then
 * linked to the pager. init calls getView(), so it must run after the layout is inflated.
 */
package com.dorrerio.drive.study.uis.fragment.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.constants.Constants;
import com.dorrerio.drive.study.entities.TabPagerEntity;
import com.dorrerio.drive.study.uis.fragment.material.SubjectsTextListFragment;
import com.dorrerio.drive.study.uis.fragment.material.SubjectsVideoListFragment;
import com.dorrerio.drive.study.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.uis.adapters.UnLazyAdapter;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;

import java.util.Arrays;
import java.util.List;

/**
 * 资料: one page per subject. Subjects two and three are videos, one and four question sets.
 */
public class MaterialFragment extends BaseFragment {

    @Override
    public int getContentViewId() {
        return R.layout.fragment_material;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Arrays.asList gives a fixed-size list. The provider below reads it by position, which
        // matches the pager's page index.
        final List<TabPagerEntity> tabs = Arrays.asList(
                new TabPagerEntity("科目一", "", Constants.DRIVER_COURSE.COURSE1),
                new TabPagerEntity("科目二", "", Constants.DRIVER_COURSE.COURSE2),
                new TabPagerEntity("科目三", "", Constants.DRIVER_COURSE.COURSE3),
                new TabPagerEntity("科目四", "", Constants.DRIVER_COURSE.COURSE4));
        ViewPager pager = getView().findViewById(R.id.pre_view_pager);
        // The child fragment manager is used because the pages are nested inside this fragment.
        pager.setAdapter(new UnLazyAdapter<>(getChildFragmentManager(), tabs, new UnLazyAdapter.FragmentProvider() {
            @Override
            public Fragment getContent(int position) {
                String type = tabs.get(position).getType();
                // Pages are chosen by type constant, not by position: COURSE2 and COURSE3 get the
                // video list, and every other type gets the text list.
                if (Constants.DRIVER_COURSE.COURSE2.equals(type) || Constants.DRIVER_COURSE.COURSE3.equals(type)) {
                    return SubjectsVideoListFragment.newInstance(type);
                }
                return SubjectsTextListFragment.newInstance(type);
            }
        }));
        ((TabLayout) getView().findViewById(R.id.pre_tab_layout)).setupWithViewPager(pager);
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }
}
