/*
 * Builds a SQL WHERE fragment that ties the document table, known by the caller's alias, to a
 * model through the vertex, symbol and object_link tables under fixed aliases. The model is picked
 * by a quoted uuid literal, or, when the uuid is "actionobject", by model_id equal to a prepared
 * statement marker or to an ID given later through setModelID. Every table named in the written
 * text except the document table comes from addReferencedTablesTo or its constant helper, so they
 * go into the query's table list together. asBatchCriteria gives a variant that, for action
 * objects, leaves out the model filter and writes only the join conditions.
 */
package se.pelrabex.tpp2.generators.sql;

import io.zatarox.squiggle.Criteria;
import io.zatarox.squiggle.Selectable;
import io.zatarox.squiggle.Table;
import io.zatarox.squiggle.output.Output;

import java.util.Set;

public class DocumentContainedInJoin implements Criteria {

    private final String modelUUID;
    private final String alias;

    private String modelID;

    public DocumentContainedInJoin(String modelUuid, String docTableAlias) {
        this.modelUUID = modelUuid;
        this.alias = docTableAlias;
        // Until setModelID is called, write emits the marker, so the ID can be bound as a
        // statement parameter.
        this.modelID = SqlScriptResult.PreparedStatementMarkers.ACTION_OBJECT_ID.getMarker();
    }

    public String getModelAlias() {
        return "m11";
    }

    /**
     * allows to set the ID manually. Is only accepted when the model is an action object.
     */
    void setModelID(String id) {
        // For a uuid-selected model the ID is ignored, because write filters on the uuid instead.
        if(hasActionObject()) {
            this.modelID = id;
        }
    }

    @Override
    public void write(Output out) {
        // m11.model_id = <actionObjectID> AND
        // OR
        // m11.uuid = '<modelUUID>' AND
        // followed by:
        // v11.fk_model = m11.model_id AND
        // v11.fk_symbol = s11.id AND
        // (s11.id = objectLink11.fk_symbol OR
        // m11.model_id = objectLink11.fk_model) AND
        // objectLink11.source_id = 'mt.documents' AND
        // objectLink11.doc_id = <joinedDocTable.uuid>
        if(hasActionObject()) {
            // The ID is written unquoted, as a marker or as the raw value passed to setModelID.
            out.println(getModelAlias() + ".model_id = " + getModelID() + " AND ");
        } else {
            // Single quotes are doubled to stay inside the SQL literal, for example a'b becomes
            // 'a''b'.
            out.println(getModelAlias() + ".uuid = '" + modelUUID.replace("'", "''") + "' AND ");
        }
        outputConstants(out);
    }

    @Override
    public void addReferencedTablesTo(Set<Table> set) {
        set.add(new Table("model", getModelAlias()));
        addConstantReferencedTablesTo(set);
    }

    String getSelectableString() {
        return getModelAlias() + ".model_id";
    }

    Selectable getSelectableModel() {
        return new Selectable() {
            @Override
            public void addReferencedTablesTo(Set<Table> set) {
                set.add(new Table("model", getModelAlias()));
            }
            @Override
            public void write(Output output) {
                // print rather than println, so the column can sit inline in a select list.
                output.print(getSelectableString());
            }
        };
    }

    Criteria asBatchCriteria() {
        return new Criteria() {
            @Override
            public void write(Output output) {
                // For action objects the model_id filter is dropped, so the batch query covers
                // every model; a uuid model keeps its full filter.
                if(hasActionObject()) {
                    outputConstants(output);
                } else {
                    DocumentContainedInJoin.this.write(output);
                }
            }

            @Override
            public void addReferencedTablesTo(Set<Table> set) {
                if(hasActionObject()) {
                    addConstantReferencedTablesTo(set);
                } else {
                    DocumentContainedInJoin.this.addReferencedTablesTo(set);
                }

            }
        };
    }

    private void outputConstants(Output out) {
        // The last line has no trailing AND, so whatever the caller writes after this must supply
        // its own connector.
        out.println("v11.fk_model = " + getModelAlias() + ".model_id AND ");
        out.println("v11.fk_symbol = s11.id AND ");
        out.println("(s11.id = objectLink11.fk_symbol OR ");
        out.println(getModelAlias() + ".model_id = objectLink11.fk_model) AND ");
        out.println("objectLink11.source_id = 'mt.documents' AND ");
        out.println("objectLink11.doc_id = " + alias + ".uuid");
    }

    private void addConstantReferencedTablesTo(Set<Table> set) {
        set.add(new Table("external_doc", this.alias));
        set.add(new Table("vertex", "v11"));
        set.add(new Table("symbol", "s11"));
        set.add(new Table("object_link", "objectLink11"));
    }
    private String getModelID() {
        // A null set through setModelID falls back to the marker rather than writing null.
        return modelID == null ? SqlScriptResult.PreparedStatementMarkers.ACTION_OBJECT_ID.getMarker() : modelID;
    }
    boolean hasActionObject() {
        // Exact, case-sensitive match; a null modelUUID throws NullPointerException here.
        return modelUUID.equals("actionobject");
    }
}
