/*
 * Lets the user add or edit one saved address, either a sending address (type 0) or a receiving
 * address (type 1), as chosen by intent extras. activityTitle reads type and from out of the
 * launching intent. initResource then shows only the four inputs for that type, and in edit mode
 * loadData fills them and the region ids from a MyAddressEntity. Region pickers return names and
 * ids through onActivityResult, which overwrites province, city, area and town. The confirm button
 * hands the inputs and stored ids to MyAddressVM to update or insert, and a true value from
 * observeInsertAddress closes the screen with RESULT_OK.
 */
package com.bravira.express.business.merchandiser.my;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.merchandiser.address.SelectAddressActivity;
import com.bravira.express.business.merchandiser.driver.FeeSelectAddressActivity;
import com.bravira.express.business.merchandiser.my.repository.MyAddressEntity;
import com.bravira.express.business.merchandiser.my.viewModel.MyAddressVM;

import java.util.ArrayList;

/**
 * description: 添加、修改收、发货地址
 */
public class EditMyAddressActivity extends ToolbarActivity<MyAddressVM> {
    /**
     * Extra keys for the launching intent: TYPE and EXTRA_FORM are read in activityTitle, and
     * EXTRA_ADDRESS_INFO is read in loadData.
     */
    public static final String TYPE = "type";
    public static final String EXTRA_FORM = "extra_from";
    public static final String EXTRA_ADDRESS_INFO = "extra_address_info";
    /**
     * Values for the from extra. Any other value, including the default 0, gets the edit titles
     * but no prefill in loadData and no save call in commit.
     */
    public static final int FROM_EDIT_ADDRESS = 10;//编辑地址
    public static final int FROM_ADD_ADDRESS = 20;//添加地址

    //收发货标识 0：发货；1：收货
    private int type;
    /**
     * Mode read from EXTRA_FORM in activityTitle; it decides the title, whether loadData prefills,
     * and which view-model call commit makes.
     */
    private int from;

    /**
     * With type 0 only layouts 1 to 4 are shown, and commit reads layout2 and the 3 and 4 edit
     * texts; with type 1 only layouts 5 to 8 are shown, and commit reads the 5 and 6 edit texts
     * and layout8.
     */
    private RelativeLayout addr_detail_layout1;//发货地址
    private EditText addr_detail_layout2;//详细地址
    private RelativeLayout addr_detail_layout3;//仓库代码
    private RelativeLayout addr_detail_layout4;//联系方式
    private RelativeLayout addr_detail_layout5;//收货人
    private RelativeLayout addr_detail_layout6;//联系方式
    private RelativeLayout addr_detail_layout7;//收货地址
    private EditText addr_detail_layout8;//详细地址

    private TextView addr_detail_layout1_tv;//发货地址
    private EditText addr_detail_layout3_et;//仓库代码
    private EditText addr_detail_layout4_et;//联系方式
    private EditText addr_detail_layout5_et;//收货人
    private EditText addr_detail_layout6_et;//联系方式
    private TextView addr_detail_layout7_tv;//收货地址

    /**
     * Region ids sent with every save. They come from the entity in loadData or from the last pick
     * in onActivityResult, and in add mode they stay null until a region is picked.
     */
    private String province;
    private String city;
    private String area;
    private String town;
    private String desAreaId;

    /**
     * Id of the address being edited, kept as a string; it is set only in loadData and passed only
     * to updateMyAddressBook.
     */
    private String id;

    /**
     * Request codes that let onActivityResult tell which picker returned; both branches write the
     * same province, city, area and town fields.
     */
    private static final int REQUEST_SELECT_ADDRESS_PUT = 1000;//请求选择发货地址Code
    private static final int REQUEST_SELECT_ADDRESS_RECEIVER = 1001;//请求选择收货地址Code

