/*
 * Binds favourite entries to padded TextView rows built in code and forwards long presses to a
 * listener the owner sets. A category "1" item holds a message serialised as JSON, which Gson
 * parses so that the row shows the message's inner content. Every other category shows the stored
 * content string as it is.
 */
package com.velrodex.easy.weiliao.uis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velrodex.easy.weiliao.entities.ColactionEntity;
import com.velrodex.easy.weiliao.entities.MsgEntity;

import java.util.List;

/** Rows of the favourites list: the saved text, or the url of a saved image/video/file. */
public class ColactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<ColactionEntity.ListBean> list;
    /**
     * Must be set before any row is long-pressed, because the handler calls it directly.
     */
    private OnlongClickListenler onlongClickListenler;

    public ColactionAdapter(Context context, List<ColactionEntity.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnlongClickListenler(OnlongClickListenler listener) {
        onlongClickListenler = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(context);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setPadding(30, 30, 30, 30);
        // Empty anonymous subclass, needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(tv) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ColactionEntity.ListBean bean = list.get(position);
        ((TextView) holder.itemView).setText("1".equals(bean.getCategory())
                ? new Gson().fromJson(bean.getContent(), MsgEntity.class).getContent() : bean.getContent());
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The adapter position is read at press time, so a row that moved after binding
                // still reports its current index.
                onlongClickListenler.longClick(v, holder.getAdapterPosition());
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnlongClickListenler {
        void longClick(View v, int position);
    }
}
