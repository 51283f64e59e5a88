package se.pelrabex.tpp2.generators.sql;

import io.zatarox.squiggle.SelectQuery;

import java.util.Collection;

import se.pelrabex.tpp2.collections.Matrix;

/**
 * An interface for objects that reads database results to support 
 * decision making when evaluating scripts.
 * 
 *
 * @param <T> the type of the items in the matrix for
 * a <code>readMulticolum</code>, and the type of the items in the list
 * result for a read.
 */
public interface DatabaseReader<T> {
	/**
	 * Reads from the database.
	 */
	public Collection<T> read(SelectQuery qry) throws Exception;
	
	/**
	 * Reads from the database, returns the result as a matrix.
	 */
	public Matrix<T> readMulticolum(SelectQuery qry, int numColumn) throws Exception;
}
