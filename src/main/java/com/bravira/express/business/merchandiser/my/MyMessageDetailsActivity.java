/*
 * Shows one message passed in the intent under EXTRA_MSG, with its title in the toolbar and its
 * time and content in the body. If the message is still unread, loadData calls
 * MyMessageVM.readMessage with its id, and the result arriving on readMsg is only logged. The
 * screen finishes itself when the intent or the message extra is missing.
 */
package com.bravira.express.business.merchandiser.my;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.common.repository.entity.MyMessageEntity;
import com.bravira.express.business.merchandiser.my.viewModel.MyMessageVM;
import com.bravira.express.lib_common.utils.KLog;

/**
 * 消息详情
 **/
public class MyMessageDetailsActivity extends ToolbarActivity<MyMessageVM> {

    /**
     * Key under which the list screen stores the Serializable message bean.
     */
    public static final String EXTRA_MSG = "msgBean";
    private MyMessageEntity.PageResponse.DataBean bean;

    @Override
    public MyMessageVM initViewModel() {
        return createViewModel(this, MyMessageVM.class);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_mer_message_details;
    }

    @Override
    public String activityTitle() {
        if (getIntent() == null) {
            finish();
            return null;
        }
        // Read here separately because the title is requested on its own; initResource reads the
        // same extra again into the field.
        MyMessageEntity.PageResponse.DataBean bean = (MyMessageEntity.PageResponse.DataBean) getIntent().getSerializableExtra(EXTRA_MSG);
        if (bean == null) {
            finish();
            return null;
        }
        return bean.getTitle();
    }

    @Override
    public void initResource() {
        bean = (MyMessageEntity.PageResponse.DataBean) getIntent().getSerializableExtra(EXTRA_MSG);
        if (bean == null) {
            finish();
            return;
        }
        TextView time = findViewById(R.id.item_mm_tvTime);
        TextView content = findViewById(R.id.item_mm_tvContent);
        time.setText(bean.getUpdate_time());
        content.setText(bean.getContent());
    }

    @Override
    public void registerListener() {
        viewModel.readMsg.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                KLog.d("aaa_读取消息: " + aBoolean);
            }
        });
    }

    @Override
    public void loadData() {
        // Status 0 means unread, the same test the list adapter uses for its marker, so read
        // messages send no request. It reads the bean field that initResource sets.
        if (bean.getIsReadStatus() == 0) {
            viewModel.readMessage(bean.getId());
        }
    }

}
