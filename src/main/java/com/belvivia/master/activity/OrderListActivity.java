/*
 * Lists the user's orders in a pull-to-refresh list that can be pulled in both directions. Pulling
 * down, or returning from a detail screen with result 1010, reloads the first page and replaces
 * the adapter's contents. Pulling up asks for page pageNum and appends it. Replies come back on
 * the handler, which also drives the loading indicator and ends the refresh animation. Tapping a
 * row opens OrderInfoActivity for that order.
 */
package com.belvivia.master.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.belvivia.master.R;
import com.belvivia.master.adapter.OrderListAdapter;
import com.belvivia.master.bean.order.OrderInfoBean;
import com.belvivia.master.bean.order.OrderListBaseBean;
import com.belvivia.master.control.GetOrderListControl;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class OrderListActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshListView orderList;
    private OrderListAdapter orderListAdapter;
    BitmapUtils bitmapUtils;
    private ArrayList<OrderInfoBean> orderListArray;
    private RelativeLayout emptyView;
    /**
     * Page size sent with every list request.
     */
    private int pageSize = 8;
    /**
     * Next page to fetch on pull-up. A fresh load resets it to 2 and each appended page advances
     * it, so after a reload the pull-ups ask for pages 2, 3, 4 and so on.
     */
    private int pageNum = 2;

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1007:
                    OrderListBaseBean orderListBaseBean = (OrderListBaseBean) msg.getData().getSerializable("content");
                    orderListArray = orderListBaseBean.getMydata();
                    // A first-page reply clears the adapter first, so an empty reply leaves the
                    // list empty and shows the placeholder view.
                    orderListAdapter.clearAll();
                    if (orderListArray == null || orderListArray.size() == 0) {
                        orderList.setEmptyView(emptyView);
                    } else {
                        orderListAdapter.add(orderListArray);
                        pageNum = 2;
                        orderListAdapter.notifyDataSetChanged();
                    }

                    break;
                case 1012:
                    OrderListBaseBean orderListBaseBean1 = (OrderListBaseBean) msg.getData().getSerializable("content");
                    orderListArray = orderListBaseBean1.getMydata();
                    orderListAdapter.add(orderListArray);
                    // The counter advances only after a page arrives, so a pull-up that brings no
                    // 1012 reply asks for the same page next time.
                    pageNum++;
                    orderListAdapter.notifyDataSetChanged();

                    break;
                case 1001:
                    showloading();
                    break;
                case 1005:
                    hideLoading();
                    // Ends the pull animation for both directions, as well as hiding the loader.
                    orderList.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_order);
        inittitlebar("我的订单", "", null);
        orderList = (PullToRefreshListView) findViewById(R.id.order_list);
        // BOTH enables the pull-down and pull-up callbacks below.
        orderList.setMode(PullToRefreshBase.Mode.BOTH);

        emptyView = (RelativeLayout) findViewById(R.id.zanwudingdan);
        orderList.setOnRefreshListener(this);
        bitmapUtils = new BitmapUtils(mContext.getApplicationContext());
        orderListArray = new ArrayList<>();
        orderListAdapter = new OrderListAdapter(mContext, bitmapUtils, orderListArray, R.layout.list_item_order);
        orderList.setAdapter(orderListAdapter);

        GetOrderListControl.getOrderList(mContext, pageSize, handler);
        orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderInfoBean bean = (OrderInfoBean) parent.getItemAtPosition(position);
                Intent intent = new Intent(mContext, OrderInfoActivity.class);
                String orderId = bean.getId();
                // Stored under orderNo, the key OrderInfoActivity reads, even though the value is
                // the order id.
                intent.putExtra("orderNo", orderId);
                startActivityForResult(intent, 0);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when the detail screen reports a change with 1010.
        if (requestCode == 0 && resultCode == 1010) {
            GetOrderListControl.getOrderList(mContext, pageSize, handler);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        GetOrderListControl.getOrderList(mContext, pageSize, handler);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        GetOrderListControl.getMoreOrderList(mContext, pageSize, pageNum, handler);
    }

}
