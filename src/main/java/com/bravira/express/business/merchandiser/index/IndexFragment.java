/*
 * Builds the merchant home screen: shortcuts to customers, drivers, the order report and messages,
 * a scrolling notice line, an image banner and an unread-message badge. initData asks the view
 * model for the system notice and the banner list. The answers come back through LiveData observed
 * in registerListener, which fill the marquee and the banner. The badge number is read from the
 * "readMsg" preference both when messages arrive and on every resume, so it follows whatever value
 * the app stores under that key.
 */
package com.bravira.express.business.merchandiser.index;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gongwen.marqueen.SimpleMF;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.bravira.express.R;
import com.bravira.express.business.common.repository.UserRepository;
import com.bravira.express.business.common.repository.entity.MyMessageEntity;
import com.bravira.express.business.merchandiser.customer.MyCustomerActivity;
import com.bravira.express.business.merchandiser.driver.CompanyDriverActivity;
import com.bravira.express.business.merchandiser.index.repository.MerBannerEntity;
import com.bravira.express.business.merchandiser.my.MyMessageActivity;
import com.bravira.express.business.merchandiser.my.viewModel.MyMessageVM;
import com.bravira.express.business.merchandiser.widget.BannerGlideImageLoader;
import com.bravira.express.lib_common.base.BaseFragment;
import com.bravira.express.lib_common.utils.KLog;
import com.bravira.express.lib_common.utils.Prefs;
import com.bravira.express.lib_common.utils.Utils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户 首页
 */

public class IndexFragment extends BaseFragment<MyMessageVM> implements View.OnClickListener {



    private TextView fm_mer_locationTv, fm_mer_tvTitle;
    private TextView fm_mer_customerTv, fm_mer_driverTv, fm_mer_orderTv;
    private SimpleMarqueeView mer_index_mvBroadcast;  // 消息
    private RelativeLayout mer_msg_rl;
    private TextView fm_mer_msg_tv;
    private Banner mBanner;
    /**
     * Filled together with bannerTitleList from the same entities, so image i and title i always
     * belong to the same banner entry.
     */
    private List<String> bannerList;
    private List<String> bannerTitleList;
    /**
     * Created once per view and reused, so each new notice replaces the marquee content instead of
     * adding views.
     */
    private SimpleMF<String>  marqueeFactory;
    /**
     * Preference key holding the unread-message count shown on the badge; a stored 0 means no
     * badge.
     */
    private String READ_MSG = "readMsg";

    @Override
    public MyMessageVM initViewModel() {
        return createViewModel(this, MyMessageVM.class);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merser_index, null, false);

        fm_mer_locationTv = view.findViewById(R.id.fm_mer_locationTv);
        fm_mer_tvTitle = view.findViewById(R.id.fm_mer_tvTitle);
        fm_mer_customerTv = view.findViewById(R.id.fm_mer_customerTv);
        fm_mer_driverTv = view.findViewById(R.id.fm_mer_driverTv);
        fm_mer_orderTv = view.findViewById(R.id.fm_mer_orderTv);
        mBanner = view.findViewById(R.id.fm_mer_banner);
        mer_msg_rl = view.findViewById(R.id.mer_msg_rl);
        fm_mer_msg_tv = view.findViewById(R.id.fm_mer_msg_tv);
        mer_index_mvBroadcast = view.findViewById(R.id.mer_index_mvBroadcast);

