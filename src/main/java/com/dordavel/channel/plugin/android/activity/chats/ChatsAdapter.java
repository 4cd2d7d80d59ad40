/*
 * Holds the chat rows in a SortedList and binds each one to a ChatHolder. The presenter pushes new
 * lists through updateChatItems, and ChatListCallback decides the order and passes change events
 * back to this adapter.
 */
package com.dordavel.channel.plugin.android.activity.chats;

import android.view.ViewGroup;

import androidx.recyclerview.widget.SortedList;

import com.dordavel.channel.plugin.android.activity.chats.contract.ChatsAdapterContract;
import com.dordavel.channel.plugin.android.activity.common.userchat.callback.ChatListCallback;
import com.dordavel.channel.plugin.android.activity.common.userchat.listener.OnChatClickListener;
import com.dordavel.channel.plugin.android.activity.common.userchat.model.ChatItem;
import com.dordavel.channel.plugin.android.activity.common.userchat.viewholder.ChatHolder;
import com.dordavel.channel.plugin.android.base.adapter.BaseAdapter;

import java.util.List;

public class ChatsAdapter extends BaseAdapter<ChatHolder> implements ChatsAdapterContract.View,
    ChatsAdapterContract.Model {

  private final SortedList<ChatItem> items;
  private OnChatClickListener chatClickListener;

  public ChatsAdapter() {
    super();
    // SortedList orders and matches items through the callback. The callback gets this adapter so
    // it can forward insert, remove and change notifications.
    items = new SortedList<>(ChatItem.class, new ChatListCallback(this));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public void setChatClickListener(OnChatClickListener chatClickListener) {
    this.chatClickListener = chatClickListener;
  }

  @Override
  public void updateChatItems(List<ChatItem> chatItems) {
    // replaceAll diffs the new list against the current one through the callback, so only the
    // changed rows are notified.
    items.replaceAll(chatItems);
  }

  @Override
  public void onBindViewHolder(ChatHolder holder, int position) {
    holder.bind(items.get(position));
  }

  @Override
  public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The listener is captured when a holder is created, so setChatClickListener must run before
    // the list first lays out rows.
    return ChatHolder.newInstance(parent, chatClickListener);
  }
}
