package com.belvivia.master.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the pages that ViewPagerAdapter and MainAdapter hold.
 */
public class BaseFragment extends Fragment {
}
