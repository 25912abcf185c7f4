/*
 * Shows one verse, then the entries whose content contains that verse's text.
 */
package isca.ir.fAndmQuran.activity;

import Adapter.CententListAdapter;

import DataBase.TreeDatabase;

import Helper.SuraItem;

import android.os.Bundle;

import isca.ir.fAndmQuran.G;

public class RelatedAye extends PageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TreeDatabase database = TreeDatabase.open(this);
        SuraItem aye = database.getAye(getIntent().getIntExtra("itemClick", 0));
        // Stored in the shared G.SearchWord before the adapter is built; the id comes from an int
        // extra that defaults to 0.
        G.SearchWord = aye.Text;
        ShowPage(aye.Text, aye.SuraAddres, new CententListAdapter(this, database.SearchContent(aye.Text)));
    }
}
