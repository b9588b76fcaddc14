package com.belvivia.master.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvivia.master.fragment.BaseFragment;

import java.util.ArrayList;

public class MainAdapter extends FragmentPagerAdapter {
	
	private ArrayList<BaseFragment> mFragmentList = null;

	public MainAdapter(FragmentManager mFragmentManager, ArrayList<BaseFragment> fragmentList) {
		super(mFragmentManager);
		this.mFragmentList = fragmentList;
	}

	/**
	 * Only positions 0 to 2 are mapped. getCount reports the list size, so pages beyond three come
	 * back null.
	 */
	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		if(position == 0){
			 fragment =  mFragmentList.get(0);
		 }
		 if(position == 1){
			 fragment =   mFragmentList.get(1);
		 }
		 if(position == 2){
			 fragment =   mFragmentList.get(2);
		 }
		 return fragment;
	}

	@Override
	public int getCount() {
		return mFragmentList.size();
	}
}
