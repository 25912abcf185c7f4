/*
 * Opens the TreeDatabase stored as subject.db, built from subject.sql.
 */
package DataBase;

import android.content.Context;

public class SubjectDatabase extends TreeDatabase {

    public SubjectDatabase(Context context) {
        super(context, "subject");
    }
}
