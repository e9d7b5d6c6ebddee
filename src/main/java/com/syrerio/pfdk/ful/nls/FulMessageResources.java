/*
 * Supplies the English message texts of the FUL feature units, keyed by message ID, to
 * ResourceBundle lookups through getContents.
 */
package com.syrerio.pfdk.ful.nls;

import java.util.ListResourceBundle;

/**
 * The messages of the FUL Feature Units.
 */
public class FulMessageResources extends ListResourceBundle {

    /**
     * Each text starts with its key plus one letter and may hold a {0} placeholder that is filled
     * in when the message is formatted. The doubled apostrophe in FWP1806 follows MessageFormat
     * quoting and comes out as one apostrophe only when the text goes through MessageFormat. New
     * entries follow the same pattern: the key, then the key and its letter at the start of the
     * text.
     */
    private static final Object[][] contents = {
        {"FWP1800", "FWP1800W The object {0} is its own ancestor; the branch that makes the loop is left out of the tree."},
        {"FWP1803", "FWP1803E The action {0} gives no URL or file to display."},
        {"FWP1804", "FWP1804E The viewer cannot be hidden: there is no work area manager."},
        {"FWP1806", "FWP1806E The navigator''s input is not valid: a resource type, a resource and a relationship to navigate are required."},
        {"FWP1807", "FWP1807E The navigator is already running; only its first command is processed."},
        {"FWP1810", "FWP1810E The selected action has no definition ID and cannot be run."},
        {"FWP1811", "FWP1811E The expanded objects cannot be found in the tree."},
        {"FWP1812", "FWP1812E The name of the object in row {0} cannot be found."},
        {"FWP1813", "FWP1813E The resource type of the object in row {0} cannot be found."},
        {"FWP1814", "FWP1814E There are no objects to show in the table."},
        {"FWP1815", "FWP1815E There are no columns to show in the table."},
        {"FWP1816", "FWP1816E The GUI {0} cannot be instantiated."},
        {"FWP1817", "FWP1817E The class of the GUI {0} cannot be found."},
        {"FWP1818", "FWP1818E The GUI {0} cannot be accessed."},
        {"FWP1819", "FWP1819E The GUI {0} failed while it was initialized."},
        {"FWP1820", "FWP1820E The command {0} cannot be run."},
        {"FWP1821", "FWP1821E No command was given: set the {0} or the Command property."},
        {"FWP1822", "FWP1822E The input cannot be written to the command."},
        {"FWP1823", "FWP1823E The command line FU cannot process a command for another FU."},
        {"FWP1824", "FWP1824E There is no value to substitute for {0}."},
        {"FWP1830", "FWP1830E The view model {0} has more than one root object."},
        {"FWP1831", "FWP1831E The starting resource of the view model {0} has no presentation object."},
    };

    /**
     * ListResourceBundle builds its lookup from this array, so a key missing here makes getString
     * throw MissingResourceException.
     */
    protected Object[][] getContents() {
        return contents;
    }
}
