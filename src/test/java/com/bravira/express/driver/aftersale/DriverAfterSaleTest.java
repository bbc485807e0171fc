/*
 * Tests the driver's after-sales records of an order and the detail of one record, including the
 * empty layout and the load-failure layout with its retry. records builds the list for an order id
 * passed as an intent extra. text reads a TextView under any view. findText walks the view tree
 * for the failure text and returns the view that takes the retry click. Lists and details load
 * asynchronously, so every read is preceded by a waitFor.
 */
package com.bravira.express.driver.aftersale;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravira.express.AppTestCase;
import com.bravira.express.R;
import com.bravira.express.business.driver.order.AfterSalesDetailActivity;
import com.bravira.express.business.driver.order.AfterSalesRecordActivity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.bravira.express.merchandiser.aftersale.AfterSaleTest.right;
import static com.bravira.express.merchandiser.aftersale.AfterSaleTest.row;
import static com.bravira.express.merchandiser.aftersale.AfterSaleTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The driver's after-sales records of an order and a record's detail. */
public class DriverAfterSaleTest extends AppTestCase {

    static AfterSalesRecordActivity records(String orderId) {
        return Robolectric.buildActivity(AfterSalesRecordActivity.class,
                new Intent().putExtra(AfterSalesRecordActivity.EXTRA_ORDER_ID, orderId)).setup().get();
    }

    /**
     * Throws ClassCastException when the id is not a TextView, and NullPointerException when no
     * view has that id.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void recordsArePagedAndOpenTheDetail() {
        loginAs("13800000002");
        AfterSalesRecordActivity list = records("1017");
        // Order 1017 has more records than one page holds, so the first load shows 10 rows.
        waitFor(() -> rows(list.findViewById(R.id.after_sales_record_rlvRecord)) == 10);
        RecyclerView rv = list.findViewById(R.id.after_sales_record_rlvRecord);
        assertEquals("22", text(row(rv, 0), R.id.item_asr_tvNum));
        assertEquals("待审核", text(row(rv, 0), R.id.item_asr_tvStatus));
        ((SmartRefreshLayout) list.findViewById(R.id.after_sales_record_srlRefresh)).autoLoadMore();
        waitFor(() -> rows(rv) == 11);
        assertEquals("已驳回", text(row(rv, 10), R.id.item_asr_tvStatus));

        // Row 9, the tenth record, opens its detail.
        row(rv, 9).findViewById(R.id.item_asr_tvTurnToDetail).performClick();
        AfterSalesDetailActivity d = follow(AfterSalesDetailActivity.class);
        waitFor(() -> "已审核".equals(right(d, R.id.after_sales_detail_tvStatus)));
        assertEquals("结算方式异常", right(d, R.id.after_sales_detail_tvAfterReason));
        assertEquals("运费多收", right(d, R.id.after_sales_detail_tvReason));
        assertEquals("100", right(d, R.id.after_sales_detail_tvAbnormalAmount));
        assertEquals("80", right(d, R.id.after_sales_detail_tvTransferAmount));
        // The driver-undertakes count is hidden while the other count reads 1; the undertake list
        // still has three rows, the third being the company's share of 20.
        assertEquals(View.GONE, d.findViewById(R.id.after_sales_detail_tvDriverUndertakes_num).getVisibility());
        assertEquals("1", right(d, R.id.after_sales_detail_tvManUndertakes_num));
        RecyclerView under = d.findViewById(R.id.rlv_afterOrderUnderTakeDriver);
        assertEquals(3, rows(under));
        assertTrue(screenText(row(under, 2)).startsWith("公司承担\n20\n"));
        assertEquals("运费多收了一托", text(d.getWindow().getDecorView(), R.id.after_sales_detail_tvWholeStory));
        assertEquals(2, rows(d.findViewById(R.id.after_sales_detail_rlvPic)));
    }

    @Test
    public void anOrderWithoutRecordsAndARecordTheServerRefusesShowTheirLayouts() {
        loginAs("13800000002");
        // Order 1016 has no records, so the list shows the no-data layout instead of rows.
        AfterSalesRecordActivity empty = records("1016");
        waitFor(() -> screenText(empty.getWindow().getDecorView()).contains("暂无数据"));

        // Removing record 13 from the backend list makes the detail request fail; the object is
        // kept so it can be put back.
        JsonObject gone = backend.state.byId("afterSales", "13");
        backend.state.list("afterSales").remove(gone);
        AfterSalesDetailActivity d = Robolectric.buildActivity(AfterSalesDetailActivity.class,
                new Intent().putExtra(AfterSalesDetailActivity.EXTRA_AFTER_ID, "13")).setup().get();
        waitFor(() -> screenText(d.getWindow().getDecorView()).contains("加载失败，点击重试"));
        // The record is restored before the failure layout is clicked, so the retry loads and
        // shows the status.
        backend.state.list("afterSales").add(gone);
        findText(d.getWindow().getDecorView()).performClick();
        waitFor(() -> "已审核".equals(right(d, R.id.after_sales_detail_tvStatus)));
    }

    /** The status layout showing in place of the content (the parent of its text). */
    static View findText(View v) {
        // The search is depth-first, and the first match in child order wins. It returns null when
        // no view carries the text, and the caller's performClick would then throw.
        if (v instanceof TextView && "加载失败，点击重试".equals(((TextView) v).getText().toString())) {
            return (View) v.getParent();
        }
        // Only ViewGroups are descended into; any other view ends its branch.
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
