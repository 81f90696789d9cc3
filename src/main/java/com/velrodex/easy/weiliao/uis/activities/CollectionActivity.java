/*
 * Shows the current user's saved favorites in a paged list and lets a long press either forward an
 * item as a chat message or delete it. initViews reads tag and destid from the launching intent,
 * attaches the adapter to datas and loads page 1. Each load-more raises pageNo and calls getDatas,
 * which appends the server's page to datas. A long press opens the dialog built by initMenu.
 * Sending converts the item with colactiontomsg and, depending on tag, either returns it to the
 * caller or opens a friend picker; deleting calls dodelete, which empties datas and reloads from
 * page 1.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.app.App;
import com.velrodex.easy.weiliao.entities.ColactionEntity;
import com.velrodex.easy.weiliao.entities.ImMessage;
import com.velrodex.easy.weiliao.entities.MsgEntity;
import com.velrodex.easy.weiliao.entities.ValidateEntivity;
import com.velrodex.easy.weiliao.nets.PGService;
import com.velrodex.easy.weiliao.uis.adapters.ColactionAdapter;
import com.velrodex.easy.weiliao.utils.ToolsUtils;
import com.velrodex.easy.weiliao.view.PullToRefreshListener;
import com.velrodex.easy.weiliao.view.PullToRefreshRecyclerView;
import com.google.gson.Gson;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.DividerItemDecorationUtils;
import com.yuyh.library.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseSwipeBackActivity  {

    private static final String TAG="CollectionActivity";
    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.recycler_view)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.tv_nocircle)
    TextView tvNocircle;
    @BindView(R.id.nocircle)
    LinearLayout nocircle;
    private Menu menu;
    private PopupMenu popupMenu;
     ColactionAdapter adapter;
    /**
     * Backs the adapter directly: items are appended or cleared here and the adapter is told with
     * notifyDataSetChanged, so positions reported by the adapter index into this list.
     */
    List<ColactionEntity.ListBean> datas = new ArrayList<>();
    private PGService mPgservice;
    /**
     * Next page to request, starting at 1. It is raised before each load-more, lowered again if
     * that request fails, and reset to 1 after a delete.
     */
    int pageNo=1;
    /**
     * Read from the intent with default 0. A value of 0 means a chosen item is forwarded through
     * the friend picker; any other value means it is returned to the caller. It also feeds the
     * message built by colactiontomsg.
     */
    private int tag;
    /**
     * Target id from the intent, default 0; it is placed in the built message's id, destination
     * and conversation key.
     */
    private long destid;

    @Override
    public int getContentViewId() {
        return R.layout.activity_collection;
    }

    @Override
    protected String getTitleText() {
        return "我的收藏";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The adapter is created with the same datas list that getDatas fills, so updating the
        // list and notifying the adapter is enough to refresh the screen.
        adapter = new ColactionAdapter(this, datas);
        recyclerView.setAdapter(adapter);
        tag= getIntent().getIntExtra("tag",0);
        destid = getIntent().getLongExtra("destid", 0l);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecorationUtils(this, 0, ScreenUtil.dp2px(5), getResources().getColor(R.color.background)));
        // The first page is requested before pull-to-refresh is turned off, leaving load-more as
        // the only way to fetch further pages.
        getDatas();
        tvNocircle.setText("您没有收藏任何内容");
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // pageNo is raised before the request so getDatas asks for the following page;
                // onResultError undoes this on failure.
                pageNo++;
                getDatas();
            }
        });
        adapter.setOnlongClickListenler(new ColactionAdapter.OnlongClickListenler() {
            @Override
            public void longClick(View v, int position) {
                // The favorite's id and position are passed so the dialog can act on this exact
                // item.
                initMenu(v,datas.get(position).getId(),position);
            }
        });
    }

    private void getDatas() {
        // Sets mPgservice, which dodelete uses later. dodelete is reachable only through a long
        // press on an item, and initViews starts a load before it installs that listener.
        mPgservice= PGService.getInstance();
        // The page number goes to the service as a string; for example, pageNo 3 is sent as "3".
        mPgservice.getcolaction(pageNo+"",App.getCurrentUserId()).subscribe(new AbsAPICallback<ColactionEntity>() {
            @Override
            protected void onResultError(ApiException ex) {
                ToolsUtils.showToast(CollectionActivity.this,"加载收藏失败");
                // The failed page is asked for again by the next load-more.
                if (pageNo > 1) {
                    pageNo--;
                }
                recyclerView.setLoadMoreComplete();
            }

            @Override
            public void onNext(ColactionEntity colactionEntity) {
               if (colactionEntity!=null){
                   Log.i(TAG, "onNext: 收藏==" + colactionEntity.toString());
                   List<ColactionEntity.ListBean> list = colactionEntity.getList();
                   if (list.size() > 0) {
                       datas.addAll(list);
                       // A page whose size is not a multiple of 20 is treated as the last one: 13
                       // items disable load-more, while 20 or 40 keep it on so another page is
                       // tried.
                       if (list.size() % 20 != 0) {
                           recyclerView.setLoadingMoreEnabled(false);
                       } else {
                           recyclerView.setLoadingMoreEnabled(true);
                       }
                   } else {
                       // An empty page stops further loading; the empty-state view shows only
                       // when nothing is listed.
                       if (datas.isEmpty()) {
                           nocircle.setVisibility(View.VISIBLE);
                       }
                       recyclerView.setLoadingMoreEnabled(false);
                   }
                   // Called on every non-null response so the list shows appended items;
                   // setLoadMoreComplete then ends the list's loading indicator.
                   adapter.notifyDataSetChanged();
                   recyclerView.setLoadMoreComplete();
               }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick(R.id.pre_v_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Builds and shows a dialog with send and delete options for the item at position. The dialog
     * is shown before the send option is hidden for category 3, and both handlers dismiss it after
     * acting.
     */
    public void initMenu(View v,final String favoriteId,final int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogview=getLayoutInflater().inflate(R.layout.collection_dialog,null);
        TextView tv_send = dialogview.findViewById(R.id.tv_send);
        TextView tv_dele  = dialogview.findViewById(R.id.tv_dele);
        builder.setView(dialogview);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Category is stored as a string and parsed here; items of category 3 can only be deleted,
        // not sent.
        if (Integer.parseInt(datas.get(position).getCategory())==3){
            tv_send.setVisibility(View.GONE);
        }
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImMessage msg = colactiontomsg(datas.get(position));
                Intent dataintent=new Intent();
                // With a non-zero tag the message is returned under result code 112211 and this
                // screen closes. With tag 0 it is handed to SelecteLocalFriendActivity under key
                // msg, together with tag 11.
                if (tag!=0){
                    dataintent.putExtra("imessage",msg);
                    setResult(112211,dataintent);
                    finish();
                }else {
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("msg",msg);
                    bundle.putInt("tag",11);
                    startActivity(SelecteLocalFriendActivity.class,bundle);
                }
                alertDialog.dismiss();
            }
        });
        tv_dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            dodelete(favoriteId);
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Shows progress while the delete request runs and hides it on both success and error.
     */
    private void dodelete(String favoriteId) {
        showProgress("正在删除");
        mPgservice.deletelaction(favoriteId,App.getCurrentUserId()).subscribe(new AbsAPICallback<ValidateEntivity>() {
            @Override
            protected void onResultError(ApiException ex) {
                hideProgress();
                ToolsUtils.showToast(CollectionActivity.this,"删除失败");
            }

            @Override
            public void onNext(ValidateEntivity validateEntivity) {
                hideProgress();
                if (validateEntivity!=null){
                    ToolsUtils.showToast(CollectionActivity.this,validateEntivity.getInfo());
                    // Any non-null response counts as done: its info text is shown and the whole
                    // list is fetched again, rather than one row being removed.
                    datas.clear();
                    // reload from the first page since the list was cleared
                    pageNo=1;
                    getDatas();
                }
            }
        });
    }

    /**
     * Maps a favorite to an ImMessage using its string category. Category 1 gives messagetype 34,
     * with type 19 when the content parses as a MsgEntity with non-empty msgCodes and 21
     * otherwise. Category 2 gives 3 and 3, 3 gives 16 and 5, and 4 gives 30 and 27. Any other
     * category leaves both at -1.
     */
    private ImMessage colactiontomsg( ColactionEntity.ListBean data){
      int messagetype=-1;
        int type=-1;
        int  fromtype=tag;
        String typetag="";
        // The separator between sender and target in the conversation key depends on tag: one
        // underscore for 1, two for 2, none otherwise. For example, user 100, destid 200 and tag 2
        // yield 100__200.
        if (tag==1){
           typetag="_";
        }else if (tag==2){
           typetag="__";
        }
        String fromid= App.getCurrentUserId();
        switch (data.getCategory()){
            case "1":
               messagetype=2;
                type=1;
                // If anything in the try throws, including a null result from fromJson,
                // messagetype and type keep the 2 and 1 set just before it.
                try {
                    MsgEntity msgEntity = new Gson().fromJson(data.getContent(), MsgEntity.class);
                    if (msgEntity.getMsgCodes() != null && !"".equals(msgEntity.getMsgCodes())) {
                        type=19;
                    } else {
                        type=21;
                    }
                    messagetype=34;
                } catch (Exception e) {

                }

                break;
            case "2":
                messagetype=3;
                type=3;

                break;
            case "3":
                messagetype=16;
                type=5;
                break;
            case "4":
                messagetype=30;
                type=27;
                break;
        }
        // The message id joins tag, destid, sender id and the current time with dashes, e.g.
        // 1-200-100-<millis>. The content is passed both as the body and as a later text argument,
        // and the sender id must parse as a long.
        return ToolsUtils.buildImMessage(1, 1, 0, type,
                tag + "-" + destid + "-" + fromid + "-" + System.currentTimeMillis(), Long.parseLong(fromid), fromtype, destid, data.getContent(),
                messagetype, System.currentTimeMillis(), System.currentTimeMillis(), 0, data.getContent(), fromid+typetag+destid, 0,
                ToolsUtils.getUser().getHeadUrl());
    }
}
