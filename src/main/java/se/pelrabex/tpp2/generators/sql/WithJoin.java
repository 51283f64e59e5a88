/*
 * Builds the SQL condition for one with-expression on a symbol or model row, and supplies the
 * extra tables that condition needs in the query's FROM clause. The constructor walks the
 * expression nodes once and reserves a numbered, aliased table for each node of each kind
 * (habitat, document type, category, status, attribute). write walks the same nodes in the same
 * order and hands those tables out by per-kind counters, so the i-th node of a kind always uses
 * the i-th table of that kind. Leaf nodes become bracketed join-and-match clauses on a stack, and
 * AND/OR nodes pop two clauses and combine them, because the nodes come in postfix order. An
 * expression made only of categories followed by ORs takes a shortcut: one link table, one
 * category table and an IN list.
 */
package se.pelrabex.tpp2.generators.sql;

import io.zatarox.squiggle.Criteria;
import io.zatarox.squiggle.Table;
import io.zatarox.squiggle.output.Output;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.UUID;

import se.pelrabex.tpp2.interpreter.generation.WithExpression;
import se.pelrabex.tpp2.interpreter.generation.WithExpressionNode;

/**
 * Acts both as a squiggle Criteria, whose write output goes into the WHERE clause and whose
 * addReferencedTablesTo feeds the FROM clause, and as a WithCriterion that exposes its expression
 * and base table.
 */
class WithJoin implements Criteria, WithCriterion {

    /**
     * The symbol or model table that every condition joins on; each reserved alias uses this alias
     * minus its first character as a suffix, e.g. an alias "s1" gives "1" and a first category
     * link "sc10".
     */
    private final Table table;

    private final WithExpression with;
    /**
     * Per-kind table lists filled by the constructor; a table's position equals the order of its
     * node among nodes of that kind, and write reads the lists by that same position.
     */
    private final List<Table> vertices = new ArrayList<Table>();
    private final List<Table> models = new ArrayList<Table>();
    /**
     * objectLinks, externalDocs, externalDocDocTypes and docTypes grow together, one entry each
     * per DOCUMENTTYPE node, so they share indexes.
     */
    private final List<Table> objectLinks = new ArrayList<Table>();
    private final List<Table> externalDocs = new ArrayList<Table>();
    private final List<Table> externalDocDocTypes = new ArrayList<Table>();
    private final List<Table> docTypes = new ArrayList<Table>();
    private final List<Table> statuses = new ArrayList<Table>();
    private final List<Table> categoryLinks = new ArrayList<Table>();
    private final List<Table> categories = new ArrayList<Table>();
    /**
     * attributes, attributeTypes and attributeTitles also grow together, one entry each per
     * ATTRIBUTE node.
     */
    private final List<Table> attributes = new ArrayList<Table>();
    private final List<Table> attributeTypes = new ArrayList<Table>();
    private final List<Table> attributeTitles = new ArrayList<Table>();

    /**
     * Set when a HABITAT node is seen; addReferencedTablesTo reports vertices and models only
     * while it is true.
     */
    private boolean usesModelRef = false;
    /**
     * Fixed once in the constructor; write reads it to choose between the IN-list form and the
     * general postfix walk.
     */
    private boolean isOredCategories = false;

    @Override
    public WithExpression expression () {
        return with;
    }
    
    @Override
    public Table symbolOrModel() {
      return table;
    }

