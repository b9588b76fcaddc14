/*
 * Lists the car types of one category and opens the add screen for a tapped type. onCreate reads
 * the category id from the intent, binds an adapter to the lists field, and asks GetCarTypeControl
 * to fetch data, with replies arriving on handler. A 1007 message carries a CarSeriesBaseBean
 * whose groups are flattened into lists before the adapter is refreshed. The activity adds itself
 * to the application's activity list on create and removes itself in finish.
 */
package com.belvivia.master.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.belvivia.master.R;
import com.belvivia.master.adapter.CarSeriesListAdapter;
import com.belvivia.master.application.MyApplication;
import com.belvivia.master.bean.car.CarBean;
import com.belvivia.master.bean.car.CarSeriesBaseBean;
import com.belvivia.master.bean.car.CarSeriesBean;
import com.belvivia.master.control.GetCarTypeControl;
import com.belvivia.master.event.TitleClickEvent;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

/**
 * @描述： 车型选择
 */
public class CarSeriesActivity extends BaseFragmentActivity {
    public static final String TAG = CarSeriesActivity.class.getName();
    private ListView list;
    private CarSeriesListAdapter carSeriesListAdapter;
    private ArrayList<CarSeriesBean> carSeriesBeans=new ArrayList<CarSeriesBean>();
    private ArrayList<CarBean> lists=new ArrayList<CarBean>();
    public MyApplication app;
    /**
     * Stays empty when the intent has no categoryId extra; the empty id is still passed to
     * getCarType.
     */
    public String Id="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_seriescar);
        inittitlebar("添加车型","","");
        app= (MyApplication) mContext.getApplication();
        // Paired with the removal in finish, which every exit here, including the back title
        // button, goes through.
        app.getActivitieList().add(this);
        setTitleEvent(new TitleClickEvent() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        if(getIntent()!=null && getIntent().getSerializableExtra("categoryId")!=null){
            Id= (String) getIntent().getSerializableExtra("categoryId");
            LogUtils.d(Id);
        }
        list= (ListView) findViewById(R.id.list);
        // The adapter holds this exact list object. getList fills the same instance and returns
        // it, so the reassignment in the handler keeps the adapter and the field pointing at one
        // list.
        carSeriesListAdapter=new CarSeriesListAdapter(mContext,lists,R.layout.list_seriescar_item);
        list.setAdapter(carSeriesListAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarBean carBean= (CarBean) parent.getItemAtPosition(position);
                Intent intent=new Intent(mContext,AddTypeCarActivity.class);
                intent.putExtra("carInfo",carBean);
                startActivity(intent);
            }
        });
        GetCarTypeControl.getCarType(mContext, Id, handler);
    }

    /**
     * Appends each group's type list in group order; for example, groups holding 2 and 3 types add
     * 5 rows. Nothing is cleared first, so each delivered result adds to the rows already shown.
     */
    private ArrayList<CarBean> getList(CarSeriesBaseBean carSeriesBaseBean) {
        for (int i=0;i<carSeriesBaseBean.getMydata().size();i++){
            lists.addAll(carSeriesBaseBean.getMydata().get(i).getTypelist());
        }
        return lists;
    }
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1001:
                    showloading();
                    break;
                case 1005:
                    hideLoading();
                    break;
                case 1007:
                    CarSeriesBaseBean carSeriesBaseBean= (CarSeriesBaseBean) msg.getData().getSerializable("content");
                    // With no groups, a toast is shown and the list is left as it was.
                    if(carSeriesBaseBean.getMydata().size()!=0){
                        lists=getList(carSeriesBaseBean);
                        LogUtils.d("车型1"+lists.size());
                        carSeriesListAdapter.notifyDataSetChanged();
                    }else{
                        Toast.makeText(mContext,"请联系管理员",Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    };

        /**
         * Removes this activity from the application's list before the normal finish runs.
         */
        public void finish() {
        app.getActivitieList().remove(this);
        super.finish();
    }
}
