/*
 * One verse row: its id, text and address string.
 */
package Helper;

public class SuraItem {

    public int ID;
    public String Text;
    public String SuraAddres;
}
