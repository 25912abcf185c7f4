/*
 * Opens the TreeDatabase stored as farhang.db, built from farhang.sql.
 */
package DataBase;

import android.content.Context;

public class BookDatabase extends TreeDatabase {

    public BookDatabase(Context context) {
        super(context, "farhang");
    }
}
