// Stand-in for the uil UI library (com.syrerio.pfdk.uil), written from our callers; no part of the product.
package com.syrerio.pfdk.uil.sftable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * A table that sorts by a column when its header is clicked (again: the other way) and filters its rows: a right click
 * on a column's header asks for the text its cells must contain (none shows every row).
 */
public class UilSFTable extends JTable {
    private final IUilSFTableModel sfModel_ = new IUilSFTableModel() {
        public int getOriginalRowIndex(int viewRow) {
            return viewRow < 0 || viewRow >= getRowCount() ? -1 : convertRowIndexToModel(viewRow);
        }
    };

    public UilSFTable() {
        getTableHeader().addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                int column = columnAtPoint(e.getPoint());
                if (SwingUtilities.isRightMouseButton(e) && column >= 0) {
                    String text = JOptionPane.showInputDialog(UilSFTable.this, getColumnName(column) + " contains:");
                    if (text != null)
                        setFilter(convertColumnIndexToModel(column), text);
                }
            }
        });
    }

    /** Sorts and filters the new model: any change of its rows sorts and filters them all again. */
    public void setModel(TableModel model) {
        super.setModel(model);
        setRowSorter(new TableRowSorter(model) {
            public void rowsInserted(int first, int last) {
                allRowsChanged();
            }

            public void rowsDeleted(int first, int last) {
                allRowsChanged();
            }

            public void rowsUpdated(int first, int last) {
                allRowsChanged();
            }

            public void rowsUpdated(int first, int last, int column) {
                allRowsChanged();
            }
        });
    }

    public IUilSFTableModel getIUilSFTableModel() {
        return sfModel_;
    }

    /** Shows only the rows whose cell in this model column contains the text; "" shows all. */
    public void setFilter(int modelColumn, String text) {
        ((TableRowSorter) getRowSorter()).setRowFilter(text.length() == 0 ? null
                : RowFilter.regexFilter("(?i)" + Pattern.quote(text), new int[] {modelColumn}));
    }
}
