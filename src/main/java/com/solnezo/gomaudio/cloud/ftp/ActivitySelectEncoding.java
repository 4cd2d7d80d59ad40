/*
 * Builds its screen in code: one ListView filled from the string array, with the up button acting
 * as back. The returned value is a position in R.array.ftp_encoding, so the caller maps it to an
 * encoding through that same array, and saved logins hold such indexes. Leaving by back or up sets
 * no result, so the caller gets RESULT_CANCELED and null data.
 */
package com.solnezo.gomaudio.cloud.ftp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.OrientationAppCompatActivity;

/**
 * Lists the control encodings of R.array.ftp_encoding. A tap returns RESULT_OK with the index of
 * the chosen one in the extra "menu_items_position" (FragmentFtpLoginNodeList, request 153).
 */
public class ActivitySelectEncoding extends OrientationAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ListView listView = new ListView(this);
        // With an id, the list's scroll state is saved and restored with the activity.
        listView.setId(android.R.id.list);
        setContentView(listView);

        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setTitle(R.string.ftp_select_encoding_title);
        }

        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.ftp_encoding)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The caller reads this same key back in onActivityResult.
                data.putExtra("menu_items_position", position);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up acts as back, so the caller sees the same cancelled result.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
