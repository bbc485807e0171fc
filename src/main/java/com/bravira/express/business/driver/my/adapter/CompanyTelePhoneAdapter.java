/*
 * Shows a list of phone-number strings, one row each, with a label built from the row's 1-based
 * position written in Chinese numerals by print. Each row also registers its dct_ivTel view for
 * child clicks, so the host screen's child-click handler receives the row that was tapped.
 */
package com.bravira.express.business.driver.my.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;

import java.util.List;

/**
 * //-- 【文件说明】：承运商电话 适配器
 */
public class CompanyTelePhoneAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Counts convert calls, starting at 1, and it never resets. The number in each label comes from
     * the row position, not from this counter.
     */
    int page = 1;

    public CompanyTelePhoneAdapter(@Nullable List<String> data) {
        super(R.layout.item_driver_company_telephone, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Position 0 becomes "1", which print turns into " 一" with a leading space. Position 11
        // becomes "12", which traces to " 一十二".
        helper.setText(R.id.dct_tvPhoneName, "广州公司电话（" + print(String.valueOf(helper.getLayoutPosition() + 1)) + "）");
        helper.setText(R.id.dct_tvPhoneNumber, item);
        helper.addOnClickListener(R.id.dct_ivTel);
        page++;
    }

    /**
     * Builds the reading digit by digit. Each nonzero digit is followed by a place word picked
     * from its distance to the end of the string (2 tens, 3 hundreds, 4 thousands, 5
     * ten-thousands, then again for 6 to 8). A zero adds 零 only before a nonzero digit, or 万 at
     * the ten-thousands place, and a last zero adds nothing, so "10" gives " 一十".
     */
    public String print(String num) {
        int n = num.length();
        String s = " ";
        for (int i = 0; i < n; i++) {
            char c = num.charAt(i);
            switch (c)
            {
                case '1': s += "一"; break;
                case '2': s += "二"; break;
                case '3': s += "三"; break;
                case '4': s += "四"; break;
                case '5': s += "五"; break;
                case '6': s += "六"; break;
                case '7': s += "七"; break;
                case '8': s += "八"; break;
                case '9': s += "九"; break;
                case '0':
                    if (i == n - 1) break;
                    else if (i == n - 5) s += "万";
                    else if (num.charAt(i + 1) != '0') s += "零";
                    break;
            }
            int temp = n - i;
            if (c != '0')
                switch (temp)
                {
                    case 0: break;
                    case 1: break;
                    case 2: s += "十"; break;
                    case 3: s += "百"; break;
                    case 4: s += "千"; break;
                    case 5: s += "万"; break;
                    case 6: s += "十"; break;
                    case 7: s += "百"; break;
                    case 8: s += "千"; break;
                }
        }
        System.out.print(s);
        return s;
    }
}
