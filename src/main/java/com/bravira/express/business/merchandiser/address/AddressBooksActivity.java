/*
 * Shows one address book, chosen by the "type" extra, and returns the row the user taps to the
 * calling activity. Rows come from MyAddressVM.observeAddressBook and are appended to the adapter.
 * Pull-to-refresh and the status layout's error or empty clicks all go through loadData, which
 * clears the rows and requests the first page, while load-more asks for the next page. The chosen
 * MyAddressEntity goes back as a Serializable extra with RESULT_OK.
 */
package com.bravira.express.business.merchandiser.address;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.merchandiser.address.adapter.AddressBookAdapter;
import com.bravira.express.business.merchandiser.my.repository.MyAddressEntity;
import com.bravira.express.business.merchandiser.my.viewModel.MyAddressVM;
import com.bravira.express.util.RefreshPageManger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/*
    地址簿Activity
 */
public class AddressBooksActivity extends ToolbarActivity<MyAddressVM> {

    private RecyclerView address_select_rv;
    private SmartRefreshLayout smartRefreshLayout;

    private AddressBookAdapter sAdapter;
    private StatusLayoutManager statusLayoutManager;
    /**
     * Address book type sent with every request; it stays 0 until activityTitle reads the intent.
     */
    private int type=0;

    @Override
    public MyAddressVM initViewModel() {
        return createViewModel(this,MyAddressVM.class);
    }

    @Override
    public String activityTitle() {
        type=getIntent().getIntExtra("type",0);
        // A type of 0 picks the my_put_address_book title string; any other value, such as 1,
        // picks my_receiver_address_book.
        return type==0?getString(R.string.my_put_address_book):getString(R.string.my_receiver_address_book);
    }

    @Override
    public void initResource() {
        address_select_rv=findViewById(R.id.se_category_rv);
        smartRefreshLayout=findViewById(R.id.cate_Refresh);

        sAdapter=new AddressBookAdapter(null);
        address_select_rv.setLayoutManager(new LinearLayoutManager(this));
        address_select_rv.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        address_select_rv.setAdapter(sAdapter);
        statusLayoutManager = new StatusLayoutManager.Builder(smartRefreshLayout).build();
    }

    @Override
    public void registerListener() {

        viewModel.observeAddressBook.observe(this, new Observer<List<MyAddressEntity>>() {
            @Override
            public void onChanged(@Nullable List<MyAddressEntity> myAddressEntities) {
                if (myAddressEntities==null){
                    return;
                }
                // Each result is appended, not swapped in: a first page of 10 then a load-more
                // page of 10 gives 20 rows, so a fresh load relies on loadData clearing the list
                // first.
                sAdapter.getData().addAll(myAddressEntities);
                sAdapter.notifyDataSetChanged();
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page for the same type with an empty search string; the false
                // flag separates it from the first-page call in loadData, which passes true.
                viewModel.getMyAddressBook(false,"",type);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });

        RefreshPageManger.observePullPush(this, viewModel, smartRefreshLayout);
        RefreshPageManger.registerStatusListener(this, viewModel, statusLayoutManager, new RefreshPageManger.StatusLayoutClickListener() {
            @Override
            public void onErrorClick() {
                loadData();
            }

            @Override
            public void onEmptyClick() {
                loadData();
            }
        });

        //选中 地址 并返回
        sAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current rows; the entity is returned under the
                // "addressEntity" key and the activity closes, so the caller reads it in its
                // onActivityResult.
                MyAddressEntity myAddressEntity=sAdapter.getData().get(position);

                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                bundle.putSerializable("addressEntity",myAddressEntity);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public void loadData() {
        // Clearing before the request keeps the first page from being appended to old rows, and
        // setNoMoreData(false) lets load-more work again after an earlier end of list.
        sAdapter.getData().clear();
        smartRefreshLayout.setNoMoreData(false);
        viewModel.updateStatusLayout(statusLayoutManager,4);
        viewModel.getMyAddressBook(true,"",type);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_select_category;
    }

}