    public WithJoin (Table on, WithExpression w) {
        table = on;
        with = w;

        // Decided before any table is reserved, because the shortcut needs only the table pair at
        // index 0.
        isOredCategories = isOnlyCategoriesWithOr(with);

        if (isOredCategories) {
            // no need for all tables, only the categories is needed for the OR:ed categories
            if (w.belongsToSymbol()) {
                // The suffix is always 0, since the shortcut uses a single link table; the link
                // table is a symbol or a model link depending on what the expression belongs to.
                categoryLinks
                        .add(new Table("symbol_categories", "sc" + table.getAlias().substring(1) + 0));
            } else if (w.belongsToModel()) {
                categoryLinks
                        .add(new Table("model_categories", "mc" + table.getAlias().substring(1) + 0));
            }
            categories.add(new Table("data_object_category", "cat" + table.getAlias().substring(1) + 0));
        } else {
            // The alias index is the list size before the add, so the first table of a kind gets 0
            // and the second 1, matching the counters in write.
            Iterator<WithExpressionNode> it = w.getIterator();
            while (it.hasNext()) {
                WithExpressionNode cur = it.next();
                // Nodes with a null type reserve nothing, and AND and OR nodes match no case, so
                // they reserve nothing either.
                if (null != cur.getType()) {
                    switch (cur.getType()) {
                        case HABITAT:
                            // Each HABITAT node gets its own vertex and model, so two habitats
                            // joined with AND can match two different models.
                            usesModelRef = true;
                            vertices.add(new Table("vertex", "vInModel" + table.getAlias().substring(1) + vertices.size()));
                            models.add(new Table("model", "mh" + table.getAlias().substring(1) + models.size()));
                            break;
                        case DOCUMENTTYPE:
                            Table objectLink = new Table("object_link", "o" + table.getAlias().substring(1) + objectLinks.size());
                            Table externalDoc = new Table("external_doc", "ed" + table.getAlias().substring(1) + externalDocs.size());
                            Table externalDocType = new Table("external_doc_doc_type", "eddt" + table.getAlias().substring(1) + externalDocDocTypes.size());
                            // The doc_type alias prefix "dt" differs from the "dst" prefix of
                            // the description_type alias below.
                            Table docType = new Table("doc_type", "dt" + table.getAlias().substring(1) + docTypes.size());
                            objectLinks.add(objectLink);
                            externalDocs.add(externalDoc);
                            externalDocDocTypes.add(externalDocType);
                            docTypes.add(docType);
                            break;
                        case CATEGORY:
                            // A category reserves its link and category tables only when the
                            // expression belongs to a symbol or to a model; otherwise neither list
                            // grows.
                            Table link = null;
                            if (w.belongsToSymbol()) {
                                link = new Table("symbol_categories", "sc" + table.getAlias().substring(1) + categoryLinks.size());
                            } else if (w.belongsToModel()) {
                                link = new Table("model_categories", "mc" + table.getAlias().substring(1) + categoryLinks.size());
                            }
                            if (link != null) {
                                categoryLinks.add(link);
                                categories.add(new Table("data_object_category", "cat" + table.getAlias().substring(1) + categories.size()));
                            }
                            break;
                        case STATUS:
                            statuses.add(new Table("data_object_status", "dos" + table.getAlias().substring(1) + statuses.size()));
                            break;
                        case ATTRIBUTE:
                            // Each attribute node reserves three tables with the same index, and
                            // attributeAsString passes them to the generator together.
                            attributeTitles.add(new Table("language_description", "ld" + table.getAlias().substring(1)
                                                                                                    + attributeTitles.size()));
                            attributes.add(new Table("description", "d" + table.getAlias().substring(1) + attributes.size()));
                            attributeTypes.add(new Table("description_type", "dst" + table.getAlias().substring(1)
                                                                                                    + attributeTypes.size()));
                    }
                }
            }
        }
    }

