/*
 * Shows the user's chat list and lets the user open, start, leave or mark all chats read. The work
 * is split between a presenter and an adapter: the presenter fetches data and pushes list,
 * read-state and fetch-state changes back through the ChatsContract.View callbacks, and this
 * activity only toggles views. Chat screens are started with request code 21, and a result code of
 * 22 reopens a new chat screen.
 */
package com.dordavel.channel.plugin.android.activity.chats;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.activity.base.BaseActivity;
import com.dordavel.channel.plugin.android.activity.base.navigation.GlobalNavigation;
import com.dordavel.channel.plugin.android.activity.chat.utils.ChatUtils;
import com.dordavel.channel.plugin.android.activity.chats.contract.ChatsContract;
import com.dordavel.channel.plugin.android.activity.chats.enumerate.ChatsReadState;
import com.dordavel.channel.plugin.android.activity.common.userchat.listener.OnChatClickListener;
import com.dordavel.channel.plugin.android.activity.common.userchat.model.ChatItem;
import com.dordavel.channel.plugin.android.enumerate.ButtonType;
import com.dordavel.channel.plugin.android.enumerate.FetchState;
import com.dordavel.channel.plugin.android.enumerate.StartButtonState;
import com.dordavel.channel.plugin.android.enumerate.Transition;
import com.dordavel.channel.plugin.android.extension.Views;
import com.dordavel.channel.plugin.android.selector.ChannelSelector;
import com.dordavel.channel.plugin.android.util.Initializer;
import com.dordavel.channel.plugin.android.util.ResUtils;
import com.dordavel.channel.plugin.android.view.button.ChatStartButton;
import com.dordavel.channel.plugin.android.view.dialog.ChannelDialog;
import com.dordavel.channel.plugin.android.view.external.cpv.CircularProgressView;
import com.dordavel.channel.plugin.android.view.handler.InfiniteScrollListener;