        fm_mer_tvTitle.setText(R.string.tps_logistics);
        KLog.d("测试下");
        marqueeFactory = new SimpleMF<String>(getContext());
        mer_index_mvBroadcast.setMarqueeFactory(marqueeFactory);
        // For user type 4 the block with id fm_mer_ll1 is hidden, while the other views stay as
        // inflated.
        if(UserRepository.getUserType() == 4){
            view.findViewById(R.id.fm_mer_ll1).setVisibility(View.GONE);

        }
        return view;
    }

    @Override
    protected void initData() {
        viewModel.getSysNotify();
        viewModel.showBanner();
    }

    /**
     * Applies the current bannerList and bannerTitleList and restarts the banner. It is called
     * only from the bannerData observer, after both lists have been rebuilt, so the images and
     * titles always match in count and order.
     */
    private void showBanner() {
        //设置banner样式
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        mBanner.setImageLoader(new BannerGlideImageLoader());
        //设置图片集合
        mBanner.setImages(bannerList);
        //设置标题集合（当banner样式有显示title时）
        mBanner.setBannerTitles(bannerTitleList);
        //设置banner动画效果
        mBanner.setBannerAnimation(Transformer.Accordion);
        //设置自动轮播，默认为true
        mBanner.isAutoPlay(true);
        //设置轮播时间
        mBanner.setDelayTime(2500);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        // Slide clicks are accepted but trigger nothing.
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
        mBanner.start();
    }

    @Override
    protected void registerListener() {

        fm_mer_customerTv.setOnClickListener(this);
        fm_mer_driverTv.setOnClickListener(this);
        fm_mer_orderTv.setOnClickListener(this);
        mer_msg_rl.setOnClickListener(this);


        // Each new notice also triggers a message reload, and then becomes the only marquee item
        // before flipping restarts.
        viewModel.mldNotifice.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                viewModel.getMessage(true);
                List<String> infos = new ArrayList<>();
                infos.add(s);
                marqueeFactory.setData(infos);
                mer_index_mvBroadcast.startFlipping();
            }
        });
        viewModel.observeMessage.observe(this, new Observer<List<MyMessageEntity.PageResponse.DataBean>>() {
            @Override
            public void onChanged(@Nullable List<MyMessageEntity.PageResponse.DataBean> pageResponse) {
                // A null list is ignored. The badge number comes from preferences, not from the
                // list size, and a zero count leaves the badge as it was, because only onResume
                // hides it.
                if (pageResponse == null) return;
                int value = Prefs.with(Utils.getContext()).readInt(READ_MSG, 0);
                if (value != 0) {
                    fm_mer_msg_tv.setVisibility(View.VISIBLE);
                    fm_mer_msg_tv.setText(value + "");
                }

            }
        });

        viewModel.bannerData.observe(this, new Observer<List<MerBannerEntity>>() {
            @Override
            public void onChanged(@Nullable List<MerBannerEntity> merBannerEntities) {
                if(merBannerEntities==null){
                    return;
                }
                // New lists are built each time, so a later banner result replaces the earlier
                // slides instead of adding to them.
                bannerList = new ArrayList<>();
                bannerTitleList = new ArrayList<>();
                for(MerBannerEntity entity:merBannerEntities){
                    bannerList.add(entity.getPic());
                    bannerTitleList.add(entity.getTitle());
                }
                KLog.d("aaa_bannerSize: " + bannerList.size());
                showBanner();

            }
        });



    }

    @Override
    public void onClick(View v) {
        // Each of the four registered views opens its own screen, and no extras are passed.
        switch (v.getId()) {
            case R.id.fm_mer_customerTv:
                startActivity(new Intent(getActivity(), MyCustomerActivity.class));
                break;
            case R.id.fm_mer_driverTv:
                startActivity(new Intent(getActivity(), CompanyDriverActivity.class));
                break;
            case R.id.fm_mer_orderTv:
                startActivity(new Intent(getActivity(), OrderReportActivity.class));
                break;
            case R.id.mer_msg_rl:
                startActivity(new Intent(getActivity(), MyMessageActivity.class));
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so the badge picks up changes made while another screen such
        // as the message list was in front; a stored 0 hides it.
        int value = Prefs.with(Utils.getContext()).readInt(READ_MSG, 0);
        if (value != 0) {
            fm_mer_msg_tv.setVisibility(View.VISIBLE);
            fm_mer_msg_tv.setText(value + "");
        } else {
            fm_mer_msg_tv.setVisibility(View.GONE);
        }

    }
}
