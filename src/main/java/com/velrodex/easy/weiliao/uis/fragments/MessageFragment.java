/*
 * Conversation list for the current user, read from the local message store. The fragment listens
 * on EventBus while its view exists and reloads on the integer 1003 or the string events "1101"
 * and "1104". rows keeps the fetched list so a tap can pick the target: the group chat, the news
 * screen or the one-to-one chat.
 */
package com.velrodex.easy.weiliao.uis.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velrodex.easy.weiliao.app.App;
import com.velrodex.easy.weiliao.entities.MessageEntivity;
import com.velrodex.easy.weiliao.uis.activities.ChatGroupActivity;
import com.velrodex.easy.weiliao.uis.activities.ChatlistActivity;
import com.velrodex.easy.weiliao.uis.activities.NewsActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/** Messages tab: the user's stored conversations, pinned first, newest first; a tap opens the conversation. */
public class MessageFragment extends ListFragment {
    private List<MessageEntivity> rows;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        load();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Integer code) {
        // There are two handlers because EventBus dispatches on the posted object's type.
        if (code == 1003) {
            load();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (event.equals("1101") || event.equals("1104")) {
            load();
        }
    }

    private void load() {
        // Sorting istop descending puts pinned rows first, and within each group the newest time
        // comes first.
        rows = MessageEntivity.find(MessageEntivity.class, "fromid=?", new String[]{App.getCurrentUserId()}, null, "istop desc, time desc", null);
        List<String> texts = new ArrayList<>();
        for (MessageEntivity row : rows) {
            // Empty content shows only the name; otherwise the row reads "name: content".
            texts.add(TextUtils.isEmpty(row.getContent()) ? "" + row.getName() : row.getName() + ": " + row.getContent());
        }
        setListAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, texts));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        MessageEntivity row = rows.get(position);
        Intent intent;
        // A group conversation (fromType 2) takes precedence over type 51, which opens news;
        // everything else goes to the one-to-one chat.
        if (row.getFromType() == 2) {
            intent = new Intent(getContext(), ChatGroupActivity.class).putExtra("groupid", row.getDestid());
        } else if (row.getType() == 51) {
            intent = new Intent(getContext(), NewsActivity.class);
        } else {
            intent = new Intent(getContext(), ChatlistActivity.class).putExtra("destid", row.getDestid());
        }
        startActivity(intent);
    }
}
