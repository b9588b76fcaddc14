package com.belvivia.master.application;

import android.app.Activity;
import android.app.Application;

import com.belvivia.master.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the logged-in mobile (read back from the "mobile" preference at start), the screens of the
 * car and order flows that are closed together, the chosen brand's logo and whether "my cars" was
 * opened to manage cars (acount) rather than to order.
 */
public class MyApplication extends Application {
    private String mobile;
    private String categoryLogo;
    private boolean acount;
    private List<Activity> activitieList = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        mobile = PreferenceUtils.getPrefString(this, "mobile", null);
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCityId() {
        return PreferenceUtils.getPrefString(this, "cityId", "110100");
    }

    public List<Activity> getActivitieList() {
        return activitieList;
    }

    public String getCategoryLogo() {
        return categoryLogo;
    }

    public void setCategoryLogo(String categoryLogo) {
        this.categoryLogo = categoryLogo;
    }

    public boolean isAcount() {
        return acount;
    }

    public void setAcount(boolean acount) {
        this.acount = acount;
    }
}
