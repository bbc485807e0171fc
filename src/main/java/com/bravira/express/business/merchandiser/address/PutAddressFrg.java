/*
 * Lists, searches, adds, edits and deletes the type 0 address book, backed by MyAddressVM.
 * initData clears the rows and requests the first page with the current filter; the
 * observeAddressBook observer appends each page, and search, pull-to-refresh and status-layout
 * clicks all route back to initData. Adding and editing open EditMyAddressActivity for a result,
 * and an OK result drops the filter and reloads. Deleting runs through a confirmation dialog, the
 * view model's delete call and the observeDeleteAddress observer, which share selectEntity and the
 * list's enabled state.
 */
package com.bravira.express.business.merchandiser.address;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.my.EditMyAddressActivity;
import com.bravira.express.business.merchandiser.my.adapter.MyAddressBookAdapter;
import com.bravira.express.business.merchandiser.my.repository.MyAddressEntity;
import com.bravira.express.business.merchandiser.my.viewModel.MyAddressVM;
import com.bravira.express.lib_common.base.BaseFragment;
import com.bravira.express.util.RefreshPageManger;
import com.qiancihui.widget.MessageDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/*

    地址簿 -- 寄件人地址簿

 */
public class PutAddressFrg extends BaseFragment<MyAddressVM> {

    private EditText put_search__et;
    private TextView put_search_tv;
    private TextView put_bottom_add;
    private ImageView put_iv_clear;

    private RecyclerView my_add_books__put_rv;
    private SmartRefreshLayout my_add_books__put_srlRefresh;
    private StatusLayoutManager statusLayoutManager;
    private MyAddressBookAdapter myAddressBookAdapter;
    /**
     * Rebuilt on each delete tap; only the latest dialog's builder is held.
     */
    private MessageDialog.Builder messageDialogBuilder;
    //type 0 寄件人  1 收件人
    private final static int REQUEST_CODE_EDIT_ADDRESS=10;
    private final static int REQUEST_CODE_ADD_ADDRESS=20;
    /**
     * Sent with every fetch and to the edit screen; 0 selects this fragment's book.
     */
    private final static int TYPE=0;
    /**
     * Row index of the address being deleted. It is written when the dialog is confirmed.
     */
    private int selectPosition;
    /**
     * Address being deleted. Its row is looked up and removed when the delete result arrives.
     */
    private MyAddressEntity selectEntity;
    /**
     * Filter for the first page and all later load-more pages; it is null until a search or an
     * edit result sets it, so a load before any search passes null.
     */
    private String searchContent;

    @Override
    public MyAddressVM initViewModel() {
        return createViewModel(this,MyAddressVM.class);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frg_put_address,null,false);

        my_add_books__put_rv=view.findViewById(R.id.my_add_books__put_rv);
        my_add_books__put_srlRefresh=view.findViewById(R.id.my_add_books__put_srlRefresh);
        put_search__et=view.findViewById(R.id.put_search__et);
        put_search_tv=view.findViewById(R.id.put_search_tv);
        put_iv_clear=view.findViewById(R.id.put_iv_clear);
        put_bottom_add=view.findViewById(R.id.put_bottom_add);

        // Starts with no data; rows are added only by the observeAddressBook observer, which
        // appends to getData().
        myAddressBookAdapter=new MyAddressBookAdapter(null);
        my_add_books__put_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        my_add_books__put_rv.setAdapter(myAddressBookAdapter);

        // Wrapping the refresh layout lets the status layout swap it for loading, empty or error
        // views.
        statusLayoutManager = new StatusLayoutManager.Builder(my_add_books__put_srlRefresh).build();

