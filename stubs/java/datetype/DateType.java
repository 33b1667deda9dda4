// Stand-in for the date-time picker library the app names (not served by any registry): only what the app calls.
package datetype;

/** What the picker asks for; the app asks only for date and time together. */
public enum DateType {
    TYPE_ALL
}