    @Override
    public void write (Output out) {
        // Used as scratch by each operator, which clears and refills it; after the loop it holds
        // the output.
        StringBuilder result = new StringBuilder();

        // check if all criteria are ORed categories
        if (isOredCategories) {
            optimizeOredCategories(result);
        } else {
            // generate the SQL query
            int categoryCounter = 0;
            // Each counter points at the next unused table of its kind and is incremented right
            // after a node of that kind uses it.
            int docCounter = 0;
            int statusCounter = 0;
            int attrCounter = 0;
            int habitatCounter = 0;

            // the expression is evaluated in postfix order, so we need a stack
            Stack<String> values = new Stack<String>();

            // Nodes arrive in postfix order: the operands first, then the operator that joins
            // them.
            Iterator<WithExpressionNode> it = with.getIterator();

            boolean singleIteration = false;
            while (it.hasNext()) {
                WithExpressionNode node = it.next();

                // The first pop is the newest clause, so postfix A B AND produces "(B AND A)",
                // which has the same meaning.
                if (node.getType() == WithExpressionNode.WithExpressionType.AND) {
                    result.delete(0, result.length());
                    result.append("(").append(values.pop());
                    result.append(" AND ");
                    result.append(values.pop()).append(")");

                    values.add(result.toString());
                } else if (node.getType() == WithExpressionNode.WithExpressionType.OR) {
                    result.delete(0, result.length());
                    result.append("(").append(values.pop());
                    result.append(" OR ");
                    result.append(values.pop()).append(")");

                    values.add(result.toString());
                } else {
                    String clause;
                    if (node.getType() == WithExpressionNode.WithExpressionType.SPECIFIC) {
                        // A specific node matches the base row's uuid directly and needs no
                        // reserved table.
                        clause = table.getAlias() + ".uuid = '" + escapeLiteral(node.getID()) + "'";
                    } else if (node.getType() == WithExpressionNode.WithExpressionType.HABITAT) {
                        Table vertex = vertices.get(habitatCounter);
                        Table model = models.get(habitatCounter++);
                        String column;
                        String value;
                        // A UUID is matched lowercased against the model uuid; any other id
                        // matches model_type, where "m@" is stripped (replace removes every
                        // occurrence) and the rest kept as is, while other ids are uppercased,
                        // e.g. "m@Flow" gives "Flow" and "flow" gives "FLOW".
                        if (isUUID(node.getID())) {
                            column = "uuid";
                            value = node.getID().toLowerCase();
                        } else {
                            column = "model_type";
                            String typeID = node.getID();
                            if (typeID.startsWith("m@")) {
                                value = typeID.replace("m@", "");
                            } else {
                                value = typeID.toUpperCase();
                            }
                        }
                        // The vertex ties the base row's id to the model, and the model row must
                        // match the chosen column and value.
                        clause = "(" +
                                vertex.getAlias() + ".fk_symbol = " + table.getAlias() + ".id AND " +
                                vertex.getAlias() + ".fk_model = " + model.getAlias() + ".model_id AND " +
                                model.getAlias() + "." + column + " = '" + escapeLiteral(value) + "' )";
                    } else if (node.getType() == WithExpressionNode.WithExpressionType.DOCUMENTTYPE) {
                        Table objectLink = objectLinks.get(docCounter);
                        Table externalDoc = externalDocs.get(docCounter);
                        Table externalDocType = externalDocDocTypes.get(docCounter);
                        Table docType = docTypes.get(docCounter++);
                        if (isUUID(node.getID())) {
                            // The join chain runs base row, object_link, external_doc,
                            // external_doc_doc_type, doc_type, and the last table is matched on
                            // its uuid.
                            clause = "(" + table.getAlias() + ".id = " + objectLink.getAlias() + ".fk_symbol AND " +
                                    objectLink.getAlias() + ".fk_doc = " + externalDoc.getAlias() + ".id AND " +
                                    externalDoc.getAlias() + ".id = " + externalDocType.getAlias() + ".doc_id AND " +
                                    externalDocType.getAlias() + ".type_id = " + docType.getAlias() + ".id AND " +
                                    docType.getAlias() + ".uuid = '" + node.getID() + "')";
                        } else {
                            // For a non-UUID id the doc_type table is matched on its numeric id;
                            // numericId throws NumberFormatException if the id does not parse as a
                            // long.
                            clause = "(" + table.getAlias() + ".id = " + objectLink.getAlias() + ".fk_symbol AND " +
                                    objectLink.getAlias() + ".fk_doc = " + externalDoc.getAlias() + ".id AND " +
                                    externalDoc.getAlias() + ".id = " + externalDocType.getAlias() + ".doc_id AND " +
                                    externalDocType.getAlias() + ".type_id = " + docType.getAlias() + ".id AND " +
                                    docType.getAlias() + ".id = " + numericId(node.getID()) + ")";
                        }
                    } else if (node.getType() == WithExpressionNode.WithExpressionType.CATEGORY) {
                        // The counter is advanced only after the clause is built, so the clause
                        // uses the table pair at the current index.
                        clause = oldCategoryHandling(node, categoryCounter);
                        categoryCounter++;
                    } else if (node.getType() == WithExpressionNode.WithExpressionType.ATTRIBUTE) {
                        clause = attributeAsString(node, attrCounter);
                        attrCounter++;
                    } else {
                        // any other type is handled as a status
                        clause = oldStatusHandling(node, statusCounter);
                        // The status counter advances for every node that falls into this branch.
                        statusCounter++;
                    }

                    // Leaf clauses wait on the stack until an operator node consumes them.
                    values.push(clause);
                }

                // result is cleared only right before an operator refills it, so it is empty only
                // while no AND or OR has been seen; after the loop the flag is true only for an
                // operator-free expression.
                singleIteration = result.length() == 0;
            }

            // we add a simple special case
            if (singleIteration) {
                // With no operator, the output is the top clause of the stack, the last leaf; e.g.
                // a single CATEGORY node yields just its clause. Otherwise result already holds
                // the last combined clause, which covers the whole expression when the postfix
                // ends with an operator.
                result.append(values.pop());
            }

        }

        // An expression with no nodes leaves result empty, so an empty string is printed.
        out.print(result.toString());
    }

