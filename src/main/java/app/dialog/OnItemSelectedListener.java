package app.dialog;

/** The same option-chosen callback as {@link listener.SelectionListener}, under the name its implementers use. */
public interface OnItemSelectedListener extends listener.SelectionListener {
}
