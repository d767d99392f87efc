/*
 * A one-method callback interface that receives a row position as an int.
 */
package listener;

/** Told which row of an option list was chosen. */
public interface SelectionListener {
    void onItemSelected(int position);
}
