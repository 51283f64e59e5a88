/*
 * Builds one SQL where-clause fragment for a single leaf of a with-expression, together with the
 * table names and aliases that the fragment needs. atom picks a template by the node's type
 * (specific item, habitat, document type, category, attribute, otherwise object status) and fills
 * it with aliases from an Environment. The Environment's counter is appended to most generated
 * aliases, so several atoms in one query get distinct table aliases. Ids that parse as UUIDs are
 * matched on a uuid column as quoted text, and other ids are parsed as whole numbers.
 */
package se.pelrabex.tpp2.generators.sql.performance;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import se.pelrabex.tpp2.generators.sql.BooMAttributeGenerator;
import se.pelrabex.tpp2.generators.utils.MapBuilder;
import se.pelrabex.tpp2.interpreter.generation.WithExpressionNode;

public class Atom {
    /**
     * Maps a table name to the aliases under which the fragment uses it; AtomCriteria turns each
     * pair into a Table.
     */
    private final Map<String, List<String>> referencedTables;
    private final String whereClausePart;

    public static Atom atom(WithExpressionNode node, Environment env) {
        String tableAlias = env.tableAlias();
        String vertexAlias = env.vertexAlias();
        String modelAlias = env.modelAlias();
        int unique = env.counter();
        if(node.getType() == WithExpressionNode.WithExpressionType.SPECIFIC) {
            // Matches the item directly by uuid, so no extra table is needed and the map stays
            // empty.
            return new Atom(new HashMap<>(), tableAlias + ".uuid = " + sqlString(node.getID()));
        }
        if(node.getType() == WithExpressionNode.WithExpressionType.HABITAT) {
            String column, value;
            if(isUUID(node.getID())) {
                column = "uuid";
                // A UUID selects the model by its uuid, lowercased; any other id is treated as a
                // model type.
                value = node.getID().toLowerCase();
            } else {
                column = "model_type";
                String typeID = node.getID();
                // With an "m@" prefix the rest is kept as written (replace removes every
                // occurrence of "m@"); without it the type is uppercased, so "process" becomes
                // "PROCESS".
                if (typeID.startsWith("m@")) {
                    value = typeID.replace("m@", "");
                } else {
                    value = typeID.toUpperCase();
                }
            }
            // The vertex and model aliases are the fixed "vInModel" and "m" that Environment
            // returns, not counter-suffixed ones, and the map must name the same aliases as the
            // text below.
            Map<String, List<String>> references = MapBuilder.create()
                                                             .add("vertex", "vInModel")
                                                             .add("model", "m")
                                                             .build();
            return new Atom(references,
                    "(" + vertexAlias + ".fk_symbol = " + tableAlias + ".id AND " +
                          vertexAlias + ".fk_model = " + modelAlias + ".model_id AND " +
                          modelAlias + "." + column + " = " + sqlString(value) + " )");
        }
        if(node.getType() == WithExpressionNode.WithExpressionType.DOCUMENTTYPE) {
            // Symbols and models reach document types through object_link rows whose source is
            // 'mt.documents', then through external_doc and its doc-type link; a document table
            // links to doc types directly in the else branch.
            if(env.belongsTo() != Belonging.DOCUMENT) {
                String objectLinkAlias = "ol_" + unique;
                String extDocAlias = "ed_" + unique;
                String extDocTypeAlias = "edt_" + unique;
                String docTypeAlias = "dt_" + unique;
                Map<String, List<String>> references = MapBuilder.create()
                                                                 .add("object_link", objectLinkAlias)
                                                                 .add("external_doc", extDocAlias)
                                                                 .add("external_doc_doc_type", extDocTypeAlias)
                                                                 .add("doc_type", docTypeAlias)
                                                                 .build();
                // Both choices test the same id, so a UUID compares doc_type.uuid with a quoted
                // string and anything else compares doc_type.id with a parsed long.
                String column = isUUID(node.getID()) ? ".uuid" : ".id";
                String value = isUUID(node.getID()) ? sqlString(node.getID()) : sqlNumber(node.getID());
                String whereClausePart =
                        "(" + tableAlias + ".id = " + objectLinkAlias + ".fk_symbol AND " +
                              objectLinkAlias + ".source_id = 'mt.documents' AND " +
                              objectLinkAlias + ".doc_id = " + extDocAlias + ".uuid AND " +
                              extDocAlias + ".id = " + extDocTypeAlias + ".doc_id AND " +
                              extDocTypeAlias + ".type_id = " + docTypeAlias + ".id AND " +
                              docTypeAlias + column + " = " + value + ")";
                return new Atom(references, whereClausePart);
            } else {
                // With counter 4 the aliases are "eddt_4" and "dt_4".
                String extDocTypeAlias = "eddt_" + unique;
                String docTypeAlias = "dt_" + unique;
                Map<String, List<String>> references = MapBuilder.create()
                                                                .add("external_doc_doc_type", extDocTypeAlias)
                                                                .add("doc_type", docTypeAlias)
                                                                .build();
                String whereClausePart;
                if(isUUID(node.getID())) {
                    whereClausePart = "("+tableAlias+".id = " + extDocTypeAlias + ".doc_id AND " +
                                          extDocTypeAlias + ".type_id = " + docTypeAlias + ".id AND " +
                                            docTypeAlias + ".uuid = " + sqlString(node.getID()) + ")";
                } else {
                    whereClausePart = "("+tableAlias+".id = " + extDocTypeAlias + ".doc_id AND " +
                                          extDocTypeAlias + ".type_id = " + docTypeAlias + ".id AND " +
                                          docTypeAlias + ".id = " + sqlNumber(node.getID()) + ")";
                }
                return new Atom(references, whereClausePart);
            }
        }
        if(node.getType() == WithExpressionNode.WithExpressionType.CATEGORY) {
            MapBuilder refBuilder = MapBuilder.create();
            String categoryLinkAlias;
            if (env.belongsTo() == Belonging.SYMBOL) {
                // Aliases drop the first character of the table alias and append the counter:
                // alias "s1" with counter 3 gives "sc13" and "cat13".
                categoryLinkAlias = "sc" + tableAlias.substring(1) + unique;
                refBuilder = refBuilder.add("symbol_categories", categoryLinkAlias);
            } else if(env.belongsTo() == Belonging.MODEL) {
                categoryLinkAlias = "mc" + tableAlias.substring(1) + unique;
                refBuilder = refBuilder.add("model_categories", categoryLinkAlias);
            } else {
                // Only symbols and models have category link tables, so a document-based
                // expression with a category fails here.
                throw new RuntimeException("Error in with expression in tpp lists");
            }
            String categoryAlias = "cat" + tableAlias.substring(1) + unique;
            refBuilder = refBuilder.add("data_object_category", categoryAlias);
            String idColName = "id";
            String fkColName = "fk_symbol";
            // Models join on model_id and fk_model, symbols on id and fk_symbol.
            if(env.belongsTo() == Belonging.MODEL) {
                idColName = "model_id";
                fkColName = "fk_model";
            }

            if(isUUID(node.getID())) {
                return new Atom(refBuilder.build(),
                        "(" + tableAlias + "."+idColName+" = " + categoryLinkAlias + "."+fkColName+" AND " +
                                    categoryLinkAlias + ".fk_category = " + categoryAlias + ".id AND " +
                                    categoryAlias + ".uuid = " + sqlString(node.getID()) + ")");
            } else {
                // A numeric category id is matched on the category table's id, so the listed
                // category table stays tied to one row.
                return new Atom(refBuilder.build(),
                        "(" + tableAlias + "."+idColName+" = " + categoryLinkAlias + "."+fkColName+" AND " +
                                    categoryLinkAlias + ".fk_category = " + categoryAlias + ".id AND " +
                                    categoryAlias + ".id = " + sqlNumber(node.getID()) + ")");
            }
        }
        if(node.getType() == WithExpressionNode.WithExpressionType.ATTRIBUTE) {
            String attributeTitleAlias = "ld" + tableAlias.substring(1) + unique;
            String attributeTypeAlias = "dt" + tableAlias.substring(1) + unique;
            String attributeAlias = "d" + tableAlias.substring(1) + unique;

            MapBuilder refBuilder = MapBuilder.create()
                    .add("language_description", attributeTitleAlias)
                    .add("description_type", attributeTypeAlias)
                    .add("description", attributeAlias);
            // The column pair is chosen by the alias's first letter, not by env.belongsTo(): an
            // alias starting with "m" joins on model_id and fk_model, any other alias on id and
            // fk_symbol. The id is passed on unchanged.
            return new Atom(refBuilder.build(),
                    BooMAttributeGenerator.generate(
                            tableAlias,
                            tableAlias.startsWith("m") ? "model_id" : "id",
                            tableAlias.startsWith("m") ? "fk_model" : "fk_symbol",
                            attributeTitleAlias,
                            attributeTypeAlias,
                            attributeAlias,
                            node.getID()));
        }
        // Any remaining type is treated as an object status: a UUID needs a join to
        // data_object_status, while a number is compared with fk_object_status directly and needs
        // no extra table.
        if(isUUID(node.getID())) {
            String statusLinkAlias = "dos" + tableAlias.substring(1) + unique;
            Map<String, List<String>> referenceMap = MapBuilder.create()
                                                              .add("data_object_status", statusLinkAlias)
                                                              .build();
            return new Atom(referenceMap,
                    "(" + tableAlias + ".fk_object_status = " + statusLinkAlias + ".id AND " +
                                statusLinkAlias + ".uuid = " + sqlString(node.getID()) + ")");
        } else {
            return new Atom(new HashMap<>(), tableAlias + ".fk_object_status = " + sqlNumber(node.getID()));
        }
    }

