// Stand-in for AndroidAutoSize's me.jessyan.autosize.unit.Subunits.
package me.jessyan.autosize.unit;

public enum Subunits {
    NONE, PT, IN, MM
}
