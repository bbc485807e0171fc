/*
 * Builds the merchant's "my" tab by inflating the layout, filling name, phone, type and portrait
 * from the view model's observeMine data, and sending each menu row to its own screen. Profile
 * data is requested once in initData with getMine(false), and again with getMine(true) whenever an
 * UpdateImgEvent with message "update" arrives on RxBus. The RxBus subscription is kept in
 * compositeDisposable, which initViews creates and onDestroy disposes. The LiveData observer is
 * bound to the fragment's lifecycle instead.
 */
package com.bravira.express.business.merchandiser.my;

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
import com.bravira.express.business.merchandiser.my.repository.UpdateImgEvent;
import com.bravira.express.business.merchandiser.my.viewModel.MyVM;
import com.bravira.express.lib_common.base.BaseFragment;
import com.bravira.express.lib_common.utils.Utils;
import com.bravira.express.lib_common.widget.CircleImageView;
import com.bravira.express.util.RxBus;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 商家我的
 */
public class MyFragment extends BaseFragment<MyVM> implements View.OnClickListener {

    /**
     * Root of the inflated layout; registerListener and the profile observer find their widgets
     * through it, so they rely on initViews having set it.
     */
    private View contentView;
    /**
     * Holds the RxBus subscription so onDestroy can cancel it; otherwise the bus observer would
     * stay subscribed after the fragment is gone.
     */
    private CompositeDisposable compositeDisposable;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_merser_my, null, false);

        TextView title = contentView.findViewById(R.id.toolbar_tvTitle);
        title.setText(R.string.title_my);

        Toolbar toolbar = contentView.findViewById(R.id.toolbar_header);
        // Removes the navigation icon so the toolbar shows only the title.
        toolbar.setNavigationIcon(null);

        // Must exist before subscribing, because onSubscribe adds the Disposable to it as soon as
        // subscribe is called.
        compositeDisposable = new CompositeDisposable();
        RxBus.getInstance().toObservable(UpdateImgEvent.class).subscribe(new Observer<UpdateImgEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(UpdateImgEvent event) {
                // Only an exact "update" message triggers a reload; calling equals on the literal
                // also tolerates a null message.
                if ("update".equals(event.getMsg())){
                    viewModel.getMine(true);
                }
            }

            // Errors and completion are ignored, but under RxJava rules either one ends this
            // subscription, so later events would no longer refresh the profile.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        return contentView;
    }

    @Override
    protected void initData() {
        // First profile load passes false; the true variant is used only for the event-driven
        // reload.
        viewModel.getMine(false);
    }

    @Override
    protected void registerListener() {
        contentView.findViewById(R.id.mm_rlPersonInfo).setOnClickListener(this);
        contentView.findViewById(R.id.mm_tvMyMessage).setOnClickListener(this);
        contentView.findViewById(R.id.mm_tvMyAddressBook).setOnClickListener(this);
        contentView.findViewById(R.id.mm_tvHelp).setOnClickListener(this);
        contentView.findViewById(R.id.mm_tvSetting).setOnClickListener(this);

        viewModel.observeMine.observe(this, new android.arch.lifecycle.Observer<MineEntity>() {
            @Override
            public void onChanged(@Nullable MineEntity entity) {
                // A null value is skipped, leaving the previously shown profile on screen.
                if (entity == null) return;
                TextView tvNameTel = contentView.findViewById(R.id.mm_tvNameAndTel);
                TextView tvType = contentView.findViewById(R.id.mm_tvType);
                // Name and phone are joined with two spaces, so nickname "A" and phone "1" show as
                // "A  1".
                tvNameTel.setText(entity.getNickname() + "  " + entity.getPhone());
                tvType.setText(entity.getTypeCN());

                String imgUrl = entity.getHeadImgUrl();
                CircleImageView circleImageView = contentView.findViewById(R.id.mm_civPortrait);
                // Glide loads the portrait URL into the circular image view.
                Glide.with(Utils.getContext()).load(imgUrl).into(circleImageView);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each known row id picks its target activity, and startActivity below launches it.
        Intent i = null;
        switch (v.getId()) {
            case R.id.mm_rlPersonInfo:  //个人资料
                i = new Intent(getActivity(), MerPersonDataActivity.class);
                break;
            case R.id.mm_tvMyMessage://我的消息
                i = new Intent(getActivity(), MyMessageActivity.class);
                break;
            case R.id.mm_tvMyAddressBook://地址管理
                i = new Intent(getActivity(), MyAddressBooksActivity.class);
                break;
            case R.id.mm_tvHelp://帮助与反馈
                i = new Intent(getActivity(), HelpAndFeedbackActivity.class);
                break;
            case R.id.mm_tvSetting://设置
                i = new Intent(getActivity(), SysSettingActivity.class);
                break;
        }
        startActivity(i);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against a composite that was never created and against disposing it a second
        // time.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public MyVM initViewModel() {
        // Gets MyVM scoped to this fragment through the base class's createViewModel.
        return createViewModel(this, MyVM.class);
    }
}
