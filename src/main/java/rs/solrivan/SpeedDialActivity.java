package rs.solrivan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import rs.solrivan.domain.SpeedDialItem;
import unnamed.BaseActivity;
import unnamed.MessageDisplay;

/**
 * The speed dial keys of one line: the list the caller hands over ("arg_speed_dial_list", key N
 * at index N-1, key 1 unused), shown key by key and handed back when the screen closes.
 */
public class SpeedDialActivity extends BaseActivity {

    public ArrayList<SpeedDialItem> items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_dial);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        MessageDisplay.styleToolbar(this, toolbar);
        getSupportActionBar().setTitle(R.string.speed_dial_title);

        ((TextView) findViewById(R.id.speed_dial_number)).setText(getIntent().getStringExtra("arg_number"));
        items = getIntent().getParcelableArrayListExtra("arg_speed_dial_list");
        if (items == null) {
            items = new ArrayList<>();
        }
        ViewGroup list = (ViewGroup) findViewById(R.id.speed_dial_list);
        for (int i = 1; i < items.size(); i++) {
            SpeedDialItem item = items.get(i);
            View row = LayoutInflater.from(this).inflate(R.layout.item_speed_dial, list, false);
            ((TextView) row.findViewById(R.id.speed_dial_key)).setText(String.valueOf(i + 1));
            String value = TextUtils.isEmpty(item.getNumber()) ? getString(R.string.speed_dial_empty)
                    : TextUtils.isEmpty(item.getLabel()) ? item.getNumber() : item.getLabel() + " " + item.getNumber();
            ((TextView) row.findViewById(R.id.speed_dial_value)).setText(value);
            list.addView(row);
        }
    }

    public void returnResult() {
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("arg_speed_dial_list", items));
    }

    @Override
    public void onBackPressed() {
        returnResult();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            returnResult();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
