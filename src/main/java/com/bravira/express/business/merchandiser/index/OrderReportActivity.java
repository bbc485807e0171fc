/*
 * Shows a paged list of merchant orders below a header form that offers two searches: by date
 * range, pre-filled with the last 15 days, or by any mix of order, contact, address, goods and
 * receiver fields. The isTime and isCondition flags record which search was last chosen, so
 * load-more and the status layout's retry taps repeat that search through loadMerOrderData.
 * Results arrive through the view model's order LiveData and are appended to the adapter, and a
 * new search clears the adapter first. The destination field is filled from an address picker
 * started for a result.
 */
package com.bravira.express.business.merchandiser.index;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravira.express.R;
import com.bravira.express.business.base.Config;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.merchandiser.address.SelectReceiveAddressActivity;
import com.bravira.express.business.merchandiser.index.adapter.OrderReportAdapter;
import com.bravira.express.business.merchandiser.index.repository.MerOrderReportEntity;
import com.bravira.express.business.merchandiser.index.viewModel.MerOrderReportVM;
import com.bravira.express.business.merchandiser.order.MerOrderDetailsActivity;
import com.bravira.express.lib_common.utils.KLog;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.util.RefreshPageManger;
import com.qiancihui.widget.DateDialog;
import com.qiancihui.widget.MenuDialog;
import com.qiancihui.widget.base.BaseDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class OrderReportActivity extends ToolbarActivity<MerOrderReportVM> implements View.OnClickListener {

    private RecyclerView or_rv;
    private TextView or_startTime, or_endTime;
    private TextView or_target_tv;
    private TextView or_type_tv;
    private TextView or_inquire_tv;
    private OrderReportAdapter oAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private StatusLayoutManager statusLayoutManager;
    private TextView or_inquire;
    private EditText or_order_et;
    private EditText or_settlement_et;
    private EditText or_amount_tv;
    private EditText or_receiver_et;
    private EditText or_transfer_et;
    //是时间查询
    private boolean isTime = true;
    //按条件查询
    private boolean isCondition = false;
    /**
     * Address parts returned by the picker under "addList". When present, the field shows entry 2,
     * while the condition search joins entries 0 to 2.
     */
    private ArrayList<String> sAddList;
    /**
     * Free-text address from the picker, shown in the field when no part list came back.
     */
    private String searchAddress;

    @Override
    public MerOrderReportVM initViewModel() {
        return createViewModel(this, MerOrderReportVM.class);
    }

    @Override
    public String activityTitle() {
        return getString(R.string.order_statement);
    }

    @Override
    public void initResource() {
        or_rv = findViewById(R.id.or_rv);
        smartRefreshLayout = findViewById(R.id.re_srlRefresh);
        // Starts with no rows. The form is added as an adapter header so it scrolls together with
        // the results.
        oAdapter = new OrderReportAdapter(null);
        View view = LayoutInflater.from(this).inflate(R.layout.head_report_order,null,false);
        //开始时间
        or_startTime = view.findViewById(R.id.or_startTime);
        //结束时间
        or_endTime = view.findViewById(R.id.or_endTime);
        // Must run after the two date views are found, since it writes the default range into
        // them.
        setOldDate();
        //目的地
        or_target_tv = view.findViewById(R.id.or_target_tv);
        //订单号
        or_order_et = view.findViewById(R.id.or_order_et);
        //收货人联系方式
        or_settlement_et = view.findViewById(R.id.or_settlement_et);
        //收货人姓名
        or_amount_tv = view.findViewById(R.id.or_amount_tv);
        or_receiver_et = view.findViewById(R.id.or_receiver_et);
        or_transfer_et = view.findViewById(R.id.or_transfer_et);
        //时间 查询
        or_inquire_tv = view.findViewById(R.id.or_inquire_tv);
        //条件查询
        or_inquire = view.findViewById(R.id.or_inquire);

        oAdapter.addHeaderView(view);
        or_rv.setLayoutManager(new LinearLayoutManager(this));
        or_rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        or_rv.setAdapter(oAdapter);
        // The status layout wraps the refresh layout and shows the loading, empty and error states
        // that updateStatusLayout selects.
        statusLayoutManager = new StatusLayoutManager.Builder(smartRefreshLayout).build();
        // Pull-to-refresh is off, so paging happens only through load-more, which loadData also
        // disables until the first results arrive.
        smartRefreshLayout.setEnableRefresh(false);
    }


    /**
     * 设置前15天
     */
    public void setOldDate() {
        SimpleDateFormat sdf_Day = new SimpleDateFormat("yyyy-MM-dd");
        //当前时间
        Date nowTime = new Date();
        //起始时间
        Calendar cd1 =Calendar.getInstance();
        Calendar cd2 = Calendar.getInstance();
        Date beferTime = null,endTime =null;
        cd1.setTime(nowTime);
        cd2.setTime(nowTime);
        // Calendar.set with a day number below 1 rolls back into the previous month, because the
        // calendar is lenient by default. For example, day 10 minus 15 gives day -5, which lands
        // in the prior month.
        cd1.set(Calendar.DATE, cd1.get(Calendar.DATE) - 15 );
        int day = cd1.get(Calendar.DATE);
        cd1.set(Calendar.DATE,day);
        try {
            // Formatting and then parsing drops the time of day, so both ends are whole days
            // written as yyyy-MM-dd.
            beferTime = sdf_Day.parse(sdf_Day.format(cd1.getTime()));
            endTime = sdf_Day.parse(sdf_Day.format(cd2.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String bs = sdf_Day.format(beferTime);
        or_startTime.setText(sdf_Day.format(beferTime));
        or_endTime.setText(sdf_Day.format(endTime));
    }

    @Override
    public void registerListener() {
        or_startTime.setOnClickListener(this);
        or_endTime.setOnClickListener(this);
        or_target_tv.setOnClickListener(this);
        or_inquire_tv.setOnClickListener(this);
        or_inquire.setOnClickListener(this);

        // Error and empty taps rerun the last chosen search as a refresh of the first page.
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
        // The view model chooses the layout state, and this screen only forwards it to the status
        // layout.
        viewModel.refreshObservable.layoutStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                viewModel.updateStatusLayout(statusLayoutManager, integer);
            }
        });
        // true ends the current load-more, and false marks that no pages remain, so the footer
        // stops asking.
        viewModel.refreshObservable.finishLoadMore.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean == null) return;
                if (aBoolean) smartRefreshLayout.finishLoadMore();
                else smartRefreshLayout.setNoMoreData(true);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMerOrderData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Only clears the no-more-data state and loads nothing; pull-to-refresh is
                // disabled anyway.
                smartRefreshLayout.setNoMoreData(false);
            }
        });

        viewModel.getOrderData().observe(this, new Observer<ArrayList<MerOrderReportEntity.DataBean>>() {
            @Override
            public void onChanged(@Nullable ArrayList<MerOrderReportEntity.DataBean> dataBeans) {
                if (dataBeans == null) return;
                // Load-more is enabled once a first result arrives. Every result is appended, so
                // each new search must clear the adapter before its first request.
                smartRefreshLayout.setEnableLoadMore(true);
                oAdapter.getData().addAll(dataBeans);
                oAdapter.notifyDataSetChanged();
            }
        });

        oAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MerOrderReportEntity.DataBean dataBean = oAdapter.getItem(position);

                //打开订单详情
                Intent intent = new Intent(OrderReportActivity.this, MerOrderDetailsActivity.class);
                KLog.d("aaa_订单ID: "+dataBean.getOrderId());
                // The tapped row's order ID is passed to the details screen as the "orderId"
                // extra.
                intent.putExtra("orderId", dataBean.getOrderId());
                startActivity(intent);
            }
        });


    }

    /**
     * Exactly one flag is true at a time, because both search paths set them as a pair. This
     * re-issues the last search, using the date text now in the fields for time mode and the
     * current form values for condition mode.
     */
    private void loadMerOrderData(boolean isRefresh) {
        if (isTime){
            String start_time = or_startTime.getText().toString();
            String end_time = or_endTime.getText().toString();
            viewModel.searchTimeOrder(isRefresh,start_time,end_time);
        }
        if (isCondition){
            toSearchByCondition(isRefresh);
        }
    }

    /**
     * 条件查询
     * @param isRefresh
     */
    private void toSearchByCondition(boolean isRefresh) {

        //订单号
        String order_number_et = or_order_et.getText().toString();
        //收货人联系方式
        String belongs_to = or_settlement_et.getText().toString();
        //地址
        String address = or_target_tv.getText().toString();
        //收货人姓名
        String goods = or_amount_tv.getText().toString();
        // These are passed to searchValueOrder in the order order number, belongs_to, address,
        // receiver, receiver_tel, goods, so goods (read from or_amount_tv) comes after the two
        // receiver fields.
        String receiver = or_receiver_et.getText().toString();
        String receiver_tel = or_transfer_et.getText().toString();

        // With all six fields empty nothing is sent. The toast appears only on a refresh, and an
        // emptied form makes load-more finish without a request.
        if (TextUtils.isEmpty(order_number_et) && TextUtils.isEmpty(belongs_to) && TextUtils.isEmpty(address) && TextUtils.isEmpty(goods) &&
                TextUtils.isEmpty(receiver) && TextUtils.isEmpty(receiver_tel)){
            if(isRefresh)ToastUtils.showShort("请输入订单号");
            else smartRefreshLayout.finishLoadMore();
            return;
        }

        // A refresh starts a new condition search, so the old rows are cleared and load-more is
        // allowed again. A load-more keeps the existing rows.
        if(isRefresh) {
            oAdapter.getData().clear();
            oAdapter.notifyDataSetChanged();
            smartRefreshLayout.setNoMoreData(false);
        }

        // With parts ["A","B","C"] from the picker, the field shows "C" but the search sends
        // "ABC". Without parts, the field text is sent as typed or picked.
        if(!TextUtils.isEmpty(address)){
            if(sAddList!=null&&sAddList.size()>0){
                address = sAddList.get(0) + sAddList.get(1) +sAddList.get(2);

            }else
                address = or_target_tv.getText().toString();
        }

        // The flags switch only once a request is about to be sent, so an empty form leaves the
        // previous search mode in place.
        isTime = false;
        isCondition = true;
        viewModel.searchValueOrder(isRefresh, order_number_et, belongs_to, address, receiver, receiver_tel, goods, null);

    }

    @Override
    public void loadData() {
        // Load-more stays off until the order observer receives the first result list.
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_order_report;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //开始时间
            case R.id.or_startTime:
                new DateDialog.Builder(this)
                        .setTitle("请选择日期")
                        .setListener(new DateDialog.OnListener() {
                            @Override
                            public void onSelected(Dialog dialog, int year, int month, int day) {
                                // Year, month and day are joined exactly as the dialog reports
                                // them, with no zero padding, so single-digit parts differ from
                                // the padded yyyy-MM-dd text that setOldDate writes.
                                or_startTime.setText(year+"-"+month+"-"+day);

                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                // Cancelling clears the field, and the time search then refuses to
                                // run until a date is chosen.
                                or_startTime.setText("");
                            }
                        })
                        .show();
                break;
            //结束时间
            case R.id.or_endTime:
                new DateDialog.Builder(this)
                        .setTitle("请选择日期")
                        .setListener(new DateDialog.OnListener() {
                            @Override
                            public void onSelected(Dialog dialog, int year, int month, int day) {
                                or_endTime.setText(year+"-"+month+"-"+day);
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                or_endTime.setText("");
                            }
                        })
                        .show();
                break;
            //目的地
            case R.id.or_target_tv:
                Intent intent = new Intent(this,SelectReceiveAddressActivity.class);
                intent.putExtra("isFromOrderReport",true);
                // Request code 33 is the one onActivityResult checks to read the chosen address.
                startActivityForResult(intent,33);
                break;
            //线路类型
            case R.id.or_type_tv:
                List<String> data = new ArrayList<>();
                data.add("托");
                data.add("件");
                data.add("柜");
                new MenuDialog.Builder(this)
                        // 设置取消按钮
                        .setCancel(null)
                        .setList(data)
                        .setListener(new MenuDialog.OnListener() {
                            @Override
                            public void onSelected(Dialog dialog, int position, String string) {
                                String rest = string;
                                or_type_tv.setText(rest);
                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        })
                        .setGravity(Gravity.CENTER)
                        .setAnimStyle(BaseDialog.AnimStyle.SCALE)
                        .show();
                break;
            //时间 查询
            case R.id.or_inquire_tv:

                String s_time = or_startTime.getText().toString();
                String e_time = or_endTime.getText().toString();
                // Both ends must be non-empty; an end can be empty after a cancelled date dialog.
                if (TextUtils.isEmpty(s_time)) {
                    ToastUtils.showShort("请选择开始时间");
                    return;
                }
                if (TextUtils.isEmpty(e_time)) {
                    ToastUtils.showShort("请选择结束时间");
                    return;
                }

                // Switches to time mode, resets the shared Config.reportCount to "0", clears the
                // rows and re-allows load-more before requesting the first page.
                isTime = true;
                isCondition = false;
                Config.reportCount = "0";
                smartRefreshLayout.setNoMoreData(false);
                oAdapter.getData().clear();
                oAdapter.notifyDataSetChanged();
                viewModel.searchTimeOrder(true, s_time, e_time);

                break;
            //条件查询
            case R.id.or_inquire:
                toSearchByCondition(true);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data is used, so backing out of the picker keeps the
        // previous address.
        if(resultCode==RESULT_OK&&data!=null) {


            if(requestCode==33) {

                sAddList = new ArrayList<>();

                // Replaces the list just created; if the extra is missing, sAddList becomes null
                // and the condition search uses the field text instead.
                sAddList = data.getStringArrayListExtra("addList");
                searchAddress = data.getStringExtra("searchAddress");
                if(sAddList!=null&&sAddList.size()>0) {
                    or_target_tv.setText(sAddList.get(2));
                }else
                    or_target_tv.setText(searchAddress);

            }
        }

    }
}
