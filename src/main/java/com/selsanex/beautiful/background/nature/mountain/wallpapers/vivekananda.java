/*
 * Plain holder that Gson fills from the JSON string stored under "converts"; field names must
 * match the JSON keys. plaintiff reads only includes11, includes12 and includes13.
 */
package com.selsanex.beautiful.background.nature.mountain.wallpapers;

public class vivekananda {
    public String includes11;
    public String includes21;
    public String includes31;
    public String abstracts;
    public String delta;
    public String thousands;
    public String includes12;
    public String includes22;
    public String includes32;
    public String includes13;
    public String includes23;
    public String includes33;
    public String includes14;
    public String includes24;
    public String includes34;
    public String includes15;
    public String includes25;
    public String includes35;
    public String includes16;
    public String includes26;
    public String includes36;
    public String jaisinha;

    /**
     * Keys missing from the JSON leave these at 0 and the String fields at null.
     */
    public long judged;
    public long prevailing;
    public long kedarnath;
    public long sapphire;
    public long emphasize;

}
