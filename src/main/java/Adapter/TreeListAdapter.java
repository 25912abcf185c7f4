/*
 * Shows a hierarchy of TreeItem records as a flat, expandable list in a RecyclerView, where mItems
 * holds only the rows currently visible, in display order. Expanding a row loads its children from
 * the database chosen by G.mDbType and splices them in right after the parent. Collapsing first
 * closes any expanded descendants through Remove, then cuts the child rows out. Rows are found
 * again by ID with FindViewPosition on every toggle, because insertions and removals shift the
 * indexes captured at bind time. G.TreeView picks both the row layout in onCreateViewHolder and
 * the indentation rule in onBindViewHolder, so the two checks must agree.
 */
package Adapter;

import DataBase.BookDatabase;
import DataBase.CyclopediaDatabase;
import DataBase.SubjectDatabase;

import Helper.DbType;
import Helper.TextViewEx;
import Helper.TreeItem;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import isca.ir.fAndmQuran.G;
import isca.ir.fAndmQuran.R;
import isca.ir.fAndmQuran.activity.Description;

import java.util.ArrayList;
import java.util.HashMap;

public class TreeListAdapter extends RecyclerView.Adapter<TreeListAdapter.ViewHolder> {

    /**
     * One helper per data source; only the one matching G.mDbType is queried for children,
     * descriptions or content.
     */
    BookDatabase mBookDatabase;
    CyclopediaDatabase mCyclopediaDatabase;
    SubjectDatabase mSubjectDatabase;
    /**
     * Compared with G.TreeView to pick the row style; any value other than "1" or "2" falls
     * through to the third layout and padding rule.
     */
    final String Tree1 = "1";
    final String Tree2 = "2";
    final String Tree3 = "3";
    private Activity mActivity;
    /**
     * The list handed to the constructor, kept as given or replaced by an empty list when null;
     * rows are only ever drawn from mItems.
     */
    private ArrayList<TreeItem> RealItem = new ArrayList<>();
    /**
     * Visible rows in display order; every insert and remove on it is paired with a notify call so
     * the RecyclerView stays in step with the list.
     */
    private ArrayList<TreeItem> mItems = new ArrayList<>();

    /**
     * Copies element references one by one, so the TreeItem objects are shared between RealItem
     * and mItems while the two lists stay separate.
     */
    public TreeListAdapter(Activity activity, ArrayList<TreeItem> items) {
        mActivity = activity;
        RealItem = items;

        if (RealItem == null) RealItem = new ArrayList<>();
        for (int i = 0; i < RealItem.size(); i++) mItems.add(RealItem.get(i));

        mBookDatabase = new BookDatabase(mActivity);
        mCyclopediaDatabase = new CyclopediaDatabase(mActivity);
        mSubjectDatabase = new SubjectDatabase(mActivity);

    }

