/*
 * Holds a long and a vivekananda reference as public fields, with no behaviour.
 */
package com.selsanex.beautiful.background.nature.mountain.wallpapers;

public class commons {
    public long shashimohan;
    public vivekananda diner;
}
