/*
 * Runs a gift picker as a dialog fragment. onCreateView fetches the gift list and fills a
 * four-column grid, and tapping a cell posts that gift to the user set earlier. setUserid must be
 * called before any tap, because send reads the two fields it stores. MsgCallBack handles the
 * send's answer and closes the fragment only on code 0.
 */
package com.torteren.secondmoveliveproject.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseRVAdapter;
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder;
import com.torteren.secondmoveliveproject.helper.MsgCallBack;
import com.torteren.secondmoveliveproject.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The gift panel for one user: lists the backend's gifts; a tapped gift is sent to that user from
 * the screen named by identity ("master", "audience"), the server's msg shown, the panel closed once sent.
 */
public class IM1V1GiftFragment extends DialogFragment {
    private String userId, identity;

    public void setUserid(String userId, String imId, String identity) {
        this.userId = userId;
        this.identity = identity;
    }

    public void show(FragmentManager manager) {
        show(manager, "gift");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must itself be the RecyclerView, or this cast fails; the grid stays
        // empty until the request answers.
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_im1v1_gift, container, false);
        list.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Each creation of the view makes a new request. A JSON error in the answer is only
        // printed, which leaves the grid without an adapter.
        EasyHttp.post(BaseNetWorkAllApi.APP_GIFT_LIST).accessToken(true).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    list.setAdapter(new GiftAdapter(new JSONObject(s).getJSONArray("data")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.showToast(e.getMessage());
            }
        });
        return list;
    }

    private class GiftAdapter extends BaseRVAdapter {
        private final JSONArray gifts;

        GiftAdapter(JSONArray gifts) {
            super(getContext(), null);
            this.gifts = gifts;
        }

        @Override
        public int getItemCount() {
            return gifts.length();
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_gift;
        }

        @Override
        public void onBind(RecyclerViewHolder holder, int position) {
            JSONObject gift = gifts.optJSONObject(position);
            holder.getTextView(R.id.tv_giftName).setText(gift.optString("name"));
            // optInt gives 0 for a missing price, so a gift priced 10 shows 10 followed by the
            // suffix, and one with no price shows 0.
            holder.getTextView(R.id.tv_giftPrice).setText(gift.optInt("price") + "钻石");
            // The lambda captures this gift, so a recycled cell sends whichever gift was last
            // bound to it.
            holder.itemView.setOnClickListener(v -> send(gift.optString("id")));
        }
    }

    /**
     * Posts the receiver, the gift id and the identity. MsgCallBack toasts the server's msg and
     * calls dismiss only on code 0, so a failed send leaves the panel open.
     */
    private void send(String giftId) {
        EasyHttp.post(BaseNetWorkAllApi.APP_GIFT_SEND).params("touserid", userId).params("giftid", giftId)
                .params("identity", identity).accessToken(true).execute(new MsgCallBack(this::dismiss));
    }
}