        return view;
    }

    @Override
    protected void initData() {
        // initData is shared by first load, search, refresh, status clicks and edit results, so
        // every reload starts from an empty list with load-more re-enabled.
        myAddressBookAdapter.getData().clear();
        my_add_books__put_srlRefresh.setNoMoreData(false);
        viewModel.updateStatusLayout(statusLayoutManager,4);
        // The first-page path sends true here; load-more sends false for later pages.
        viewModel.getMyAddressBook(true,searchContent,TYPE);
    }

    @Override
    protected void registerListener() {

        //清除 输入框数据
        put_iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the box is emptied; searchContent keeps the old filter until the search
                // button is tapped.
                put_search__et.setText("");
            }
        });

        //搜索
        put_search_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAddressBookAdapter.getData().clear();
                // The text at tap time becomes the filter for this load and all later load-more
                // pages; an empty box gives an empty filter.
                searchContent=put_search__et.getText().toString();
                initData();
            }
        });

        put_bottom_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add opens the editor with EXTRA_FORM 20, this book's TYPE and no address info.
                Intent intent=new Intent(getActivity(),EditMyAddressActivity.class);
                intent.putExtra(EditMyAddressActivity.EXTRA_FORM,REQUEST_CODE_ADD_ADDRESS);
                intent.putExtra(EditMyAddressActivity.TYPE,TYPE);
                startActivityForResult(intent,REQUEST_CODE_ADD_ADDRESS);
            }
        });

        viewModel.observeAddressBook.observe(this, new Observer<List<MyAddressEntity>>() {
            @Override
            public void onChanged(@Nullable List<MyAddressEntity> myAddressEntities) {
                if (myAddressEntities==null){
                    return;
                }
                // Pages append: 10 rows plus a 10-row load-more page gives 20, so fresh loads
                // depend on initData clearing first.
                myAddressBookAdapter.getData().addAll(myAddressEntities);
                myAddressBookAdapter.notifyDataSetChanged();
            }
        });

        myAddressBookAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Captured at tap time, so the dialog callback deletes this entity even if the
                // list changes while the dialog is open.
                final MyAddressEntity myAddressEntity=myAddressBookAdapter.getData().get(position);

                switch (view.getId()){
                    case R.id.item_add_delete:

                        messageDialogBuilder = new MessageDialog.Builder(getActivity())
                                .setTitle("删除地址")
                                .setMessage("确定删除地址？")
                                .setListener(new MessageDialog.OnListener() {
                                    @Override
                                    public void onConfirm(Dialog dialog) {
                                        // Selection is recorded only on confirm, so a cancelled
                                        // dialog leaves the previous selectEntity in place.
                                        selectPosition=position;
                                        selectEntity=myAddressEntity;
                                        // The list stays disabled until observeDeleteAddress
                                        // reports, whatever the result.
                                        my_add_books__put_rv.setEnabled(false);
                                        viewModel.deleteMyAddressBook(myAddressEntity.getId());
                                    }
                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                });
                        messageDialogBuilder.create().show();
                        break;
                    case R.id.item_add_edit:
                        // Edit sends the tapped entity as a Serializable under EXTRA_ADDRESS_INFO,
                        // with EXTRA_FORM 10.
                        Bundle bundle=new Bundle();
                        bundle.putSerializable(EditMyAddressActivity.EXTRA_ADDRESS_INFO,myAddressEntity);
                        Intent intent=new Intent(getActivity(),EditMyAddressActivity.class);
                        intent.putExtra(EditMyAddressActivity.TYPE,TYPE);
                        intent.putExtra(EditMyAddressActivity.EXTRA_FORM,REQUEST_CODE_EDIT_ADDRESS);
                        intent.putExtras(bundle);
                        startActivityForResult(intent,REQUEST_CODE_EDIT_ADDRESS);
                        break;
                }
            }
        });

        //删除后notiy
        viewModel.observeDeleteAddress.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                // A non-null result removes the deleted address's row, if still shown, without a
                // reload. A null result leaves the rows untouched, and the list is enabled again in
                // both cases.
                if (s!=null){
                    // The row is found by entity, not by selectPosition, so rows that shifted
                    // since the tap don't cause the wrong one to be removed.
                    int index=myAddressBookAdapter.getData().indexOf(selectEntity);
                    if (index>=0){
                        myAddressBookAdapter.remove(index);
                    }
                }
                my_add_books__put_rv.setEnabled(true);
            }
        });
        //下拉刷新 上拉加载
        my_add_books__put_srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // Next page with the same filter, so results stay within the last search.
                    viewModel.getMyAddressBook(false,searchContent,TYPE);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });

        // Both helpers receive the view model together with the refresh layout and the status
        // layout; error and empty clicks reload through initData.
        RefreshPageManger.observePullPush(this, viewModel, my_add_books__put_srlRefresh);
        RefreshPageManger.registerStatusListener(this, viewModel, statusLayoutManager, new RefreshPageManger.StatusLayoutClickListener() {
            @Override
            public void onErrorClick() {
                initData();
            }

            @Override
            public void onEmptyClick() {
                initData();
            }
        });
    }
    //编辑完返回 后 重新加载
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Add and edit share one branch; a cancelled editor, or any other non-OK code, leaves the
        // list and the filter unchanged.
        switch (requestCode){
            case REQUEST_CODE_ADD_ADDRESS:
            case REQUEST_CODE_EDIT_ADDRESS:
                if (resultCode== Activity.RESULT_OK){
                    // After a successful edit or add the filter is dropped and the whole sender
                    // book reloads from the first page.
                    searchContent="";
                    initData();
                }
                break;
        }
    }
}
