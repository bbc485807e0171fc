/*
 * Shows the driver's profile tab and acts as the menu into the driver's other screens. initViews
 * inflates the layout and keeps it in contentView. initData asks MyVM for the profile, and the
 * result comes back through observeMine, whose observer fills in the name, phone, type and
 * portrait. registerListener and the observer both look views up in contentView, so they rely on
 * initViews having run first. Taps on the five menu entries all go to onClick, which starts the
 * matching activity.
 */
package com.bravira.express.business.driver.my;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravira.express.R;
import com.bravira.express.business.common.my.HelpAndFeedbackActivity;
import com.bravira.express.business.common.my.SysSettingActivity;
import com.bravira.express.business.common.repository.entity.MineEntity;
import com.bravira.express.business.driver.my.viewModel.MyVM;
import com.bravira.express.lib_common.base.BaseFragment;
import com.bravira.express.lib_common.utils.Utils;
import com.bravira.express.lib_common.widget.CircleImageView;

public class MyFragment extends BaseFragment<MyVM> implements View.OnClickListener {

    /**
     * Root of the inflated layout, kept so that later callbacks can find child views after
     * initViews returns.
     */
    private View contentView;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_* attributes are not applied from
        // the container; the base class decides where this view goes.
        contentView = inflater.inflate(R.layout.fragment_driver_my, null, false);
        ((TextView) contentView.findViewById(R.id.toolbar_tvTitle)).setText(R.string.title_my);
        ((Toolbar) contentView.findViewById(R.id.toolbar_header)).setNavigationIcon(null);
        return contentView;
    }

    @Override
    protected void initData() {
        // Only starts the request; the data reaches the screen later through the observeMine
        // observer registered in registerListener.
        viewModel.getMine();
    }

    @Override
    protected void registerListener() {
        contentView.findViewById(R.id.driver_my_rlPersonInfo).setOnClickListener(this);
        contentView.findViewById(R.id.driver_my_tvQueryCarrier).setOnClickListener(this);
        contentView.findViewById(R.id.driver_my_tvHelp).setOnClickListener(this);
        contentView.findViewById(R.id.driver_my_tvSetting).setOnClickListener(this);
        contentView.findViewById(R.id.driver_my_tvMyMessage).setOnClickListener(this);

        // The fragment is the LifecycleOwner, so LiveData delivers updates only while it is
        // started and drops the observer when it is destroyed.
        viewModel.observeMine.observe(this, new Observer<MineEntity>() {
            @Override
            public void onChanged(@Nullable MineEntity mine) {
                // A null value leaves whatever was shown before untouched.
                if(mine == null)return;

                TextView tvNameAndTel = contentView.findViewById(R.id.driver_my_tvNameAndTel);
                TextView tvType = contentView.findViewById(R.id.driver_my_tvType);
                // Nickname and phone are joined by two spaces, so "abc" and "123" display as "abc
                // 123".
                tvNameAndTel.setText(mine.getNickname()+"  "+ mine.getPhone());
                tvType.setText(mine.getTypeCN());

                String url = mine.getHeadImgUrl();
                CircleImageView headerImg = contentView.findViewById(R.id.driver_my_civPortrait);
                Glide.with(Utils.getContext()).load(url).into(headerImg);
            }
        });

    }

    /**
     * A single handler for every entry registered above; the view id picks the target activity,
     * and the one startActivity call below launches it.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()){
            case R.id.driver_my_rlPersonInfo://个人信息设置
                intent = new Intent(getActivity(), DriverPersonDataActivity.class);
                break;
            case R.id.driver_my_tvQueryCarrier://查询承运商
                intent = new Intent(getActivity(), QueryCarrierActivity.class);
                break;
            case R.id.driver_my_tvHelp://帮助与反馈
                intent = new Intent(getActivity(), HelpAndFeedbackActivity.class);
                break;
            case R.id.driver_my_tvSetting://设置
                intent = new Intent(getActivity(), SysSettingActivity.class);
                break;
            case R.id.driver_my_tvMyMessage://我的消息
                intent = new Intent(getActivity(), MyMessageActivity.class);
                break;
        }
        startActivity(intent);
    }

    @Override
    public MyVM initViewModel() {
        return createViewModel(this,MyVM.class);
    }
}