    /**
     * Inserts item.Items directly below the item's row. The position argument is not used; the row
     * is located by ID instead. Children are inserted last to first, each at i + 1, so they land
     * in their original order: for children A, B, C, inserting C, then B, then A gives A, B, C.
     * Each child is marked collapsed first. If the ID is absent, i is -1 and the children go to
     * the top.
     */
    public void add(int position, TreeItem item) {

        int i = FindViewPosition(item.ID);


        for (int j = item.Items.size() - 1; j > -1; j--) {
            item.Items.get(j).toggle = false;
            mItems.add(i + 1, item.Items.get(j));
        }
        notifyItemRangeInserted(i + 1, item.Items.size());
    }
    /**
     * Removing index 0 one row at a time, with a notify after each, keeps the adapter count equal
     * to the list size at every step.
     */
    public void Clear(){

        while (mItems.size()>0){
            mItems.remove(0);
            notifyItemRemoved(0);

        }

    }
    /**
     * Walks the given children and, for each one marked expanded, recurses into its own Items
     * before removing rows, so every toggle flag below is reset to false. The caller then removes
     * the direct children itself, as the icon handler does after calling this.
     */
    public void Remove(int position, ArrayList<TreeItem> items) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).toggle) {
                Remove(position + i + 1, items.get(i).Items);
                items.get(i).toggle = false;
                for (int j = 0; j < items.get(i).Items.size(); j++) {
                    mItems.remove(position + i + 1);
                }
                notifyItemRangeRemoved(position + i + 1, items.get(i).Items.size());
            }
        }
    }

    @Override
    public int getItemCount() {

        return mItems.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder view, final int position) {

        final TreeItem mItem = mItems.get(position);


        view.title.setText(mItem.Name);

        // Leaves use INVISIBLE rather than GONE, so the arrow keeps its space and titles line up
        // with rows that have children.
        if (!mItem.HasChild) {
            view.icon.setVisibility(View.INVISIBLE);
        } else {
            view.icon.setVisibility(View.VISIBLE);
            if (mItem.toggle) view.icon.setImageResource(R.drawable.arrow_down);
            else view.icon.setImageResource(R.drawable.arrow);
        }


        view.title.setTextSize(13);


        view.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Only the Subject source goes through openActivityOrDialog; the other sources
                    // always open Description with the ID passed as a string extra.
                    if(G.mDbType == DbType.Subject)
                        openActivityOrDialog(mItem, position, view);
                    else
                        mActivity.startActivity(new Intent(mActivity, Description.class).putExtra("itemClick", "" + mItem.ID));

                }
        });
        /**
         * Show Item Description
         */





        view.about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialog("" + mItem.ID, mItem.Name);
            }
        });

        // The info button appears only on top-level rows; any level above 0 hides it.
        if (mItem.level > 0) view.about.setVisibility(View.GONE);
        else view.about.setVisibility(View.VISIBLE);

        view.icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // toggle false means collapsed. Children are fetched fresh for level + 1 on each
                // expansion and replace any earlier Items list, so the database is read again
                // every time.
                if (!mItem.toggle) {


                    switch (G.mDbType) {
                        case Cyclopedia:
                            mItem.Items = mCyclopediaDatabase.getTreeViewRoot(mItem.ID, mItem.level + 1, "");
                            break;
                        case Subject:

                            mItem.Items = mSubjectDatabase.getTreeViewRoot(mItem.ID, mItem.level + 1, "");
                            break;
                        case Farhang:
                            mItem.Items = mBookDatabase.getTreeViewRoot(mItem.ID, mItem.level + 1, "");
                            break;
                    }

                    add(position, mItem);
                    view.icon.setImageResource(R.drawable.arrow_down);
                    // Passes false when expanding and true when collapsing or binding, so the
                    // color pair chosen in setBackgroundItem follows the open state.
                    setBackgroundItem(mItem.level, view.root, false);

                } else {

                    // minimized :

                    int pos = FindViewPosition(mItem.ID);

                    // Expanded descendants are closed first. The loop below then removes exactly
                    // mItem.Items.size() rows, always at pos + 1, since each removal shifts the
                    // next child up into that index.
                    Remove(pos, mItem.Items);

                    for (int i = pos; i < mItem.Items.size() + pos; i++) {
                        mItems.remove(pos + 1);
                    }

                    notifyItemRangeRemoved(pos + 1, mItem.Items.size());

                    view.icon.setImageResource(R.drawable.arrow);
                    setBackgroundItem(mItem.level, view.root, true);

                }

                // Flipped after the branch, so both branches above read the state from before the
                // click.
                mItem.toggle = mItem.toggle ? false : true;


            }
        });


        // Indent per level is a twentieth of the display width plus 20 px: on a 1080-pixel-wide
        // display, a level-2 row gets 2 * 54 + 20 = 128 px.
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();


        view.title.setPadding(10,10,10,10);
        // Styles 1 and 2 indent with equal left and right margins; the third style pads only the
        // right side of the root.
        if (G.TreeView.equals(Tree1)) {
            FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            mLayoutParams.topMargin = 5;
            mLayoutParams.leftMargin = ((mItem.level) * (display.getWidth() / 20)) + 20;
            mLayoutParams.rightMargin = ((mItem.level) * (display.getWidth() / 20)) + 20;
            view.root.setLayoutParams(mLayoutParams);
        } else if (G.TreeView.equals(Tree2)) {
            FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            mLayoutParams.topMargin = 5;
            mLayoutParams.leftMargin = ((mItem.level) * (display.getWidth() / 20)) + 20;
            mLayoutParams.rightMargin = ((mItem.level) * (display.getWidth() / 20)) + 20;
            view.root.setLayoutParams(mLayoutParams);
        } else

            view.root.setPadding(0,0, (mItem.level) * (display.getWidth() / 20) + 20,0);


        // Every bind resets the background to the level's true color, whatever the row's toggle
        // state.
        setBackgroundItem(mItem.level,view.root,true);


    }

    /**
     * Holds the four views each row layout must provide: node_value, root, icon and about; the
     * title typeface is set once per holder, not on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView title;
        protected LinearLayout root;
        protected ImageView icon;
        protected ImageView about;


        public ViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.node_value);
            // This same root view later receives both the indentation and the level background
            // color.
            root = (LinearLayout) itemView.findViewById(R.id.root);
            title.setTypeface(G.mTypeface);
            icon = (ImageView) itemView.findViewById(R.id.icon);

            about = (ImageView) itemView.findViewById(R.id.about);


        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View itemView = null;

        // Mirrors the G.TreeView test in onBindViewHolder; viewType is ignored, so all rows of one
        // adapter share a single layout.
        if (G.TreeView.equals(Tree1)) {
            itemView = LayoutInflater.
                    from(viewGroup.getContext()).
                    inflate(R.layout.tree_item, viewGroup, false);
        } else if (G.TreeView.equals(Tree2)) {
            itemView = LayoutInflater.
                    from(viewGroup.getContext()).
                    inflate(R.layout.tree_item2, viewGroup, false);
        } else
            itemView = LayoutInflater.
                    from(viewGroup.getContext()).
                    inflate(R.layout.tree_item3, viewGroup, false);


        return new ViewHolder(itemView);
    }

    /**
     * Linear scan that returns the first row with this ID, or -1 when none is visible; the cost
     * grows with the number of visible rows.
     */
    public int FindViewPosition(int ID) {
        int result = -1;
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).ID == ID) {
                return i;
            }

        }
        return result;
    }

    /**
     * Chooses, per data source, between opening the Description activity and showing the detail
     * dialog. onBindViewHolder calls it only when G.mDbType is Subject.
     */
    public void openActivityOrDialog(TreeItem item, int position, ViewHolder view) {

        final TreeItem mItem = item;
        final ViewHolder holder = view;


        switch (G.mDbType) {

            case Cyclopedia:
                // For Cyclopedia, an item with a description gets the dialog and one without opens
                // the activity; the Farhang branch below applies the opposite test.
                if (!mCyclopediaDatabase.hasDescription(mItem.ID)) {
                    mActivity.startActivity(new Intent(mActivity, Description.class).putExtra("itemClick", "" + mItem.ID));
                } else
                    ShowDialog("" + mItem.ID, mItem.Name);
                break;
            case Subject:

                // Subject rows with children expand or collapse exactly as the arrow does in
                // onBindViewHolder, including the fresh database load.
                if (mItem.HasChild) {
                    if (!mItem.toggle) {

                        mItem.Items = mSubjectDatabase.getTreeViewRoot(mItem.ID, mItem.level + 1, "");
                        add(position, mItem);
                        holder.icon.setImageResource(R.drawable.arrow_down);
                        setBackgroundItem(mItem.level, holder.root, false);

                    } else {

                        // minimized :

                        int pos = FindViewPosition(mItem.ID);

                        Remove(pos, mItem.Items);

                        for (int i = pos; i < mItem.Items.size() + pos; i++) {
                            mItems.remove(pos + 1);
                        }

                        notifyItemRangeRemoved(pos + 1, mItem.Items.size());

                        holder.icon.setImageResource(R.drawable.arrow);
                        setBackgroundItem(mItem.level, holder.root, true);

                    }

                    mItem.toggle = mItem.toggle ? false : true;


                } else {
                    // A leaf with no content rows shows the dialog; otherwise the activity opens
                    // with the ID.
                    if (mSubjectDatabase.GetContent("" + mItem.ID).size() == 0)
                        ShowDialog("" + mItem.ID, mItem.Name);
                    else
                        mActivity.startActivity(new Intent(mActivity, Description.class).putExtra("itemClick", "" + mItem.ID));
                }


                break;
            case Farhang:

                if (!mBookDatabase.hasDescription(mItem.ID)) {
                    ShowDialog("" + mItem.ID, mItem.Name);
                } else
                    mActivity.startActivity(new Intent(mActivity, Description.class).putExtra("itemClick", "" + mItem.ID));
                break;
        }
    }

    /**
     * Builds and shows a detail dialog for the given ID. It fills each section from the map
     * returned by getDescription and hides sections that have no text.
     */
    public void ShowDialog(String id, String text) {


        final Dialog d = new Dialog(mActivity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.setContentView(R.layout.tree_root_detail);


        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // The dialog takes 80% of screen width and 90% of height, e.g. 864 x 1728 on a 1080 x 1920
        // screen; multiplying before dividing keeps integer precision.
        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams((8 * width) / 10, (9 * height) / 10);
        d.findViewById(R.id.root).setLayoutParams(mParams);


        TextViewEx name = (TextViewEx) d.findViewById(R.id.name);
        TextViewEx name_title = (TextViewEx) d.findViewById(R.id.name_title);
        TextViewEx name_desc = (TextViewEx) d.findViewById(R.id.name_desc);
        TextViewEx name_desc_detail = (TextViewEx) d.findViewById(R.id.name_desc_detail);
        TextView descritption = (TextViewEx) d.findViewById(R.id.description_text);
        TextView descritptionTitle = (TextViewEx) d.findViewById(R.id.description_text_title);

        TextView descritptionSub = (TextViewEx) d.findViewById(R.id.description_sub_text);
        TextView descritptionSubTitle = (TextViewEx) d.findViewById(R.id.description_sub_text_title);


        TextView shenaseTitle = (TextViewEx) d.findViewById(R.id.shenase_text_title);
        TextView shenaseDescription = (TextViewEx) d.findViewById(R.id.shenase_text);


        name_title.setTypeface(G.mTypefaceBold);
        name_desc.setTypeface(G.mTypefaceBold);

        descritptionTitle.setTypeface(G.mTypefaceBold);
        descritptionSubTitle.setTypeface(G.mTypefaceBold);
        shenaseTitle.setTypeface(G.mTypefaceBold);

        name.setTypeface(G.mTypeface);
        name_desc_detail.setTypeface(G.mTypeface);
        descritption.setTypeface(G.mTypeface);
        descritptionSub.setTypeface(G.mTypeface);
        shenaseDescription.setTypeface(G.mTypeface);

        /**
         * Get Description
         */

        HashMap<String, String> map = getDescription(id);
        // Set by source here, then overridden below by whether the map holds a non-empty
        // name_desc.
        if (G.mDbType == DbType.Cyclopedia) {
            name_desc.setVisibility(View.VISIBLE);
            name_desc_detail.setVisibility(View.VISIBLE);
        } else {
            name_desc.setVisibility(View.GONE);
            name_desc_detail.setVisibility(View.GONE);
        }

        name.setText(G.NumberToFarsi(text));

        name_title.setText(mActivity.getResources().getString(R.string.madkhal) + ":");

        // Digits are converted by NumberToFarsi before Html.fromHtml renders the stored markup
        // into spans.
        String txt = G.NumberToFarsi(map.get("description"));

        descritption.setText(Html.fromHtml(txt, null, null), TextView.BufferType.SPANNABLE);

        if (G.mDbType == DbType.Cyclopedia)
            descritptionTitle.setText(mActivity.getResources().getString(R.string.writer) + ":");
        else
            descritptionTitle.setText(mActivity.getResources().getString(R.string.description) + ":");

        if (map.containsKey("name_desc") && map.get("name_desc").length() > 0) {
            name_desc.setVisibility(View.VISIBLE);
            name_desc_detail.setVisibility(View.VISIBLE);
            name_desc_detail.setText(Html.fromHtml(G.NumberToFarsi(map.get("name_desc"))), TextView.BufferType.SPANNABLE);
        } else {
            name_desc.setVisibility(View.GONE);
            name_desc_detail.setVisibility(View.GONE);
        }


        // Applies only to sources other than Subject; for Cyclopedia this text is replaced below
        // by the reference string.
        if (G.mDbType != DbType.Subject)
            if (map.get("sub") != null && map.get("sub").length() > 0) {
                descritptionSub.setVisibility(View.VISIBLE);
                txt = G.NumberToFarsi(map.get("sub"));
                descritptionSub.setText(Html.fromHtml(txt, null, null), TextView.BufferType.SPANNABLE);
            }


        shenaseTitle.setText(mActivity.getResources().getString(R.string.shenase));

        // The value needs more than one character; otherwise the section is hidden and a
        // placeholder is set.
        if (map.get("shenase") != null && map.get("shenase").length() > 1) {
            descritptionSub.setVisibility(View.VISIBLE);
            txt = G.NumberToFarsi(map.get("shenase"));
            shenaseDescription.setText(Html.fromHtml(txt, null, null), TextView.BufferType.SPANNABLE);

        } else {
            shenaseDescription.setVisibility(View.GONE);
            shenaseTitle.setVisibility(View.GONE);
            shenaseDescription.setText(" - ");
        }


        // The sub-section title and text are kept only for Cyclopedia; every other source hides
        // both views.
        if (G.mDbType == DbType.Cyclopedia) {
            descritptionSubTitle.setText(mActivity.getResources().getString(R.string.ref) + " ");
            descritptionSub.setText(G.NumberToFarsi(mCyclopediaDatabase.getItemRefrence(id)).trim());
        }
        else
        {
            descritptionSub.setVisibility(View.GONE);
            descritptionSubTitle.setVisibility(View.GONE);
        }

        // Checked after rendering, so a description of one character or less counts as empty and
        // hides its title too.
        if (descritption.getText().length() > 1) {
            descritptionTitle.setVisibility(View.VISIBLE);
            descritption.setVisibility(View.VISIBLE);
        } else {
            descritptionTitle.setVisibility(View.GONE);
            descritption.setVisibility(View.GONE);
        }


        // The close view only dismisses; the dialog holds no state beyond this call.
        d.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();

            }
        });
        d.show();

    }

    /**
     * Returns an empty map when G.mDbType matches none of the three cases.
     */
    public HashMap<String, String> getDescription(String id) {
        HashMap<String, String> map = new HashMap<>();


        switch (G.mDbType) {

            case Cyclopedia:
                map = mCyclopediaDatabase.getDescription(id);
                break;
            case Subject:
                map = mSubjectDatabase.getDescription(id);
                break;
            case Farhang:
                map = mBookDatabase.getDescription(id);
                break;

        }

        return map;
    }

    /**
     * Picks a color pair for levels 0 to 2 only; other levels leave the background unchanged, so a
     * recycled row can keep the color from its previous use.
     */
    public void setBackgroundItem(int level,View view,boolean expend)
    {
        switch (level)
        {
            case 0:
                 if(expend)
                    view.setBackgroundColor(mActivity.getResources().getColor(R.color.tree_1_expend));
                else
                     view.setBackgroundColor(mActivity.getResources().getColor(R.color.tree_1_collapse));
                break;
            case 1:
                if(expend)
                view.setBackgroundColor(mActivity.getResources().getColor(R.color.tree_2_expend));
                else
                    view.setBackgroundColor(mActivity.getResources().getColor(R.color.tree_2_collapse));
                break;
            case 2:
                if(expend)
                view.setBackgroundColor(mActivity.getResources().getColor(R.color.tree_3_expend));
                else
                    view.setBackgroundColor(mActivity.getResources().getColor(R.color.tree_3_collapse));
                break;
        }
    }

}