public class ChatsActivity extends BaseActivity
    implements ChatsContract.View, OnChatClickListener {

  /**
   * Read from the launching intent in onCreate. It is forwarded unchanged to every chat screen
   * this activity starts.
   */
  private String page;

  private View layoutChats;
  private View viewChatsError;
  private LinearLayout buttonChatsRead;
  private CircularProgressView progressChatsHeaderItemRead;
  private AppCompatImageView imageChatsHeaderItemRead;
  private RecyclerView recyclerViewChats;
  private LinearLayoutManager layoutManager;
  private ChatStartButton startButton;
  private ChatsAdapter adapter;
  private ChatsContract.Presenter presenter;
  private View progressChats;
  private View viewChatsEmpty;

  /**
   * Starts the chat screen with no chat id, for a new chat.
   */
  private void startNewChat() {
    ChatUtils.createChatActivityIntent(this, page)
        .startActivityForResult(21);
  }

  @Override
  public boolean isOnTop() {
    // canScrollVertically(-1) is false when the list cannot move further up, so true here means
    // the first row is fully in view.
    return !recyclerViewChats.canScrollVertically(-1);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // When a chat screen returns 22, a fresh new-chat screen is opened without a transition
    // animation, so it appears to replace the closed one.
    if (requestCode == 21
        && resultCode == 22) {
      ChatUtils.createChatActivityIntent(this, page).setTransition(Transition.NONE)
          .startActivityForResult(21);
    }
  }

  @Override
  public void onChatItemClick(ChatItem chatItem) {
    // The item's sub key is passed as "chatId" so the chat screen opens that existing chat instead
    // of a new one.
    ChatUtils.createChatActivityIntent(this, page)
        .putExtra("chatId", chatItem.getSubKey())
        .startActivityForResult(21);
  }

  @Override
  public void onChatItemLongClick(ChatItem chatItem) {
    // Leaving needs a second confirmation. Only the red "leave" button calls the presenter, and
    // cancel or back simply closes the dialog.
    new ChannelDialog(this)
        .setTitle(ResUtils.getString("ch.chat.menu.leave_chat"))
        .setDescription(ResUtils.getString("ch.chat.menu.leave_chat.content"))
        .addButton(ButtonType.CANCEL)
        .addButton(ResUtils.getString("ch.chat.menu.leave"), ResUtils.getColor(R.color.ch_bgtxt_red_normal),
            ResUtils.getColor(R.color.ch_bgtxt_absolute_white_dark), v -> {
              presenter.leaveChat(chatItem);
            })
        .allowBackpress(true)
        .show();
  }

  @Override
  public void onChatsCountChange(int count) {
    // The count comes from the presenter after each list update. Zero swaps the list for the empty
    // view.
    if (count > 0) {
      layoutChats.setVisibility(View.VISIBLE);
      viewChatsEmpty.setVisibility(View.GONE);
    } else {
      layoutChats.setVisibility(View.GONE);
      viewChatsEmpty.setVisibility(View.VISIBLE);
    }
  }

  @Initializer
  @Override
  protected boolean onCreate() {
    init(R.layout.ch_plugin_activity_chats);

    page = getString("page");

    // The navigation builder calls are chained, so each call configures the same navigation bar.
    initNavigation()
        .activateBackpress()
        .bindChannel()
        .bindUserAlertCount()
        .activateBackground()
        .addButton(GlobalNavigation.Button.EXIT);

    layoutChats = findViewById(R.id.ch_layoutChats);
    viewChatsError = findViewById(R.id.ch_layoutErrorRefreshChats);
    buttonChatsRead = findViewById(R.id.ch_buttonChatsHeaderItemRead);
    buttonChatsRead.setOnClickListener(v -> presenter.readAllChats());
    progressChatsHeaderItemRead = findViewById(R.id.ch_progressChatsHeaderItemRead);
    imageChatsHeaderItemRead = findViewById(R.id.ch_imageChatsHeaderItemRead);
    adapter = new ChatsAdapter();
    adapter.setChatClickListener(this);
    layoutManager = new LinearLayoutManager(this);
    recyclerViewChats = findViewById(R.id.ch_recyclerViewChats);
    recyclerViewChats.setLayoutManager(layoutManager);
    recyclerViewChats.setAdapter(adapter);
    // With the item animator removed, the frequent replaceAll updates redraw rows at once instead
    // of animating each move.
    recyclerViewChats.setItemAnimator(null);
    // Keeps up to 40 spare holders for view type 0, so fast scrolling of a long list reuses more
    // rows.
    recyclerViewChats.getRecycledViewPool().setMaxRecycledViews(0, 40);
    // Reaching the bottom asks the presenter for the next page. Reaching the top does nothing.
    recyclerViewChats.l(new InfiniteScrollListener() {
      @Override
      public void scrollAttachedToBottom() {
        presenter.fetchUserChatNext();
      }

      @Override
      public void scrollAttachedToTop() {
      }
    });

    startButton = findViewById(R.id.ch_buttonChatsStartNewChat);
    startButton.setOnClickListener(v -> startNewChat());
    // The start button is hidden only while the selector reports DISABLED. Any other state shows
    // it.
    ChannelSelector.bindStartButtonState(
        state -> Views.setVisibility(startButton, state != StartButtonState.DISABLED)).bind(this);

    progressChats = findViewById(R.id.ch_progressChats);
    viewChatsEmpty = findViewById(R.id.ch_layoutChatsEmpty);

    // The presenter is created last because its binders may call back into views that must already
    // be found. The adapter is passed as both its view and its model.
    bindPresenter(presenter = new ChatsPresenter(this, adapter, adapter));
    return true;
  }

  @Override
  public void onReadStateChange(ChatsReadState chatsReadState) {
    // HAS_UNREAD shows a clickable button with its icon. READING keeps the button visible but
    // unclickable and shows the spinner. ALL_READ hides the whole button.
    buttonChatsRead.setClickable(chatsReadState == ChatsReadState.HAS_UNREAD);
    Views.setVisibility(buttonChatsRead, chatsReadState != ChatsReadState.ALL_READ);
    Views.setVisibility(imageChatsHeaderItemRead, chatsReadState == ChatsReadState.HAS_UNREAD);
    Views.setVisibility(progressChatsHeaderItemRead, chatsReadState == ChatsReadState.READING);
  }

  @Override
  public void onUserChatsFetchStateChange(FetchState fetchState) {
    // The error view is cleared on every change. States other than FAILED and COMPLETE leave the
    // rest as it was, and the loading spinner is hidden only on COMPLETE.
    viewChatsError.setVisibility(View.GONE);
    switch (fetchState) {
      case FAILED:
        layoutChats.setVisibility(View.GONE);
        viewChatsError.setVisibility(View.VISIBLE);
        break;
      case COMPLETE:
        progressChats.setVisibility(View.GONE);
        layoutChats.setVisibility(View.VISIBLE);
        break;
    }
  }

  @Override
  public void scrollToTop() {
    layoutManager.scrollToPosition(0);
  }
}
