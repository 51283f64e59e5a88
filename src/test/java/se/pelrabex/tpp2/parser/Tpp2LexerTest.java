/*
 * Tests the lexer by turning input text into a list of "TOKENNAME text" strings, with lexer errors
 * captured through the emitter into the same list. Each test compares that list against an
 * expected sequence, covering longest-match and keyword priority, meta-type prefixes and
 * operators, attribute strings, skipped comments, and error positions.
 */
package se.pelrabex.tpp2.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static se.pelrabex.tpp2.parser.Tpp2Parser.*;

import java.util.ArrayList;
import java.util.List;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.Token;
import org.junit.jupiter.api.Test;

class Tpp2LexerTest {

    private static List<String> lex(String input) {
        Tpp2Lexer lexer = new Tpp2Lexer(new ANTLRStringStream(input));
        List<String> tokens = new ArrayList<>();
        // Errors share the token list, so the expected output shows exactly where an error fell
        // between tokens.
        lexer.setEmitter(error -> tokens.add("error " + error));
        for (Token t = lexer.nextToken(); t.getType() != Token.EOF; t = lexer.nextToken()) {
            // Token names come from the parser's statically imported tokenNames array, indexed by
            // token type.
            tokens.add(tokenNames[t.getType()] + " " + t.getText());
        }
        return tokens;
    }

    @Test
    void longestMatchWinsAndTiesGoToKeywordsThenDeclarationsThenIds() {
        // For example, "activity_x" lexes as ID rather than keyword plus rest because the longer
        // match wins, and "Activity" is an ID, so keywords are case-sensitive.
        assertEquals(List.of("ACTIVITY activity", "ID activity_x", "TYPE activity-x", "ID Activity",
                "IDDECLARATION #12", "TYPE #12a", "UUIDDECL #" + "3f2504e0-4f89-11d3-9a0c-0305e82c3301",
                "TYPE v1.2", "TYPE 123", "ENDPOINT external_system", "ID archive", "ID performs",
                "MODEL_SELECTION selection", "RACI_INFORMED raci_informed", "SWIMLANE_MODEL swimlane_model"),
                lex("activity activity_x activity-x Activity #12 #12a #3f2504e0-4f89-11d3-9a0c-0305e82c3301"
                        + " v1.2 123 external_system archive performs selection raci_informed swimlane_model"));
    }

    @Test
    void metaTypesOperatorsAndThePhraseShowAllMatching() {
        // The phrase spans spaces and a newline as one token, but "matchingly" breaks it back into
        // three IDs.
        assertEquals(List.of("METATYPE_SYMBOL s@", "ID x", "METATYPE_RELATION r@", "FLOW flow", "METATYPE_MODEL m@",
                "TYPE my-model", "DIRECTIONOPERATOR <-", "SHOW_ALL_MATCHING show all\n matching", "ID show",
                "ID all", "ID matchingly", "':' :", "',' ,", "AND &", "OR |", "LHP [", "RHP ]", "LP (", "RP )", "STATEMENTEND ;"),
                lex("s@x r@flow m@my-model <- show all\n matching show all matchingly : , & | [ ] ( ) ;"));
    }

    @Test
    void attributeStringsKeepTheirEscapesAndCommentsAreSkipped() {
        // The escaped "}}" inside the quotes does not end the attribute string, and the "{{"
        // inside the comment produces nothing.
        assertEquals(List.of("ATTRIBUTESTRING {{ a = \"\\}}\\\\\" }}", "LSP {", "RSP }"),
                lex("/* {{ */ {{ a = \"\\}}\\\\\" }} { }"));
    }

    @Test
    void badCharactersAndUnterminatedStringsAreErrorsWithPosition() {
        assertEquals(List.of("ID a", "error line 1:2 no viable alternative at character '$'", "ID b",
                "error line 2:1 mismatched character 'x' expecting '-'"), lex("a $b\n<x"));
        // Input length is 8, so end of input is reported at column 8.
        assertEquals(List.of("error line 1:8 mismatched character '<EOF>' expecting '}'"), lex("{{ a = 1"));
        assertEquals(List.of("ID a", "error line 1:7 mismatched character '<EOF>' expecting '*'"), lex("a /* b "));
    }
}
