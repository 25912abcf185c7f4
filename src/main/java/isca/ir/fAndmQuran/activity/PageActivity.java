/*
 * Base activity whose ShowPage fills the activity_page layout: a title, a body text, and a
 * RecyclerView with a vertical LinearLayoutManager and the given adapter.
 */
package isca.ir.fAndmQuran.activity;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import isca.ir.fAndmQuran.R;

/**
 * The page shared by Description and RelatedAye: a title, a text and a list.
 */
public class PageActivity extends Activity {

    protected void ShowPage(String title, CharSequence text, RecyclerView.Adapter adapter) {
        // Sets the layout on each call, so subclasses call it from onCreate after super.onCreate;
        // a second call rebuilds the whole page.
        setContentView(R.layout.activity_page);
        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.text)).setText(text);
        RecyclerView list = (RecyclerView) findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }
}
