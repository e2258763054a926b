package com.selsanex.beautiful.background.nature.mountain.wallpapers;

/**
 * Parses one comma-separated record of at least eight fields. A rejected record leaves every
 * number 0 and both strings empty.
 */
public class diagnosed {
    long drawn;
    long thriller;
    long worldwide;
    long canned;
    long plumbers;
    long beginners;
    String barrie;
    String roof;

    public diagnosed(String val) {
        // Spaces are removed from each field, not just trimmed: " 1 2" parses as 12. Fields past
        // the eighth are ignored.
        String[] separated = val.split(",");
        if (separated.length > 7) {
            boolean check1 = true;
            if (!isNumeric(separated[0].replace(" ", "")))
                check1 = false;
            if (!isNumeric(separated[1].replace(" ", "")))
                check1 = false;
            if (!isNumeric(separated[2].replace(" ", "")))
                check1 = false;
            if (!isNumeric(separated[3].replace(" ", "")))
                check1 = false;
            if (!isNumeric(separated[4].replace(" ", "")))
                check1 = false;
            if (!isNumeric(separated[5].replace(" ", "")))
                check1 = false;
            if (check1) {
                drawn = Long.parseLong(separated[0].replace(" ", ""));
                thriller = Long.parseLong(separated[1].replace(" ", ""));
                worldwide = Long.parseLong(separated[2].replace(" ", ""));
                canned = Long.parseLong(separated[3].replace(" ", ""));
                plumbers = Long.parseLong(separated[4].replace(" ", ""));

                // A parsed record never has plumbers below 1: "1,2,3,4,0,5,AB,x" gives plumbers 1
                // and barrie "ab".
                if (plumbers < 1)
                    plumbers = (long) 1;

                beginners = Long.parseLong(separated[5].replace(" ", ""));

                barrie = separated[6].replace(" ", "");
                barrie = barrie.toLowerCase();
                roof = separated[7].replace(" ", "");
            } else {
                drawn = (long) 0;
                thriller = (long) 0;
                worldwide = (long) 0;
                canned = (long) 0;
                plumbers = (long) 0;
                beginners = (long) 0;
                barrie = "";
                roof = "";
            }

        } else {
            drawn = (long) 0;
            thriller = (long) 0;
            worldwide = (long) 0;
            canned = (long) 0;
            plumbers = (long) 0;
            beginners = (long) 0;
            barrie = "";
            roof = "";
        }

    }

    /**
     * True for anything Long.parseLong accepts, "-5" included. False for text that is not a whole
     * number or lies outside the long range.
     */
    public boolean isNumeric(String s) {
        try {
            Long.parseLong(s);

            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

}
