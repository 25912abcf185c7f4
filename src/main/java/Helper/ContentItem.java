/*
 * One search hit: entry id, its content text and its name.
 */
package Helper;

public class ContentItem {

    public int DescID;
    public String Description;
    public String Path;
}
