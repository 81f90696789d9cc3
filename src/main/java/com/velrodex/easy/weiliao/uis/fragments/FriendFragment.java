/*
 * Contacts list, one name per row, built from the local friend store for the current user. The
 * fragment is subscribed to EventBus while its view exists and rebuilds the adapter on the string
 * event "1001". It keeps the fetched list so that a row click can look up the friend's id.
 */
package com.velrodex.easy.weiliao.uis.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velrodex.easy.weiliao.app.App;
import com.velrodex.easy.weiliao.entities.ImFriendEntivity;
import com.velrodex.easy.weiliao.uis.activities.FriendDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/** Contacts tab: the user's stored friends, reloaded on "1001"; a tap opens the profile. */
public class FriendFragment extends ListFragment {
    private List<ImFriendEntivity> friends;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        // Calls the handler directly for the first load, so the list fills without waiting for an
        // event.
        onEvent("1001");
    }

    @Override
    public void onDestroyView() {
        // Unregistering together with the view stops events from rebuilding an adapter for a
        // destroyed view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (event.equals("1001")) {
            friends = ImFriendEntivity.find(ImFriendEntivity.class, "currentid=?", App.getCurrentUserId());
            List<String> names = new ArrayList<>();
            for (ImFriendEntivity friend : friends) {
                names.add(friend.getName());
            }
            setListAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The position indexes the same friends list the adapter was built from, so the two stay
        // in step.
        startActivity(new Intent(getContext(), FriendDetailActivity.class)
                .putExtra("id", (long) friends.get(position).getId()).putExtra("type", 0));
    }
}
