/*
 * Shows a paged list of notices fetched from PGService and opens a detail screen for the one the
 * user taps. initViews sets up an adapter over the shared datas list, wires pull-to-refresh to
 * fetch the next page and makes the first request. initdata reverses each returned page and puts
 * it in front of the rows already shown. The first load also resets the unread count of the newest
 * stored matching message on a background thread and posts an event about it on EventBus.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.app.App;
import com.velrodex.easy.weiliao.entities.MessageEntivity;
import com.velrodex.easy.weiliao.entities.NewsBean;
import com.velrodex.easy.weiliao.nets.PGService;
import com.velrodex.easy.weiliao.view.YJImageview;
import com.liaoinstan.springview.widget.SpringView;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.GlideUtils;
import com.yuyh.library.utils.TimeUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewsActivity extends BaseSwipeBackActivity {
    private static final String TAG = "NewsActivity";
    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.listview)
    ListView listview;

    @Override
    public int getContentViewId() {
        return R.layout.activity_news;
    }

    @Override
    protected String getTitleText() {
        return "霸屏微聊公告.新闻.阅读";
    }

    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.spring_view)
    SpringView springView;

    /**
     * Backs the adapter. initdata changes it in place and then notifies the adapter, so it must
     * not be replaced with a new list.
     */
    List<NewsBean.ListBean> datas = new ArrayList<>();
    CommonAdapter<NewsBean.ListBean> adapter;
    /**
     * The page size sent to the server; a reply shorter than this ends paging.
     */
    int pagesize = 15;
    /**
     * Starts at 1 and only grows, by one on each pull to refresh, before the request is made.
     */
    int pageno = 1;


    @Override
    protected void initViews(Bundle savedInstanceState) {
        listview.setAdapter(adapter = new CommonAdapter<NewsBean.ListBean>(this, R.layout.news_list_item, datas) {
            @Override
            protected void convert(ViewHolder viewHolder, NewsBean.ListBean item, int position) {
                YJImageview imageView = (YJImageview) viewHolder.getView(R.id.img);
                String title = item.getTitle();
                String path = item.getPreviewImg();
                String time = item.getCreateTime();
                // createTime must parse as a long; a null or non-numeric value throws
                // NumberFormatException while the row is being bound.
                String alltime = TimeUtil.getAllTime(Long.parseLong(time));
                GlideUtils.loadImage(getApplicationContext(), path, imageView);
                viewHolder.setText(R.id.tv_title, title);
                viewHolder.setText(R.id.chat_time, alltime);
                // The tap opens NewsDetailActivity with the item's id and title, the two extras
                // that screen reads.
                viewHolder.setOnClickListener(R.id.line_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = item.getId();
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id);
                        bundle.putString("title", item.getTitle());
                        startActivity(NewsDetailActivity.class, bundle);
                    }
                });
            }
        });
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                Log.i(TAG, "run: 刷新");
                // A pull down requests the next page number, and its rows are inserted above the
                // rows already shown.
                pageno++;
                initdata(2);
            }

            @Override
            public void onLoadmore() {
                // Load-more fetches nothing; it only ends the footer animation after 50 ms so the
                // view does not stay in its loading state.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        springView.onFinishFreshAndLoad();
                    }
                }, 50);
            }
        });
        initdata(1);
    }

    /**
     * type 1 is the first load, which scrolls to the bottom and resets the unread count. Any other
     * value is a refresh, which keeps the user's place.
     */
    private void initdata(final int type) {
        PGService.getInstance().getTongzhi(pagesize + "", pageno + "")
                .subscribe(new AbsAPICallback<NewsBean>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // On error only the spinner is stopped; datas and pageno stay as they
                        // were.
                        springView.onFinishFreshAndLoad();
                    }

                    @Override
                    public void onNext(NewsBean newsBean) {
                        springView.onFinishFreshAndLoad();
                        if (newsBean != null) {
                            Log.i(TAG, "onNext: 新闻列表：" + newsBean.toString());
                            List<NewsBean.ListBean> data = newsBean.getList();
                            if (data != null && data.size() > 0) {
                                List<NewsBean.ListBean> newdata = new ArrayList<>();
                                List<NewsBean.ListBean> olddata = new ArrayList<>();
                                // Existing rows are copied out and datas is emptied so that the
                                // new page can go in front of them.
                                if (datas.size() > 0) {
                                    olddata.addAll(datas);
                                    datas.clear();
                                }

                                // The page is reversed. For a response [a, b, c] with existing
                                // rows [x, y], datas becomes [c, b, a, x, y].
                                for (int i = data.size() - 1; i >= 0; i--) {
                                    newdata.add(data.get(i));
                                }

                                for (int i = 0; i < newdata.size(); i++) {
                                    datas.add(newdata.get(i));
                                }

                                for (int i = 0; i < olddata.size(); i++) {
                                    datas.add(olddata.get(i));
                                }

                                adapter.notifyDataSetChanged();

                                if (type == 1) {
                                    // On the first load the list jumps to the last row, which
                                    // after the reversal is the first item the server returned.
                                    listview.setSelection(datas.size() - 1);
                                } else {
                                    // On a refresh, selecting index newdata.size() keeps the
                                    // previous top row in view. With 15 new rows it selects row
                                    // 15, the old first row.
                                    listview.setSelection(newdata.size());
                                }

                                // A short page, such as 7 rows when pagesize is 15, means nothing
                                // more remains, so pulling is turned off; an empty list does the
                                // same.
                                if (data.size() < pagesize) {
                                    springView.setEnable(false);
                                }
                            } else {
                                springView.setEnable(false);
                            }
                        }
                        Log.i(TAG, "onNext: :" + newsBean);
                    }
                });

        // The database lookup runs on a plain thread so that it does not block the UI thread.
        if (type == 1) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Finds stored messages whose fromid is the current user's id and whose type
                    // is 51, newest first; only the newest of them is reset.
                    List<MessageEntivity> notices = MessageEntivity.find(MessageEntivity.class, "fromid=? and type=?", new String[]{App.getCurrentUserId(), 51 + ""}, null, "time desc", null);
                    if (notices.size() > 0) {
                        MessageEntivity messageEntivity = notices.get(0);
                        messageEntivity.setMessageNum(0l);
                        MessageEntivity.save(messageEntivity);
                        // Posts the integer 1003 so that subscribers elsewhere can react to the
                        // reset count. The event is posted from this background thread.
                        EventBus.getDefault().post(1003);
                    }
                }
            }).start();
        }
    }

    @OnClick(R.id.pre_v_back)
    public void onViewClicked() {
        finish();
    }
}
