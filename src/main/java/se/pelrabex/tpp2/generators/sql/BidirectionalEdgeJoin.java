package se.pelrabex.tpp2.generators.sql;

import io.zatarox.squiggle.Criteria;
import io.zatarox.squiggle.Table;
import io.zatarox.squiggle.output.Output;

import java.util.Set;

/**
 * Criteria joining an edge to two vertices of the same model, where both ends
 * of the edge must be one of the two vertices, regardless of the edge's direction.
 */
public class BidirectionalEdgeJoin implements Criteria {

    private Table edge;
    private Table vertex1;
    private Table vertex2;

    public BidirectionalEdgeJoin(Table edge, Table vertex1, Table vertex2) {
        this.edge = edge;
        this.vertex1 = vertex1;
        this.vertex2 = vertex2;
    }

    /**
     * Matches the edge to the pair in either direction, and requires all three rows to share one
     * model, so vertices of different models never pair up.
     */
    @Override
    public void write(Output out) {
        // edge.fk_model = vertex1.fk_model
        out.println(edge.getAlias() + ".fk_model = " + vertex1.getAlias() + ".fk_model AND");
        // vertex1.fk_model = vertex2.fk_model
        out.println(vertex1.getAlias() + ".fk_model = " + vertex2.getAlias() + ".fk_model AND");
        // edge.from_vertex = vertex1.id OR edge.from_vertex = vertex2.id
        out.println(edge.getAlias() + ".from_vertex IN (" +vertex1.getAlias() + ".id, " + vertex2.getAlias() + ".id) AND");
        // edge.to_vertex = vertex1.id OR edge.to_vertex = vertex2.id
        out.println(edge.getAlias() + ".to_vertex IN (" +vertex1.getAlias() + ".id, " + vertex2.getAlias() + ".id)");
    }

    /**
     * Adds nothing, so the edge and vertex tables must be added to the query by whoever builds it.
     */
    @Override
    public void addReferencedTablesTo(Set<Table> set) {
    }
}
