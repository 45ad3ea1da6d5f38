/*
 * Lists the user's saved addresses and opens the add or edit screen. onCreate sets up an empty
 * adapter. onResume posts the user id to the address endpoint and, on code 0, replaces the
 * adapter's data. Because of this, the list reloads each time the screen returns to the front,
 * including after AddAddressActivity closes. An item callback with flode 1 opens the edit screen
 * for that entry, and the bottom card opens a blank add form.
 */
package com.torteren.secondmoveliveproject.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseActivity;
import com.torteren.secondmoveliveproject.bean.AddressinfoBean;
import com.torteren.secondmoveliveproject.utils.SpaceItemDecoration;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import www.linwg.org.lib.LCardView;

public class AddressListActivity extends BaseActivity {


    @BindView(R.id.recy_address)
    RecyclerView recyAddress;
    @BindView(R.id.text_add)
    TextView textAdd;
    @BindView(R.id.ll_bootom)
    LCardView llBootom;
    private List<AddressinfoBean> mList;
    private AddressAdapter addressAdapter;

    @Override
    public void onResume() {
        super.onResume();
        // onCreate runs before onResume, so the adapter already exists when this response arrives.
        EasyHttp.post(BaseNetWorkAllApi.APP_ADD_ADDRESS)
                .params("userId",userDataBean.userId+"")
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        String s = (String) o;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.optInt("code") == 0) {
                                // setNewData replaces the whole list rather than appending, so
                                // repeated resumes do not duplicate entries. The "address" field
                                // is parsed as a JSON array of AddressinfoBean.
                                addressAdapter.setNewData(JSON.parseArray(jsonObject.optString("address"),AddressinfoBean.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because the binder looks up views in the inflated
        // content.
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        mList = new ArrayList<>();
        // The cast holds because mList was just created as an ArrayList.
        addressAdapter = new AddressAdapter((ArrayList<AddressinfoBean>) mList);
        recyAddress.setLayoutManager(new LinearLayoutManager(this));
        recyAddress.setAdapter(addressAdapter);
        recyAddress.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_15)));
        addressAdapter.mItemClickFlode = new Itemcallback<AddressinfoBean>() {
            @Override
            public void callback(AddressinfoBean addressinfoBean, int position,int flode) {
                // Only flode 1 opens the edit screen; other values do nothing here.
                if(flode == 1){
                    AddAddressActivity.launch("update", addressinfoBean);
                }

            }
        };

    }

    @Override
    public void initData() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @OnClick(R.id.ll_bootom)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ll_bootom:
                // "ADD" does not equal "update", so AddAddressActivity shows an empty form and
                // sends no id.
                AddAddressActivity.launch("ADD",new AddressinfoBean());
                break;
        }
    }

    @BindView(R.id.no_data)
    TextView noData;
    @BindView(R.id.no_data_container)
    FrameLayout noDataContainer;
}
