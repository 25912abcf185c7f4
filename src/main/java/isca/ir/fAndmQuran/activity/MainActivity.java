/*
 * Launcher screen listing the root entries of the chosen work, with one button per DbType to
 * switch works. A click stores the type in G.mDbType and rebuilds the list. Later pages that call
 * TreeDatabase.open then read the same work.
 */
package isca.ir.fAndmQuran.activity;

import Adapter.TreeListAdapter;

import DataBase.TreeDatabase;

import Helper.DbType;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import isca.ir.fAndmQuran.G;
import isca.ir.fAndmQuran.R;

public class MainActivity extends Activity {

    private RecyclerView mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mList = (RecyclerView) findViewById(R.id.list);
        mList.setLayoutManager(new LinearLayoutManager(this));

        LinearLayout buttons = (LinearLayout) findViewById(R.id.buttons);
        // Buttons are added in DbType.values() order, so a button's child index equals its type's
        // ordinal.
        for (final DbType type : DbType.values()) {
            Button button = new Button(this);
            button.setText(type.name());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    G.mDbType = type;
                    ShowRoots();
                }
            });
            buttons.addView(button);
        }
        // Uses whatever G.mDbType holds; its initial value is Farhang.
        ShowRoots();
    }

    private void ShowRoots() {
        // Parent 0 selects the root entries, shown at depth 0, and the empty search matches every
        // named entry; each call replaces the adapter.
        mList.setAdapter(new TreeListAdapter(this, TreeDatabase.open(this).getTreeViewRoot(0, 0, "")));
    }
}
