/*
 * Shows the discounts passed in the "discount_list" extra as a static list, with one inflated row
 * per item holding its formatted period and amount. All of this happens once in onCreate and
 * nothing refreshes it. The toolbar's home button closes the screen.
 */
package rs.solrivan;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import rs.solrivan.domain.Discount;
import unnamed.BaseActivity;
import unnamed.DateFormatUtils;
import unnamed.MessageDisplay;
import unnamed.SpanUtils;

/**
 * The other credits and debits of the account: one row per item of the "discount_list" extra,
 * with its period and amount.
 */
public class BillDiscountActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_discount);
        Toolbar toolbar = (Toolbar) findViewById(R.id.discount_toolbar);
        MessageDisplay.styleToolbar(this, toolbar);
        getSupportActionBar().setTitle(R.string.discounts_title);

        ArrayList<Discount> discounts = getIntent().getParcelableArrayListExtra("discount_list");
        ViewGroup list = (ViewGroup) findViewById(R.id.discount_list);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (Discount discount : discounts) {
            // Passing the parent with attachToRoot false gives the row the list's layout params
            // without attaching it, so the addView below adds each row exactly once.
            View row = inflater.inflate(R.layout.item_discount, list, false);
            ((TextView) row.findViewById(R.id.discount_period)).setText(getString(R.string.discount_period,
                    DateFormatUtils.formatDate(discount.getPeriodStartDate(), "dd.MM.yyyy."),
                    DateFormatUtils.formatDate(discount.getPeriodEndDate(), "dd.MM.yyyy.")));
            ((TextView) row.findViewById(R.id.discount_amount)).setText(SpanUtils.formatAmount(this, discount.getAmount()));
            list.addView(row);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finish closes the screen, but the call still falls through to super, whose return
            // value is what gets reported.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
