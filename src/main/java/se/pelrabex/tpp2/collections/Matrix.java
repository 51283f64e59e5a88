/*
 * Keeps rows in insertion order as arrays, each at most numColumns long, and reads cells by
 * indexing straight into them. getRow hands out a fresh list copy, while get returns the stored
 * element. A marked column index is stored beside the rows but none of the other methods read it.
 * toString renders the rows as an HTML table.
 */
package se.pelrabex.tpp2.collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A very naive implementation of a 2D matrix.
 */
public class Matrix<T> {

    private List<T[]> rows;
    private int numColumns = 2;
    /**
     * Stays -1 until mark is called, so callers can treat a negative value as "no column marked".
     */
    private int markedColumn = -1;

    public Matrix(int numColums) {
        numColumns = numColums;
        rows = new ArrayList<>();
    }

    public int columnSize() {
        return numColumns;
    }

    public int rowSize() {
        return rows.size();
    }

    public List<T> getRow(int index) {
        return new ArrayList<T>(Arrays.asList(rows.get(index)));
    }

    public T get(int row, int col) {
        T[] aRow = rows.get(row);
        return aRow[col];
    }

    @SuppressWarnings("unchecked")
    public void add(List<T> row) {
        // The array's runtime type is Object[], and the cast to T[] is unchecked because of
        // erasure.
        Object[] values = new Object[row.size()];
        for(int i = 0; i < row.size(); i++) {
            values[i] = row.get(i);
        }
        add((T[]) values);
    }

    public void add(T... row) {
        // Only the upper bound is checked, so shorter rows are stored, and get with a column past
        // their end throws ArrayIndexOutOfBoundsException.
        if(row.length > numColumns) {
            throw new IllegalArgumentException("Too many columns in the row. Found " + row.length + ", available is " + numColumns);
        }
        rows.add(row);
    }

    public boolean containsRowKey(T object) {
        for(T[] row : rows) {
            // The first cell acts as the row key; an empty row throws here, and a null first cell
            // throws NullPointerException.
            if(row[0].equals(object)) {
                return true;
            }
        }
        return false;
    }

    public void mark(int column) {
        markedColumn = column;
    }

    public int getMark() {
        return markedColumn;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("<html><body><table>");
        for(T[] row : rows) {
            sb.append("<tr>");
            for(T cell : row) {
                // A null cell throws NullPointerException.
                sb.append("<td>").append(cell.toString()).append("</td>");
            }
            sb.append("</tr>");
        }
        sb.append("</table></body></html>");
        return sb.toString();
    }
}
