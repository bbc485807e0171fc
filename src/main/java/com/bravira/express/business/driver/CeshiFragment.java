/*
 * Builds the driver home screen: a title, a scrolling notice marquee, an image banner and a
 * two-tab pager of pickup and delivery broadcasts inside a pull-to-refresh layout. initViews looks
 * up the views and wires the tab indicator to the pager, and initData asks IndexVM for the notice
 * and banner data. registerListener observes the view model's LiveData and pushes each result into
 * the marquee or the banner. A pull to refresh reloads the broadcasts and repeats initData, and
 * the finishRefreshing signal stops the spinner.
 */
package com.bravira.express.business.driver;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.gongwen.marqueen.SimpleMF;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.bravira.express.R;
import com.bravira.express.business.driver.index.adapter.GoodBroadcastVpAdapter;
import com.bravira.express.business.driver.index.viewModel.IndexVM;
import com.bravira.express.business.driver.my.MyMessageActivity;
import com.bravira.express.business.merchandiser.index.repository.MerBannerEntity;
import com.bravira.express.business.merchandiser.widget.BannerGlideImageLoader;
import com.bravira.express.lib_common.base.BaseFragment;
import com.bravira.express.lib_common.utils.KLog;
import com.bravira.express.lib_common.widget.MyViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CeshiFragment extends BaseFragment<IndexVM> implements OnRefreshListener, AppBarLayout.OnOffsetChangedListener {

    private SimpleMF<String> marqueeFactory;
    private SimpleMarqueeView mvBroadcast;
    private List<String> bannerList;
    private List<String> bannerTitleList;
    private Banner mBanner;
    private View contentView;
    private SmartTabLayout tabBroadCast;
    private MyViewPager vpContent;
    private CommonNavigator mCommonNavigator;
    /**
     * Tab titles for the indicator; entry i must name the same page as entry i of the adapter's
     * list built in initViews.
     */
    private String[] mTitles = new String[]{"取货播报", "发货播报"};
    private List<String> mTitleList = Arrays.asList(mTitles);
    private int mScreenWidth = 0;

    /**
     * Stores data under the DATA key in the fragment's arguments. DriverFragmentFactory uses the
     * plain constructor instead, so fragments created there carry no arguments.
     */
    public static CeshiFragment newInstance(String data) {

        CeshiFragment fragment = new CeshiFragment();

        Bundle bundle = new Bundle();
        bundle.putString("DATA", data);

        fragment.setArguments(bundle);

        return fragment;

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        // Inflated without a parent, so the root's layout_ attributes are not applied during
        // inflation.
        contentView = inflater.inflate(R.layout.fragment_ceshi, null, false);

        initFragment();
        mvBroadcast = contentView.findViewById(R.id.driver_index_mvBroadcast);
        marqueeFactory = new SimpleMF<>(getContext());
        // The factory is bound to the marquee only once; later notices just replace its data.
        mvBroadcast.setMarqueeFactory(marqueeFactory);

        mBanner = (Banner) contentView.findViewById(R.id.fm_driver_banner);

        //settitle
        ((TextView) contentView.findViewById(R.id.driver_index_tvTitle)).setText(R.string.tps_logistics);

        //初始化viewpager 绑定导航栏与内容
        mMagicIndicator = contentView.findViewById(R.id.magic_indicator);
        mAppbarLayout = contentView.findViewById(R.id.appbar_layout);
        mViewPager = contentView.findViewById(R.id.viewPager);
        mRefreshLayout = contentView.findViewById(R.id.refreshLayout);
        mToolbar = contentView.findViewById(R.id.toolbar);

        // Load-more is turned off, so only pull-down refresh is used.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(this);
        // Sends the app bar's scroll offset to onOffsetChanged.
        mAppbarLayout.addOnOffsetChangedListener(this);

        StatusBarUtil.setPaddingSmart(getContext(), mToolbar);

        //viewpager与导航栏绑定
        mScreenWidth = ScreenUtil.getScreenWidth(getContext());
        // Must come after mViewPager and mMagicIndicator are looked up, because initMagicIndicator
        // binds the two.
        initMagicIndicator();
        initView();
        // Localized titles for the adapter, in the same order as mTitles: pickup first, delivery
        // second.
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.pickup_broadcast));
        list.add(getString(R.string.delivery_broadcast));
        GoodBroadcastVpAdapter vpAdapter = new GoodBroadcastVpAdapter(getChildFragmentManager(), list);
        mViewPager.setAdapter(vpAdapter);

        return contentView;
    }

    @Override
    @SuppressLint("NewApi")
    protected void initData() {
        // Both calls only request data; the results arrive through the LiveData observed in
        // registerListener.
        viewModel.getSysNotify();
        viewModel.showBanner();
    }


    @Override
    public IndexVM initViewModel() {
        return createViewModel(this, IndexVM.class);
    }

    @Override
    protected void registerListener() {
        //消息
        contentView.findViewById(R.id.driver_index_rlMsg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), MyMessageActivity.class));
            }
        });

        //通知栏
        mvBroadcast.startFlipping();

        viewModel.getMldNotifice().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String data) {
                // Each notice replaces the marquee content with a one-item list; a null value
                // becomes a single null entry.
                ArrayList<String> yourData = new ArrayList<>();
                yourData.add(data);
                marqueeFactory.setData(yourData);
                mvBroadcast.startFlipping();
            }
        });

        //banner
        viewModel.driverBannerData.observe(this, new Observer<List<MerBannerEntity>>() {
            @Override
            public void onChanged(@Nullable List<MerBannerEntity> data) {
                // A null list leaves the current banner untouched.
                if (data == null) {
                    return;
                }

                // Pictures and titles are gathered in the same loop, so index i of both lists
                // belongs to the same banner entry.
                bannerList = new ArrayList<>();
                bannerTitleList = new ArrayList<>();
                for (MerBannerEntity banner : data) {
                    bannerList.add(banner.getPic());
                    bannerTitleList.add(banner.getTitle());
                }

                KLog.d("aaa_bannerSize: " + bannerList.size());
                // Reconfigures and restarts the banner on every new list.
                showBanner();
            }
        });


        viewModel.refreshObservable.finishRefreshing.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isTure) {
                // Ends the refresh animation whatever the Boolean holds, including null.
                mRefreshLayout.finishRefresh();
            }
        });


        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears any no-more-data state before reloading.
                mRefreshLayout.setNoMoreData(false);
                viewModel.RefreshBroadData();

                // Requests the notice and banner again so every section refreshes together.
                initData();

            }
        });


    }

    private void showBanner() {

        //设置banner样式
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        mBanner.setImageLoader(new BannerGlideImageLoader());
        //设置图片集合
        mBanner.setImages(bannerList);
        mBanner.setBannerTitles(bannerTitleList);
        //设置banner动画效果
        mBanner.setBannerAnimation(Transformer.Accordion);
        //设置自动轮播
        mBanner.isAutoPlay(true);
        //设置轮播时间
        mBanner.setDelayTime(2500);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
        //banner设置方法全部调用完毕时最后调用
        mBanner.start();
    }

    private void initFragment() {


    }

    private void initView() {

        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
            }
        });
    }

    /**
     * Package-private view fields, assigned in initViews.
     */
    MagicIndicator mMagicIndicator;
    AppBarLayout mAppbarLayout;
    ViewPager mViewPager;
    SmartRefreshLayout mRefreshLayout;
    Toolbar mToolbar;

    /***
     * 导航栏
     */
    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        mCommonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles evenly across the indicator's width.
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Null-safe, although mTitleList is only ever assigned the two fixed titles in
                // this class.
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mTitleList.get(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(Color.BLACK);
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.blue_light));
                // This later setNormalColor overrides Color.BLACK, so unselected titles use
                // gray_light_bc.
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.gray_light_bc));


                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so the listener can capture it; tapping a title moves the
                        // pager to that page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // The line is 2dp high and 30dp wide with 3dp rounded corners, converted to pixels
                // for the current screen density.
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.blue_light));
                return indicator;
            }
        });

        mMagicIndicator.setNavigator(mCommonNavigator);

        //viewPage与导航栏绑定
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Ends the refresh animation after a 1000 ms delay.
        refreshLayout.finishRefresh(1000);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        Math.abs((255.0f / appBarLayout.getTotalScrollRange()) * verticalOffset);
    }
}