    @Override
    public String activityTitle() {
        // Besides building the title, this sets type and from, which initResource, loadData and
        // commit all read. With no intent the screen finishes and a null title is returned.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return null;
        }
        type = intent.getIntExtra(TYPE, 0); //收发货标识 0：发货；1：收货
        from = intent.getIntExtra(EXTRA_FORM, 0);
        // Only from == 20 picks the add titles, and any type other than 0 picks a receiving title;
        // for example from 0 with type 5 gives the edit-receiving title.
        if (from == FROM_ADD_ADDRESS) {
            if (type == 0) {
                return getString(R.string.add_put_address);
            } else {
                return getString(R.string.add_receiver_address);
            }
        } else {
            if (type == 0) {
                return getString(R.string.editMyPutAddress);
            } else {
                return getString(R.string.editMyReceiverAddress);
            }
        }
    }

    @Override
    public void initResource() {
        addr_detail_layout1 = findViewById(R.id.addr_detail_layout1);
        addr_detail_layout2 = findViewById(R.id.addr_detail_layout2);
        addr_detail_layout3 = findViewById(R.id.addr_detail_layout3);
        addr_detail_layout4 = findViewById(R.id.addr_detail_layout4);
        addr_detail_layout5 = findViewById(R.id.addr_detail_layout5);
        addr_detail_layout6 = findViewById(R.id.addr_detail_layout6);
        addr_detail_layout7 = findViewById(R.id.addr_detail_layout7);
        addr_detail_layout8 = findViewById(R.id.addr_detail_layout8);
        addr_detail_layout1_tv = findViewById(R.id.addr_detail_layout1_tv);
        addr_detail_layout3_et = findViewById(R.id.addr_detail_layout3_et);
        addr_detail_layout4_et = findViewById(R.id.addr_detail_layout4_et);
        addr_detail_layout5_et = findViewById(R.id.addr_detail_layout5_et);
        addr_detail_layout6_et = findViewById(R.id.addr_detail_layout6_et);
        addr_detail_layout7_tv = findViewById(R.id.addr_detail_layout7_tv);
        // type is only assigned in activityTitle, so this relies on that having run first; if type
        // were still 0 the sending group would show.
        if (type == 0) {
            addr_detail_layout1.setVisibility(View.VISIBLE);
            addr_detail_layout2.setVisibility(View.VISIBLE);
            addr_detail_layout3.setVisibility(View.VISIBLE);
            addr_detail_layout4.setVisibility(View.VISIBLE);
            addr_detail_layout5.setVisibility(View.GONE);
            addr_detail_layout6.setVisibility(View.GONE);
            addr_detail_layout7.setVisibility(View.GONE);
            addr_detail_layout8.setVisibility(View.GONE);
        } else {
            addr_detail_layout1.setVisibility(View.GONE);
            addr_detail_layout2.setVisibility(View.GONE);
            addr_detail_layout3.setVisibility(View.GONE);
            addr_detail_layout4.setVisibility(View.GONE);
            addr_detail_layout5.setVisibility(View.VISIBLE);
            addr_detail_layout6.setVisibility(View.VISIBLE);
            addr_detail_layout7.setVisibility(View.VISIBLE);
            addr_detail_layout8.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void registerListener() {
        // Clears the text of all eight inputs, shown or hidden; the stored region ids and id are
        // left as they are.
        findViewById(R.id.ema_tvClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addr_detail_layout1_tv.setText("");
                addr_detail_layout2.setText("");
                addr_detail_layout3_et.setText("");
                addr_detail_layout4_et.setText("");
                addr_detail_layout5_et.setText("");
                addr_detail_layout6_et.setText("");
                addr_detail_layout7_tv.setText("");
                addr_detail_layout8.setText("");
            }
        });

        // Saves using the mode captured at start. The outcome arrives through the
        // observeInsertAddress observer registered below.
        findViewById(R.id.ema_btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit(from);
            }
        });

        addr_detail_layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditMyAddressActivity.this, SelectAddressActivity
                        .class);
                // The picker receives type as the string "1", and its result comes back under
                // REQUEST_SELECT_ADDRESS_PUT.
                intent.putExtra("type", "1");
                startActivityForResult(intent, REQUEST_SELECT_ADDRESS_PUT);
            }
        });

        //选择收货地址
        addr_detail_layout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditMyAddressActivity.this,
                        FeeSelectAddressActivity.class);
                // This extra is an int 1 under the same key text as EXTRA_FORM. The result comes
                // back under REQUEST_SELECT_ADDRESS_RECEIVER.
                intent.putExtra("extra_from", 1);
                startActivityForResult(intent, REQUEST_SELECT_ADDRESS_RECEIVER);
            }
        });

        viewModel.observeInsertAddress.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Only true sets RESULT_OK and finishes. Null is skipped, and false leaves the
                // form open.
                if (aBoolean == null) {
                    return;
                }
                if (aBoolean) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });

    }

    @Override
    public void loadData() {
        super.loadData();
        // Edit mode expects the launching intent to carry a serializable MyAddressEntity under
        // EXTRA_ADDRESS_INFO; add mode starts with empty inputs.
        if (from == FROM_EDIT_ADDRESS) {
            Bundle bundle = getIntent().getExtras();
            MyAddressEntity addressEntity = (MyAddressEntity) bundle.getSerializable
                    (EXTRA_ADDRESS_INFO);
            if (type == 0) {
                // The region label is the three names run together with no separator, unlike the
                // space-separated text a picker sets in onActivityResult.
                addr_detail_layout1_tv.setText(addressEntity.getProvinceName()
                        + addressEntity.getCityName() + addressEntity.getAreaName());
                addr_detail_layout2.setText(addressEntity.getAddress());
                addr_detail_layout3_et.setText(addressEntity.getWarehouse());
                addr_detail_layout4_et.setText(addressEntity.getPhone());
            } else {
                addr_detail_layout5_et.setText(addressEntity.getUserName());
                addr_detail_layout6_et.setText(addressEntity.getPhone());
                addr_detail_layout7_tv.setText(addressEntity.getProvinceName()
                        + addressEntity.getCityName() + addressEntity.getAreaName());
                addr_detail_layout8.setText(addressEntity.getAddress());
            }
            // Ids become strings by concatenation, and a missing town becomes an empty string, so
            // the save calls get a string for each level.
            province = addressEntity.getProvince() + "";
            city = addressEntity.getCity() + "";
            area = addressEntity.getArea() + "";
            town = addressEntity.getTown() == null ? "" : addressEntity.getTown();
            id = addressEntity.getId() + "";
        }
    }

    @Override
    public MyAddressVM initViewModel() {
        // The view model's insert and update calls and its observeInsertAddress value drive the
        // whole save flow.
        return createViewModel(this, MyAddressVM.class);
    }

    /**
     * Callers pass the from field. Unused inputs go out as empty strings: userName for sending
     * addresses and warehouse for receiving ones. A type other than 0 or 1 sends all four as empty
     * strings.
     */
    public void commit(int from) {
        String address = "", warehouse = "", phone = "", userName = "";
        if (type == 0) {
            address = addr_detail_layout2.getText().toString();
            warehouse = addr_detail_layout3_et.getText().toString();
            phone = addr_detail_layout4_et.getText().toString();
            userName = "";
        } else if (type == 1) {
            userName = addr_detail_layout5_et.getText().toString();
            phone = addr_detail_layout6_et.getText().toString();
            address = addr_detail_layout8.getText().toString();
            warehouse = "";
        }
        // Only the update call receives the id; any from value other than 10 or 20 makes no call.
        switch (from) {
            case FROM_EDIT_ADDRESS:
                viewModel.updateMyAddressBook(id, userName, phone, province, city, area,
                        warehouse, address, town, type);
                break;
            case FROM_ADD_ADDRESS:
                viewModel.insertMyAddressBook(userName, phone, province, city, area, warehouse,
                        address, town, type);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing data intent leaves the current text and ids unchanged.
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<String> addList;
            ArrayList<String> addIdsList;
            StringBuilder sb;
            switch (requestCode) {
                case REQUEST_SELECT_ADDRESS_PUT:
                    //选择发货地址返回
                    addList = data.getStringArrayListExtra("addList");
                    addIdsList = data.getStringArrayListExtra("addIdsList");
                    // Each name is followed by a space, so ["A","B"] shows "A B ". An empty or
                    // missing list keeps the old label.
                    if (addList != null && addList.size() > 0) {
                        sb = new StringBuilder();
                        for (String s : addList) {
                            sb.append(s + " ");
                        }
                        addr_detail_layout1_tv.setText(sb.toString());
                    }
                    if (addIdsList != null && addIdsList.size() > 0) {
                        sb = new StringBuilder();
                        for (String s : addIdsList) {
                            sb.append(s);
                            sb.append(",");
                        }
                        // Ids were joined as "p,c,a,", and desAreaId keeps that text without the
                        // final comma.
                        desAreaId = sb.substring(0, sb.length() - 1);
                        // split drops the trailing empty string, so ["11","22","33"] gives length
                        // 3 and sets province 11, city 22 and area 33, with town cleared.
                        String[] ids = sb.toString().split(",");
                        // Town is reset on every pick. With 1 or 2 ids, the levels given are
                        // overwritten and the lower levels are cleared. With more than 4 ids, only
                        // town changes.
                        town = "";
                        if (ids.length == 1) {
                            province = ids[0];
                            city = "";
                            area = "";
                        } else if (ids.length == 2) {
                            province = ids[0];
                            city = ids[1];
                            area = "";
                        } else if (ids.length == 3) {
                            province = ids[0];
                            city = ids[1];
                            area = ids[2];
                        } else if (ids.length == 4) {
                            province = ids[0];
                            city = ids[1];
                            area = ids[2];
                            town = ids[3];
                        }
                    }
                    break;
                case REQUEST_SELECT_ADDRESS_RECEIVER:
                    //选择收货地址返回
                    addList = data.getStringArrayListExtra("addList");
                    addIdsList = data.getStringArrayListExtra("addIdsList");
                    if (addList != null && addList.size() > 0) {
                        sb = new StringBuilder();
                        for (String s : addList) {
                            sb.append(s + " ");
                        }
                        addr_detail_layout7_tv.setText(sb.toString());
                    }
                    // Same joining and splitting as the sending branch. Since both write the same
                    // region fields, whichever picker returned last decides what commit sends.
                    if (addIdsList != null && addIdsList.size() > 0) {
                        sb = new StringBuilder();
                        for (String s : addIdsList) {
                            sb.append(s);
                            sb.append(",");
                        }
                        desAreaId = sb.substring(0, sb.length() - 1);
                        String[] ids = sb.toString().split(",");
                        town = "";
                        if (ids.length == 1) {
                            province = ids[0];
                            // This clears the lower levels. One id clears city and area, and two
                            // ids clear area.
                            city = "";
                            area = "";
                        } else if (ids.length == 2) {
                            province = ids[0];
                            city = ids[1];
                            area = "";
                        } else if (ids.length == 3) {
                            province = ids[0];
                            city = ids[1];
                            area = ids[2];
                        } else if (ids.length == 4) {
                            province = ids[0];
                            city = ids[1];
                            area = ids[2];
                            town = ids[3];
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getLayoutResource() {
        // Layout holding the eight addr_detail views and the ema_ clear and confirm controls
        // looked up above.
        return R.layout.activity_edit_my_address_book;
    }
}
