/*
 * Combines the channel state and the manager map, and reports to a callback which assignee the
 * header should show and whether the chat has a state. The callback always receives a manager (or
 * null) and a flag. The flag is false only when the chat or its state is missing. setUserChat
 * swaps the chat the callback reads, then calls revoke on the combined binding.
 */
package com.dordavel.channel.plugin.android.activity.chat.binder;

import com.dordavel.channel.plugin.android.bind.Binder;
import com.dordavel.channel.plugin.android.bind.StoreBinder;
import com.dordavel.channel.plugin.android.model.rest.UserChat;
import com.dordavel.channel.plugin.android.store.ChannelStore;
import com.dordavel.channel.plugin.android.store.ManagerStore;
import com.dordavel.channel.plugin.android.store.binder.Binder2;
import com.dordavel.channel.plugin.android.store.state.EntityMapState;
import com.dordavel.channel.plugin.android.store.state.State;
import com.dordavel.rx.functions.Action2;

import io.channel.plugin.android.model.api.Channel;
import io.channel.plugin.android.model.api.Manager;

import java.util.Map;

public class ChatHeaderBinder extends Binder {

  private UserChat userChat;
  private StoreBinder binder;

  public ChatHeaderBinder(UserChat userChat, Action2<Manager, Boolean> action) {
    this.userChat = userChat;

    State<Channel> channelState = ChannelStore.get().channelState;
    EntityMapState<Manager> managers = ManagerStore.get().managers;

    // The channel value passed in is not read by the callback. Only the manager map is used to
    // resolve the assignee.
    this.binder = new Binder2<>(channelState, managers).bind((channel, managerMap) -> {
      // A null chat, or a chat whose state is null, reports (null, false). Every other path
      // reports true.
      if (this.userChat != null && this.userChat.getState() != null) {
        if (this.userChat.getAssigneeId() == null) {
          action.call(null, true);
        } else {
          Manager manager = managerMap.get(this.userChat.getAssigneeId());
          // An assignee missing from the map, or one marked to display as the channel, is reported
          // as null, the same as having no assignee.
          if (manager == null || manager.isDisplayAsChannel()) {
            action.call(null, true);
          } else {
            action.call(manager, true);
          }
        }
      } else {
        action.call(null, false);
      }
    });
  }

  public void setUserChat(UserChat userChat) {
    this.userChat = userChat;
    this.binder.revoke();
  }

  @Override
  public void unbind() {
    this.binder.unbind();
  }
}
