/*
 * Binds a live room's messages to item_room_message rows and reports row taps through
 * OnUserClickListener with the sender's userid.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.content.Context;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseRVAdapter;
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;

import java.util.List;

/** A live room's message list: sender and text (the notice, type 5, as 公告); tapping a row hands on its sender. */
public class RoomMessageAdapter extends BaseRVAdapter {
    public interface OnUserClickListener {
        void onUserClick(String userId);
    }

    /**
     * The same list object given to the base adapter, kept here with its element type for onBind.
     */
    private final List<RoomMessageDataBean.MessageDataBean> messages;
    private final OnUserClickListener listener;

    public RoomMessageAdapter(Context context, List<RoomMessageDataBean.MessageDataBean> messages, OnUserClickListener listener) {
        super(context, messages);
        this.messages = messages;
        this.listener = listener;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_room_message;
    }

    @Override
    public void onBind(RecyclerViewHolder holder, int position) {
        RoomMessageDataBean.MessageDataBean message = messages.get(position);
        // Type 5 rows show the 公告 label in place of the sender name; all other types show the
        // name.
        holder.getTextView(R.id.tv_messageName).setText(message.getMessageType() == 5 ? "公告" : message.getName());
        holder.getTextView(R.id.tv_messageText).setText(message.getMessage());
        // The tap hands on getUserid for every row, type 5 included. listener must be non-null,
        // since it is called without a check.
        holder.itemView.setOnClickListener(v -> listener.onUserClick(message.getUserid()));
    }
}
