/*
 * Shows a paged, two-column staggered grid of goods for one category. initView reads the category
 * id and a position from the fragment arguments and attaches an adapter backed by a shared list.
 * It turns off pull-to-refresh but keeps load-more, then requests page 0. Each load-more raises
 * currentPage and requests that page. Results from code 0 are appended to the list, and other
 * codes show the empty-state container. A failed request lowers currentPage again.
 */
package com.torteren.secondmoveliveproject.activity.shop;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseFragment;
import com.torteren.secondmoveliveproject.bean.GoodsinfoBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommodityListFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_data)
    TextView noData;
    @BindView(R.id.no_data_container)
    FrameLayout noDataContainer;
    @BindView(R.id.btn_reload)
    TextView btnReload;
    @BindView(R.id.load_failure)
    LinearLayout loadFailure;

    /**
     * The adapter holds this same list, so appending here and notifying is enough to show new
     * items.
     */
    private ArrayList<GoodsinfoBean> list;
    private GoodsAdapter goodsAdapter;
    /**
     * Released in onDestroyView so the bound views are not kept after the view is gone.
     */
    Unbinder unbinder;
    /**
     * The first request uses page 0.
     */
    int currentPage =0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound to the view returned by the base class, before initView uses them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public final void initView() {
        // Without arguments, categoryId stays null and is sent as the gcId value.
        if (getArguments() != null) {
            categoryId = getArguments().getString("param1");
            position = getArguments().getInt("param2");
        }
        list = new ArrayList<GoodsinfoBean>();
        goodsAdapter = new GoodsAdapter(list);
        recyclerView.addItemDecoration(new ItemOffsetDecoration());
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(goodsAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        refreshLayout.setEnableRefresh(false);
        // For example, after the first load of page 0, a load-more requests page 1. If that fails,
        // currentPage goes back to 0, and the next load-more requests page 1 again.
        refreshLayout.setOnLoadMoreListener(layout -> {
            currentPage ++;
            loadGoods(currentPage);
        });
        loadGoods(currentPage);
    }
    @Override
    public void initData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private String categoryId;
    private int position;

    final void loadGoods(int page) {
        Map<String, String> param = new HashMap<>();

        param.put("gcId", categoryId);
        param.put("currentPage", page+"");
        EasyHttp.post(BaseNetWorkAllApi.APP_GOODSLIST)
                .params(param)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        String s = (String) o;
                        // The arguments are a 1000 ms delay, success, and not-no-more-data, so
                        // load-more stays enabled for the next page.
                        refreshLayout.finishRefresh(1000);
                        refreshLayout.finishLoadMore(1000, true, false);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.optInt("code") == 0) {
                                // Pages accumulate: each successful page is appended after the
                                // ones already shown.
                                list.addAll(JSON.parseArray(jsonObject.optString("data"), GoodsinfoBean.class));
                                goodsAdapter.notifyDataSetChanged();
                            }else {
                                noDataContainer.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed page is taken back, so the next load-more asks for it again.
                    @Override
                    public void onError(ApiException e) {
                        currentPage--;
                        // Marks the load-more as failed, so the footer shows the failure.
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }


    @Override
    public final int getLayoutId() {
        return R.layout.view_refresh_default;
    }

    /**
     * Gives each grid cell a dp_10 gap on its left and below it; the top and right stay zero.
     */
    final class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // The base call zeroes the rect, so only left and bottom are set here.
            super.getItemOffsets(outRect, view, parent, state);
            int left = getResources().getDimensionPixelSize(R.dimen.dp_10);
            int bottom = left;
            outRect.left = left;

            outRect.bottom = bottom;
        }
    }
}
