/*
 * One tree entry: id, name, child flag, toggle, depth and a child list.
 */
package Helper;

import java.util.ArrayList;

public class TreeItem {

    public int ID;
    public String Name;
    public boolean HasChild;
    public boolean toggle;
    public int level;
    public ArrayList<TreeItem> Items = new ArrayList<>();
}
