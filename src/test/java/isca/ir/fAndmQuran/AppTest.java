/*
 * Robolectric tests that drive the app through its screens against the bundled work databases.
 * Each test starts from MainActivity with the Farhang work. Helpers idle the main looper before
 * reading a RecyclerView, tap views inside a row by adapter position, pick a work by button index,
 * and build the next started activity after checking its target class. Coverage runs from tree
 * expansion and row colours, the detail dialog, and the entry and related-verse pages to preview
 * cutting and highlighting, the work switch, digit conversion and direct database queries.
 */
package isca.ir.fAndmQuran;

import Adapter.CententListAdapter;
import Adapter.TreeListAdapter;

import DataBase.BookDatabase;
import DataBase.SubjectDatabase;

import Helper.DbType;
import Helper.TreeItem;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import isca.ir.fAndmQuran.activity.Description;
import isca.ir.fAndmQuran.activity.MainActivity;
import isca.ir.fAndmQuran.activity.RelatedAye;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The verse text that the entry, related-verse and preview tests look for.
     */
    private static final String VERSE = "وَجَعَلْنَا مِنَ الْمَاءِ كُلَّ شَيْءٍ حَيٍّ";
    private MainActivity mMain;

    @Before
    public void setUp() {
        // mDbType is static and tests such as buttonChoosesTheWork change it, so it is reset
        // before MainActivity loads its roots.
        G.mDbType = DbType.Farhang;
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private RecyclerView list(Activity activity) {
        // Idling runs pending main-thread work such as layout and adapter updates, so rows exist
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) activity.findViewById(R.id.list);
    }

    private View row(Activity activity, int position) {
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
        // the position must be on screen.
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void press(Activity activity, int position, int id) {
        row(activity, position).findViewById(id).performClick();
        // Idles again so the click's effects, such as inserted rows or a shown dialog, are applied
        // before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Relies on MainActivity adding buttons in DbType order, so the child index is the type's
     * ordinal.
     */
    private void choose(DbType type) {
        ((LinearLayout) mMain.findViewById(R.id.buttons)).getChildAt(type.ordinal()).performClick();
    }

    private int background(int position) {
        // Assumes the row background is a ColorDrawable and returns its ARGB colour for comparison
        // with colour resources.
        return ((ColorDrawable) row(mMain, position).findViewById(R.id.root).getBackground()).getColor();
    }

    private int color(int id) {
        return mMain.getResources().getColor(id);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checks that the intent targets the expected activity, then builds that activity with the
        // intent so its extras reach onCreate.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Description openEntry() {
        // Tapping the first root's title starts the entry page; the started intent is used to
        // build it.
        press(mMain, 0, R.id.node_value);
        return open(Description.class, shadowOf(mMain).getNextStartedActivity());
    }

    private View dialog(int position) {
        press(mMain, position, R.id.about);
        // A row's about view opens a dialog; the latest dialog's root holds the detail fields.
        return ShadowDialog.getLatestDialog().findViewById(R.id.root);
    }

    @Test
    public void launcherShowsTheRootsOfTheWork() {
        // Two roots, and only the first has children, so only its arrow is visible. With the
        // default TreeView the row has a 20-pixel left margin and the level-1 expend colour.
        assertEquals(2, list(mMain).getAdapter().getItemCount());
        View root = row(mMain, 0).findViewById(R.id.root);
        assertEquals("آب", text(root, R.id.node_value));
        assertEquals(View.VISIBLE, root.findViewById(R.id.icon).getVisibility());
        assertEquals(View.INVISIBLE, row(mMain, 1).findViewById(R.id.icon).getVisibility());
        assertEquals(20, ((FrameLayout.LayoutParams) root.getLayoutParams()).leftMargin);
        assertEquals(color(R.color.tree_1_expend), background(0));
    }

    @Test
    public void treeView3PadsTheRowAndClearEmptiesTheList() {
        // MainActivity is rebuilt after setting mode 3 so a new list is made under it; the row
        // then has 20 right padding and no left margin.
        G.TreeView = "3";
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = row(mMain, 0).findViewById(R.id.root);
        assertEquals(20, root.getPaddingRight());
        assertEquals(0, ((FrameLayout.LayoutParams) root.getLayoutParams()).leftMargin);
        ((TreeListAdapter) list(mMain).getAdapter()).Clear();
        // After the adapter's Clear call, no child views remain.
        assertEquals(0, list(mMain).getChildCount());
    }

    @Test
    public void arrowExpandsAndCollapsesWithOpenDescendants() {
        press(mMain, 0, R.id.icon);
        // Opening the first root inserts its three children: 2 roots plus 3 children give 5 rows,
        // and child rows hide their about view.
        assertEquals(5, list(mMain).getAdapter().getItemCount());
        assertEquals("آب باران", text(row(mMain, 1), R.id.node_value));
        assertEquals(View.GONE, row(mMain, 1).findViewById(R.id.about).getVisibility());
        press(mMain, 1, R.id.icon);
        assertEquals("باران رحمت", text(row(mMain, 2), R.id.node_value));
        // Opened rows switch to their level's collapse colour, while the unopened level-3 row
        // keeps the expend colour.
        assertEquals(color(R.color.tree_1_collapse), background(0));
        assertEquals(color(R.color.tree_2_collapse), background(1));
        assertEquals(color(R.color.tree_3_expend), background(2));
        press(mMain, 4, R.id.icon);
        final TreeListAdapter adapter = (TreeListAdapter) list(mMain).getAdapter();
        // Ids in display order after three expansions: root 1, child 2 with its child 4, child 3,
        // child 6 with its child 7, then root 5.
        final ArrayList<Integer> shown = new ArrayList<>(Arrays.asList(1, 2, 4, 3, 6, 7, 5));
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int start, int count) {
                // Mirrors each removal on the expected list and checks that FindViewPosition maps
                // every remaining id to its current index, however the collapse is split into
                // ranges.
                shown.subList(start, start + count).clear();
                for (int i = 0; i < shown.size(); i++) assertEquals(i, adapter.FindViewPosition(shown.get(i)));
            }
        });
        // Collapsing the root also removes its open descendants, leaving roots 1 and 5, so the
        // second row is the next root.
        press(mMain, 0, R.id.icon);
        assertEquals(2, list(mMain).getChildCount());
        assertEquals("آتش", text(row(mMain, 1), R.id.node_value));
    }

    @Test
    public void titleOpensTheEntry() {
        press(mMain, 1, R.id.node_value);
        // The second root's title opens its entry, passing id 5 as a string extra.
        assertEquals("5", shadowOf(mMain).getNextStartedActivity().getStringExtra("itemClick"));
    }

    @Test
    public void subjectTitleExpandsOpensOrShowsTheDialog() {
        choose(DbType.Subject);
        press(mMain, 0, R.id.node_value);
        // In the Subject work a root title expands the row instead of opening it, and four rows
        // appear.
        assertEquals(4, list(mMain).getAdapter().getItemCount());
        press(mMain, 1, R.id.node_value);
        // Row 1's title opens entry 2; row 2's title starts no activity and shows a dialog with
        // its description.
        assertEquals("2", shadowOf(mMain).getNextStartedActivity().getStringExtra("itemClick"));
        press(mMain, 2, R.id.node_value);
        assertEquals(null, shadowOf(mMain).getNextStartedActivity());
        assertEquals("نماز شب ۱۱ رکعت است.", text(ShadowDialog.getLatestDialog().findViewById(R.id.root), R.id.description_text));
    }

    @Test
    public void aboutShowsTheEntryDetails() {
        View root = dialog(0);
        // The dialog fills name, label, description and shenase, and hides the name detail and sub
        // text when they are empty; the second root's shenase view is hidden too.
        assertEquals("آب", text(root, R.id.name));
        assertEquals("توضیحات:", text(root, R.id.description_text_title));
        assertEquals("واژه آب ۶۳ بار در قرآن آمده است.", text(root, R.id.description_text));
        assertEquals("ف-۱", text(root, R.id.shenase_text));
        assertEquals(View.GONE, root.findViewById(R.id.name_desc_detail).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.description_sub_text).getVisibility());
        assertEquals(View.GONE, dialog(1).findViewById(R.id.shenase_text).getVisibility());
    }

    @Test
    public void cyclopediaAboutShowsWriterAndReferences() {
        choose(DbType.Cyclopedia);
        View root = dialog(0);
        // In the Cyclopedia work the description view carries a writer label, and the first root
        // fills its name detail and sub text; the second root's name detail is hidden.
        assertEquals("نویسنده:", text(root, R.id.description_text_title));
        assertEquals("محمد رضایی", text(root, R.id.description_text));
        assertEquals("ابراهیم خلیل الله", text(root, R.id.name_desc_detail));
        assertEquals("تفسیر المیزان، جلد ۷", text(root, R.id.description_sub_text));
        root = dialog(1);
        assertEquals("اسماعیل ۲", text(root, R.id.name));
        assertEquals(View.GONE, root.findViewById(R.id.name_desc_detail).getVisibility());
    }

    @Test
    public void entryPageShowsTextAndVersesThatOpenTheirQuotes() {
        // The title is the entry name, the HTML body contains the verse, and the verse list has
        // two rows; the first shows the verse at text size 16 with its address.
        Description page = openEntry();
        assertEquals("آب", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.text)).getText().toString().contains(VERSE));
        assertEquals(2, list(page).getAdapter().getItemCount());
        TextView verse = (TextView) row(page, 0).findViewById(R.id.node_value);
        assertEquals(VERSE, verse.getText().toString());
        assertEquals("انبیاء ۳۰", text(row(page, 0), R.id.sura_address));
        assertEquals(16f, verse.getTextSize(), 0);
        verse.performClick();
        // Tapping a verse starts the related-verse page with verse id 1 as an int extra.
        assertEquals(1, shadowOf(page).getNextStartedActivity().getIntExtra("itemClick", 0));
    }

    @Test
    public void relatedAyeListsTheEntriesQuotingTheVerse() {
        Description page = openEntry();
        // Goes from the entry's first verse to RelatedAye, which stores the verse in G.SearchWord
        // and lists two entries containing it.
        press(page, 0, R.id.node_value);
        RelatedAye related = open(RelatedAye.class, shadowOf(page).getNextStartedActivity());
        assertEquals(VERSE, G.SearchWord);
        assertEquals(2, list(related).getAdapter().getItemCount());
        assertEquals("آب در ۲ آیه", text(row(related, 1), R.id.path));
        // Tapping a related entry starts Description with id 3 and the single extra set to the
        // string true; building it confirms the page opens from that intent.
        press(related, 1, R.id.root);
        Intent intent = shadowOf(related).getNextStartedActivity();
        assertEquals("3", intent.getStringExtra("itemClick"));
        assertEquals("true", intent.getStringExtra("single"));
        open(Description.class, intent);
    }

    private Spanned content(Activity activity, int position) {
        // Copies the row's text into a SpannedString so its spans can be queried.
        return new SpannedString(((TextView) row(activity, position).findViewById(R.id.content)).getText());
    }

    @Test
    public void previewIsCutAroundTheHighlightedVerse() {
        // Opens verse 1 directly, without going through the tree.
        Intent intent = new Intent(mMain, RelatedAye.class).putExtra("itemClick", 1);
        RelatedAye related = open(RelatedAye.class, intent);
        Spanned preview = content(related, 0);
        // A long content is cut to 208 characters with leading and trailing ellipses, and its
        // highlight starts at 104, the midpoint of 208, spanning exactly the verse. A shorter
        // content is shown whole with one highlight.
        assertTrue(preview.toString().startsWith("... ") && preview.toString().endsWith(" ..."));
        assertEquals(208, preview.length());
        BackgroundColorSpan span = preview.getSpans(0, 208, BackgroundColorSpan.class)[0];
        assertEquals(104, preview.getSpanStart(span));
        assertEquals(104 + VERSE.length(), preview.getSpanEnd(span));
        Spanned whole = content(related, 1);
        assertEquals(1, whole.getSpans(0, whole.length(), BackgroundColorSpan.class).length);

        CententListAdapter adapter = (CententListAdapter) list(related).getAdapter();
        BookDatabase book = new BookDatabase(related);
        // Rebinding with hits for another word shows that content in full with no highlight.
        adapter.Rebind(book.SearchContent("باران"));
        Spanned plain = content(related, 0);
        assertEquals("باران آبی است که از آسمان فرو می‌ریزد.", plain.toString());
        assertEquals(0, plain.getSpans(0, plain.length(), BackgroundColorSpan.class).length);
        adapter.AddItem(book.SearchContent("آتش"));
        // AddItem appends the hits for another word, giving three rows, and RemoveAll then empties
        // the list.
        assertEquals(3, list(related).getChildCount());
        adapter.RemoveAll();
        assertEquals(0, list(related).getChildCount());
    }

    @Test
    public void buttonChoosesTheWork() {
        choose(DbType.Cyclopedia);
        // A button click updates the shared type and reloads the roots from the cyclopedia
        // database.
        assertEquals(DbType.Cyclopedia, G.mDbType);
        assertEquals("ابراهیم", text(row(mMain, 0), R.id.node_value));
    }

    @Test
    public void numberToFarsiChangesEveryDigitOnly() {
        // Every ASCII digit is mapped, while Latin letters, spaces and Persian letters are kept.
        assertEquals("a۰۱۲۳۴۵۶۷۸۹ ب", G.NumberToFarsi("a0123456789 ب"));
    }

    @Test
    public void databaseQueries() {
        BookDatabase book = new BookDatabase(mMain);
        // Filtering the children of entry 1 finds one match, which has children; the second
        // unfiltered child has none.
        ArrayList<TreeItem> found = book.getTreeViewRoot(1, 1, "باران");
        assertEquals(1, found.size());
        assertTrue(found.get(0).HasChild);
        assertFalse(book.getTreeViewRoot(1, 1, "").get(1).HasChild);
        // Entry 1 of the book has content; entry 3 of the subject work has none.
        assertTrue(book.hasDescription(1));
        assertFalse(new SubjectDatabase(mMain).hasDescription(3));
        // Null columns come back as empty strings, not null.
        HashMap<String, String> map = book.getDescription("4");
        assertEquals("باران رحمت", map.get("name"));
        assertEquals("", map.get("description"));
        assertEquals("", map.get("shenase"));
    }
}
