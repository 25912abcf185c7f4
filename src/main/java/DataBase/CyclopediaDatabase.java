/*
 * Opens the TreeDatabase stored as cyclopedia.db and adds a lookup of an entry's ref column.
 */
package DataBase;

import android.content.Context;
import android.database.DatabaseUtils;

public class CyclopediaDatabase extends TreeDatabase {

    public CyclopediaDatabase(Context context) {
        super(context, "cyclopedia");
    }

    /**
     * IFNULL turns a null ref into an empty string; an id with no row makes stringForQuery throw
     * SQLiteDoneException.
     */
    public String getItemRefrence(String id) {
        return DatabaseUtils.stringForQuery(getReadableDatabase(), "SELECT IFNULL(ref, '') FROM tree WHERE id = ?", new String[]{id});
    }
}
