/*
 * Stand-in for the open source licences screen of play-services-oss-licenses, which no registry
 * serves (its list is written at build time by a Gradle plugin): the libraries the app is built
 * with and their licences, from R.array.stand_in_licences. The "title" extra names the screen.
 */
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.jalrinix.tidylinksv2.R;

public class OssLicensesMenuActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        setTitle(title != null ? title : getString(R.string.stand_in_licences_title));
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.stand_in_licences)));
        setContentView(list);
    }
}
