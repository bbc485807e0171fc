/*
 * Shows one message that MyMessageActivity passes in the intent under EXTRA_MSG. The title comes
 * from activityTitle, and the time and content are filled in by initResource. If the message's
 * read status is 0, loadData asks MyMessageVM to mark it read on the server. If the intent or the
 * message is missing, the screen finishes.
 */
package com.bravira.express.business.driver.my;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.common.repository.entity.MyMessageEntity;
import com.bravira.express.lib_common.utils.KLog;

public class MyMessageDetailActivity extends ToolbarActivity<MyMessageVM>{
    /**
     * Extra key shared with MyMessageActivity, which writes the message under it.
     */
    public static final String EXTRA_MSG = "msgBean";

    private MyMessageEntity.PageResponse.DataBean bean;

    @Override
    public MyMessageVM initViewModel() {
        return createViewModel(this,MyMessageVM.class);
    }

    @Override
    public String activityTitle() {
        // The title is read from its own copy of the extra. A missing intent or message finishes
        // the screen and returns no title.
        if(getIntent() == null){
            finish();
            return null;
        }
        MyMessageEntity.PageResponse.DataBean bean = (MyMessageEntity.PageResponse.DataBean) getIntent().getSerializableExtra(EXTRA_MSG);

        if(bean == null){
            finish();
            return null;
        }
        return bean.getTitle();
    }

    @Override
    public void initResource() {
        // Read again into the field, because loadData needs the message's id and read status.
        bean = (MyMessageEntity.PageResponse.DataBean)getIntent().getSerializableExtra(EXTRA_MSG);
        if(bean == null){
            finish();
            return ;
        }

        TextView tvTime = findViewById(R.id.item_mm_tvTime);
        TextView tvContent = findViewById(R.id.item_mm_tvContent);

        tvTime.setText(bean.getUpdate_time());
        tvContent.setText(bean.getContent());
    }

    @Override
    public void registerListener() {
        // The read result is only logged; nothing on screen changes.
        viewModel.readMsg.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean read) {
                KLog.d("aaa_读取消息: "+read);
            }
        });
    }

    @Override
    public void loadData() {
        // Only status 0 sends the request, so opening a message that is already read makes no
        // server call.
        if(bean.getIsReadStatus() == 0){
            viewModel.readMessage(bean.getId());
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_driver_message_details;
    }
}
