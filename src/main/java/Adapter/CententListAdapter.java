/*
 * Lists search results in a RecyclerView, each a ContentItem whose HTML description is reduced to
 * plain text, clipped to a window around the first match of G.SearchWord and highlighted in
 * yellow, with its path shown through G.NumberToFarsi. Callers append, clear or replace rows
 * through AddItem, RemoveAll and Rebind, each of which mutates the one backing list and sends the
 * matching change notice. Every position reports view type 1, so onCreateViewHolder builds Content
 * holders, which onBindViewHolder casts to. A tap on a row opens Description for that item's
 * DescID in single mode.
 */
package Adapter;

import DataBase.BookDatabase;

import Helper.ContentItem;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import isca.ir.fAndmQuran.G;
import isca.ir.fAndmQuran.R;
import isca.ir.fAndmQuran.activity.Description;

import java.util.ArrayList;

public class CententListAdapter extends RecyclerView.Adapter<CententListAdapter.ViewHolder> {

    private ArrayList<Object> mItems = new ArrayList<>();
    private Activity mActivity;
    BookDatabase mBookDatabase;

    public CententListAdapter(Activity mActivity, ArrayList<Object> mItems) {
        this.mActivity = mActivity;
        // The caller's list is kept by reference, so AddItem, RemoveAll and Rebind also change the
        // list the caller passed in.
        this.mItems = mItems;
        mBookDatabase = new BookDatabase(mActivity);

    }


    /**
     * New rows go after the existing ones, so the inserted range starts at the old size; for
     * example, 10 rows plus 5 new ones notifies positions 10 to 14.
     */
    public void AddItem(ArrayList<Object> Items) {
        int lastSize = mItems.size();
        mItems.addAll(Items);
        notifyItemRangeInserted(lastSize, Items.size());
    }

    /**
     * The count is read before clearing, since after clear() it would be 0 and the removal notice
     * would cover nothing.
     */
    public void RemoveAll() {
        int lastSize = mItems.size();
        mItems.clear();
        notifyItemRangeRemoved(0, lastSize);
    }

    /**
     * Refills the same list instance instead of replacing the reference, then redraws everything
     * because old and new rows are not matched up.
     */
    public void Rebind(ArrayList<Object> Items) {
        this.mItems.clear();
        this.mItems.addAll(Items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object mObject = mItems.get(position);
        if (mObject instanceof ContentItem)
            return 1;

        return 1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Object mItem = mItems.get(position);
        String showString = "";
        if (mItem instanceof ContentItem) {

            // A newline is inserted after each <br> tag before parsing, and only the parsed plain
            // text is kept, so any HTML styling is lost.
            Spanned spanned = Html.fromHtml(((ContentItem) mItem).Description.replaceAll("<br>", "<br>\n"));
            showString = spanned.toString();

            // Clipping and highlighting happen only when the word occurs and does not end the
            // text; otherwise the whole description is shown unmarked.
            if (showString.indexOf(G.SearchWord) >= 0 && showString.indexOf(G.SearchWord) + G.SearchWord.length() < showString.length()) {

                // Each step finds the first match again: with 500 chars and the word at 300, the
                // first cut keeps "... " plus the text from 200, putting the match at 104 in 304
                // chars; since 104+100 < 304, the second cut keeps 204 chars and adds " ...", and
                // the span below marks the word starting at 104.
                if (showString.indexOf(G.SearchWord) > 100)
                    showString = "... " + showString.substring(showString.indexOf(G.SearchWord) - 100);
                if (showString.indexOf(G.SearchWord) + 100 < showString.length())
                    showString = showString.substring(0, showString.indexOf(G.SearchWord) + 100) + " ...";

                Spannable WordtoSpan = new SpannableString(showString);
                WordtoSpan.setSpan(new BackgroundColorSpan(Color.YELLOW), showString.indexOf(G.SearchWord), showString.indexOf(G.SearchWord) + G.SearchWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((Content) holder).content.setText(WordtoSpan);

            } else
                ((Content) holder).content.setText(showString);


            ((Content) holder).path.setText(G.NumberToFarsi(((ContentItem) mItem).Path));

            ((Content) holder).root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // DescID is turned into a string, so Description receives both extras as
                    // strings.
                    Intent intent = new Intent(mActivity, Description.class);
                    intent.putExtra("itemClick", ((ContentItem) mItem).DescID + "");
                    intent.putExtra("single", "true");
                    mActivity.startActivity(intent);
                }
            });
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        View v;
        // Only types 1 and 2 are handled; getItemViewType here yields 1, which gives a Content
        // holder.
        if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_item, parent, false);
            holder = new Content(v);
        }

        if (viewType == 2) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tree_item, parent, false);
            holder = new Tree(v);
        }

        return holder;
    }

    /**
     * Common base type so onCreateViewHolder can return either row kind; onBindViewHolder casts it
     * to Content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        public ViewHolder(View vi) {
            super(vi);

        }

    }

    public class Content extends ViewHolder {

        protected TextView content;
        protected TextView path;
        protected LinearLayout root;


        public Content(View vi) {
            super(vi);

            this.path = (TextView) vi.findViewById(R.id.path);
            this.content = (TextView) vi.findViewById(R.id.content);
            this.root = (LinearLayout) vi.findViewById(R.id.root);

            path.setTypeface(G.mTypeface);
            content.setTypeface(G.mTypeface);

        }

    }

    /**
     * Row holder for the tree_item layout, built when the view type is 2; it only looks up its
     * views and sets the title typeface.
     */
    public class Tree extends ViewHolder {

        protected TextView title;
        protected ImageView icon;
        protected LinearLayout root;


        public Tree(View vi) {
            super(vi);

            this.title = (TextView) vi.findViewById(R.id.node_value);
            this.root = (LinearLayout) vi.findViewById(R.id.root);

            title.setTypeface(G.mTypeface);
            this.icon = (ImageView) vi.findViewById(R.id.icon);


        }

    }


}
