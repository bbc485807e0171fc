/*
 * Manages the type 1 address book through MyAddressVM: listing, search, add, edit and delete.
 * Every reload goes through initData, which empties and redraws the list, re-enables load-more and
 * asks for the first page under the current filter, and the observeAddressBook observer appends
 * what arrives. EditMyAddressActivity handles add and edit for a result, after which an OK result
 * clears the filter and reloads. Deletion passes from a confirm dialog to the view model and back
 * through observeDeleteAddress, with selectEntity and the list's enabled flag linking the steps.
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

    地址簿 -- 收件人地址簿

 */
public class ReceiveAddressFrg extends BaseFragment<MyAddressVM> {

    private EditText put_search__et;
    private TextView put_search_tv;
    private ImageView put_iv_clear;
    private TextView put_bottom_add;

    private RecyclerView my_add_books__put_rv;
    private SmartRefreshLayout my_add_books__put_srlRefresh;
    private StatusLayoutManager statusLayoutManager;
    private MyAddressBookAdapter myAddressBookAdapter;
    /**
     * Replaced each time a delete icon is tapped.
     */
    private MessageDialog.Builder messageDialogBuilder;
     //寄件人 收件人 地址簿 type 0 寄件人  1 收件人
    private final static int REQUEST_CODE_EDIT_ADDRESS=10;
    private final static int REQUEST_CODE_ADD_ADDRESS=20;
    /**
     * Book type passed to each fetch and to the editor; 1 selects this fragment's book.
     */
    private final static int TYPE=1;
    /**
     * Row index of the address being deleted. It is set when the dialog is confirmed.
     */
    private int selectPosition;
    /**
     * Address being deleted. Its row is looked up and removed when the delete result arrives.
     */
    private MyAddressEntity selectEntity;
    /**
     * Current filter, reused by load-more; it is null until a search or an editor result sets it,
     * so the earliest load sends null.
     */
    private String searchContent;

    @Override
    public MyAddressVM initViewModel() {
        return createViewModel(this,MyAddressVM.class);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same frg_put_address layout and view ids as PutAddressFrg.
        View view=inflater.inflate(R.layout.frg_put_address,null,false);

        my_add_books__put_rv=view.findViewById(R.id.my_add_books__put_rv);
        my_add_books__put_srlRefresh=view.findViewById(R.id.my_add_books__put_srlRefresh);
        put_search__et=view.findViewById(R.id.put_search__et);
        put_search_tv=view.findViewById(R.id.put_search_tv);
        put_iv_clear=view.findViewById(R.id.put_iv_clear);
        put_bottom_add=view.findViewById(R.id.put_bottom_add);

        // No initial data; the observeAddressBook observer fills getData() by appending, and the
        // status manager built below wraps the refresh layout so loading, empty and error views
        // can replace it.
        myAddressBookAdapter=new MyAddressBookAdapter(null);
        my_add_books__put_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        my_add_books__put_rv.setAdapter(myAddressBookAdapter);
        /*
            statusLayout
         */
        statusLayoutManager = new StatusLayoutManager.Builder(my_add_books__put_srlRefresh).build();

        return view;
    }

    @Override
    protected void initData() {
        myAddressBookAdapter.getData().clear();
        // Notifying right after the clear redraws the list empty at once, before the first page
        // arrives.
        myAddressBookAdapter.notifyDataSetChanged();
        // Resets the end-of-list flag that an earlier last page may have set, so load-more works
        // again.
        my_add_books__put_srlRefresh.setNoMoreData(false);
        viewModel.updateStatusLayout(statusLayoutManager,4);
        // First-page request (true) under the current filter; load-more sends false for later
        // pages.
        viewModel.getMyAddressBook(true,searchContent,TYPE);
    }

    @Override
    protected void registerListener() {
        //清除 输入框数据
        put_iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the box does not reload; the old filter stays in searchContent until
                // search is tapped.
                put_search__et.setText("");
            }
        });

        //搜索
        put_search_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAddressBookAdapter.getData().clear();
                // The box text at tap time becomes the filter for this load and its later pages;
                // an empty box gives an empty filter.
                searchContent=put_search__et.getText().toString();
                initData();
            }
        });

        put_bottom_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // New address: the editor opens with form 20 and this book's TYPE, but no address
                // info.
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

                // Appends rather than replaces, so 10 first-page rows plus a 10-row next page show
                // 20; only initData's clear starts the list afresh.
                myAddressBookAdapter.getData().addAll(myAddressEntities);
                myAddressBookAdapter.notifyDataSetChanged();
            }
        });

        myAddressBookAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Taken at tap time; confirm deletes this entity's id even if the rows change
                // while the dialog is open.
                final MyAddressEntity myAddressEntity=myAddressBookAdapter.getData().get(position);

                switch (view.getId()){
                    case R.id.item_add_delete:

                        messageDialogBuilder = new MessageDialog.Builder(getActivity())
                                .setTitle("删除地址")
                                .setMessage("确定删除地址？")
                                .setListener(new MessageDialog.OnListener() {
                                    @Override
                                    public void onConfirm(Dialog dialog) {
                                        // Set only on confirm; cancelling keeps any earlier
                                        // selectEntity.
                                        selectPosition=position;
                                        selectEntity=myAddressEntity;
                                        // Disabled until the delete result comes back through
                                        // observeDeleteAddress, whether it succeeded or not.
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
                        // Editing sends the tapped entity as a Serializable under
                        // EXTRA_ADDRESS_INFO, with form 10.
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
                // A non-null result removes the deleted address's row, if still shown, with no
                // reload. A null result leaves the rows as they are, and the list is enabled again
                // either way.
                if (s!=null){
                    // Looked up by entity rather than by selectPosition, so rows that moved since
                    // the tap still map to the right one.
                    int index=myAddressBookAdapter.getData().indexOf(selectEntity);
                    if (index>=0){
                        myAddressBookAdapter.remove(index);
                    }
                }
                my_add_books__put_rv.setEnabled(true);
            }
        });

        my_add_books__put_srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Loads the next page with the same filter as the first.
                viewModel.getMyAddressBook(false,searchContent,TYPE);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });

        // Passes the view model, the refresh layout and the status layout to the shared helpers;
        // error and empty clicks both call initData.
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
    //编辑或新增完返回 后 重新加载
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Edit and add results are handled the same way; a non-OK result changes nothing.
        switch (requestCode){
            case REQUEST_CODE_EDIT_ADDRESS:
                if (resultCode== Activity.RESULT_OK){
                    searchContent="";
                    initData();
                }
                break;
            case REQUEST_CODE_ADD_ADDRESS:
                if (resultCode== Activity.RESULT_OK){
                    searchContent="";
                    initData();
                }
                break;
        }
    }
}
