/*
 * Searches a merchandiser's orders by a date range or by field conditions typed into a header
 * form, and lists the results in a paged RecyclerView. The isTime and isCondition flags track the
 * active mode. Each new search clears the adapter, saves its criteria in lastStartTime/lastEndTime
 * or lastCondition, and asks MerOrderReportVM for page one. Load-more calls
 * loadMerOrderData(false), which replays the saved criteria, and the view model's order LiveData
 * appends each page to the adapter. Tapping a row opens MerOrderDetailsActivity, and the
 * destination field is filled from SelectReceiveAddressActivity's result.
 */
package com.bravira.express.business.merchandiser.order;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravira.express.R;
import com.bravira.express.business.base.Config;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.merchandiser.address.SelectReceiveAddressActivity;
import com.bravira.express.business.merchandiser.index.repository.MerOrderReportEntity;
import com.bravira.express.business.merchandiser.index.viewModel.MerOrderReportVM;
import com.bravira.express.business.merchandiser.order.adapter.OrderSearchAdapter;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.util.RefreshPageManger;
import com.qiancihui.widget.DateDialog;
import com.qiancihui.widget.MenuDialog;
import com.qiancihui.widget.base.BaseDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class OrderSearchActivity extends ToolbarActivity<MerOrderReportVM> implements View.OnClickListener {

    private TextView or_startTime, or_endTime;
    private TextView or_target_tv, or_inquire_tv, or_inquire;
    private EditText or_order_et, or_settlement_et, or_amount_tv, or_receiver_et, or_transfer_et;
    private TextView or_type_tv;
    /**
     * Exactly one of these two flags is true at any moment. Time mode starts on, and each search
     * path switches the two together.
     */
    private boolean isTime = true;
    private boolean isCondition = false;
    // Criteria of the last search, reused by load-more so every page belongs to the same query.
    private String lastStartTime = "", lastEndTime = "";
    /**
     * Condition arguments in the order searchValueMerOrder takes them: order, settlement, address,
     * receiver, transfer, amount, type code. It is assigned right after isCondition becomes true,
     * so load-more in condition mode always finds it set.
     */
    private String[] lastCondition;
    private RecyclerView or_rv;
    private OrderSearchAdapter oAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private StatusLayoutManager statusLayoutManager;
    /**
     * Address parts returned by SelectReceiveAddressActivity. The first three are joined into the
     * search address, and the third is shown in or_target_tv.
     */
    private ArrayList<String> sAddList;

    @Override
    public MerOrderReportVM initViewModel() {
        return createViewModel(this, MerOrderReportVM.class);
    }

    @Override
    public String activityTitle() {
        return getString(R.string.inquire);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_order_search;
    }

    @Override
    public void initResource() {
        or_rv = (RecyclerView) findViewById(R.id.os_rv);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.re_srlRefresh);

        // The search form is an adapter header so it scrolls with the results. Inflating with a
        // null parent leaves its layout params to the adapter.
        View head = LayoutInflater.from(this).inflate(R.layout.head_report_order, null, false);
        or_startTime = (TextView) head.findViewById(R.id.or_startTime);
        or_endTime = (TextView) head.findViewById(R.id.or_endTime);
        or_target_tv = (TextView) head.findViewById(R.id.or_target_tv);
        or_order_et = (EditText) head.findViewById(R.id.or_order_et);
        or_settlement_et = (EditText) head.findViewById(R.id.or_settlement_et);
        or_amount_tv = (EditText) head.findViewById(R.id.or_amount_tv);
        or_receiver_et = (EditText) head.findViewById(R.id.or_receiver_et);
        or_transfer_et = (EditText) head.findViewById(R.id.or_transfer_et);
        or_type_tv = (TextView) head.findViewById(R.id.or_type_tv);
        or_inquire_tv = (TextView) head.findViewById(R.id.or_inquire_tv);
        or_inquire = (TextView) head.findViewById(R.id.or_inquire);

        LinearLayout or_ll = (LinearLayout) head.findViewById(R.id.or_ll);
        // This screen keeps the or_ll block of the shared header hidden.
        or_ll.setVisibility(View.GONE);

        // Starts empty; the data observer later adds rows into getData(), and the header stays on
        // top when rows are cleared.
        oAdapter = new OrderSearchAdapter(null);
        oAdapter.addHeaderView(head);
        or_rv.setLayoutManager(new LinearLayoutManager(this));
        or_rv.setAdapter(oAdapter);

        statusLayoutManager = new StatusLayoutManager.Builder(smartRefreshLayout).build();

        // Pull-to-refresh is off, so new searches come only from the header buttons. Load-more is
        // switched on when the first page arrives.
        smartRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void registerListener() {
        or_startTime.setOnClickListener(this);
        or_endTime.setOnClickListener(this);
        or_target_tv.setOnClickListener(this);
        or_type_tv.setOnClickListener(this);
        or_inquire_tv.setOnClickListener(this);
        or_inquire.setOnClickListener(this);

        // Retrying from the error or empty layout reruns page one of whichever mode is active.
        RefreshPageManger.registerStatusListener(this, viewModel, statusLayoutManager, new RefreshPageManger.StatusLayoutClickListener() {
            @Override
            public void onErrorClick() {
                loadMerOrderData(true);
            }

            @Override
            public void onEmptyClick() {
                loadMerOrderData(true);
            }
        });

        viewModel.refreshObservable.layoutStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                viewModel.updateStatusLayout(statusLayoutManager, integer);
            }
        });

        //监听刷新框架完成刷新操作
        viewModel.refreshObservable.finishLoadMore.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean == null) {
                    return;
                }
                // true ends the running load-more. false marks the list as exhausted until a new
                // search calls setNoMoreData(false).
                if (aBoolean) {
                    smartRefreshLayout.finishLoadMore();
                } else {
                    smartRefreshLayout.setNoMoreData(true);
                }
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // This only resets the no-more flag, because refresh itself is disabled in
                // initResource.
                smartRefreshLayout.setNoMoreData(false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMerOrderData(false);
            }
        });

        viewModel.getOrderData().observe(this, new Observer<ArrayList<MerOrderReportEntity.DataBean>>() {
            @Override
            public void onChanged(@Nullable ArrayList<MerOrderReportEntity.DataBean> data) {
                if (data == null) {
                    return;
                }
                smartRefreshLayout.setEnableLoadMore(true);
                // Pages are appended, not replaced. Every new search must therefore clear
                // getData() before requesting page one, as onClick and toSearchByCondition do.
                oAdapter.getData().addAll(data);
                oAdapter.notifyDataSetChanged();
            }
        });

        oAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MerOrderReportEntity.DataBean item = oAdapter.getItem(position);
                Intent orderIntent = new Intent(OrderSearchActivity.this, MerOrderDetailsActivity.class);
                // orderStatus 1 to 4 map to changeO, pickO, transO and doneO. Any other value, 0
                // included, goes to afterO.
                if (1 == item.getOrderStatus()) {
                    orderIntent.putExtra("orderType", "changeO");
                } else if (2 == item.getOrderStatus()) {
                    orderIntent.putExtra("orderType", "pickO");
                } else if (3 == item.getOrderStatus()) {
                    orderIntent.putExtra("orderType", "transO");
                } else if (4 == item.getOrderStatus()) {
                    orderIntent.putExtra("orderType", "doneO");
                } else {
                    orderIntent.putExtra("orderType", "afterO");
                }
                orderIntent.putExtra("orderId", item.getOrderId());
                startActivity(orderIntent);
            }
        });

    }

    @Override
    public void loadData() {
        // Nothing is loaded on open. The list waits for a search, and load-more stays off until
        // its first page arrives.
        smartRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * Issues the next request for the active mode. A time-mode refresh re-reads and saves the
     * dates from the views. Load-more reuses the saved dates or lastCondition, so editing the form
     * after a search does not change later pages. A condition refresh goes through
     * toSearchByCondition, which validates the form again.
     */
    public void loadMerOrderData(boolean isRefresh) {
        if (isTime) {
            if (isRefresh) {
                lastStartTime = or_startTime.getText().toString();
                lastEndTime = or_endTime.getText().toString();
            }
            viewModel.searchTimeMerOrder(isRefresh, lastStartTime, lastEndTime);
        }
        if (isCondition) {
            if (isRefresh) {
                toSearchByCondition(true);
            } else {
                viewModel.searchValueMerOrder(false, lastCondition[0], lastCondition[1], lastCondition[2],
                        lastCondition[3], lastCondition[4], lastCondition[5], lastCondition[6]);
            }
        }
    }

    /**
     * Reads every header field and rejects a form where none of the six text criteria is filled.
     * Otherwise it builds the address and type code, switches to condition mode and requests data.
     * Only the refresh path clears the list or shows the toast, so a call with false on an empty
     * form does nothing.
     */
    private void toSearchByCondition(boolean isRefresh) {
        String et_order = or_order_et.getText().toString();
        String et_settlement = or_settlement_et.getText().toString();
        String tv_target = or_target_tv.getText().toString();
        String amount = or_amount_tv.getText().toString();
        String tv_type = or_type_tv.getText().toString();
        String et_receiver = or_receiver_et.getText().toString();
        String et_transfer = or_transfer_et.getText().toString();

        // or_type_tv is not part of this check, so a form with only a unit type chosen still
        // counts as empty.
        if (TextUtils.isEmpty(et_order) && TextUtils.isEmpty(et_settlement) &&
                TextUtils.isEmpty(tv_target) && TextUtils.isEmpty(amount) &&
                TextUtils.isEmpty(et_receiver) && TextUtils.isEmpty(et_transfer)) {
            if (isRefresh) {
                ToastUtils.showShort("请输入订单号");
            }
        } else {
            if (isRefresh) {
                oAdapter.getData().clear();
                oAdapter.notifyDataSetChanged();
                smartRefreshLayout.setNoMoreData(false);
            }

            String addr = "";
            // A non-empty destination text means onActivityResult has filled sAddList, and its
            // first three entries are joined into one address string. An empty destination sends
            // the empty string.
            if (!TextUtils.isEmpty(tv_target)) {
                addr = sAddList.get(0) + sAddList.get(1) + sAddList.get(2);
            } else {
                addr = tv_target;
            }

            // With no amount, the unit type is dropped and Config.reportCount is reset to "0".
            // With an amount, the menu labels 托, 件 and 柜 become "1", "2" and "3", and any other
            // text passes through unchanged. For example, amount 5 with 件 sends "5" and "2".
            if (TextUtils.isEmpty(amount)) {
                Config.reportCount = "0";
                tv_type = "";
            } else {
                if ("托".equals(tv_type)) {
                    tv_type = "1";
                } else if ("件".equals(tv_type)) {
                    tv_type = "2";
                } else if ("柜".equals(tv_type)) {
                    tv_type = "3";
                }
                Config.reportCount = amount;
            }
            isTime = false;
            isCondition = true;
            // Saved after the type is converted, so load-more sends the same codes as page one.
            lastCondition = new String[]{et_order, et_settlement, addr, et_receiver, et_transfer, amount, tv_type};
            viewModel.searchValueMerOrder(isRefresh, et_order, et_settlement, addr, et_receiver, et_transfer, amount, tv_type);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.or_startTime:
                new DateDialog.Builder(this)
                        .setTitle("请选择日期")
                        .setListener(new DateDialog.OnListener() {
                            @Override
                            public void onSelected(Dialog dialog, int year, int month, int day) {
                                // Builds the text from the dialog's numbers without zero padding.
                                // Cancelling clears the field, which then blocks a time search.
                                or_startTime.setText(year + "-" + month + "-" + day);
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                or_startTime.setText("");
                            }
                        })
                        .show();
                break;
            case R.id.or_endTime:
                new DateDialog.Builder(this)
                        .setTitle("请选择日期")
                        .setListener(new DateDialog.OnListener() {
                            @Override
                            public void onSelected(Dialog dialog, int year, int month, int day) {
                                or_endTime.setText(year + "-" + month + "-" + day);
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                or_endTime.setText("");
                            }
                        })
                        .show();
                break;
            case R.id.or_target_tv:
                Intent intent = new Intent(this, SelectReceiveAddressActivity.class);
                // Request code 33 is the one handled in onActivityResult.
                startActivityForResult(intent, 33);
                break;
            case R.id.or_type_tv:
                List<String> lists = new ArrayList<>();
                lists.add("托");
                lists.add("件");
                lists.add("柜");

                new MenuDialog.Builder(this)
                        .setCancel(null)
                        .setList(lists)
                        .setListener(new MenuDialog.OnListener() {
                            @Override
                            public void onSelected(Dialog dialog, int position, String data) {
                                or_type_tv.setText(data);
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                            }
                        })
                        .setGravity(Gravity.CENTER)
                        .setAnimStyle(BaseDialog.AnimStyle.SCALE)
                        .show();

                break;
            case R.id.or_inquire_tv:
                String startTime = or_startTime.getText().toString();
                String endTime = or_endTime.getText().toString();

                // Both dates are required; if either is missing, nothing is cleared or requested.
                if (TextUtils.isEmpty(startTime)) {
                    ToastUtils.showShort("请选择开始时间");
                    return;
                }
                if (TextUtils.isEmpty(endTime)) {
                    ToastUtils.showShort("请选择结束时间");
                    return;
                }
                isTime = true;
                isCondition = false;
                // Order matters here: the no-more flag and old rows are reset before page one is
                // requested, because the data observer only appends.
                Config.reportCount = "0";
                smartRefreshLayout.setNoMoreData(false);
                oAdapter.getData().clear();
                oAdapter.notifyDataSetChanged();
                // Saved so that loadMerOrderData(false) asks for later pages of this same range.
                lastStartTime = startTime;
                lastEndTime = endTime;
                viewModel.searchTimeMerOrder(true, startTime, endTime);
                break;
            case R.id.or_inquire:
                toSearchByCondition(true);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent leaves the previous address and label in place.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case 33:
                sAddList = new ArrayList<>();
                // The list created just above is replaced by the extra, which may be null. The
                // label is set only when the returned list is non-empty.
                sAddList = data.getStringArrayListExtra("addList");
                if (sAddList != null && sAddList.size() > 0) {
                    or_target_tv.setText(sAddList.get(2));
                }
                break;
            default:
                break;
        }
    }
}
