/*
 * Lists the signed-in user's wallet history. initViews gets the PGService instance and then calls
 * initData, which requests the history for the stored user's id. On success it copies the entries
 * into data and attaches a new adapter to the list view. A failed request only shows a toast and
 * leaves the list without entries.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.entities.UserEntivity;
import com.velrodex.easy.weiliao.entities.WalletDetailsEntity;
import com.velrodex.easy.weiliao.nets.PGService;
import com.velrodex.easy.weiliao.uis.adapters.WalletDetailsAdatper;
import com.velrodex.easy.weiliao.utils.ToolsUtils;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

public class MyWalletDetailsActivity extends BaseSwipeBackActivity{
    private static final String TAG = MyWalletDetailsActivity.class.getSimpleName();
    @BindView(R.id.wallet_details_list_view)
    ListView mListView;
    private WalletDetailsAdatper adapter;

    private List<WalletDetailsEntity> data;
    private PGService mPGservice;

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_wallet_details;
    }


    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.details);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mPGservice = PGService.getInstance();
        initData();
    }

    /**
     * data is replaced before the request, so a repeated call starts from an empty list; the
     * adapter is built only inside the response callback, so the list has no adapter until the
     * history arrives.
     */
    private void initData() {
        data = new ArrayList<>();
        UserEntivity userEntivity = ToolsUtils.getUser();
        mPGservice.getWalletHistory(""+userEntivity.getId()).subscribe(new AbsAPICallback<List<WalletDetailsEntity>>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(getResources().getString(R.string.net_visit_exception));
            }

            @Override
            public void onNext(List<WalletDetailsEntity> walletDetailsEntities) {
                data.addAll(walletDetailsEntities);
                adapter = new WalletDetailsAdatper(data, MyWalletDetailsActivity.this);
                mListView.setAdapter(adapter);
            }
        });

    }


}
