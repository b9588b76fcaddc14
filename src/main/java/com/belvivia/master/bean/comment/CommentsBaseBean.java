/*
 * Extends BaseBean with mydata, a list of CommentsBean entries.
 */
package com.belvivia.master.bean.comment;

import com.belvivia.master.bean.base.BaseBean;

import java.util.ArrayList;

public class CommentsBaseBean extends BaseBean {
        /**
         * The field is public, so it can be set without the setter; it stays null until assigned.
         */
        public ArrayList<CommentsBean> mydata;

    public ArrayList<CommentsBean> getMydata() {
        return mydata;
    }

    public void setMydata(ArrayList<CommentsBean> mydata) {
        this.mydata = mydata;
    }
}