    /**
     * Writes one condition that joins the base row to the link and category tables at index 0 and
     * matches the category id or uuid against an IN list of every category id.
     */
    private void optimizeOredCategories (StringBuilder result) {
        // if we get here, we know that every criterion is a category or an OR
        List<String> idList = new ArrayList<String>();

        Iterator<WithExpressionNode> it = with.getIterator();

        // note: only one table to refer to
        while (it.hasNext()) {
            WithExpressionNode node = it.next();

            // Stops at the first OR; isOnlyCategoriesWithOr guarantees that only ORs follow, so
            // idList holds every category id.
            if (node.getType() != WithExpressionNode.WithExpressionType.CATEGORY) {
                break;
            }

            idList.add(node.getID());
        }

        Table categoryLink = categoryLinks.get(0);
        Table category = categories.get(0);

        String idColName = "id";
        String fkColName = "fk_symbol";
        if (with.belongsToModel()) {
            idColName = "model_id";
            fkColName = "fk_model";
        }

        // The first id alone decides whether the list is treated as uuids or as numeric ids.
        boolean isUUIDs = isUUID(idList.get(0));

        String catIDColName = isUUIDs ? "uuid" : "id";
        String inList = inList(idList, isUUIDs);

        // Example for a symbol with base alias "s1" and ids "3" and "7": "s1.id = sc10.fk_symbol
        // AND sc10.fk_category = cat10.id AND cat10.id IN (3,7)".
        result.append(table.getAlias()).append(".")
                .append(idColName).append(" = ").append(categoryLink.getAlias()).append(".")
                .append(fkColName).append(" AND ").append(categoryLink.getAlias()).append(".fk_category = ")
                .append(category.getAlias()).append(".id AND ").append(category.getAlias()).append(".")
                .append(catIDColName).append(" IN ").append(inList);
    }

    /**
     * String values are quoted and have their single quotes doubled, while other values go through
     * numericId, e.g. ["a", "b'c"] gives ('a','b''c') and ["3", " 07"] gives (3,7).
     */
    private String inList (Collection<String> list, boolean isStringValues) {
        StringBuilder sb = new StringBuilder();
        if (list.isEmpty()) {
            // just generate a random uuid so that the list won't be empty, this is a "select none" set of id's
            sb.append("(");
            if (isStringValues) {
                sb.append("'");
            }

            sb.append(UUID.randomUUID().toString());

            if (isStringValues) {
                sb.append("'");
            }
            sb.append(")");
        } else {
            Iterator<String> it = list.iterator();
            sb.append("(");

            if (isStringValues) {
                sb.append("'");
            }

            sb.append(isStringValues ? escapeLiteral(it.next()) : numericId(it.next()));

            if (isStringValues) {
                sb.append("'");
            }

            // A comma goes before each further element, so there is never a trailing comma.
            while (it.hasNext()) {
                sb.append(",");

                if (isStringValues) {
                    sb.append("'");
                }

                sb.append(isStringValues ? escapeLiteral(it.next()) : numericId(it.next()));

                if (isStringValues) {
                    sb.append("'");
                }
            }

            sb.append(")");
        }
        return sb.toString();
    }

    /**
     * Every reserved table is added so the query can list it in FROM; vertices and models are
     * added only when usesModelRef is set, which is also the only case in which those lists are
     * filled.
     */
    @Override
    public void addReferencedTablesTo (Set<Table> set) {

        for (Table t : objectLinks) {
            set.add(t);
        }

        for (Table t : externalDocs) {
            set.add(t);
        }

        for (Table t : externalDocDocTypes) {
            set.add(t);
        }

        for (Table t : docTypes) {
            set.add(t);
        }

        for (Table t : categoryLinks) {
            set.add(t);
        }

        for (Table t : categories) {
            set.add(t);
        }

        for (Table t : statuses) {
            set.add(t);
        }

        for (Table t : attributeTitles) {
            set.add(t);
        }

        for (Table t : attributeTypes) {
            set.add(t);
        }

        for (Table t : attributes) {
            set.add(t);
        }

        if (usesModelRef) {
            set.addAll(vertices);
            set.addAll(models);
        }

    }

