/*
 * Shows a list of SuraItem verses in a RecyclerView, each row giving the verse text and its sura
 * address from the sura_item layout. onCreateViewHolder inflates a row, and its ViewHolder applies
 * the shared verse typeface plus the user's font size and line spacing from G.sharedPreferences.
 * onBindViewHolder fills the two fields and makes a tap on the text open RelatedAye with the
 * item's ID.
 */
package Adapter;

import Helper.SuraItem;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import isca.ir.fAndmQuran.G;
import isca.ir.fAndmQuran.R;
import isca.ir.fAndmQuran.activity.RelatedAye;

import java.util.ArrayList;

public class AyeListAdapter extends RecyclerView.Adapter<AyeListAdapter.ViewHolder> {

    private ArrayList<SuraItem> mItems = new ArrayList<>();
    private Activity mActivity;

    public AyeListAdapter(Activity mActivity, ArrayList<SuraItem> mItems) {
        this.mActivity = mActivity;
        // A null list is swapped for an empty one so getItemCount and binding never dereference
        // null; otherwise the caller's list itself is kept by reference.
        if (mItems == null)
            this.mItems = new ArrayList<>();
        else this.mItems = mItems;
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final SuraItem mItem = mItems.get(position);

        SpannableString mSpannableString = new SpannableString(mItem.Text);

        holder.title.setText(mSpannableString, TextView.BufferType.SPANNABLE);
        holder.suraAdd.setText(mItem.SuraAddres);


        // The listener captures this position's item, so a tap on a recycled row reports the item
        // last bound to it; the ID travels under the "itemClick" extra.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, RelatedAye.class);
                intent.putExtra("itemClick", mItem.ID);
                mActivity.startActivity(intent);
            }
        });

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sura_item, parent, false);
        return new ViewHolder(v);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        protected TextView title;
        protected TextView suraAdd;


        public ViewHolder(View vi) {
            super(vi);

            this.title = (TextView) vi.findViewById(R.id.node_value);
            this.suraAdd = (TextView) vi.findViewById(R.id.sura_address);

            title.setTypeface(G.mAyeTypeface);
            suraAdd.setTypeface(G.mAyeTypeface);

            // Both settings fall back to 16 when unset; the text size is in sp, and the spacing is
            // extra pixels added on top of a line multiplier of 1.
            title.setTextSize(G.sharedPreferences.getInt("font_size", 16));
            title.setLineSpacing(G.sharedPreferences.getInt("font_space", 16), 1);


        }

    }
}
