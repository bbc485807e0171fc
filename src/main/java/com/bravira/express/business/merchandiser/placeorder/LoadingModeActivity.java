/*
 * Lets the user pick a loading mode from six fixed rows or type a custom count, and returns the
 * choice as "loadingMode" (label) and "loadingModeNumber" (int) in the activity result. A row tap
 * sets the result and finishes at once. The typed count is read only when leaving through the
 * toolbar's home button.
 */
package com.bravira.express.business.merchandiser.placeorder;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.merchandiser.placeorder.adapter.CommonSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class LoadingModeActivity extends ToolbarActivity {

    private RecyclerView se_category_rv;
    private CommonSelectAdapter sAdapter;
    /**
     * Holds the custom count; it is read only in onOptionsItemSelected, not on a row tap.
     */
    private EditText load_number;

    @Override
    public String activityTitle() {
        return getString(R.string.transport_mode);
    }

    @Override
    public void initResource() {
        se_category_rv = (RecyclerView) findViewById(R.id.se_loading_rv);
        load_number = (EditText) findViewById(R.id.load_number);
        sAdapter = new CommonSelectAdapter(null);

    }

    @Override
    public void registerListener() {


        sAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String name = sAdapter.getItem(position);

                Intent intent = new Intent();
                intent.putExtra("loadingMode",name);
                // Row index plus one, so the six rows return 1 through 6.
                intent.putExtra("loadingModeNumber",position+1);
                setResult(RESULT_OK, intent);
                finish();

            }
        });
    }

    @Override
    public void loadData() {
        List<String> categories = new ArrayList<>();
        categories.add("一装一卸");
        categories.add("二装一卸");
        categories.add("三装一卸");
        categories.add("四装一卸");
        categories.add("五装一卸");
        categories.add("六装一卸");

        // The list is filled and attached here, after initResource has found se_loading_rv in
        // activity_loading_mode.
        sAdapter.addData(categories);
        se_category_rv.setLayoutManager(new LinearLayoutManager(this));
        se_category_rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        se_category_rv.setAdapter(sAdapter);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_loading_mode;
    }


    // A custom count typed in is returned when leaving via the toolbar's back arrow
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {


            // After trimming, whitespace-only input counts as empty; then no result is set here
            // and the screen just goes back.
            String s = load_number.getText().toString().trim();

            if (!TextUtils.isEmpty(s)){
                Intent intent = new Intent();
                // The label is the typed text plus the same suffix the fixed rows use, and the
                // number is the parsed text; typing 8 returns the label 8 followed by that suffix,
                // with the number 8.
                intent.putExtra("loadingMode",s+"装一卸");
                intent.putExtra("loadingModeNumber",Integer.parseInt(s));
                setResult(RESULT_OK, intent);
            }

            // Both branches leave through onBackPressed, so a result set above goes with the
            // closing activity.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
