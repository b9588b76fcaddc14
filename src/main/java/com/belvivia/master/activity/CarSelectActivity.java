/*
 * Hosts the brand, series and type fragments in a paged view inside a single screen. Each onCreate
 * builds fresh instances of the three fragments, stores them with the pager in static fields, and
 * binds them in order through a ViewPagerAdapter. When a page is selected, the fragment at that
 * index is told it is visible.
 */
package com.belvivia.master.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.belvivia.master.R;
import com.belvivia.master.adapter.ViewPagerAdapter;
import com.belvivia.master.fragment.BaseFragment;
import com.belvivia.master.fragment.CarBrandFragment;
import com.belvivia.master.fragment.CarSeriesFragment;
import com.belvivia.master.fragment.CarTypeFragment;
import com.belvivia.master.views.NoScrollViewPager;

import java.util.ArrayList;

/**
 * @描述： 车型选择进入Activity
 */
public class CarSelectActivity extends BaseFragmentActivity {

    public static Fragment[] mFragments;
    /**
     * Static, so the list outlives any single activity instance; its order (brand, series, type)
     * fixes the page indexes used in onPageSelected.
     */
    public static ArrayList<BaseFragment> mFragmentList=new ArrayList<BaseFragment>();
    public static CarBrandFragment carBrandFragment;
    public static CarSeriesFragment carSeriesFragment;
    public static CarTypeFragment carTypeFragment;
    public static NoScrollViewPager viewpager;
    //定义FragmentPagerAdapter
    private ViewPagerAdapter viewPagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carselect);
        initView();
    }

    private void initView() {
        setFragments();
    }
    private void setFragments() {
        carBrandFragment=new CarBrandFragment();
        carSeriesFragment=new CarSeriesFragment();
        carTypeFragment=new CarTypeFragment();
        // Emptied before refilling, so a second onCreate leaves three entries rather than six.
        mFragmentList.clear();
        mFragmentList.add(carBrandFragment);
        mFragmentList.add(carSeriesFragment);
        mFragmentList.add(carTypeFragment);

        viewpager=(NoScrollViewPager) findViewById(R.id.viewpager);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(),mFragmentList);
        viewpager.setNoScroll(true);
        viewpager.setAdapter(viewPagerAdapter);
        // One page on each side stays alive, so moving from brand (0) to series (1) keeps brand's
        // fragment instead of recreating it.
        viewpager.setOffscreenPageLimit(1);
        viewpager.setCurrentItem(0);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only true is ever passed here; the page being left is not given false by this
                // listener. An index outside 0 to 2 matches no case and does nothing.
                switch (position){
                    case 0:
                        carBrandFragment.setUserVisibleHint(true);
                        break;
                    case 1:
                        carSeriesFragment.setUserVisibleHint(true);
                        break;
                    case 2:
                        carTypeFragment.setUserVisibleHint(true);
                        break;
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
