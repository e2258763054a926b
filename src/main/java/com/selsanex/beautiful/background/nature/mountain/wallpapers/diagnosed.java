/*
 * Parses one comma-separated record into six long limits, a lower-cased network name and a
 * placement string. The record needs at least eight fields, and fields past the eighth are
 * ignored. Spaces are removed from every field, and all of the first six must parse as longs. If
 * either check fails, every field is reset to zero or empty text.
 */
package com.selsanex.beautiful.background.nature.mountain.wallpapers;

public class diagnosed {
    /**
     * All eight fields stay zero or empty unless the whole record parses. Only the reset branches
     * can leave showEvery at 0.
     */
    long showLimit;
    long thriller;
    long clickLimit;
    long skipFirst;
    long showEvery;
    long drawLimit;
    String network;
    String placement;

    public diagnosed(String val) {
        // split drops trailing empty strings, so "1,2,3,4,5,6,a," yields seven parts and takes the
        // reset branch.
        String[] separated = val.split(",");
        if (separated.length > 7) {
            boolean numeric = true;
            // Spaces are stripped before the check, so " 12 " passes. parseLong also accepts a
            // leading sign, so negative limits pass as well.
            if (!isNumeric(separated[0].replace(" ", "")))
                numeric = false;
            if (!isNumeric(separated[1].replace(" ", "")))
                numeric = false;
            if (!isNumeric(separated[2].replace(" ", "")))
                numeric = false;
            if (!isNumeric(separated[3].replace(" ", "")))
                numeric = false;
            if (!isNumeric(separated[4].replace(" ", "")))
                numeric = false;
            if (!isNumeric(separated[5].replace(" ", "")))
                numeric = false;
            if (numeric) {
                showLimit = Long.parseLong(separated[0].replace(" ", ""));
                thriller = Long.parseLong(separated[1].replace(" ", ""));
                clickLimit = Long.parseLong(separated[2].replace(" ", ""));
                skipFirst = Long.parseLong(separated[3].replace(" ", ""));
                showEvery = Long.parseLong(separated[4].replace(" ", ""));

                // A parsed record never has showEvery below 1: "1,2,3,4,0,5,AB,x" gives showEvery 1
                // and network "ab".
                if (showEvery < 1)
                    showEvery = 1;

                drawLimit = Long.parseLong(separated[5].replace(" ", ""));

                network = separated[6].replace(" ", "");
                network = network.toLowerCase();
                // Unlike network, placement keeps its original letter case.
                placement = separated[7].replace(" ", "");
            } else {
                showLimit = 0;
                thriller = 0;
                clickLimit = 0;
                skipFirst = 0;
                showEvery = 0;
                drawLimit = 0;
                network = "";
                placement = "";
            }

        } else {
            showLimit = 0;
            thriller = 0;
            clickLimit = 0;
            skipFirst = 0;
            showEvery = 0;
            drawLimit = 0;
            network = "";
            placement = "";
        }

    }

    /**
     * Returns true exactly when Long.parseLong succeeds: digits with an optional sign, within long
     * range. A value past Long.MAX_VALUE gives false.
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
