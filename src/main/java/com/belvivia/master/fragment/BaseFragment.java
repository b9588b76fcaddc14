package com.belvivia.master.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the pages that ViewPagerAdapter holds.
 */
public class BaseFragment extends Fragment {
}