    private Atom(Map<String, List<String>> referencedTables, String whereClausePart) {
        this.referencedTables = referencedTables;
        this.whereClausePart = whereClausePart;
    }

    public Map<String, List<String>> getReferencedTables() {
        return referencedTables;
    }

    public String getWhereClause() {
        return whereClausePart;
    }

    @Override
    public String toString(){
        return whereClausePart;
    }

    private static boolean isUUID(String s) {
        try {
            UUID.fromString(s);
            return true;
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    private static String sqlString(String s) {
        // Doubles every single quote and wraps the result in quotes, so it's becomes 'it''s'.
        return "'" + s.replace("'", "''") + "'";
    }

    private static String sqlNumber(String s) {
        // Trims surrounding whitespace and rewrites the number in canonical form, so " 042 "
        // becomes "42"; non-numeric input throws NumberFormatException, so only digits and a sign
        // reach the SQL.
        return String.valueOf(Long.parseLong(s.trim()));
    }


    /**
     * Immutable context for building atoms: the base table alias, a counter for alias suffixes and
     * the kind of table the expression is about. next() returns a copy with the counter one higher
     * and leaves this one unchanged.
     */
    public static class Environment {
        private final String tableAlias;
        private final int uniqueCounter;
        private final Belonging belonging;

        public Environment(String tableAlias, int uniqueCounter, Belonging belonging) {
            this.tableAlias = tableAlias;
            this.uniqueCounter = uniqueCounter;
            this.belonging = belonging;
        }
        public String tableName() {
            // DOCUMENT maps to external_doc, MODEL to model and everything else to symbol;
            // columnName below picks the matching key column.
            return belonging == Belonging.DOCUMENT ? "external_doc" : belonging == Belonging.MODEL ? "model" : "symbol";
        }
        public String tableAlias(){return tableAlias;}

        public String vertexAlias() {return "vInModel";}

        public String modelAlias() { return "m"; }

        public Belonging belongsTo() {return belonging;}
        public int counter() { return uniqueCounter;}
        public Environment next() { return new Environment(tableAlias, uniqueCounter+1, belonging); }

        public String columnName() {
            return belonging == Belonging.MODEL ? "model_id" : "id";
        }
    }

    public enum Belonging {
        DOCUMENT,
        MODEL,
        SYMBOL
    }

}
