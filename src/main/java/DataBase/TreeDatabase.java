/*
 * Reads one work's SQLite file: a tree table of named entries linked by parent ids, and an aye
 * table of verses tied to entries through tree_id. The file is named after the work and, on first
 * open, filled by running the work's .sql asset statement by statement. open picks the subclass
 * from the shared G.mDbType at call time. Cursor-based queries copy rows into plain item objects
 * and close the cursor before returning.
 */
package DataBase;

import Helper.ContentItem;
import Helper.SuraItem;
import Helper.TreeItem;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import isca.ir.fAndmQuran.G;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

/**
 * One work's tree of entries and their verses, created on first open from its script in assets.
 */
public class TreeDatabase extends SQLiteOpenHelper {

    /**
     * Kept so onCreate can reach the assets; mName sets both the .db file name and the .sql script
     * name.
     */
    private Context mContext;
    private String mName;

    public TreeDatabase(Context context, String name) {
        // Version 1 with an empty onUpgrade: once the file exists, onCreate does not run again, so
        // the script is not reloaded.
        super(context, name + ".db", null, 1);
        mContext = context;
        mName = name;
    }

    public static TreeDatabase open(Context context) {
        // Farhang and any unlisted value fall to the default branch, giving BookDatabase.
        switch (G.mDbType) {
            case Cyclopedia:
                return new CyclopediaDatabase(context);
            case Subject:
                return new SubjectDatabase(context);
            default:
                return new BookDatabase(context);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // The delimiter splits only where a semicolon is followed by optional whitespace and a
            // newline, so a semicolon inside a line stays part of its statement.
            Scanner scanner = new Scanner(mContext.getAssets().open(mName + ".sql"), "UTF-8").useDelimiter(";\\s*\n");
            while (scanner.hasNext()) {
                String sql = scanner.next().trim();
                // Blank pieces, such as after the final delimiter, are skipped because execSQL
                // takes one statement.
                if (sql.length() > 0) db.execSQL(sql);
            }
            scanner.close();
        } catch (IOException e) {
            // A missing or unreadable asset is rethrown unchecked, so the getReadableDatabase call
            // that triggered creation fails.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<TreeItem> getTreeViewRoot(int parentId, int level, String search) {
        ArrayList<TreeItem> items = new ArrayList<>();
        // EXISTS yields 1 when any row names this one as parent, which becomes HasChild. The
        // search is wrapped in % so it matches anywhere in the name, an empty search matches every
        // non-null name, and % or _ typed in it act as wildcards.
        Cursor c = getReadableDatabase().rawQuery("SELECT id, name, EXISTS (SELECT 1 FROM tree child WHERE child.parent = tree.id)"
                + " FROM tree WHERE parent = ? AND name LIKE ? ORDER BY id", new String[]{"" + parentId, "%" + search + "%"});
        while (c.moveToNext()) {
            TreeItem item = new TreeItem();
            item.ID = c.getInt(0);
            item.Name = c.getString(1);
            item.HasChild = c.getInt(2) == 1;
            // Depth is not stored in the table; the caller passes the level it is displaying.
            item.level = level;
            items.add(item);
        }
        c.close();
        return items;
    }

    public boolean hasDescription(int id) {
        // A null content fails the <> comparison, so both empty and null content count as no
        // description.
        return DatabaseUtils.longForQuery(getReadableDatabase(), "SELECT COUNT(*) FROM tree WHERE id = ? AND content <> ''", new String[]{"" + id}) > 0;
    }

    public HashMap<String, String> getDescription(String id) {
        HashMap<String, String> map = new HashMap<>();
        Cursor c = getReadableDatabase().rawQuery("SELECT name, content, description, name_desc, sub, shenase FROM tree WHERE id = ?", new String[]{id});
        // Values are keyed by column name and nulls become empty strings; an unknown id leaves the
        // map empty, so get then returns null.
        if (c.moveToFirst())
            for (int i = 0; i < c.getColumnCount(); i++)
                map.put(c.getColumnName(i), c.isNull(i) ? "" : c.getString(i));
        c.close();
        return map;
    }

    public ArrayList<SuraItem> GetContent(String id) {
        return getAyes("tree_id", id);
    }

    public SuraItem getAye(int id) {
        // Looks up one verse by its own id; if no row matches, get(0) throws
        // IndexOutOfBoundsException.
        return getAyes("id", "" + id).get(0);
    }

    private ArrayList<SuraItem> getAyes(String column, String value) {
        ArrayList<SuraItem> items = new ArrayList<>();
        // column is joined into the SQL text while value is bound; the two callers pass tree_id or
        // id.
        Cursor c = getReadableDatabase().rawQuery("SELECT id, text, address FROM aye WHERE " + column + " = ? ORDER BY id", new String[]{value});
        while (c.moveToNext()) {
            SuraItem item = new SuraItem();
            item.ID = c.getInt(0);
            item.Text = c.getString(1);
            item.SuraAddres = c.getString(2);
            items.add(item);
        }
        c.close();
        return items;
    }

    public ArrayList<Object> SearchContent(String word) {
        ArrayList<Object> items = new ArrayList<>();
        // Returns ContentItem objects whose Path holds the entry name; RelatedAye passes a whole
        // verse text as the word.
        Cursor c = getReadableDatabase().rawQuery("SELECT id, content, name FROM tree WHERE content LIKE ? ORDER BY id", new String[]{"%" + word + "%"});
        while (c.moveToNext()) {
            ContentItem item = new ContentItem();
            item.DescID = c.getInt(0);
            item.Description = c.getString(1);
            item.Path = c.getString(2);
            items.add(item);
        }
        c.close();
        return items;
    }
}
