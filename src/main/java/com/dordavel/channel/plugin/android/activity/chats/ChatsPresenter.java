/*
 * Drives the chat list screen. Two store binders feed it: one reports the read-all state, and one
 * delivers sorted chat items that go to the adapter model. It also pages user chats, leaves single
 * chats, and marks all chats read. Requests are bound to this presenter under BindAction keys.
 * isRunning uses those keys to refuse a second read-all, and release unbinds both store binders.
 */
package com.dordavel.channel.plugin.android.activity.chats;

import com.dordavel.channel.plugin.android.action.UserChatAction;
import com.dordavel.channel.plugin.android.activity.chats.binder.ChatsBinder;
import com.dordavel.channel.plugin.android.activity.chats.binder.ChatsReadBinder;
import com.dordavel.channel.plugin.android.activity.chats.contract.ChatsAdapterContract;
import com.dordavel.channel.plugin.android.activity.chats.contract.ChatsContract;
import com.dordavel.channel.plugin.android.activity.chats.enumerate.ChatsReadState;
import com.dordavel.channel.plugin.android.activity.common.userchat.model.ChatItem;
import com.dordavel.channel.plugin.android.activity.common.userchat.model.UserChatItem;
import com.dordavel.channel.plugin.android.base.AbstractAdapterPresenter;
import com.dordavel.channel.plugin.android.bind.BindAction;
import com.dordavel.channel.plugin.android.enumerate.ActionType;
import com.dordavel.channel.plugin.android.enumerate.FetchState;
import com.dordavel.channel.plugin.android.global.Api;
import com.dordavel.channel.plugin.android.network.RestSubscriber;
import com.dordavel.channel.plugin.android.selector.ChatsSelector;
import com.dordavel.channel.plugin.android.store.UserChatStore;
import com.dordavel.channel.plugin.android.util.ResUtils;

import java.util.List;

public class ChatsPresenter
    extends
    AbstractAdapterPresenter<ChatsContract.View, ChatsAdapterContract.View, ChatsAdapterContract.Model>
    implements ChatsContract.Presenter {

  private ChatsReadBinder chatsReadBinder;
  private ChatsBinder chatsBinder;

  public ChatsPresenter(ChatsContract.View view,
      ChatsAdapterContract.View adapterView,
      ChatsAdapterContract.Model adapterModel) {
    super(view, adapterView, adapterModel);

    chatsReadBinder = new ChatsReadBinder(state -> view.onReadStateChange(state));
    chatsBinder = new ChatsBinder(-1,
        (chatItems, bgChatItems, chatStates, lastUpdatedAt) -> {
          // The scroll position is sampled before the update. A list that was at the top is
          // scrolled back to the top, so newly added rows at the top stay visible.
          boolean isOnTop = view.isOnTop();
          adapterModel.updateChatItems(chatItems);
          view.onChatsCountChange(chatItems.size());
          if (isOnTop) {
            view.scrollToTop();
          }
        });
  }

  /**
   * Both binders must learn the reading flag together, so the list and the read button agree.
   */
  private void setReading(boolean reading) {
    chatsBinder.setReading(reading);
    chatsReadBinder.setReading(reading);
  }

  @Override
  public void fetchUserChatNext() {
    // A null next cursor means there are no more pages. The fetch is also skipped while either the
    // normal or the continuous user-chat request is running, which avoids duplicate pages from
    // repeated bottom-scroll events.
    String next = UserChatStore.get().next.get();
    if (next == null
        || Api.isRunning(ActionType.REQUEST_USER_CHATS)
        || Api.isRunning(ActionType.REQUEST_USER_CHATS_CONTINUOUS)) {
      return;
    }
    UserChatAction.fetchUserChats(next);
  }

  @Override
  public void init() {
    // The fetch-state selector binding is registered through bind, so it belongs to this
    // presenter's bound resources.
    bind(
        ChatsSelector.bindUserChatsFetchState(
            fetchState -> view.onUserChatsFetchStateChange(fetchState)));
  }

  @Override
  public void leaveChat(ChatItem chatItem) {
    // Only user chat items that carry an id can be left. Any other item is ignored without showing
    // progress.
    if (!(chatItem instanceof UserChatItem) || chatItem.getId() == null) {
      return;
    }
    view.showProgress(ResUtils.getString("ch.chat.delete_progress"));
    Api.leaveUserChat(chatItem.getId())
        .run(new RestSubscriber<Void>() {
          @Override
          public void onCompleted() {
            view.hideProgress();
          }

          @Override
          public void onNext(Void aVoid) {
            // The session is removed from the store only on success. The list then updates through
            // the chats binder.
            UserChatStore.get().sessions.removeByKey(chatItem.getId());
          }
        }).bind(this, BindAction.LEAVE_CHAT);
  }

  @Override
  public void readAllChats() {
    // A read-all request that is still running blocks repeated taps.
    if (isRunning(BindAction.READ_CHATS)) {
      return;
    }
    setReading(true);
    Api.readAll()
        .onComplete(() -> this.setReading(false))
        .call()
        .bind(this, BindAction.READ_CHATS);
  }

  @Override
  public void release() {
    super.release();
    chatsReadBinder.unbind();
    chatsBinder.unbind();
  }
}
