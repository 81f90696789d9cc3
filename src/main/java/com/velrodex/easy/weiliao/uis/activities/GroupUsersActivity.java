/*
 * Member list for one group. initViews wires a minimal RecyclerView adapter over the members
 * field, hooks swipe-to-refresh to loadMembers, then loads once. Each load asks PGService for the
 * members of the "groupId" string extra on behalf of the current user. It then replaces members
 * with the reply, toggles the no-result panel and redraws. Because the adapter reads members on
 * every bind and count, swapping the reference and notifying is enough to refresh.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.app.App;
import com.velrodex.easy.weiliao.entities.ImFriendEntivity;
import com.velrodex.easy.weiliao.entities.SearchUserEntity;
import com.velrodex.easy.weiliao.nets.PGService;
import com.velrodex.easy.weiliao.uis.widgets.sidebar.SideBar;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

/** Lists the members of "groupId" from getGroupMember, on start and on swipe refresh (binding committed). */
public class GroupUsersActivity extends BaseSwipeBackActivity {
    ImageView preVBack;
    RecyclerView list_friend;
    TextView friend_dialog;
    SideBar friend_sidebar;
    TextView ok;
    SwipeRefreshLayout swipeRefreshWidget;
    EditText search_edit;
    LinearLayout relattive_noresult;
    TextView tvcontent;
    /**
     * Starts empty, so the adapter reports 0 rows until the first reply. It is replaced as a whole
     * rather than modified.
     */
    private List<ImFriendEntivity> members = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_group_users;
    }

    @Override
    protected String getTitleText() {
        return "群成员";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        list_friend.setLayoutManager(new LinearLayoutManager(this));
        list_friend.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each row is a bare TextView with 32 px padding on every side; no layout file is
                // inflated for rows.
                TextView row = new TextView(parent.getContext());
                row.setPadding(32, 32, 32, 32);
                // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(members.get(position).getName());
            }

            @Override
            public int getItemCount() {
                return members.size();
            }
        });
        // A pull re-runs the same request. The spinner is stopped in both the success and the
        // error callbacks.
        swipeRefreshWidget.setOnRefreshListener(this::loadMembers);
        loadMembers();
    }

    private void loadMembers() {
        // The id is read as a string, matching how ChatGroupActivity puts it into the Intent.
        PGService.getInstance().getGroupMember(getIntent().getStringExtra("groupId"), App.getCurrentUserId())
                .subscribe(new AbsAPICallback<SearchUserEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // On error the previous list stays on screen; only the refresh indicator
                        // is cleared.
                        swipeRefreshWidget.setRefreshing(false);
                    }

                    @Override
                    public void onNext(SearchUserEntity users) {
                        swipeRefreshWidget.setRefreshing(false);
                        // A reply with 3 members makes getItemCount return 3 and hides the
                        // no-result panel, while a reply with 0 members shows it.
                        members = users.getInfo();
                        relattive_noresult.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
                        // The whole list is redrawn because the entire data set was swapped.
                        list_friend.getAdapter().notifyDataSetChanged();
                    }
                });
    }

    /** Back and OK both close the list. */
    @Override
    public void onClick(View v) {
        // Any click routed here finishes the screen, whatever view sent it.
        finish();
    }
}
