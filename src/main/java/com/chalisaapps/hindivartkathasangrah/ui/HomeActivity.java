/*
 * Shows the category names read from the database as a plain full-screen list. On first launch
 * only, it also shows the disclaimer and clears the first-launch flag.
 */
package com.chalisaapps.hindivartkathasangrah.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.db.AppUtils;
import app.db.DatabaseHelper;
import app.model.Category;

public class HomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen must be requested before the content view is set.
        AppUtils.makeFullScreen(this);

        List<String> names = new ArrayList<String>();
        DatabaseHelper db = new DatabaseHelper(this);
        for (Category category : db.getCategories()) {
            names.add(category.Name);
        }
        // The helper is closed once the names are copied out, because the adapter holds only
        // strings.
        db.close();
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        setContentView(list);

        if (AppUtils.isFirstTimeLaunch(this)) {
            AppUtils.showDisclaimer(this);
            // The flag is cleared after showing, so later launches skip the disclaimer.
            AppUtils.setFirstTimeLaunch(false, this);
        }
    }
}
