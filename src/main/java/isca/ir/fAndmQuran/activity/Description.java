/*
 * Shows one tree entry: its name with converted digits as the title, its content parsed as HTML,
 * and its verses listed through an AyeListAdapter.
 */
package isca.ir.fAndmQuran.activity;

import Adapter.AyeListAdapter;

import DataBase.TreeDatabase;

import android.os.Bundle;
import android.text.Html;

import isca.ir.fAndmQuran.G;

import java.util.HashMap;

public class Description extends PageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id arrives as a string extra and is passed unchanged to both queries.
        String id = getIntent().getStringExtra("itemClick");
        TreeDatabase database = TreeDatabase.open(this);
        HashMap<String, String> map = database.getDescription(id);
        ShowPage(G.NumberToFarsi(map.get("name")), Html.fromHtml(map.get("content")), new AyeListAdapter(this, database.GetContent(id)));
    }
}
