/*
 * Shows group members as tiles built in code, each a round avatar over a one-line name. Positions
 * below the member count are members, and the position equal to the count is the add tile. Only
 * when isCreater is true, one further position is the remove tile. refresh swaps the list, and a
 * tap recomputes the same split to pick the member, add or remove callback.
 */
package com.velrodex.easy.weiliao.uis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrodex.easy.weiliao.entities.ImFriendEntivity;
import com.yuyh.library.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/** Grid of group members followed by an add tile and, for the creator, a remove tile. */
public class GroupMemberAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Decides whether getItemCount appends one tile (add) or two (add and remove).
     */
    private final boolean isCreater;
    private List<ImFriendEntivity> mFriendEntivities = new ArrayList<>();
    private GroupMemberListClickListener itemClickListener;
    private AddImageClickListener addImageClickListener;

    public GroupMemberAdpter(Context context, int type, boolean isCreater) {
        this.context = context;
        this.isCreater = isCreater;
    }

    public void refresh(List<ImFriendEntivity> list) {
        // The caller's list itself is kept; notifyDataSetChanged then rebinds every tile.
        mFriendEntivities = list;
        notifyDataSetChanged();
    }

    public List<ImFriendEntivity> getFriendEntivities() {
        return mFriendEntivities;
    }

    public void setItemClickListener(GroupMemberListClickListener listener) {
        itemClickListener = listener;
    }

    public void setAddImageClickListener(AddImageClickListener listener) {
        addImageClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout tile = new LinearLayout(context);
        tile.setOrientation(LinearLayout.VERTICAL);
        tile.setGravity(Gravity.CENTER_HORIZONTAL);
        tile.setPadding(0, 10, 0, 10);
        // 48dp in pixels, e.g. 144 px at density 3.0.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        tile.addView(new ImageView(context), size, size);
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        name.setSingleLine();
        tile.addView(name);
        return new RecyclerView.ViewHolder(tile) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        LinearLayout tile = (LinearLayout) holder.itemView;
        // Child order follows onCreateViewHolder: avatar at index 0, name at index 1.
        ImageView head = (ImageView) tile.getChildAt(0);
        TextView name = (TextView) tile.getChildAt(1);
        int size = mFriendEntivities.size();
        if (position < size) {
            ImFriendEntivity friend = mFriendEntivities.get(position);
            name.setText(friend.getName());
            GlideUtils.loadCircleImage(context, friend.getHeadUrl(), head);
        } else {
            // Clears an avatar left behind by a recycled member tile before the sign is shown.
            head.setImageDrawable(null);
            // With 3 members, position 3 shows "+" and position 4 shows "-".
            name.setText(position == size ? "+" : "-");
        }
        tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position and count are read at click time, so the routing matches the data after
                // a refresh.
                int p = holder.getAdapterPosition();
                int count = mFriendEntivities.size();
                if (p < count) {
                    itemClickListener.onGroupMemberListClick(v, p);
                } else if (p == count) {
                    // Add and remove both go through addImageClickListener, which must be set
                    // before these tiles are tapped.
                    addImageClickListener.OnAddClickListener();
                } else {
                    addImageClickListener.OnReduceClickListener();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, 3 members give 5 tiles for the creator and 4 otherwise.
        return mFriendEntivities.size() + (isCreater ? 2 : 1);
    }

    public interface GroupMemberListClickListener {
        void onGroupMemberListClick(View view, int position);
    }

    public interface AddImageClickListener {
        void OnAddClickListener();

        void OnReduceClickListener();
    }
}
