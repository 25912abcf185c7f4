/*
 * Holds app-wide static state: typefaces, the preference store, the chosen work, the tree_view
 * mode (default 1) and the current search word. onCreate fills the typefaces, preferences and
 * TreeView. TreeDatabase.open reads mDbType on each call, and RelatedAye writes SearchWord.
 */
package isca.ir.fAndmQuran;

import Helper.DbType;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

public class G extends Application {

    public static Typeface mTypeface;
    public static Typeface mTypefaceBold;
    public static Typeface mAyeTypeface;
    public static SharedPreferences sharedPreferences;
    public static String SearchWord = "";
    public static DbType mDbType = DbType.Farhang;
    public static String TreeView;

    @Override
    public void onCreate() {
        super.onCreate();
        mTypeface = Typeface.DEFAULT;
        mTypefaceBold = Typeface.DEFAULT_BOLD;
        mAyeTypeface = Typeface.SERIF;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        TreeView = sharedPreferences.getString("tree_view", "1");
    }

    public static String NumberToFarsi(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++)
            if (chars[i] >= '0' && chars[i] <= '9')
                chars[i] = (char) (chars[i] - '0' + '\u06F0');
        return new String(chars);
    }
}
