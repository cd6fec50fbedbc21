/*
 * Names the kinds of cell editor; the constants hold no data or behaviour.
 */
package su.obvaza.yuki.view;

public enum CellEditorType {
    TEXT,
    BOOLEAN,
    CURRENCY,
    QUANTITY,
    ACTIVE,
    IMAGE
}
