/*
 * Find tab that opens the news, shop or charity screen and shows a post-count badge and a dot
 * marker. setCircleNum may arrive before or after onCreateView: the values are kept in fields, and
 * show() pushes them onto the views once those exist.
 */
package com.velrodex.easy.weiliao.uis.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.uis.activities.BpShopGongyiActivity;
import com.velrodex.easy.weiliao.uis.activities.NewsActivity;

/** Find tab: news, shop and charity entries, and the friends'-posts count (kind 2) or dot (kind 1); 0 hides. */
public class FindFragment extends Fragment implements View.OnClickListener {
    /**
     * circleNum drives the number badge and circleDot the dot; each is hidden when 0 or below.
     */
    private int circleNum, circleDot;
    private TextView numView;
    private View dotView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        numView = view.findViewById(R.id.circle_num);
        dotView = view.findViewById(R.id.circle_dot);
        view.findViewById(R.id.news).setOnClickListener(this);
        view.findViewById(R.id.shop).setOnClickListener(this);
        view.findViewById(R.id.charity).setOnClickListener(this);
        show();
        return view;
    }

    /** May come before the view exists; the values are kept and shown once it does. */
    public void setCircleNum(int count, int kind) {
        if (kind == 2) {
            circleNum = count;
        } else {
            circleDot = count;
        }
        if (numView != null) {
            show();
        }
    }

    private void show() {
        // Concatenating with "" turns the int into text, because an int passed straight to setText
        // would be read as a resource id.
        numView.setText("" + circleNum);
        numView.setVisibility(circleNum > 0 ? View.VISIBLE : View.GONE);
        dotView.setVisibility(circleDot > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.news) {
            startActivity(new Intent(getContext(), NewsActivity.class));
        } else {
            // Shop and charity share one screen, told apart by which: 1 for shop, 0 for charity.
            startActivity(new Intent(getContext(), BpShopGongyiActivity.class).putExtra("which", v.getId() == R.id.shop ? 1 : 0));
        }
    }
}