    /**
     * Returns true if the <i>with</i> is a collection of <code>CATEGORY</code>'s
     * followed (if at all) only by <code>OR</code>'s.
     */
    private boolean isOnlyCategoriesWithOr (WithExpression with) {
        // Accepts categories followed only by ORs: C C OR is true, C OR C and C S OR are false,
        // and an expression with no nodes is true.
        boolean foundOr = false;

        Iterator<WithExpressionNode> it = with.getIterator();

        while (it.hasNext()) {
            WithExpressionNode.WithExpressionType type = it.next().getType();

            if (foundOr) {
                if (type != WithExpressionNode.WithExpressionType.OR) {
                    return false;
                }
            } else {
                if (type == WithExpressionNode.WithExpressionType.OR) {
                    foundOr = true;
                } else {
                    if (type != WithExpressionNode.WithExpressionType.CATEGORY) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * @param s string to check for validity as a UUID
     * @return true if the string is a UUID
     */
    static boolean isUUID (String s) {
        // A string counts as a UUID when UUID.fromString parses it without throwing
        // IllegalArgumentException.
        try {
            UUID.fromString(s);
        } catch (IllegalArgumentException ex) {
            return false;
        }
        return true;
    }

    /**
     * Doubles each single quote, the SQL way to embed one in a quoted literal, e.g. O'Hara becomes
     * O''Hara.
     */
    private static String escapeLiteral (String value) {
        return value.replace("'", "''");
    }

    /**
     * Parses the trimmed value as a long and prints it back, so " 007" becomes "7" and a
     * non-numeric value throws NumberFormatException.
     */
    private static String numericId (String value) {
        return Long.toString(Long.parseLong(value.trim()));
    }

    /**
     * Uses the table pair at categoryCounter, and picks model_id/fk_model or id/fk_symbol
     * depending on whether the expression belongs to a model.
     */
    private String oldCategoryHandling (WithExpressionNode node, int categoryCounter) {
        Table categoryLink = categoryLinks.get(categoryCounter);
        Table category = categories.get(categoryCounter);
        String idColName = "id";
        String fkColName = "fk_symbol";
        if (with.belongsToModel()) {
            idColName = "model_id";
            fkColName = "fk_model";
        }

        if (isUUID(node.getID())) {
            // resolve singular symbol/model
            return "(" + table.getAlias() + "." + idColName + " = " + categoryLink.getAlias() + "." + fkColName + " AND " +
                    categoryLink.getAlias() + ".fk_category = " + category.getAlias() + ".id AND " + category.getAlias() +
                    ".uuid = '" + escapeLiteral(node.getID()) + "')";
        } else {
            // A numeric category id is matched on the category table's id, so that table stays
            // tied to one row.
            return "(" + table.getAlias() + "." + idColName + " = " + categoryLink.getAlias() + "." + fkColName + " AND " +
                    categoryLink.getAlias() + ".fk_category = " + category.getAlias() + ".id AND " + category.getAlias() +
                    ".id = " + numericId(node.getID()) + ")";
        }
    }

    /**
     * Joins through the base row's fk_object_status to the status table at statusCounter, then
     * matches that table's uuid or numeric id.
     */
    private String oldStatusHandling (WithExpressionNode node, int statusCounter) {
        Table statusLink = statuses.get(statusCounter);
        if (isUUID(node.getID())) {
            // resolve singular status
            return "(" + table.getAlias() + ".fk_object_status = " + statusLink.getAlias() + ".id AND " +
                    statusLink.getAlias() + ".uuid = '" + escapeLiteral(node.getID()) + "')";
        } else {
            // A numeric status is matched on the id of the status table reserved for this index, so
            // that table stays tied to one row.
            return "(" + table.getAlias() + ".fk_object_status = " + statusLink.getAlias() + ".id AND " +
                    statusLink.getAlias() + ".id = " + numericId(node.getID()) + ")";
        }
    }

    /**
     * Unlike the category clause, this picks the model columns when the base alias starts with
     * "m"; the three aliases share the attrCounter index, and the node id is passed to the
     * generator unchanged.
     */
    private String attributeAsString (WithExpressionNode node, int attrCounter) {
        return BooMAttributeGenerator.generate(table.getAlias(),
                table.getAlias().startsWith("m") ? "model_id" : "id",
                table.getAlias().startsWith("m") ? "fk_model" : "fk_symbol",
                attributeTitles.get(attrCounter).getAlias(),
                attributeTypes.get(attrCounter).getAlias(),
                attributes.get(attrCounter).getAlias(),
                node.getID());
    }

}
