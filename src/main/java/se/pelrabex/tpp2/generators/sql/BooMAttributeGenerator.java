package se.pelrabex.tpp2.generators.sql;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import se.pelrabex.boom.BooM;
import se.pelrabex.boom.ParseNode;
import se.pelrabex.boom.ParseResult;
import se.pelrabex.boom.context.Context;

/**
 * Generates the SQL to check if a dataobject matches an attribute expression
 * (BooM expression).
 */
public class BooMAttributeGenerator {

  /**
   * Echoes each variable name back as its value, so string operands are the exact text written in
   * the expression. Numbers are never looked up.
   */
  private final static class DirectContext implements Context {

    @Override
    public Optional<Double> asDouble(String variableName) {
      // Never use
      return Optional.empty();
    }

    /**
     * Pass the same value as the variabel name in order to directly use the
     * value in the BooM expression.
     */
    @Override
    public Optional<String> asString(String variableName) {
      return Optional.of(variableName);
    }

  }

  /**
   * Generates the SQL to check if a dataobject matches an attribute expression
   * (BooM expression).
   * 
   * @return SQL corresponding to the BooM expression.
   */
  public static String generate(String dataObjectAlias, String dataObjectIDColumn, String fkToDataObject,
      String languageDescriptionAlias, String descriptionTypeAlias, String descriptionAlias, String boomCode) {
    // Strip the two outermost characters on each side of the expression.
    // boomCode must be at least four characters long. A 10-character code keeps indexes 2 to 7.
    ParseResult pr = BooM.parseAndThrow(boomCode.substring(2, boomCode.length() - 2));

    Context context = new DirectContext();
    // Used as a stack with index 0 as the top. Each finished subexpression is pushed there.
    List<String> stack = new ArrayList<>();
    BooM.rewrite(pr, n -> {
      switch (n.getType()) {

      case BOOLEAN_OPERATOR:
        String operator = getStringPayload(n, context).get();
        // operandA is the most recently pushed (right) operand, so B is written before A to keep
        // source order. With x then y pushed, op gives "((x) op\n(y))".
        String operandA = stack.remove(0);
        if (!operator.equals("NOT")) {
          String operandB = stack.remove(0);
          stack.add(0, "((" + operandB + ") " + operator + "\n(" + operandA + "))");
        } else {
          // NOT consumes only one operand.
          stack.add(0, "NOT (" + operandA + ")");
        }
        break;

      case STRING_OPERATOR:
      case NUMBER_OPERATOR:
        // The top operand b goes in as operand_1. generateSqlForOperator swaps the two when only a
        // parses as a UUID.
        String b = stack.remove(0);
        String a = stack.remove(0);
        String op = getStringPayload(n, context).get();
        stack.add(0, generateSqlForOperator(op, b, a, dataObjectAlias, dataObjectIDColumn, fkToDataObject,
            languageDescriptionAlias, descriptionTypeAlias, descriptionAlias));
        break;

      case NUMBER_COMPARABLE:
        @SuppressWarnings("unchecked")
        Optional<Double> d = (Optional<Double>) n.getPayload(context);
        // Throws NoSuchElementException if the node has no numeric payload.
        stack.add(0, d.get().toString());
        break;

      case STRING_COMPARABLE:
        Optional<String> s = getStringPayload(n, context);
        stack.add(0, s.get());
        break;
      }
    });

    // If nothing is added to the stack, assume the expression didn't have any effect
    return stack.isEmpty() ? "" : stack.get(0);
  }

  /**
   * For VARCHAR operators on a data object's attribute, generate the SQL to
   * check if the data object matches the operand value.
   *
   * @param operator one of "=", "=I", "~" or "~I".
   * @param operand_1 the UUID of the data dictionary item describing the
   * attribute
   * @param operand_2 the value to compare against
   * @return the expected SQL.
   */
  private static String generateSqlForOperator(String operator, String operand_1,
      String operand_2, String dataObjectAlias, String dataObjectIDColumn, String fkToDataObject, 
      String languageDescriptionAlias, String descriptionTypeAlias, String descriptionAlias) {
    // We want the UUID to be the first operand. If it isn't check if
    // swapping both operands produces something that "looks like" an UUID,
    // then use that.
    StringBuilder sb = null;
    try {
      UUID.fromString(operand_1);
    } catch (IllegalArgumentException ex) {
      // Didn't look like a UUID.
      String tmp = operand_2;
      operand_2 = operand_1;
      operand_1 = tmp;
      try {
        UUID.fromString(operand_1);
      } catch (IllegalArgumentException ex2) {
        // Still not a UUID. Give up and return "false" (never match).
        return "1 = 2";
      }
    }

    // Escape single quotes so the value stays inside its SQL string literal.
    operand_2 = operand_2.replace("'", "''");

    // Build the operator-specific comparison on the description text.
    if (operator.equals("=I")) {
      sb = new StringBuilder().append("LOWER(").append(languageDescriptionAlias)
          .append(".description_text) = LOWER('").append(operand_2).append("') AND\n");
    } else if (operator.equals("=")) {
      sb = new StringBuilder().append(languageDescriptionAlias).append(".description_text = '").append(operand_2)
          .append("' AND\n");
    } else if (operator.equals("~I")) {
      sb = new StringBuilder().append("LOWER(").append(languageDescriptionAlias)
          .append(".description_text) LIKE LOWER('%").append(operand_2)
          .append("%') AND\n");
    } else if (operator.equals("~")) {
      sb = new StringBuilder().append(languageDescriptionAlias).append(".description_text LIKE '%").append(operand_2)
          .append("%' AND\n");
    }

    if (sb == null) {
      // Any operator other than the four above gives the always-false condition, the same result
      // as an operand pair without a UUID.
      return "1 = 2";
    }
    
    // Joins the text to its description and filters the description type by UUID. It then ties the
    // description to the data object row. operand_1 passed UUID.fromString, so it goes in without
    // quote escaping.
    return sb
        .append(languageDescriptionAlias).append(".fk_description = ").append(descriptionAlias).append(".id AND\n")
        .append(descriptionAlias).append(".fk_type = ").append(descriptionTypeAlias).append(".id AND\n")
        .append(descriptionTypeAlias).append(".uuid = '").append(operand_1).append("' AND\n")
        .append(dataObjectAlias).append(".").append(dataObjectIDColumn).append(" = ").append(descriptionAlias).append(".")
        .append(fkToDataObject)
        .toString();
  }

  /**
   * Throws ClassCastException if the payload is not a String.
   */
  private static Optional<String> getStringPayload(ParseNode node, Context context) {
    return node.getPayload(context).map(payload -> (String) payload);
  }
}
