/*
 * Recursive-descent parser that checks a token stream against a query grammar and builds an
 * abstract syntax tree through a replaceable TreeAdaptor. program() is the entry point: it expects
 * LIST, then a bracketed block holding one ACTIONOBJECT declaration, a SHOW_ALL_MATCHING filter
 * expression and any number of FILTER declarations, each of which holds a SEQUENCE selection and
 * optional SUBSEQUENCE statements. Every rule method reads ahead with LA/LT to choose an
 * alternative, consumes tokens with match, and calls sub-rules between pushFollow and _fsp-- so
 * error recovery knows what may follow. Each rule returns a scope holding its start token, stop
 * token and subtree. Recognition errors are caught inside each rule, reported and recovered from,
 * so parsing continues and the messages reach the ParseErrorEmitter set on the parser.
 */
package se.pelrabex.tpp2.parser;

import org.antlr.runtime.BitSet;
import org.antlr.runtime.MismatchedSetException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.Parser;
import org.antlr.runtime.ParserRuleReturnScope;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenStream;
import org.antlr.runtime.tree.CommonTreeAdaptor;
import org.antlr.runtime.tree.TreeAdaptor;

/**
 * Holds no parse state of its own besides the adaptor and emitter fields; the stream position and
 * the follow-set stack live in the inherited recognizer, so each rule call continues from wherever
 * the previous one stopped consuming. Any public rule method can be called directly, provided the
 * stream is positioned at that rule's first token.
 */
public class Tpp2Parser extends Parser {
    /**
     * Display names indexed by token type: tokenNames[t] names type t, so tokenNames[ID], with ID
     * equal to 105, is "ID". Entries 0 to 3 are the reserved types the runtime uses for an invalid
     * token, end of rule and tree navigation, and the last two entries, at 120 and 121, are the
     * quoted ':' and ',' literals that the rules match by number. Error messages built by the
     * inherited reporting look up expected and found types here, so the order must stay in step
     * with the constants below.
     */
    public static final String[] tokenNames = new String[] { "<invalid>",
            "<EOR>", "<DOWN>", "<UP>", "ACTIVITY", "BUSINESS_OBJECT",
            "DECISION", "ENDPOINT", "APPLICATION", "ARCHIVE", "FORUM",
            "INDICATOR", "INDIVIDUAL", "INTERESTED_PARTY", "JOIN", "LOCATION",
            "ORGANISATION", "POSITION", "POSSIBILITY", "PROBLEM", "PROCEDURE",
            "PROCESS", "PROJECT", "REQUIREMENT", "RISK", "ROLE", "TARGET",
            "TEXT", "TIME", "STRENGTH", "WEAKNESS", "CORE_DOCUMENT", "MESSAGE",
            "TOOL", "FLOW", "CAN_PLAY", "IS_FOLLOWED_BY", "CONSISTS_OF",
            "IS_A_PART_OF", "IS_A_KIND_OF", "IS_SPECIALISED_IN",
            "INTERRELATES_WITH", "CORRESPONDS_WITH", "VERIFICATION_FLOW",
            "SECONDARY_FLOW", "DEFINES", "ADRESSES", "HANDLES", "IS_USED_BY",
            "CONTROLS", "PERFORMS", "IS_SITUATED_AT", "BELONGS_TO",
            "IS_EMPOWERED", "SUPPORTS", "REQUIRES", "RACI_RESPONSIBLE",
            "RACI_ACCOUNTABLE", "RACI_CONSULTANT", "RACI_INFORMED",
            "GENERAL_MODEL", "INTERESTED_PARTY_MODEL", "REQUIREMENT_MODEL",
            "PROCESS_MODEL", "PRODUCT_MODEL", "PROJECT_MODEL",
            "ORGANISATION_MODEL", "SWIMLANE_MODEL", "SYMBOL", "METATYPE_SYMBOL",
            "METATYPE_RELATION", "METATYPE_MODEL", "HABITAT",
            "CONTAINED_IN_MODEL", "CONTAINING", "ANY", "LIST", "FILTER",
            "ACTIONOBJECT", "IS", "WITH", "STATUS", "IN", "DOCUMENT",
            "CATEGORY", "UUID", "STATIC", "DIRECTIONOPERATOR",
            "SHOW_ALL_MATCHING", "SEQUENCE", "SELECTING", "SUBSEQUENCE",
            "STATEMENTEND", "DOCUMENTTYPE", "MODEL_SELECTION",
            "SYMBOL_SELECTION", "FROM", "AND", "OR", "LP", "RP", "LSP", "RSP",
            "LHP", "RHP", "ID", "MODEL", "UUIDDECL", "ATTRIBUTE",
            "ATTRIBUTESTRING", "TYPE", "IDDECLARATION", "OPEN_ATTR_STR", "ESC",
            "ESC_ESC", "ESC_CLOSE_ATTR_STR", "CLOSE_ATTR_STR", "WS", "NEWLINE",
            "ML_COMMENT", "':'", "','" };
    /**
     * Token type constants; each value equals the entry's index in tokenNames and must equal the
     * type carried by tokens in the input stream. Several checks in the rules rely on contiguous
     * runs: ACTIVITY to TIME (4 to 28) for symbol kinds, FLOW to RACI_INFORMED (34 to 59) for
     * relation kinds, GENERAL_MODEL to SWIMLANE_MODEL (60 to 67) for model kinds, ID and MODEL
     * (105 and 106), and AND and OR (97 and 98), so any renumbering must keep these runs intact.
     */
    public static final int OPEN_ATTR_STR = 112;
    public static final int PRODUCT_MODEL = 64;
    public static final int SUPPORTS = 54;
    public static final int JOIN = 14;
    public static final int TEXT = 27;
    public static final int WEAKNESS = 30;
    public static final int REQUIREMENT_MODEL = 62;
    public static final int FLOW = 34;
    public static final int STATIC = 86;
    public static final int POSITION = 17;
    public static final int ATTRIBUTESTRING = 109;
    public static final int PROCESS = 21;
    public static final int DOCUMENT = 83;
    public static final int DEFINES = 45;
    public static final int IS_SITUATED_AT = 51;
    public static final int ID = 105;
    public static final int CONTAINING = 74;
    public static final int TYPE = 110;
    public static final int IS_FOLLOWED_BY = 36;
    public static final int IS_EMPOWERED = 53;
    public static final int PROCESS_MODEL = 63;
    public static final int IN = 82;
    public static final int PROBLEM = 19;
    public static final int STRENGTH = 29;
    public static final int CORE_DOCUMENT = 31;
    public static final int IS = 79;
    public static final int CONSISTS_OF = 37;
    public static final int RSP = 102;
    public static final int SYMBOL = 68;
    public static final int ACTIONOBJECT = 78;
    public static final int HANDLES = 47;
    public static final int RP = 100;
    public static final int LOCATION = 15;
    public static final int UUIDDECL = 107;
    public static final int RACI_CONSULTANT = 58;
    public static final int INDICATOR = 11;
    public static final int SWIMLANE_MODEL = 67;
    public static final int ROLE = 25;
    public static final int POSSIBILITY = 18;
    public static final int MESSAGE = 32;
    public static final int PROJECT_MODEL = 65;
    public static final int RACI_RESPONSIBLE = 56;
    public static final int ESC = 113;
    public static final int LHP = 103;
    public static final int CATEGORY = 84;
    public static final int IS_A_PART_OF = 38;
    public static final int SYMBOL_SELECTION = 95;
    public static final int RACI_INFORMED = 59;
    public static final int PROCEDURE = 20;
    public static final int PERFORMS = 50;
    public static final int MODEL = 106;
    public static final int CONTROLS = 49;
    public static final int GENERAL_MODEL = 60;
    public static final int TARGET = 26;
    public static final int DECISION = 6;
    public static final int INTERESTED_PARTY = 13;
    public static final int LP = 99;
    public static final int CORRESPONDS_WITH = 42;
    public static final int DOCUMENTTYPE = 93;
    public static final int FROM = 96;
    public static final int ADRESSES = 46;
    public static final int STATUS = 81;
    public static final int CLOSE_ATTR_STR = 116;
    public static final int ORGANISATION_MODEL = 66;
    public static final int ARCHIVE = 9;
    public static final int SELECTING = 90;
    public static final int BUSINESS_OBJECT = 5;
    public static final int REQUIRES = 55;
    public static final int UUID = 85;
    public static final int MODEL_SELECTION = 94;
    public static final int PROJECT = 22;
    public static final int SUBSEQUENCE = 91;
    public static final int ATTRIBUTE = 108;
    public static final int ESC_CLOSE_ATTR_STR = 115;
    public static final int SHOW_ALL_MATCHING = 88;
    public static final int NEWLINE = 118;
    public static final int LSP = 101;
    public static final int IDDECLARATION = 111;
    public static final int ORGANISATION = 16;
    public static final int IS_USED_BY = 48;
    public static final int AND = 97;
    public static final int METATYPE_MODEL = 71;
    public static final int METATYPE_SYMBOL = 69;
    public static final int CAN_PLAY = 35;
    public static final int LIST = 76;
    public static final int INDIVIDUAL = 12;
    public static final int TOOL = 33;
    public static final int RACI_ACCOUNTABLE = 57;
    public static final int VERIFICATION_FLOW = 43;
    public static final int METATYPE_RELATION = 70;
    public static final int APPLICATION = 8;
    public static final int SECONDARY_FLOW = 44;
    public static final int INTERRELATES_WITH = 41;
    public static final int IS_SPECIALISED_IN = 40;
    public static final int ANY = 75;
    public static final int STATEMENTEND = 92;
    public static final int BELONGS_TO = 52;
    public static final int SEQUENCE = 89;
    public static final int RHP = 104;
    public static final int WS = 117;
    /**
     * Type the stream reports past its last token. No rule matches it, so program() returns after
     * the closing RSP and any tokens after that are left in the stream unread.
     */
    public static final int EOF = -1;
    public static final int INTERESTED_PARTY_MODEL = 61;
    public static final int REQUIREMENT = 23;
    public static final int IS_A_KIND_OF = 39;
    public static final int FILTER = 77;
    public static final int OR = 98;
    public static final int DIRECTIONOPERATOR = 87;
    public static final int CONTAINED_IN_MODEL = 73;
    public static final int ESC_ESC = 114;
    public static final int RISK = 24;
    public static final int TIME = 28;
    public static final int WITH = 80;
    public static final int ML_COMMENT = 119;
    public static final int HABITAT = 72;
    public static final int ENDPOINT = 7;
    public static final int ACTIVITY = 4;
    public static final int FORUM = 10;

    /**
     * Binds the parser to a token stream; parsing starts only when a rule method such as program()
     * is called, and each call reads from the stream's current position.
     */
    public Tpp2Parser(TokenStream input) {
        super(input);
    }

    /**
     * Node factory for every tree node the rules build; each rule calls create, addChild,
     * becomeRoot and rulePostProcessing on it. The default CommonTreeAdaptor makes CommonTree
     * nodes that keep the matched token, so node text and type come straight from the token.
     */
    protected TreeAdaptor adaptor = new CommonTreeAdaptor();

    /**
     * Replaces the node factory used by every rule; call it before program() so that all nodes of
     * one parse come from the same adaptor, because each rule reads this field afresh for every
     * node operation.
     */
    public void setTreeAdaptor(TreeAdaptor adaptor) {
        this.adaptor = adaptor;
    }

    /**
     * Returns the adaptor that built the tree, which is the object a caller should use to read
     * children and tokens of the untyped Object trees the rules return.
     */
    public TreeAdaptor getTreeAdaptor() {
        return adaptor;
    }

    /**
     * Lets the inherited error reporting turn numeric token types into names from tokenNames when
     * it formats a message, for example to say that RSP was expected.
     */
    @Override
    public String[] getTokenNames() {
        return tokenNames;
    }

    /**
     * Returns a constant grammar path string; no rule in this class reads it, and it serves only
     * as descriptive information for the inherited recognizer.
     */
    @Override
    public String getGrammarFileName() {
        return "D:\\2c8\\workspace\\tpp\\src\\main\\antlr\\se\\conciliate\\tpp2\\parser\\Tpp2.g";
    }

    /**
     * Receiver for formatted error messages; it stays null until setEmitter is called, and while
     * it is null every message is dropped rather than printed.
     */
    private ParseErrorEmitter emitter;

    /**
     * Overrides the inherited hook that reportError reaches, through the base recognizer's display
     * routine, with a message already carrying position and token details. Forwarding to the
     * emitter keeps parse errors off standard error; because reportError stays silent while the
     * parser is still recovering from an earlier error, a run of bad tokens usually yields a
     * single message.
     */
    public void emitErrorMessage(String msg) {
        if (emitter != null) {
            emitter.emitError(msg);
        }
    }

    /**
     * Returns the current receiver, or null when none has been set.
     */
    public ParseErrorEmitter getEmitter() {
        return emitter;
    }

    /**
     * May be called at any time, since emitErrorMessage reads the field on each message; passing
     * null silences reporting.
     */
    public void setEmitter(ParseErrorEmitter emitter) {
        this.emitter = emitter;
    }

    /**
     * Result of program(): the start and stop tokens come from ParserRuleReturnScope and tree
     * holds the built subtree. The same pattern repeats for the return class of every rule below.
     */
    public static class program_return extends ParserRuleReturnScope {
        /**
         * Assigned only on the normal path at the end of the rule; if a recognition error is
         * caught first, it stays null.
         */
        Object tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "program"
    public final program_return program() throws RecognitionException {
        // Matches LIST followed by symbolList. LIST becomes the root and the children of
        // symbolList's list are spliced directly under it, so a full parse gives LIST with the
        // children LSP, the ACTIONOBJECT subtree, the SHOW_ALL_MATCHING subtree, STATEMENTEND, one
        // FILTER subtree per declaration, and RSP.
        program_return retval = new program_return();
        // Recorded before anything is consumed so that the token range set on the tree at the end
        // starts at LIST even when later steps recover from errors.
        retval.start = input.LT(1);

        Object root_0 = null;

        Token LIST1 = null;
        symbolList_return symbolList2 = null;

        Object LIST1_tree = null;

        try {
            {
                // An empty list node: children are collected under it until a token is promoted to
                // root, and if none ever is, the list itself is what rulePostProcessing receives.
                root_0 = (Object) adaptor.nil();

                // Kept for node creation, since match consumes the token and LT(1) would then
                // point past it.
                LIST1 = (Token) input.LT(1);
                // Consumes the token when its type is LIST; on a mismatch the inherited recognizer
                // either recovers in place with the help of the follow set or throws, and a throw
                // lands in the catch block below.
                match(input, LIST, FOLLOW_LIST_in_program711);
                LIST1_tree = (Object) adaptor.create(LIST1);
                // LIST becomes the parent of everything collected so far and of everything added
                // later, because root_0 now refers to the LIST node.
                root_0 = (Object) adaptor.becomeRoot(LIST1_tree, root_0);

                // Pushes the set of tokens that may follow symbolList at this point, so that
                // recovery inside symbolList can stop skipping at a token this rule can still use.
                pushFollow(FOLLOW_symbolList_in_program714);
                symbolList2 = symbolList();

                // Pops the follow set pushed just before the call; the two must stay paired, or
                // recovery deeper in the parse would consult stale sets. The pop also runs after a
                // sub-rule error, since every rule catches its own exceptions and returns
                // normally.
                _fsp--;

                // symbolList returns a list node with several children, so adding it splices those
                // children directly under LIST rather than adding an extra level.
                adaptor.addChild(root_0, symbolList2.getTree());

            }

            // LT(-1) is the last token consumed, which after recovery may be a token skipped
            // during resynchronisation rather than the final RSP.
            retval.stop = input.LT(-1);

            // Turns a list node with a single child into that child and an empty list into null,
            // and leaves real roots untouched, so a rule never hands back a needless wrapper.
            retval.tree = (Object) adaptor.rulePostProcessing(root_0);
            // Stores the token range start..stop on the root so later consumers can map the node
            // back to its source tokens.
            adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

        }
        catch (RecognitionException re) {
            // Formats and emits a message unless the parser is already in recovery mode, in which
            // case it stays silent, and then keeps recovery mode on until the next successful
            // match.
            reportError(re);
            // Skips tokens until one belongs to the combined follow sets still on the stack,
            // consuming at least one token if the previous error happened at the same position, so
            // parsing cannot loop forever on one bad token.
            recover(input, re);
        }
        // On an error path retval still carries its start token but no tree, so callers pass a
        // null tree to addChild.
        return retval;
    }

    // $ANTLR end "program"

    public static class symbolList_return extends ParserRuleReturnScope {
        /**
         * Holds a list node with several children rather than a single root, so callers add it
         * with addChild to splice the children in.
         */
        Object tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "symbolList"
    public final symbolList_return symbolList() throws RecognitionException {
        // Matches LSP actionobjectdeclaration filterExpression STATEMENTEND filterdeclaration*
        // RSP. Nothing is promoted to root, so the result is a flat list whose children, in order,
        // are LSP, the ACTIONOBJECT subtree, the SHOW_ALL_MATCHING subtree, STATEMENTEND, one
        // FILTER subtree per declaration and RSP; program() splices them under LIST.
        symbolList_return retval = new symbolList_return();
        retval.start = input.LT(1);

        Object root_0 = null;

        Token LSP3 = null;
        Token STATEMENTEND6 = null;
        Token RSP8 = null;
        actionobjectdeclaration_return actionobjectdeclaration4 = null;

        filterExpression_return filterExpression5 = null;

        filterdeclaration_return filterdeclaration7 = null;

        Object LSP3_tree = null;
        Object STATEMENTEND6_tree = null;
        Object RSP8_tree = null;

        try {
            {
                root_0 = (Object) adaptor.nil();

                LSP3 = (Token) input.LT(1);
                // The bracket tokens are kept as tree children, unlike the LP and RP tokens of the
                // condition rules, which leave no node.
                match(input, LSP, FOLLOW_LSP_in_symbolList723);
                LSP3_tree = (Object) adaptor.create(LSP3);
                adaptor.addChild(root_0, LSP3_tree);

                // The action object declaration must come first; its own STATEMENTEND is matched
                // inside actionobjectdeclaration, so a valid block shows two STATEMENTEND tokens,
                // one inside that subtree and one after the filter expression.
                pushFollow(FOLLOW_actionobjectdeclaration_in_symbolList725);
                actionobjectdeclaration4 = actionobjectdeclaration();

                _fsp--;

                adaptor.addChild(root_0, actionobjectdeclaration4.getTree());
                pushFollow(FOLLOW_filterExpression_in_symbolList727);
                filterExpression5 = filterExpression();

                _fsp--;

                adaptor.addChild(root_0, filterExpression5.getTree());
                // This STATEMENTEND closes the SHOW_ALL_MATCHING expression; without it the loop
                // below would start on the wrong token, and match reports or recovers here
                // instead.
                STATEMENTEND6 = (Token) input.LT(1);
                match(input, STATEMENTEND, FOLLOW_STATEMENTEND_in_symbolList729);
                STATEMENTEND6_tree = (Object) adaptor.create(STATEMENTEND6);
                adaptor.addChild(root_0, STATEMENTEND6_tree);

                // Zero or more filter declarations, chosen with one token of lookahead: the loop
                // runs while the next token is FILTER and exits on anything else, leaving that
                // token for the RSP match. With "FILTER ... RSP FILTER ... RSP RSP" it runs twice;
                // with RSP straight after STATEMENTEND it runs zero times.
                loop1: do {
                    // alt1 starts at 2, the exit choice, and becomes 1 only when FILTER is seen.
                    int alt1 = 2;
                    int LA1_0 = input.LA(1);

                    if ((LA1_0 == FILTER)) {
                        alt1 = 1;
                    }

                    switch (alt1) {
                    case 1:
                    {
                        pushFollow(FOLLOW_filterdeclaration_in_symbolList732);
                        filterdeclaration7 = filterdeclaration();

                        _fsp--;

                        adaptor.addChild(root_0, filterdeclaration7.getTree());

                    }
                    break;

                    default:
                        break loop1;
                    }
                } while (true);

                // Any token after the last filter other than RSP is reported here and recovered
                // from, rather than being taken as the start of another filter.
                RSP8 = (Token) input.LT(1);
                match(input, RSP, FOLLOW_RSP_in_symbolList736);
                RSP8_tree = (Object) adaptor.create(RSP8);
                adaptor.addChild(root_0, RSP8_tree);

            }

            retval.stop = input.LT(-1);

            retval.tree = (Object) adaptor.rulePostProcessing(root_0);
            adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "symbolList"

    public static class filterExpression_return extends ParserRuleReturnScope {
        /**
         * Holds a SHOW_ALL_MATCHING node on success.
         */
        Object tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "filterExpression"
    public final filterExpression_return filterExpression()
            throws RecognitionException {
        // Matches SHOW_ALL_MATCHING followed by one subFilterExpression and makes the keyword the
        // root, so "SHOW_ALL_MATCHING f1" yields a SHOW_ALL_MATCHING node with the ID token f1 as
        // its only child, and a bracketed condition yields the AND or OR subtree as that child.
        filterExpression_return retval = new filterExpression_return();
        retval.start = input.LT(1);

        Object root_0 = null;

        Token SHOW_ALL_MATCHING9 = null;
        subFilterExpression_return subFilterExpression10 = null;

        Object SHOW_ALL_MATCHING9_tree = null;

        try {
            {
                root_0 = (Object) adaptor.nil();

                SHOW_ALL_MATCHING9 = (Token) input.LT(1);
                match(input, SHOW_ALL_MATCHING, FOLLOW_SHOW_ALL_MATCHING_in_filterExpression746);
                SHOW_ALL_MATCHING9_tree = (Object) adaptor
                        .create(SHOW_ALL_MATCHING9);
                // Becoming root before the operand is parsed means the operand's nodes, added
                // next, end up as children of the keyword.
                root_0 = (Object) adaptor.becomeRoot(SHOW_ALL_MATCHING9_tree,
                        root_0);

                pushFollow(FOLLOW_subFilterExpression_in_filterExpression749);
                subFilterExpression10 = subFilterExpression();

                _fsp--;

                adaptor.addChild(root_0, subFilterExpression10.getTree());

            }

            retval.stop = input.LT(-1);

            retval.tree = (Object) adaptor.rulePostProcessing(root_0);
            adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "filterExpression"

    public static class subFilterExpression_return extends
            ParserRuleReturnScope {
        /**
         * Holds an ID node or the operator subtree of the bracketed expression, never the brackets
         * themselves.
         */
        Object tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "subFilterExpression"
    public final subFilterExpression_return subFilterExpression()
            throws RecognitionException {
        // Either a single ID, or a bracketed logFilterExpression; the two alternatives are told
        // apart by the first token alone. Recursion through logFilterExpression allows any nesting
        // depth, each bracket level costing two Java stack frames, so very deep nesting grows the
        // call stack.
        subFilterExpression_return retval = new subFilterExpression_return();
        retval.start = input.LT(1);

        Object root_0 = null;

        Token ID11 = null;
        Token LP12 = null;
        Token RP14 = null;
        logFilterExpression_return logFilterExpression13 = null;

        Object ID11_tree = null;
        Object LP12_tree = null;
        Object RP14_tree = null;

        try {
            {
                // alt2 defaults to 2 but is always set or replaced by an exception, since ID and
                // LP are the only starting tokens accepted.
                int alt2 = 2;
                int LA2_0 = input.LA(1);

                if ((LA2_0 == ID)) {
                    alt2 = 1;
                }
                else if ((LA2_0 == LP)) {
                    alt2 = 2;
                }
                else {
                    // Built with the rule description, decision number 2 and state 0 so the error
                    // message can say which choice failed; throwing inside the try sends it to the
                    // catch below, which reports and recovers.
                    NoViableAltException nvae = new NoViableAltException(
                            "165:1: subFilterExpression : ( ID | LP logFilterExpression RP );",
                            2, 0, input);

                    throw nvae;
                }
                switch (alt2) {
                case 1:
                {
                    // Each alternative starts its own empty list; with a single ID child,
                    // rulePostProcessing returns the ID node itself.
                    root_0 = (Object) adaptor.nil();

                    ID11 = (Token) input.LT(1);
                    match(input, ID, FOLLOW_ID_in_subFilterExpression758);
                    ID11_tree = (Object) adaptor.create(ID11);
                    adaptor.addChild(root_0, ID11_tree);

                }
                    break;
                case 2:
                {
                    root_0 = (Object) adaptor.nil();

                    // The LP token is matched but no node is created for it, and the same holds
                    // for RP below, so "(a AND b)" produces just the AND subtree and grouping is
                    // visible only through tree nesting.
                    LP12 = (Token) input.LT(1);
                    match(input, LP, FOLLOW_LP_in_subFilterExpression762);
                    pushFollow(FOLLOW_logFilterExpression_in_subFilterExpression765);
                    logFilterExpression13 = logFilterExpression();

                    _fsp--;

                    adaptor.addChild(root_0, logFilterExpression13.getTree());
                    RP14 = (Token) input.LT(1);
                    // A missing RP is handled by match's recovery; the nested expression has
                    // already been added to root_0 at this point.
                    match(input, RP, FOLLOW_RP_in_subFilterExpression767);
                }
                    break;

                }

            }

            retval.stop = input.LT(-1);

            retval.tree = (Object) adaptor.rulePostProcessing(root_0);
            adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "subFilterExpression"

    public static class logFilterExpression_return extends
            ParserRuleReturnScope {
        /**
         * Holds a single operand node or the outermost AND or OR node.
         */
        Object tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "logFilterExpression"
    public final logFilterExpression_return logFilterExpression()
            throws RecognitionException {
        // Parses subFilterExpression ((AND | OR) subFilterExpression)* and builds a left-leaning
        // tree with no precedence between AND and OR. Trace for "a AND b OR c": root_0 holds a,
        // AND becomes root giving AND(a), b is added giving AND(a b), OR becomes root over that
        // giving OR(AND(a b)), and c is added giving OR(AND(a b) c). A single operand with no
        // operator comes back as that operand's own node.
        logFilterExpression_return retval = new logFilterExpression_return();
        retval.start = input.LT(1);

        Object root_0 = null;

        Token AND16 = null;
        Token OR17 = null;
        subFilterExpression_return subFilterExpression15 = null;

        subFilterExpression_return subFilterExpression18 = null;

        Object AND16_tree = null;
        Object OR17_tree = null;

        try {
            {
                root_0 = (Object) adaptor.nil();

                pushFollow(FOLLOW_subFilterExpression_in_logFilterExpression778);
                subFilterExpression15 = subFilterExpression();

                _fsp--;

                adaptor.addChild(root_0, subFilterExpression15.getTree());
                loop4: do {
                    int alt4 = 2;
                    int LA4_0 = input.LA(1);

                    // The range test works because AND (97) and OR (98) are adjacent type numbers;
                    // any other token ends the loop and is left for the caller, such as the RP of
                    // subFilterExpression.
                    if (((LA4_0 >= AND && LA4_0 <= OR))) {
                        alt4 = 1;
                    }

                    switch (alt4) {
                    case 1:
                    {
                        // A second decision on the same token chooses which operator node to
                        // create.
                        int alt3 = 2;
                        int LA3_0 = input.LA(1);

                        if ((LA3_0 == AND)) {
                            alt3 = 1;
                        }
                        else if ((LA3_0 == OR)) {
                            alt3 = 2;
                        }
                        else {
                            NoViableAltException nvae = new NoViableAltException(
                                    "169:25: ( AND | OR )", 3, 0, input);

                            throw nvae;
                        }
                        switch (alt3) {
                        case 1:
                        {
                            AND16 = (Token) input.LT(1);
                            match(input, AND, FOLLOW_AND_in_logFilterExpression782);
                            AND16_tree = (Object) adaptor.create(AND16);
                            // Promoting the operator over root_0 wraps everything parsed so far,
                            // which is what makes each new operator the parent of the previous
                            // result.
                            root_0 = (Object) adaptor.becomeRoot(AND16_tree,
                                    root_0);

                        }
                            break;
                        case 2:
                        {
                            OR17 = (Token) input.LT(1);
                            match(input, OR, FOLLOW_OR_in_logFilterExpression785);
                            OR17_tree = (Object) adaptor.create(OR17);
                            root_0 = (Object) adaptor.becomeRoot(OR17_tree,
                                    root_0);

                        }
                            break;

                        }

                        // The right operand is parsed after the operator became root, so it is
                        // added as the operator's last child.
                        pushFollow(FOLLOW_subFilterExpression_in_logFilterExpression789);
                        subFilterExpression18 = subFilterExpression();

                        _fsp--;

                        adaptor.addChild(root_0, subFilterExpression18.getTree());

                    }
                    break;

                    default:
                        break loop4;
                    }
                } while (true);

            }

            retval.stop = input.LT(-1);

            retval.tree = (Object) adaptor.rulePostProcessing(root_0);
            adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "logFilterExpression"

    public static class filterdeclaration_return extends ParserRuleReturnScope {
        /**
         * Holds the FILTER node with its name, brackets, main sequence and subsequences as
         * children.
         */
        Object tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "filterdeclaration"
    public final filterdeclaration_return filterdeclaration()
            throws RecognitionException {
        // Matches FILTER ID LSP mainSequenceExpression subsequenceStatement* RSP with FILTER as
        // root. For "FILTER f1 LSP SEQUENCE ... SUBSEQUENCE s1 ... RSP" the FILTER node gets the
        // children f1, LSP, the SEQUENCE subtree, one SUBSEQUENCE subtree and RSP, in that order.
        filterdeclaration_return retval = new filterdeclaration_return();
        retval.start = input.LT(1);

        Object root_0 = null;

        Token FILTER19 = null;
        Token ID20 = null;
        Token LSP21 = null;
        Token RSP24 = null;
        mainSequenceExpression_return mainSequenceExpression22 = null;

        subsequenceStatement_return subsequenceStatement23 = null;

        Object FILTER19_tree = null;
        Object ID20_tree = null;
        Object LSP21_tree = null;
        Object RSP24_tree = null;

        try {
            {
                root_0 = (Object) adaptor.nil();

                FILTER19 = (Token) input.LT(1);
                match(input, FILTER, FOLLOW_FILTER_in_filterdeclaration800);
                FILTER19_tree = (Object) adaptor.create(FILTER19);
                root_0 = (Object) adaptor.becomeRoot(FILTER19_tree, root_0);

                // ID is also the operand type accepted by subFilterExpression and inAtom; the
                // parser matches these names only by token type and does not check that a
                // referenced ID was declared anywhere.
                ID20 = (Token) input.LT(1);
                match(input, ID, FOLLOW_ID_in_filterdeclaration803);
                ID20_tree = (Object) adaptor.create(ID20);
                adaptor.addChild(root_0, ID20_tree);

                LSP21 = (Token) input.LT(1);
                match(input, LSP, FOLLOW_LSP_in_filterdeclaration805);
                LSP21_tree = (Object) adaptor.create(LSP21);
                adaptor.addChild(root_0, LSP21_tree);

                // Exactly one main sequence is required before any subsequence.
                pushFollow(FOLLOW_mainSequenceExpression_in_filterdeclaration807);
                mainSequenceExpression22 = mainSequenceExpression();

                _fsp--;

                adaptor.addChild(root_0, mainSequenceExpression22.getTree());
                // Repeats while the next token is SUBSEQUENCE; each iteration parses a named
                // subsequenceStatement. A SUBSEQUENCE met later inside a sequence's IN clause is
                // handled instead by inAtom as an unnamed subsequenceExpression.
                loop5: do {
                    int alt5 = 2;
                    int LA5_0 = input.LA(1);

                    if ((LA5_0 == SUBSEQUENCE)) {
                        alt5 = 1;
                    }

                    switch (alt5) {
                    case 1:
                    {
                        pushFollow(FOLLOW_subsequenceStatement_in_filterdeclaration810);
                        subsequenceStatement23 = subsequenceStatement();

                        _fsp--;

                        adaptor.addChild(root_0,
                                subsequenceStatement23.getTree());

                    }
                    break;

                    default:
                        break loop5;
                    }
                } while (true);

                // Closing bracket of this declaration; symbolList then looks for another FILTER or
                // its own RSP.
                RSP24 = (Token) input.LT(1);
                match(input, RSP, FOLLOW_RSP_in_filterdeclaration814);
                RSP24_tree = (Object) adaptor.create(RSP24);
                adaptor.addChild(root_0, RSP24_tree);

            }

            retval.stop = input.LT(-1);

            retval.tree = (Object) adaptor.rulePostProcessing(root_0);
            adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "filterdeclaration"

    public static class actionobjectdeclaration_return extends
            ParserRuleReturnScope {
        /**
         * Holds the ACTIONOBJECT node with IS, the chosen kind and STATEMENTEND as children.
         */
        Object tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "actionobjectdeclaration"
    public final actionobjectdeclaration_return actionobjectdeclaration()
            throws RecognitionException {
        // Matches ACTIONOBJECT IS (symboltype | STATIC | MODEL_SELECTION) STATEMENTEND with
        // ACTIONOBJECT as root. "ACTIONOBJECT IS PROCESS STATEMENTEND" yields ACTIONOBJECT with
        // the children IS, PROCESS and STATEMENTEND, because symboltype returns a lone PROCESS
        // node for an unprefixed kind.
        actionobjectdeclaration_return retval = new actionobjectdeclaration_return();
        retval.start = input.LT(1);

        Object root_0 = null;

        Token ACTIONOBJECT25 = null;
        Token IS26 = null;
        Token STATIC28 = null;
        Token MODEL_SELECTION29 = null;
        Token STATEMENTEND30 = null;
        symboltype_return symboltype27 = null;

        Object ACTIONOBJECT25_tree = null;
        Object IS26_tree = null;
        Object STATIC28_tree = null;
        Object MODEL_SELECTION29_tree = null;
        Object STATEMENTEND30_tree = null;

        try {
            {
                root_0 = (Object) adaptor.nil();

                ACTIONOBJECT25 = (Token) input.LT(1);
                match(input, ACTIONOBJECT, FOLLOW_ACTIONOBJECT_in_actionobjectdeclaration824);
                ACTIONOBJECT25_tree = (Object) adaptor
                        .create(ACTIONOBJECT25);
                root_0 = (Object) adaptor.becomeRoot(ACTIONOBJECT25_tree,
                        root_0);

                IS26 = (Token) input.LT(1);
                match(input, IS, FOLLOW_IS_in_actionobjectdeclaration827);
                IS26_tree = (Object) adaptor.create(IS26);
                adaptor.addChild(root_0, IS26_tree);

                // One token decides the kind: every symbol kind from ACTIVITY to TIME and
                // METATYPE_SYMBOL lead into symboltype, which accepts exactly those starting
                // tokens, while STATIC and MODEL_SELECTION are taken as single tokens.
                int alt6 = 3;
                switch (input.LA(1)) {
                case ACTIVITY:
                case BUSINESS_OBJECT:
                case DECISION:
                case ENDPOINT:
                case APPLICATION:
                case ARCHIVE:
                case FORUM:
                case INDICATOR:
                case INDIVIDUAL:
                case INTERESTED_PARTY:
                case JOIN:
                case LOCATION:
                case ORGANISATION:
                case POSITION:
                case POSSIBILITY:
                case PROBLEM:
                case PROCEDURE:
                case PROCESS:
                case PROJECT:
                case REQUIREMENT:
                case RISK:
                case ROLE:
                case TARGET:
                case TEXT:
                case TIME:
                case METATYPE_SYMBOL: {
                    alt6 = 1;
                }
                    break;
                case STATIC: {
                    alt6 = 2;
                }
                    break;
                case MODEL_SELECTION: {
                    alt6 = 3;
                }
                    break;
                // Any other token, including a model kind or a relation kind, is rejected here and
                // reported through the catch below.
                default:
                    NoViableAltException nvae = new NoViableAltException(
                            "175:21: ( symboltype | STATIC | MODEL_SELECTION )",
                            6, 0, input);

                    throw nvae;
                }

                switch (alt6) {
                case 1:
                {
                    pushFollow(FOLLOW_symboltype_in_actionobjectdeclaration830);
                    symboltype27 = symboltype();

                    _fsp--;

                    adaptor.addChild(root_0, symboltype27.getTree());

                }
                    break;
                case 2:
                {
                    STATIC28 = (Token) input.LT(1);
                    match(input, STATIC, FOLLOW_STATIC_in_actionobjectdeclaration832);
                    STATIC28_tree = (Object) adaptor.create(STATIC28);
                    adaptor.addChild(root_0, STATIC28_tree);

                }
                    break;
                case 3:
                {
                    MODEL_SELECTION29 = (Token) input.LT(1);
                    match(input, MODEL_SELECTION, FOLLOW_MODEL_SELECTION_in_actionobjectdeclaration834);
                    MODEL_SELECTION29_tree = (Object) adaptor
                            .create(MODEL_SELECTION29);
                    adaptor.addChild(root_0, MODEL_SELECTION29_tree);

                }
                    break;

                }

                // Ends the declaration; symbolList expects the filter expression to start right
                // after it.
                STATEMENTEND30 = (Token) input.LT(1);
                match(input, STATEMENTEND, FOLLOW_STATEMENTEND_in_actionobjectdeclaration837);
                STATEMENTEND30_tree = (Object) adaptor
                        .create(STATEMENTEND30);
                adaptor.addChild(root_0, STATEMENTEND30_tree);

            }

            retval.stop = input.LT(-1);

            retval.tree = (Object) adaptor.rulePostProcessing(root_0);
            adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "actionobjectdeclaration"

    public static class mainSequenceExpression_return extends
            ParserRuleReturnScope {
        /**
         * Holds the SEQUENCE node for whichever alternative matched.
         */
        Object tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "mainSequenceExpression"
    public final mainSequenceExpression_return mainSequenceExpression()
            throws RecognitionException {
        // Parses the main selection of a filter. Every alternative begins SEQUENCE SELECTING and
        // makes SEQUENCE the root: alternative 1 passes everything after SEQUENCE to
        // sequenceExpression, 2 selects ANY symbols with an optional condition, 3 selects ANY
        // models with optional condition and CONTAINING part, 4 selects ANY DOCUMENT with an
        // optional FROM ACTIONOBJECT, and 5 selects DOCUMENT with a document condition, a model
        // containment or both. Tokens and sub-rule results are added under SEQUENCE in source
        // order.
        mainSequenceExpression_return retval = new mainSequenceExpression_return();
        retval.start = input.LT(1);

        Object root_0 = null;

        Token SEQUENCE31 = null;
        Token SEQUENCE33 = null;
        Token SELECTING34 = null;
        Token ANY35 = null;
        Token SYMBOL37 = null;
        Token WITH38 = null;
        Token WITH40 = null;
        Token SEQUENCE42 = null;
        Token SELECTING43 = null;
        Token ANY44 = null;
        Token MODEL46 = null;
        Token WITH47 = null;
        Token CONTAINING49 = null;
        Token ACTIONOBJECT51 = null;
        Token WITH52 = null;
        Token SEQUENCE54 = null;
        Token SELECTING55 = null;
        Token ANY56 = null;
        Token DOCUMENT57 = null;
        Token FROM58 = null;
        Token ACTIONOBJECT59 = null;
        Token SEQUENCE60 = null;
        Token SELECTING61 = null;
        Token DOCUMENT62 = null;
        Token WITH63 = null;
        Token CONTAINED_IN_MODEL65 = null;
        Token set66 = null;
        Token CONTAINED_IN_MODEL67 = null;
        Token set68 = null;
        sequenceExpression_return sequenceExpression32 = null;

        symboltype_return symboltype36 = null;

        logicWithExpression_return logicWithExpression39 = null;

        logicWithExpression_return logicWithExpression41 = null;

        modeltype_return modeltype45 = null;

        modelWithExpression_return modelWithExpression48 = null;

        symboltype_return symboltype50 = null;

        logicWithExpression_return logicWithExpression53 = null;

        logicDocumentWithExpression_return logicDocumentWithExpression64 = null;

        Object SEQUENCE31_tree = null;
        Object SEQUENCE33_tree = null;
        Object SELECTING34_tree = null;
        Object ANY35_tree = null;
        Object SYMBOL37_tree = null;
        Object WITH38_tree = null;
        Object WITH40_tree = null;
        Object SEQUENCE42_tree = null;
        Object SELECTING43_tree = null;
        Object ANY44_tree = null;
        Object MODEL46_tree = null;
        Object WITH47_tree = null;
        Object CONTAINING49_tree = null;
        Object ACTIONOBJECT51_tree = null;
        Object WITH52_tree = null;
        Object SEQUENCE54_tree = null;
        Object SELECTING55_tree = null;
        Object ANY56_tree = null;
        Object DOCUMENT57_tree = null;
        Object FROM58_tree = null;
        Object ACTIONOBJECT59_tree = null;
        Object SEQUENCE60_tree = null;
        Object SELECTING61_tree = null;
        Object DOCUMENT62_tree = null;
        Object WITH63_tree = null;
        Object CONTAINED_IN_MODEL65_tree = null;
        Object set66_tree = null;
        Object CONTAINED_IN_MODEL67_tree = null;
        Object set68_tree = null;

        try {
            {

                // all alternatives start with SEQUENCE SELECTING; decide on the third and fourth token
                int alt18 = 5;
                int LA18_0 = input.LA(1);

                // Nothing has been consumed when these checks fail, so recovery starts skipping
                // from the first token of the rule.
                if (LA18_0 != SEQUENCE) {
                    NoViableAltException nvae = new NoViableAltException(
                            "177:1: mainSequenceExpression : ( SEQUENCE sequenceExpression | SEQUENCE SELECTING ANY ( ( symboltype | SYMBOL ) ( WITH logicWithExpression )? | WITH logicWithExpression ) | SEQUENCE SELECTING ANY ( modeltype | MODEL ) ( WITH modelWithExpression )? ( CONTAINING ( symboltype | ACTIONOBJECT ) ( WITH logicWithExpression )? )? | SEQUENCE SELECTING ANY DOCUMENT ( FROM ACTIONOBJECT )? | SEQUENCE SELECTING DOCUMENT ( WITH logicDocumentWithExpression ( CONTAINED_IN_MODEL ( UUIDDECL | ACTIONOBJECT ) )? | CONTAINED_IN_MODEL ( UUIDDECL | ACTIONOBJECT ) ) );",
                            18, 0, input);

                    throw nvae;
                }
                int LA18_1 = input.LA(2);

                // The second token must be SELECTING in every alternative; the exception records
                // state 1 to show the failure came from this check.
                if (LA18_1 != SELECTING) {
                    NoViableAltException nvae = new NoViableAltException(
                            "177:1: mainSequenceExpression : ( SEQUENCE sequenceExpression | SEQUENCE SELECTING ANY ( ( symboltype | SYMBOL ) ( WITH logicWithExpression )? | WITH logicWithExpression ) | SEQUENCE SELECTING ANY ( modeltype | MODEL ) ( WITH modelWithExpression )? ( CONTAINING ( symboltype | ACTIONOBJECT ) ( WITH logicWithExpression )? )? | SEQUENCE SELECTING ANY DOCUMENT ( FROM ACTIONOBJECT )? | SEQUENCE SELECTING DOCUMENT ( WITH logicDocumentWithExpression ( CONTAINED_IN_MODEL ( UUIDDECL | ACTIONOBJECT ) )? | CONTAINED_IN_MODEL ( UUIDDECL | ACTIONOBJECT ) ) );",
                            18, 1, input);

                    throw nvae;
                }
                // The third token splits the alternatives: a symbol or model kind,
                // METATYPE_SYMBOL, METATYPE_MODEL or ACTIONOBJECT means alternative 1, whose
                // sequenceExpression starts again from SELECTING; ANY needs a fourth token to
                // decide; DOCUMENT means alternative 5.
                switch (input.LA(3)) {
                case ACTIVITY:
                case BUSINESS_OBJECT:
                case DECISION:
                case ENDPOINT:
                case APPLICATION:
                case ARCHIVE:
                case FORUM:
                case INDICATOR:
                case INDIVIDUAL:
                case INTERESTED_PARTY:
                case JOIN:
                case LOCATION:
                case ORGANISATION:
                case POSITION:
                case POSSIBILITY:
                case PROBLEM:
                case PROCEDURE:
                case PROCESS:
                case PROJECT:
                case REQUIREMENT:
                case RISK:
                case ROLE:
                case TARGET:
                case TEXT:
                case TIME:
                case GENERAL_MODEL:
                case INTERESTED_PARTY_MODEL:
                case REQUIREMENT_MODEL:
                case PROCESS_MODEL:
                case PRODUCT_MODEL:
                case PROJECT_MODEL:
                case ORGANISATION_MODEL:
                case SWIMLANE_MODEL:
                case METATYPE_SYMBOL:
                case METATYPE_MODEL:
                case ACTIONOBJECT: {
                    alt18 = 1;
                }
                    break;
                case ANY: {
                    // After ANY, a symbol kind, SYMBOL, METATYPE_SYMBOL or WITH picks alternative
                    // 2, a model kind, MODEL or METATYPE_MODEL picks 3, and DOCUMENT picks 4. For
                    // "SEQUENCE SELECTING ANY WITH UUID u1" the fourth token is WITH, so
                    // alternative 2 runs its bare WITH branch.
                    switch (input.LA(4)) {
                    case ACTIVITY:
                    case BUSINESS_OBJECT:
                    case DECISION:
                    case ENDPOINT:
                    case APPLICATION:
                    case ARCHIVE:
                    case FORUM:
                    case INDICATOR:
                    case INDIVIDUAL:
                    case INTERESTED_PARTY:
                    case JOIN:
                    case LOCATION:
                    case ORGANISATION:
                    case POSITION:
                    case POSSIBILITY:
                    case PROBLEM:
                    case PROCEDURE:
                    case PROCESS:
                    case PROJECT:
                    case REQUIREMENT:
                    case RISK:
                    case ROLE:
                    case TARGET:
                    case TEXT:
                    case TIME:
                    case SYMBOL:
                    case METATYPE_SYMBOL:
                    case WITH: {
                        alt18 = 2;
                    }
                        break;
                    case INTERESTED_PARTY_MODEL:
                    case GENERAL_MODEL:
                    case REQUIREMENT_MODEL:
                    case PROCESS_MODEL:
                    case PRODUCT_MODEL:
                    case PROJECT_MODEL:
                    case ORGANISATION_MODEL:
                    case SWIMLANE_MODEL:
                    case MODEL:
                    case METATYPE_MODEL: {
                        alt18 = 3;
                    }
                        break;
                    case DOCUMENT: {
                        alt18 = 4;
                    }
                        break;
                    default:
                        NoViableAltException nvae = new NoViableAltException(
                                "177:1: mainSequenceExpression : ( SEQUENCE sequenceExpression | SEQUENCE SELECTING ANY ( ( symboltype | SYMBOL ) ( WITH logicWithExpression )? | WITH logicWithExpression ) | SEQUENCE SELECTING ANY ( modeltype | MODEL ) ( WITH modelWithExpression )? ( CONTAINING ( symboltype | ACTIONOBJECT ) ( WITH logicWithExpression )? )? | SEQUENCE SELECTING ANY DOCUMENT ( FROM ACTIONOBJECT )? | SEQUENCE SELECTING DOCUMENT ( WITH logicDocumentWithExpression ( CONTAINED_IN_MODEL ( UUIDDECL | ACTIONOBJECT ) )? | CONTAINED_IN_MODEL ( UUIDDECL | ACTIONOBJECT ) ) );",
                                18, 3, input);

                        throw nvae;
                    }

                }
                    break;
                case DOCUMENT: {
                    alt18 = 5;
                }
                    break;
                default:
                    NoViableAltException nvae = new NoViableAltException(
                            "177:1: mainSequenceExpression : ( SEQUENCE sequenceExpression | SEQUENCE SELECTING ANY ( ( symboltype | SYMBOL ) ( WITH logicWithExpression )? | WITH logicWithExpression ) | SEQUENCE SELECTING ANY ( modeltype | MODEL ) ( WITH modelWithExpression )? ( CONTAINING ( symboltype | ACTIONOBJECT ) ( WITH logicWithExpression )? )? | SEQUENCE SELECTING ANY DOCUMENT ( FROM ACTIONOBJECT )? | SEQUENCE SELECTING DOCUMENT ( WITH logicDocumentWithExpression ( CONTAINED_IN_MODEL ( UUIDDECL | ACTIONOBJECT ) )? | CONTAINED_IN_MODEL ( UUIDDECL | ACTIONOBJECT ) ) );",
                            18, 2, input);

                    throw nvae;
                }

                // Nothing has been consumed yet; each branch matches SEQUENCE and SELECTING
                // itself, since the decision above only peeked at them.
                switch (alt18) {
                case 1:
                {
                    root_0 = (Object) adaptor.nil();

                    // Alternative 1: SEQUENCE is root and sequenceExpression, which returns a flat
                    // list, contributes SELECTING and every later token as children of SEQUENCE.
                    SEQUENCE31 = (Token) input.LT(1);
                    match(input, SEQUENCE, FOLLOW_SEQUENCE_in_mainSequenceExpression848);
                    SEQUENCE31_tree = (Object) adaptor.create(SEQUENCE31);
                    root_0 = (Object) adaptor.becomeRoot(SEQUENCE31_tree,
                            root_0);

                    pushFollow(FOLLOW_sequenceExpression_in_mainSequenceExpression851);
                    sequenceExpression32 = sequenceExpression();

                    _fsp--;

                    adaptor.addChild(root_0, sequenceExpression32.getTree());

                }
                    break;
                case 2:
                {
                    root_0 = (Object) adaptor.nil();

                    // Alternative 2 keeps SELECTING and ANY as the first children of SEQUENCE,
                    // then a symbol kind or SYMBOL, and optionally WITH and its condition.
                    SEQUENCE33 = (Token) input.LT(1);
                    match(input, SEQUENCE, FOLLOW_SEQUENCE_in_mainSequenceExpression857);
                    SEQUENCE33_tree = (Object) adaptor.create(SEQUENCE33);
                    root_0 = (Object) adaptor.becomeRoot(SEQUENCE33_tree,
                            root_0);

                    SELECTING34 = (Token) input.LT(1);
                    match(input, SELECTING, FOLLOW_SELECTING_in_mainSequenceExpression860);
                    SELECTING34_tree = (Object) adaptor.create(SELECTING34);
                    adaptor.addChild(root_0, SELECTING34_tree);

                    ANY35 = (Token) input.LT(1);
                    match(input, ANY, FOLLOW_ANY_in_mainSequenceExpression862);
                    ANY35_tree = (Object) adaptor.create(ANY35);
                    adaptor.addChild(root_0, ANY35_tree);

                    int alt9 = 2;
                    int LA9_0 = input.LA(1);

                    // The first test accepts symbol kinds ACTIVITY..TIME and the run
                    // SYMBOL..METATYPE_SYMBOL, which is just the types 68 and 69; WITH alone means
                    // no symbol kind is given.
                    if (((LA9_0 >= ACTIVITY && LA9_0 <= TIME)
                            || (LA9_0 >= SYMBOL && LA9_0 <= METATYPE_SYMBOL))) {
                        alt9 = 1;
                    }
                    else if ((LA9_0 == WITH)) {
                        alt9 = 2;
                    }
                    else {
                        NoViableAltException nvae = new NoViableAltException(
                                "179:27: ( ( symboltype | SYMBOL ) ( WITH logicWithExpression )? | WITH logicWithExpression )",
                                9, 0, input);

                        throw nvae;
                    }
                    switch (alt9) {
                    case 1:
                    {
                        int alt7 = 2;
                        int LA7_0 = input.LA(1);

                        // Separates symboltype starters, the kinds and METATYPE_SYMBOL, from the
                        // bare SYMBOL token, which is added as a plain child.
                        if (((LA7_0 >= ACTIVITY && LA7_0 <= TIME)
                                || LA7_0 == METATYPE_SYMBOL)) {
                            alt7 = 1;
                        }
                        else if ((LA7_0 == SYMBOL)) {
                            alt7 = 2;
                        }
                        else {
                            NoViableAltException nvae = new NoViableAltException(
                                    "179:28: ( symboltype | SYMBOL )", 7, 0,
                                    input);

                            throw nvae;
                        }
                        switch (alt7) {
                        case 1:
                        {
                            pushFollow(FOLLOW_symboltype_in_mainSequenceExpression866);
                            symboltype36 = symboltype();

                            _fsp--;

                            adaptor.addChild(root_0, symboltype36.getTree());

                        }
                            break;
                        case 2:
                        {
                            // SYMBOL without a prefix stays one plain child, whereas a
                            // METATYPE_SYMBOL SYMBOL pair goes through symboltype and arrives as
                            // two sibling tokens.
                            SYMBOL37 = (Token) input.LT(1);
                            match(input, SYMBOL, FOLLOW_SYMBOL_in_mainSequenceExpression868);
                            SYMBOL37_tree = (Object) adaptor.create(SYMBOL37);
                            adaptor.addChild(root_0, SYMBOL37_tree);

                        }
                            break;

                        }

                        int alt8 = 2;
                        int LA8_0 = input.LA(1);

                        // The condition is optional: if the next token is not WITH the alternative
                        // ends and that token is left for filterdeclaration, which expects
                        // SUBSEQUENCE or RSP.
                        if ((LA8_0 == WITH)) {
                            alt8 = 1;
                        }
                        switch (alt8) {
                        case 1:
                        {
                            WITH38 = (Token) input.LT(1);
                            match(input, WITH, FOLLOW_WITH_in_mainSequenceExpression872);
                            WITH38_tree = (Object) adaptor.create(WITH38);
                            adaptor.addChild(root_0, WITH38_tree);

                            pushFollow(FOLLOW_logicWithExpression_in_mainSequenceExpression874);
                            logicWithExpression39 = logicWithExpression();

                            _fsp--;

                            adaptor.addChild(root_0, logicWithExpression39
                                    .getTree());

                        }
                            break;

                        }

                    }
                        break;
                    case 2:
                    {
                        // In this branch WITH is mandatory, since ANY followed directly by a
                        // condition is the only form without a symbol kind.
                        WITH40 = (Token) input.LT(1);
                        match(input, WITH, FOLLOW_WITH_in_mainSequenceExpression880);
                        WITH40_tree = (Object) adaptor.create(WITH40);
                        adaptor.addChild(root_0, WITH40_tree);

                        pushFollow(FOLLOW_logicWithExpression_in_mainSequenceExpression882);
                        logicWithExpression41 = logicWithExpression();

                        _fsp--;

                        adaptor.addChild(root_0, logicWithExpression41
                                .getTree());

                    }
                        break;

                    }

                }
                    break;
                case 3:
                {
                    // Alternative 3: ANY followed by a model kind or the MODEL token, then an
                    // optional WITH model condition and an optional CONTAINING clause, in that
                    // fixed order.
                    root_0 = (Object) adaptor.nil();

                    SEQUENCE42 = (Token) input.LT(1);
                    match(input, SEQUENCE, FOLLOW_SEQUENCE_in_mainSequenceExpression890);
                    SEQUENCE42_tree = (Object) adaptor.create(SEQUENCE42);
                    root_0 = (Object) adaptor.becomeRoot(SEQUENCE42_tree,
                            root_0);

                    SELECTING43 = (Token) input.LT(1);
                    match(input, SELECTING, FOLLOW_SELECTING_in_mainSequenceExpression893);
                    SELECTING43_tree = (Object) adaptor.create(SELECTING43);
                    adaptor.addChild(root_0, SELECTING43_tree);

                    ANY44 = (Token) input.LT(1);
                    match(input, ANY, FOLLOW_ANY_in_mainSequenceExpression895);
                    ANY44_tree = (Object) adaptor.create(ANY44);
                    adaptor.addChild(root_0, ANY44_tree);

                    int alt10 = 2;
                    int LA10_0 = input.LA(1);

                    // Model kinds GENERAL_MODEL..SWIMLANE_MODEL (60 to 67) and METATYPE_MODEL
                    // start modeltype; the MODEL token (106) is added as it is.
                    if (((LA10_0 >= GENERAL_MODEL && LA10_0 <= SWIMLANE_MODEL)
                            || LA10_0 == METATYPE_MODEL)) {
                        alt10 = 1;
                    }
                    else if ((LA10_0 == MODEL)) {
                        alt10 = 2;
                    }
                    else {
                        NoViableAltException nvae = new NoViableAltException(
                                "180:27: ( modeltype | MODEL )", 10, 0, input);

                        throw nvae;
                    }
                    switch (alt10) {
                    case 1:
                    {
                        pushFollow(FOLLOW_modeltype_in_mainSequenceExpression898);
                        modeltype45 = modeltype();

                        _fsp--;

                        adaptor.addChild(root_0, modeltype45.getTree());

                    }
                        break;
                    case 2:
                    {
                        MODEL46 = (Token) input.LT(1);
                        match(input, MODEL, FOLLOW_MODEL_in_mainSequenceExpression902);
                        MODEL46_tree = (Object) adaptor.create(MODEL46);
                        adaptor.addChild(root_0, MODEL46_tree);

                    }
                        break;

                    }

                    // Model conditions use modelWithExpression, which accepts UUID, attribute and
                    // bracketed forms but not DOCUMENTTYPE or HABITAT.
                    int alt11 = 2;
                    int LA11_0 = input.LA(1);

                    if ((LA11_0 == WITH)) {
                        alt11 = 1;
                    }
                    switch (alt11) {
                    case 1:
                    {
                        WITH47 = (Token) input.LT(1);
                        match(input, WITH, FOLLOW_WITH_in_mainSequenceExpression906);
                        WITH47_tree = (Object) adaptor.create(WITH47);
                        adaptor.addChild(root_0, WITH47_tree);

                        pushFollow(FOLLOW_modelWithExpression_in_mainSequenceExpression908);
                        modelWithExpression48 = modelWithExpression();

                        _fsp--;

                        adaptor.addChild(root_0, modelWithExpression48
                                .getTree());

                    }
                        break;

                    }

                    // The CONTAINING clause names a symbol kind or ACTIONOBJECT and may carry its
                    // own WITH condition. "SEQUENCE SELECTING ANY PROCESS_MODEL CONTAINING
                    // ACTIVITY" ends with the children SELECTING, ANY, PROCESS_MODEL, CONTAINING
                    // and ACTIVITY under SEQUENCE.
                    int alt14 = 2;
                    int LA14_0 = input.LA(1);

                    if ((LA14_0 == CONTAINING)) {
                        alt14 = 1;
                    }
                    switch (alt14) {
                    case 1:
                    {
                        CONTAINING49 = (Token) input.LT(1);
                        match(input, CONTAINING, FOLLOW_CONTAINING_in_mainSequenceExpression913);
                        CONTAINING49_tree = (Object) adaptor.create(CONTAINING49);
                        adaptor.addChild(root_0, CONTAINING49_tree);

                        int alt12 = 2;
                        int LA12_0 = input.LA(1);

                        // Symbol kinds and METATYPE_SYMBOL start symboltype; ACTIONOBJECT is added
                        // as a plain token, and any other token fails with decision 12.
                        if (((LA12_0 >= ACTIVITY && LA12_0 <= TIME)
                                || LA12_0 == METATYPE_SYMBOL)) {
                            alt12 = 1;
                        }
                        else if ((LA12_0 == ACTIONOBJECT)) {
                            alt12 = 2;
                        }
                        else {
                            NoViableAltException nvae = new NoViableAltException(
                                    "180:87: ( symboltype | ACTIONOBJECT )",
                                    12, 0, input);

                            throw nvae;
                        }
                        switch (alt12) {
                        case 1:
                        {
                            pushFollow(FOLLOW_symboltype_in_mainSequenceExpression916);
                            symboltype50 = symboltype();

                            _fsp--;

                            adaptor.addChild(root_0, symboltype50.getTree());

                        }
                            break;
                        case 2:
                        {
                            ACTIONOBJECT51 = (Token) input.LT(1);
                            match(input, ACTIONOBJECT, FOLLOW_ACTIONOBJECT_in_mainSequenceExpression918);
                            ACTIONOBJECT51_tree = (Object) adaptor
                                    .create(ACTIONOBJECT51);
                            adaptor.addChild(root_0, ACTIONOBJECT51_tree);

                        }
                            break;

                        }

                        int alt13 = 2;
                        int LA13_0 = input.LA(1);

                        // The condition after the CONTAINING target is optional and uses the
                        // general logicWithExpression, not the model form.
                        if ((LA13_0 == WITH)) {
                            alt13 = 1;
                        }
                        switch (alt13) {
                        case 1:
                        {
                            WITH52 = (Token) input.LT(1);
                            match(input, WITH, FOLLOW_WITH_in_mainSequenceExpression922);
                            WITH52_tree = (Object) adaptor.create(WITH52);
                            adaptor.addChild(root_0, WITH52_tree);

                            pushFollow(FOLLOW_logicWithExpression_in_mainSequenceExpression924);
                            logicWithExpression53 = logicWithExpression();

                            _fsp--;

                            adaptor.addChild(root_0, logicWithExpression53
                                    .getTree());

                        }
                            break;

                        }

                    }
                        break;

                    }

                }
                    break;
                case 4:
                {
                    // Alternative 4: ANY DOCUMENT with an optional FROM ACTIONOBJECT; a FROM that
                    // is not followed by ACTIONOBJECT is reported by the ACTIONOBJECT match.
                    root_0 = (Object) adaptor.nil();

                    SEQUENCE54 = (Token) input.LT(1);
                    match(input, SEQUENCE, FOLLOW_SEQUENCE_in_mainSequenceExpression934);
                    SEQUENCE54_tree = (Object) adaptor.create(SEQUENCE54);
                    root_0 = (Object) adaptor.becomeRoot(SEQUENCE54_tree,
                            root_0);

                    SELECTING55 = (Token) input.LT(1);
                    match(input, SELECTING, FOLLOW_SELECTING_in_mainSequenceExpression937);
                    SELECTING55_tree = (Object) adaptor.create(SELECTING55);
                    adaptor.addChild(root_0, SELECTING55_tree);

                    ANY56 = (Token) input.LT(1);
                    match(input, ANY, FOLLOW_ANY_in_mainSequenceExpression939);
                    ANY56_tree = (Object) adaptor.create(ANY56);
                    adaptor.addChild(root_0, ANY56_tree);

                    // DOCUMENT was already seen by the fourth-token lookahead, so on the normal
                    // path this match succeeds.
                    DOCUMENT57 = (Token) input.LT(1);
                    match(input, DOCUMENT, FOLLOW_DOCUMENT_in_mainSequenceExpression941);
                    DOCUMENT57_tree = (Object) adaptor.create(DOCUMENT57);
                    adaptor.addChild(root_0, DOCUMENT57_tree);

                    int alt15 = 2;
                    int LA15_0 = input.LA(1);

                    if ((LA15_0 == FROM)) {
                        alt15 = 1;
                    }
                    switch (alt15) {
                    case 1:
                    {
                        FROM58 = (Token) input.LT(1);
                        match(input, FROM, FOLLOW_FROM_in_mainSequenceExpression944);
                        FROM58_tree = (Object) adaptor.create(FROM58);
                        adaptor.addChild(root_0, FROM58_tree);

                        ACTIONOBJECT59 = (Token) input.LT(1);
                        match(input, ACTIONOBJECT, FOLLOW_ACTIONOBJECT_in_mainSequenceExpression946);
                        ACTIONOBJECT59_tree = (Object) adaptor
                                .create(ACTIONOBJECT59);
                        adaptor.addChild(root_0, ACTIONOBJECT59_tree);

                    }
                        break;

                    }

                }
                    break;
                case 5:
                {
                    // Alternative 5: DOCUMENT without ANY must be followed either by WITH and a
                    // document condition, optionally then CONTAINED_IN_MODEL and a target, or by
                    // CONTAINED_IN_MODEL and a target alone; a DOCUMENT with neither fails at
                    // decision 17.
                    root_0 = (Object) adaptor.nil();

                    SEQUENCE60 = (Token) input.LT(1);
                    match(input, SEQUENCE, FOLLOW_SEQUENCE_in_mainSequenceExpression954);
                    SEQUENCE60_tree = (Object) adaptor.create(SEQUENCE60);
                    root_0 = (Object) adaptor.becomeRoot(SEQUENCE60_tree,
                            root_0);

                    SELECTING61 = (Token) input.LT(1);
                    match(input, SELECTING, FOLLOW_SELECTING_in_mainSequenceExpression957);
                    SELECTING61_tree = (Object) adaptor.create(SELECTING61);
                    adaptor.addChild(root_0, SELECTING61_tree);

                    DOCUMENT62 = (Token) input.LT(1);
                    match(input, DOCUMENT, FOLLOW_DOCUMENT_in_mainSequenceExpression959);
                    DOCUMENT62_tree = (Object) adaptor.create(DOCUMENT62);
                    adaptor.addChild(root_0, DOCUMENT62_tree);

                    int alt17 = 2;
                    int LA17_0 = input.LA(1);

                    // WITH and CONTAINED_IN_MODEL are the only accepted continuations after
                    // DOCUMENT here.
                    if ((LA17_0 == WITH)) {
                        alt17 = 1;
                    }
                    else if ((LA17_0 == CONTAINED_IN_MODEL)) {
                        alt17 = 2;
                    }
                    else {
                        NoViableAltException nvae = new NoViableAltException(
                                "182:32: ( WITH logicDocumentWithExpression ( CONTAINED_IN_MODEL ( UUIDDECL | ACTIONOBJECT ) )? | CONTAINED_IN_MODEL ( UUIDDECL | ACTIONOBJECT ) )",
                                17, 0, input);

                        throw nvae;
                    }
                    switch (alt17) {
                    case 1:
                    {
                        WITH63 = (Token) input.LT(1);
                        match(input, WITH, FOLLOW_WITH_in_mainSequenceExpression963);
                        WITH63_tree = (Object) adaptor.create(WITH63);
                        adaptor.addChild(root_0, WITH63_tree);

                        // Document conditions use their own operand rule, documentWithExpression,
                        // which knows only DOCUMENTTYPE terms and brackets.
                        pushFollow(FOLLOW_logicDocumentWithExpression_in_mainSequenceExpression965);
                        logicDocumentWithExpression64 = logicDocumentWithExpression();

                        _fsp--;

                        adaptor.addChild(root_0, logicDocumentWithExpression64
                                .getTree());
                        // After a document condition the containment clause is optional.
                        int alt16 = 2;
                        int LA16_0 = input.LA(1);

                        if ((LA16_0 == CONTAINED_IN_MODEL)) {
                            alt16 = 1;
                        }
                        switch (alt16) {
                        case 1:
                        {
                            CONTAINED_IN_MODEL65 = (Token) input.LT(1);
                            match(input, CONTAINED_IN_MODEL, FOLLOW_CONTAINED_IN_MODEL_in_mainSequenceExpression968);
                            CONTAINED_IN_MODEL65_tree = (Object) adaptor
                                    .create(CONTAINED_IN_MODEL65);
                            adaptor.addChild(root_0, CONTAINED_IN_MODEL65_tree);

                            // A token set is matched by hand: the current token is kept, then
                            // consumed only if it is ACTIONOBJECT or UUIDDECL, and a node is
                            // created from whichever one it was.
                            set66 = (Token) input.LT(1);
                            if ((input.LA(1) == ACTIONOBJECT)
                                    || (input.LA(1) == UUIDDECL)) {
                                input.consume();
                                adaptor.addChild(root_0, (Object) adaptor
                                        .create(set66));
                                // Clearing errorRecovery mirrors what match does after a success,
                                // so a later error is reported again instead of being treated as
                                // part of an earlier recovery.
                                errorRecovery = false;
                            }
                            else {
                                // recoverFromMismatchedSet may recover or throw; the explicit
                                // throw afterwards makes sure the rule's catch block runs in
                                // either case.
                                MismatchedSetException mse = new MismatchedSetException(
                                        null, input);
                                recoverFromMismatchedSet(input, mse,
                                        FOLLOW_set_in_mainSequenceExpression970);
                                throw mse;
                            }

                        }
                            break;

                        }

                    }
                        break;
                    case 2:
                    {
                        CONTAINED_IN_MODEL67 = (Token) input.LT(1);
                        match(input, CONTAINED_IN_MODEL, FOLLOW_CONTAINED_IN_MODEL_in_mainSequenceExpression980);
                        CONTAINED_IN_MODEL67_tree = (Object) adaptor
                                .create(CONTAINED_IN_MODEL67);
                        adaptor.addChild(root_0, CONTAINED_IN_MODEL67_tree);

                        // Same UUIDDECL or ACTIONOBJECT check as above, for the branch where
                        // CONTAINED_IN_MODEL comes straight after DOCUMENT.
                        set68 = (Token) input.LT(1);
                        if ((input.LA(1) == ACTIONOBJECT)
                                || (input.LA(1) == UUIDDECL)) {
                            input.consume();
                            adaptor.addChild(root_0, (Object) adaptor
                                    .create(set68));
                            errorRecovery = false;
                        }
                        else {
                            MismatchedSetException mse = new MismatchedSetException(
                                    null, input);
                            recoverFromMismatchedSet(input, mse,
                                    FOLLOW_set_in_mainSequenceExpression982);
                            throw mse;
                        }

                    }
                        break;

                    }

                }
                    break;

                }

            }

            // Only reached when the chosen alternative finished without an exception; any failure
            // in the lookahead code above skips tree building altogether.
            retval.stop = input.LT(-1);

            retval.tree = (Object) adaptor.rulePostProcessing(root_0);
            adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "mainSequenceExpression"

    public static class sequenceExpression_return extends
            ParserRuleReturnScope {
        /**
         * Holds a list node, because sequenceExpression never makes a token root.
         */
        Object tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "sequenceExpression"
    public final sequenceExpression_return sequenceExpression()
            throws RecognitionException {
        // Matches SELECTING [modelExpression CONTAINING] (symboltype | ACTIONOBJECT) [WITH
        // logicWithExpression] ':' LHP chainExpression (',' chainExpression)* RHP. Nothing becomes
        // root and chainExpression also returns a flat list, so the result is a flat run of tokens
        // plus condition subtrees. For "SELECTING ACTIVITY : LHP LHP FLOW , ROLE RHP RHP" the
        // children are SELECTING, ACTIVITY, ':', LHP, LHP, FLOW, ',', ROLE, RHP and RHP, and
        // callers walk them in order to recover the structure.
        sequenceExpression_return retval = new sequenceExpression_return();
        retval.start = input.LT(1);

        Object root_0 = null;

        Token SELECTING69 = null;
        Token CONTAINING71 = null;
        Token ACTIONOBJECT73 = null;
        Token WITH74 = null;
        Token char_literal76 = null;
        Token LHP77 = null;
        Token char_literal79 = null;
        Token RHP81 = null;
        modelExpression_return modelExpression70 = null;

        symboltype_return symboltype72 = null;

        logicWithExpression_return logicWithExpression75 = null;

        chainExpression_return chainExpression78 = null;

        chainExpression_return chainExpression80 = null;

        Object SELECTING69_tree = null;
        Object CONTAINING71_tree = null;
        Object ACTIONOBJECT73_tree = null;
        Object WITH74_tree = null;
        Object char_literal76_tree = null;
        Object LHP77_tree = null;
        Object char_literal79_tree = null;
        Object RHP81_tree = null;

        try {
            {
                root_0 = (Object) adaptor.nil();

                SELECTING69 = (Token) input.LT(1);
                match(input, SELECTING, FOLLOW_SELECTING_in_sequenceExpression997);
                SELECTING69_tree = (Object) adaptor.create(SELECTING69);
                adaptor.addChild(root_0, SELECTING69_tree);

                int alt19 = 2;
                int LA19_0 = input.LA(1);

                // An optional model prefix is present only when the token after SELECTING is a
                // model kind or METATYPE_MODEL; once it is taken, CONTAINING is mandatory.
                if (((LA19_0 >= GENERAL_MODEL && LA19_0 <= SWIMLANE_MODEL)
                        || LA19_0 == METATYPE_MODEL)) {
                    alt19 = 1;
                }
                switch (alt19) {
                case 1:
                {
                    pushFollow(FOLLOW_modelExpression_in_sequenceExpression1000);
                    modelExpression70 = modelExpression();

                    _fsp--;

                    adaptor.addChild(root_0, modelExpression70.getTree());
                    // CONTAINING separates the model part from the symbol part; its node stays in
                    // the flat list so the boundary can be found again.
                    CONTAINING71 = (Token) input.LT(1);
                    match(input, CONTAINING, FOLLOW_CONTAINING_in_sequenceExpression1002);
                    CONTAINING71_tree = (Object) adaptor.create(CONTAINING71);
                    adaptor.addChild(root_0, CONTAINING71_tree);

                }
                    break;

                }

                int alt20 = 2;
                int LA20_0 = input.LA(1);

                // A symbol kind or ACTIONOBJECT is mandatory; anything else, such as ':' straight
                // after SELECTING, fails with decision 20.
                if (((LA20_0 >= ACTIVITY && LA20_0 <= TIME)
                        || LA20_0 == METATYPE_SYMBOL)) {
                    alt20 = 1;
                }
                else if ((LA20_0 == ACTIONOBJECT)) {
                    alt20 = 2;
                }
                else {
                    NoViableAltException nvae = new NoViableAltException(
                            "185:44: ( symboltype | ACTIONOBJECT )", 20, 0,
                            input);

                    throw nvae;
                }
                switch (alt20) {
                case 1:
                {
                    pushFollow(FOLLOW_symboltype_in_sequenceExpression1007);
                    symboltype72 = symboltype();

                    _fsp--;

                    adaptor.addChild(root_0, symboltype72.getTree());

                }
                    break;
                case 2:
                {
                    ACTIONOBJECT73 = (Token) input.LT(1);
                    match(input, ACTIONOBJECT, FOLLOW_ACTIONOBJECT_in_sequenceExpression1009);
                    ACTIONOBJECT73_tree = (Object) adaptor
                            .create(ACTIONOBJECT73);
                    adaptor.addChild(root_0, ACTIONOBJECT73_tree);

                }
                    break;

                }

                int alt21 = 2;
                int LA21_0 = input.LA(1);

                // Optional condition on the selected symbol, checked before the ':' that opens the
                // chain list.
                if ((LA21_0 == WITH)) {
                    alt21 = 1;
                }
                switch (alt21) {
                case 1:
                {
                    WITH74 = (Token) input.LT(1);
                    match(input, WITH, FOLLOW_WITH_in_sequenceExpression1013);
                    WITH74_tree = (Object) adaptor.create(WITH74);
                    adaptor.addChild(root_0, WITH74_tree);

                    pushFollow(FOLLOW_logicWithExpression_in_sequenceExpression1015);
                    logicWithExpression75 = logicWithExpression();

                    _fsp--;

                    adaptor.addChild(root_0, logicWithExpression75.getTree());

                }
                    break;

                }

                // token 120 is the ':' literal
                char_literal76 = (Token) input.LT(1);
                match(input, 120, FOLLOW_120_in_sequenceExpression1019);
                char_literal76_tree = (Object) adaptor.create(char_literal76);
                adaptor.addChild(root_0, char_literal76_tree);

                // The ':' must be followed by LHP; the list is the LHP ... RHP pair around one or
                // more chains, each of which has its own inner LHP ... RHP.
                LHP77 = (Token) input.LT(1);
                match(input, LHP, FOLLOW_LHP_in_sequenceExpression1021);
                LHP77_tree = (Object) adaptor.create(LHP77);
                adaptor.addChild(root_0, LHP77_tree);

                pushFollow(FOLLOW_chainExpression_in_sequenceExpression1023);
                chainExpression78 = chainExpression();

                _fsp--;

                adaptor.addChild(root_0, chainExpression78.getTree());
                // chain expressions separated by the ',' literal (token 121)
                loop22: do {
                    int alt22 = 2;
                    int LA22_0 = input.LA(1);

                    // Each extra chain needs a ',' first; the ',' inside chainExpression is
                    // consumed there, so at this level a ',' always introduces another chain.
                    if ((LA22_0 == 121)) {
                        alt22 = 1;
                    }

                    switch (alt22) {
                    case 1:
                    {
                        char_literal79 = (Token) input.LT(1);
                        match(input, 121, FOLLOW_121_in_sequenceExpression1026);
                        char_literal79_tree = (Object) adaptor
                                .create(char_literal79);
                        adaptor.addChild(root_0, char_literal79_tree);

                        pushFollow(FOLLOW_chainExpression_in_sequenceExpression1028);
                        chainExpression80 = chainExpression();

                        _fsp--;

                        adaptor.addChild(root_0, chainExpression80.getTree());

                    }
                    break;

                    default:
                        break loop22;
                    }
                } while (true);

                // Closes the list; at least one chainExpression must come before it.
                RHP81 = (Token) input.LT(1);
                match(input, RHP, FOLLOW_RHP_in_sequenceExpression1033);
                RHP81_tree = (Object) adaptor.create(RHP81);
                adaptor.addChild(root_0, RHP81_tree);

            }

            retval.stop = input.LT(-1);

            retval.tree = (Object) adaptor.rulePostProcessing(root_0);
            adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "sequenceExpression"

    public static class modelExpression_return extends ParserRuleReturnScope {
        Object tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "modelExpression"
    public final modelExpression_return modelExpression()
            throws RecognitionException {
        // Matches modeltype [WITH modelWithExpression] and returns a flat list, so inside
        // sequenceExpression the model kind, WITH and the condition become siblings of SELECTING.
        modelExpression_return retval = new modelExpression_return();
        retval.start = input.LT(1);

        Object root_0 = null;

        Token WITH83 = null;
        modeltype_return modeltype82 = null;

        modelWithExpression_return modelWithExpression84 = null;

        Object WITH83_tree = null;

        try {
            {
                root_0 = (Object) adaptor.nil();

                pushFollow(FOLLOW_modeltype_in_modelExpression1043);
                modeltype82 = modeltype();

                _fsp--;

                adaptor.addChild(root_0, modeltype82.getTree());
                int alt23 = 2;
                int LA23_0 = input.LA(1);

                // The WITH clause is optional; sequenceExpression then expects CONTAINING next.
                if ((LA23_0 == WITH)) {
                    alt23 = 1;
                }
                switch (alt23) {
                case 1:
                {
                    WITH83 = (Token) input.LT(1);
                    match(input, WITH, FOLLOW_WITH_in_modelExpression1046);
                    WITH83_tree = (Object) adaptor.create(WITH83);
                    adaptor.addChild(root_0, WITH83_tree);

                    pushFollow(FOLLOW_modelWithExpression_in_modelExpression1048);
                    modelWithExpression84 = modelWithExpression();

                    _fsp--;

                    adaptor.addChild(root_0, modelWithExpression84.getTree());

                }
                    break;

                }

            }

            retval.stop = input.LT(-1);

            retval.tree = (Object) adaptor.rulePostProcessing(root_0);
            adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "modelExpression"

    public static class chainExpression_return extends ParserRuleReturnScope {
        Object tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "chainExpression"
    public final chainExpression_return chainExpression()
            throws RecognitionException {
        // Matches LHP (relationtype | DIRECTIONOPERATOR relationtype) ',' symbolExpression RHP and
        // keeps every token. "LHP DIRECTIONOPERATOR IS_FOLLOWED_BY , ACTIVITY RHP" yields the flat
        // children LHP, DIRECTIONOPERATOR, IS_FOLLOWED_BY, ',', ACTIVITY and RHP, which
        // sequenceExpression splices into its own list.
        chainExpression_return retval = new chainExpression_return();
        retval.start = input.LT(1);

        Object root_0 = null;

        Token LHP85 = null;
        Token DIRECTIONOPERATOR87 = null;
        Token char_literal89 = null;
        Token RHP91 = null;
        relationtype_return relationtype86 = null;

        relationtype_return relationtype88 = null;

        symbolExpression_return symbolExpression90 = null;

        Object LHP85_tree = null;
        Object DIRECTIONOPERATOR87_tree = null;
        Object char_literal89_tree = null;
        Object RHP91_tree = null;

        try {
            {
                root_0 = (Object) adaptor.nil();

                LHP85 = (Token) input.LT(1);
                match(input, LHP, FOLLOW_LHP_in_chainExpression1060);
                LHP85_tree = (Object) adaptor.create(LHP85);
                adaptor.addChild(root_0, LHP85_tree);

                int alt24 = 2;
                int LA24_0 = input.LA(1);

                // Relation kinds FLOW..RACI_INFORMED (34 to 59) and METATYPE_RELATION start
                // relationtype; a leading DIRECTIONOPERATOR is kept as a separate token before the
                // relation.
                if (((LA24_0 >= FLOW && LA24_0 <= RACI_INFORMED)
                        || LA24_0 == METATYPE_RELATION)) {
                    alt24 = 1;
                }
                else if ((LA24_0 == DIRECTIONOPERATOR)) {
                    alt24 = 2;
                }
                else {
                    NoViableAltException nvae = new NoViableAltException(
                            "191:8: ( relationtype | DIRECTIONOPERATOR relationtype )",
                            24, 0, input);

                    throw nvae;
                }
                switch (alt24) {
                case 1:
                {
                    pushFollow(FOLLOW_relationtype_in_chainExpression1063);
                    relationtype86 = relationtype();

                    _fsp--;

                    adaptor.addChild(root_0, relationtype86.getTree());

                }
                    break;
                case 2:
                {
                    // The direction marker is its own child, so the tokens before ',' are the
                    // relation, optionally preceded by DIRECTIONOPERATOR and by a
                    // METATYPE_RELATION prefix.
                    DIRECTIONOPERATOR87 = (Token) input.LT(1);
                    match(input, DIRECTIONOPERATOR, FOLLOW_DIRECTIONOPERATOR_in_chainExpression1067);
                    DIRECTIONOPERATOR87_tree = (Object) adaptor
                            .create(DIRECTIONOPERATOR87);
                    adaptor.addChild(root_0, DIRECTIONOPERATOR87_tree);

                    pushFollow(FOLLOW_relationtype_in_chainExpression1069);
                    relationtype88 = relationtype();

                    _fsp--;

                    adaptor.addChild(root_0, relationtype88.getTree());

                }
                    break;

                }

                // token 121 is the ',' literal
                char_literal89 = (Token) input.LT(1);
                match(input, 121, FOLLOW_121_in_chainExpression1072);
                char_literal89_tree = (Object) adaptor.create(char_literal89);
                adaptor.addChild(root_0, char_literal89_tree);

                // The target of the relation may carry its own WITH and IN conditions, which
                // symbolExpression parses.
                pushFollow(FOLLOW_symbolExpression_in_chainExpression1074);
                symbolExpression90 = symbolExpression();

                _fsp--;

                adaptor.addChild(root_0, symbolExpression90.getTree());
                RHP91 = (Token) input.LT(1);
                match(input, RHP, FOLLOW_RHP_in_chainExpression1076);
                RHP91_tree = (Object) adaptor.create(RHP91);
                adaptor.addChild(root_0, RHP91_tree);

            }

            retval.stop = input.LT(-1);

            retval.tree = (Object) adaptor.rulePostProcessing(root_0);
            adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "chainExpression"

    public static class symbolExpression_return extends ParserRuleReturnScope {
        Object tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "symbolExpression"
    public final symbolExpression_return symbolExpression()
            throws RecognitionException {
        // Matches (symboltype | ACTIONOBJECT) [WITH logicWithExpression] [IN logicInExpression].
        // The optional clauses are checked in this fixed order, so IN before WITH leaves WITH
        // unread and chainExpression then fails on its RHP match.
        symbolExpression_return retval = new symbolExpression_return();
        retval.start = input.LT(1);

        Object root_0 = null;

        Token ACTIONOBJECT93 = null;
        Token WITH94 = null;
        Token IN96 = null;
        symboltype_return symboltype92 = null;

        logicWithExpression_return logicWithExpression95 = null;

        logicInExpression_return logicInExpression97 = null;

        Object ACTIONOBJECT93_tree = null;
        Object WITH94_tree = null;
        Object IN96_tree = null;

        try {
            {
                root_0 = (Object) adaptor.nil();

                int alt25 = 2;
                int LA25_0 = input.LA(1);

                // Same starter check as elsewhere: ACTIVITY..TIME or METATYPE_SYMBOL lead into
                // symboltype, ACTIONOBJECT is taken as a plain token.
                if (((LA25_0 >= ACTIVITY && LA25_0 <= TIME)
                        || LA25_0 == METATYPE_SYMBOL)) {
                    alt25 = 1;
                }
                else if ((LA25_0 == ACTIONOBJECT)) {
                    alt25 = 2;
                }
                else {
                    NoViableAltException nvae = new NoViableAltException(
                            "194:4: ( symboltype | ACTIONOBJECT )", 25, 0,
                            input);

                    throw nvae;
                }
                switch (alt25) {
                case 1:
                {
                    pushFollow(FOLLOW_symboltype_in_symbolExpression1087);
                    symboltype92 = symboltype();

                    _fsp--;

                    adaptor.addChild(root_0, symboltype92.getTree());

                }
                    break;
                case 2:
                {
                    ACTIONOBJECT93 = (Token) input.LT(1);
                    match(input, ACTIONOBJECT, FOLLOW_ACTIONOBJECT_in_symbolExpression1089);
                    ACTIONOBJECT93_tree = (Object) adaptor
                            .create(ACTIONOBJECT93);
                    adaptor.addChild(root_0, ACTIONOBJECT93_tree);

                }
                    break;

                }

                int alt26 = 2;
                int LA26_0 = input.LA(1);

                if ((LA26_0 == WITH)) {
                    alt26 = 1;
                }
                switch (alt26) {
                case 1:
                {
                    WITH94 = (Token) input.LT(1);
                    match(input, WITH, FOLLOW_WITH_in_symbolExpression1094);
                    WITH94_tree = (Object) adaptor.create(WITH94);
                    adaptor.addChild(root_0, WITH94_tree);

                    pushFollow(FOLLOW_logicWithExpression_in_symbolExpression1096);
                    logicWithExpression95 = logicWithExpression();

                    _fsp--;

                    adaptor.addChild(root_0, logicWithExpression95.getTree());

                }
                    break;

                }

                int alt27 = 2;
                int LA27_0 = input.LA(1);

                // IN introduces a condition over IDs, nested subsequences and brackets; through
                // inAtom it can recurse back into sequenceExpression.
                if ((LA27_0 == IN)) {
                    alt27 = 1;
                }
                switch (alt27) {
                case 1:
                {
                    IN96 = (Token) input.LT(1);
                    match(input, IN, FOLLOW_IN_in_symbolExpression1101);
                    IN96_tree = (Object) adaptor.create(IN96);
                    adaptor.addChild(root_0, IN96_tree);

                    pushFollow(FOLLOW_logicInExpression_in_symbolExpression1103);
                    logicInExpression97 = logicInExpression();

                    _fsp--;

                    adaptor.addChild(root_0, logicInExpression97.getTree());

                }
                    break;

                }

            }

            retval.stop = input.LT(-1);

            retval.tree = (Object) adaptor.rulePostProcessing(root_0);
            adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "symbolExpression"

    public static class logicInExpression_return extends
            ParserRuleReturnScope {
        Object tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "logicInExpression"
    public final logicInExpression_return logicInExpression()
            throws RecognitionException {
        // Same left-leaning AND/OR scheme as logFilterExpression, over inAtom operands:
        // "SUBSEQUENCE ... OR s2" yields an OR node whose children are the SUBSEQUENCE subtree and
        // the ID s2.
        logicInExpression_return retval = new logicInExpression_return();
        retval.start = input.LT(1);

        Object root_0 = null;

        Token AND99 = null;
        Token OR100 = null;
        inAtom_return inAtom98 = null;

        inAtom_return inAtom101 = null;

        Object AND99_tree = null;
        Object OR100_tree = null;

        try {
            {
                root_0 = (Object) adaptor.nil();

                pushFollow(FOLLOW_inAtom_in_logicInExpression1116);
                inAtom98 = inAtom();

                _fsp--;

                adaptor.addChild(root_0, inAtom98.getTree());
                loop29: do {
                    int alt29 = 2;
                    int LA29_0 = input.LA(1);

                    // The loop stops on the first token that is not AND or OR, normally the RHP of
                    // chainExpression or the RP of an enclosing inAtom.
                    if (((LA29_0 >= AND && LA29_0 <= OR))) {
                        alt29 = 1;
                    }

                    switch (alt29) {
                    case 1:
                    {
                        int alt28 = 2;
                        int LA28_0 = input.LA(1);

                        if ((LA28_0 == AND)) {
                            alt28 = 1;
                        }
                        else if ((LA28_0 == OR)) {
                            alt28 = 2;
                        }
                        else {
                            NoViableAltException nvae = new NoViableAltException(
                                    "197:12: ( AND | OR )", 28, 0, input);

                            throw nvae;
                        }
                        switch (alt28) {
                        case 1:
                        {
                            AND99 = (Token) input.LT(1);
                            match(input, AND, FOLLOW_AND_in_logicInExpression1120);
                            AND99_tree = (Object) adaptor.create(AND99);
                            root_0 = (Object) adaptor.becomeRoot(AND99_tree,
                                    root_0);

                        }
                            break;
                        case 2:
                        {
                            OR100 = (Token) input.LT(1);
                            match(input, OR, FOLLOW_OR_in_logicInExpression1123);
                            OR100_tree = (Object) adaptor.create(OR100);
                            root_0 = (Object) adaptor.becomeRoot(OR100_tree,
                                    root_0);

                        }
                            break;

                        }

                        pushFollow(FOLLOW_inAtom_in_logicInExpression1127);
                        inAtom101 = inAtom();

                        _fsp--;

                        adaptor.addChild(root_0, inAtom101.getTree());

                    }
                    break;

                    default:
                        break loop29;
                    }
                } while (true);

            }

            retval.stop = input.LT(-1);

            retval.tree = (Object) adaptor.rulePostProcessing(root_0);
            adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "logicInExpression"

    public static class inAtom_return extends ParserRuleReturnScope {
        Object tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "inAtom"
    public final inAtom_return inAtom() throws RecognitionException {
        // Chooses by one token among an unnamed subsequence, a bare ID and a bracketed
        // logicInExpression. The chain inAtom, subsequenceExpression, sequenceExpression,
        // chainExpression, symbolExpression, logicInExpression, inAtom allows sequences nested to
        // any depth, limited only by the Java call stack.
        inAtom_return retval = new inAtom_return();
        retval.start = input.LT(1);

        Object root_0 = null;

        Token ID103 = null;
        Token LP104 = null;
        Token RP106 = null;
        subsequenceExpression_return subsequenceExpression102 = null;

        logicInExpression_return logicInExpression105 = null;

        Object ID103_tree = null;
        Object LP104_tree = null;
        Object RP106_tree = null;

        try {
            {
                int alt30 = 3;
                switch (input.LA(1)) {
                case SUBSEQUENCE: {
                    alt30 = 1;
                }
                    break;
                case ID: {
                    alt30 = 2;
                }
                    break;
                case LP: {
                    alt30 = 3;
                }
                    break;
                default:
                    NoViableAltException nvae = new NoViableAltException(
                            "199:1: inAtom : ( subsequenceExpression | ID | LP logicInExpression RP );",
                            30, 0, input);

                    throw nvae;
                }

                switch (alt30) {
                case 1:
                {
                    // SUBSEQUENCE here carries no name and is handed to subsequenceExpression.
                    root_0 = (Object) adaptor.nil();

                    pushFollow(FOLLOW_subsequenceExpression_in_inAtom1137);
                    subsequenceExpression102 = subsequenceExpression();

                    _fsp--;

                    adaptor.addChild(root_0, subsequenceExpression102
                            .getTree());

                }
                    break;
                case 2:
                {
                    root_0 = (Object) adaptor.nil();

                    // A bare ID is accepted as it is; nothing checks it against the IDs introduced
                    // by FILTER or SUBSEQUENCE statements.
                    ID103 = (Token) input.LT(1);
                    match(input, ID, FOLLOW_ID_in_inAtom1141);
                    ID103_tree = (Object) adaptor.create(ID103);
                    adaptor.addChild(root_0, ID103_tree);

                }
                    break;
                case 3:
                {
                    root_0 = (Object) adaptor.nil();

                    // As in subFilterExpression, LP and RP produce no nodes; the bracket is
                    // visible only as the nested operator subtree.
                    LP104 = (Token) input.LT(1);
                    match(input, LP, FOLLOW_LP_in_inAtom1145);
                    pushFollow(FOLLOW_logicInExpression_in_inAtom1148);
                    logicInExpression105 = logicInExpression();

                    _fsp--;

                    adaptor.addChild(root_0, logicInExpression105.getTree());
                    RP106 = (Token) input.LT(1);
                    match(input, RP, FOLLOW_RP_in_inAtom1150);
                }
                    break;

                }

            }

            retval.stop = input.LT(-1);

            retval.tree = (Object) adaptor.rulePostProcessing(root_0);
            adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "inAtom"

    public static class logicWithExpression_return extends
            ParserRuleReturnScope {
        /**
         * Holds one operand or the outermost operator node; operand token pairs are spliced in as
         * siblings.
         */
        Object tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "logicWithExpression"
    public final logicWithExpression_return logicWithExpression()
            throws RecognitionException {
        // Combines withExpression operands with AND and OR from left to right, without precedence.
        // Operands that are token pairs arrive as flat lists and are spliced in as siblings: "UUID
        // u1 AND STATUS s1" gives an AND node with the four children UUID, u1, STATUS and s1, so a
        // consumer has to pair tokens by position rather than by subtree.
        logicWithExpression_return retval = new logicWithExpression_return();
        retval.start = input.LT(1);

        Object root_0 = null;

        Token AND108 = null;
        Token OR109 = null;
        withExpression_return withExpression107 = null;

        withExpression_return withExpression110 = null;

        Object AND108_tree = null;
        Object OR109_tree = null;

        try {
            {
                root_0 = (Object) adaptor.nil();

                pushFollow(FOLLOW_withExpression_in_logicWithExpression1161);
                withExpression107 = withExpression();

                _fsp--;

                adaptor.addChild(root_0, withExpression107.getTree());
                loop32: do {
                    int alt32 = 2;
                    int LA32_0 = input.LA(1);

                    // Ends on any token other than AND or OR; callers then expect ':' in
                    // sequenceExpression, IN or RHP in symbolExpression, RP in withExpression, or
                    // the end of a main sequence alternative.
                    if (((LA32_0 >= AND && LA32_0 <= OR))) {
                        alt32 = 1;
                    }

                    switch (alt32) {
                    case 1:
                    {
                        int alt31 = 2;
                        int LA31_0 = input.LA(1);

                        if ((LA31_0 == AND)) {
                            alt31 = 1;
                        }
                        else if ((LA31_0 == OR)) {
                            alt31 = 2;
                        }
                        else {
                            NoViableAltException nvae = new NoViableAltException(
                                    "202:20: ( AND | OR )", 31, 0, input);

                            throw nvae;
                        }
                        switch (alt31) {
                        case 1:
                        {
                            AND108 = (Token) input.LT(1);
                            match(input, AND, FOLLOW_AND_in_logicWithExpression1165);
                            AND108_tree = (Object) adaptor.create(AND108);
                            root_0 = (Object) adaptor.becomeRoot(AND108_tree,
                                    root_0);

                        }
                            break;
                        case 2:
                        {
                            OR109 = (Token) input.LT(1);
                            match(input, OR, FOLLOW_OR_in_logicWithExpression1168);
                            OR109_tree = (Object) adaptor.create(OR109);
                            root_0 = (Object) adaptor.becomeRoot(OR109_tree,
                                    root_0);

                        }
                            break;

                        }

                        pushFollow(FOLLOW_withExpression_in_logicWithExpression1172);
                        withExpression110 = withExpression();

                        _fsp--;

                        adaptor.addChild(root_0, withExpression110.getTree());

                    }
                    break;

                    default:
                        break loop32;
                    }
                } while (true);

            }

            retval.stop = input.LT(-1);

            retval.tree = (Object) adaptor.rulePostProcessing(root_0);
            adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "logicWithExpression"

    public static class subsequenceStatement_return extends
            ParserRuleReturnScope {
        Object tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "subsequenceStatement"
    public final subsequenceStatement_return subsequenceStatement()
            throws RecognitionException {
        // Matches SUBSEQUENCE ID sequenceExpression with SUBSEQUENCE as root; the ID is its first
        // child and the flat children of sequenceExpression follow, for example s1, SELECTING,
        // ACTIVITY, ':', LHP and so on.
        subsequenceStatement_return retval = new subsequenceStatement_return();
        retval.start = input.LT(1);

        Object root_0 = null;

        Token SUBSEQUENCE111 = null;
        Token ID112 = null;
        sequenceExpression_return sequenceExpression113 = null;

        Object SUBSEQUENCE111_tree = null;
        Object ID112_tree = null;

        try {
            {
                root_0 = (Object) adaptor.nil();

                SUBSEQUENCE111 = (Token) input.LT(1);
                match(input, SUBSEQUENCE, FOLLOW_SUBSEQUENCE_in_subsequenceStatement1184);
                SUBSEQUENCE111_tree = (Object) adaptor.create(SUBSEQUENCE111);
                root_0 = (Object) adaptor.becomeRoot(SUBSEQUENCE111_tree,
                        root_0);

                // Unlike subsequenceExpression, this form requires a name right after the keyword.
                ID112 = (Token) input.LT(1);
                match(input, ID, FOLLOW_ID_in_subsequenceStatement1187);
                ID112_tree = (Object) adaptor.create(ID112);
                adaptor.addChild(root_0, ID112_tree);

                pushFollow(FOLLOW_sequenceExpression_in_subsequenceStatement1189);
                sequenceExpression113 = sequenceExpression();

                _fsp--;

                adaptor.addChild(root_0, sequenceExpression113.getTree());

            }

            retval.stop = input.LT(-1);

            retval.tree = (Object) adaptor.rulePostProcessing(root_0);
            adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "subsequenceStatement"

    public static class subsequenceExpression_return extends
            ParserRuleReturnScope {
        Object tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "subsequenceExpression"
    public final subsequenceExpression_return subsequenceExpression()
            throws RecognitionException {
        // Unnamed form used only from inAtom: SUBSEQUENCE becomes root directly over the flat
        // children of sequenceExpression, starting with SELECTING.
        subsequenceExpression_return retval = new subsequenceExpression_return();
        retval.start = input.LT(1);

        Object root_0 = null;

        Token SUBSEQUENCE114 = null;
        sequenceExpression_return sequenceExpression115 = null;

        Object SUBSEQUENCE114_tree = null;

        try {
            {
                root_0 = (Object) adaptor.nil();

                SUBSEQUENCE114 = (Token) input.LT(1);
                match(input, SUBSEQUENCE, FOLLOW_SUBSEQUENCE_in_subsequenceExpression1199);
                SUBSEQUENCE114_tree = (Object) adaptor.create(SUBSEQUENCE114);
                root_0 = (Object) adaptor.becomeRoot(SUBSEQUENCE114_tree,
                        root_0);

                pushFollow(FOLLOW_sequenceExpression_in_subsequenceExpression1202);
                sequenceExpression115 = sequenceExpression();

                _fsp--;

                adaptor.addChild(root_0, sequenceExpression115.getTree());

            }

            retval.stop = input.LT(-1);

            retval.tree = (Object) adaptor.rulePostProcessing(root_0);
            adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "subsequenceExpression"

    public static class withExpression_return extends ParserRuleReturnScope {
        Object tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "withExpression"
    public final withExpression_return withExpression()
            throws RecognitionException {
        // Parses one condition term. DOCUMENTTYPE, UUID, CATEGORY, STATUS, ATTRIBUTE and LP are
        // decided by the first token; HABITAT needs the second token too, UUIDDECL for a direct
        // identifier or ':' for a model type. Single tokens stay as siblings in a flat list, so
        // "HABITAT : PROCESS_MODEL" returns HABITAT, ':' and PROCESS_MODEL as three children with
        // no root.
        withExpression_return retval = new withExpression_return();
        retval.start = input.LT(1);

        Object root_0 = null;

        Token DOCUMENTTYPE116 = null;
        Token HABITAT118 = null;
        Token UUIDDECL119 = null;
        Token HABITAT120 = null;
        Token char_literal121 = null;
        Token UUID123 = null;
        Token UUIDDECL124 = null;
        Token LP126 = null;
        Token RP128 = null;
        iddecl_return iddecl117 = null;

        modeltype_return modeltype122 = null;

        attributeExpression_return attributeExpression125 = null;

        logicWithExpression_return logicWithExpression127 = null;

        Object DOCUMENTTYPE116_tree = null;
        Object HABITAT118_tree = null;
        Object UUIDDECL119_tree = null;
        Object HABITAT120_tree = null;
        Object char_literal121_tree = null;
        Object UUID123_tree = null;
        Object UUIDDECL124_tree = null;
        Object LP126_tree = null;
        Object RP128_tree = null;

        try {
            {
                int alt33 = 6;
                switch (input.LA(1)) {
                case DOCUMENTTYPE: {
                    alt33 = 1;
                }
                    break;
                case HABITAT: {
                    // Two-token lookahead: HABITAT alone cannot tell the identifier form from the
                    // model-type form.
                    switch (input.LA(2)) {
                    case UUIDDECL: {
                        alt33 = 2;
                    }
                        break;
                    case 120: {
                        alt33 = 3;
                    }
                        break;
                    // HABITAT followed by anything else fails with state 2 of decision 33.
                    default:
                        NoViableAltException nvae = new NoViableAltException(
                                "210:1: withExpression : ( DOCUMENTTYPE iddecl | HABITAT UUIDDECL | HABITAT ':' modeltype | UUID UUIDDECL | attributeExpression | LP logicWithExpression RP );",
                                33, 2, input);

                        throw nvae;
                    }

                }
                    break;
                case UUID: {
                    alt33 = 4;
                }
                    break;
                // These three tokens are exactly the starters of attributeExpression.
                case CATEGORY:
                case STATUS:
                case ATTRIBUTE: {
                    alt33 = 5;
                }
                    break;
                case LP: {
                    alt33 = 6;
                }
                    break;
                default:
                    NoViableAltException nvae = new NoViableAltException(
                            "210:1: withExpression : ( DOCUMENTTYPE iddecl | HABITAT UUIDDECL | HABITAT ':' modeltype | UUID UUIDDECL | attributeExpression | LP logicWithExpression RP );",
                            33, 0, input);

                    throw nvae;
                }

                switch (alt33) {
                case 1:
                {
                    root_0 = (Object) adaptor.nil();

                    // DOCUMENTTYPE takes an identifier through iddecl, which accepts UUIDDECL or
                    // IDDECLARATION.
                    DOCUMENTTYPE116 = (Token) input.LT(1);
                    match(input, DOCUMENTTYPE, FOLLOW_DOCUMENTTYPE_in_withExpression1212);
                    DOCUMENTTYPE116_tree = (Object) adaptor
                            .create(DOCUMENTTYPE116);
                    adaptor.addChild(root_0, DOCUMENTTYPE116_tree);

                    pushFollow(FOLLOW_iddecl_in_withExpression1214);
                    iddecl117 = iddecl();

                    _fsp--;

                    adaptor.addChild(root_0, iddecl117.getTree());

                }
                    break;
                case 2:
                {
                    root_0 = (Object) adaptor.nil();

                    // HABITAT with a direct UUIDDECL, chosen because the second token was
                    // UUIDDECL.
                    HABITAT118 = (Token) input.LT(1);
                    match(input, HABITAT, FOLLOW_HABITAT_in_withExpression1217);
                    HABITAT118_tree = (Object) adaptor.create(HABITAT118);
                    adaptor.addChild(root_0, HABITAT118_tree);

                    UUIDDECL119 = (Token) input.LT(1);
                    match(input, UUIDDECL, FOLLOW_UUIDDECL_in_withExpression1219);
                    UUIDDECL119_tree = (Object) adaptor.create(UUIDDECL119);
                    adaptor.addChild(root_0, UUIDDECL119_tree);

                }
                    break;
                case 3:
                {
                    root_0 = (Object) adaptor.nil();

                    HABITAT120 = (Token) input.LT(1);
                    match(input, HABITAT, FOLLOW_HABITAT_in_withExpression1223);
                    HABITAT120_tree = (Object) adaptor.create(HABITAT120);
                    adaptor.addChild(root_0, HABITAT120_tree);

                    // token 120 is the ':' literal
                    char_literal121 = (Token) input.LT(1);
                    match(input, 120, FOLLOW_120_in_withExpression1225);
                    char_literal121_tree = (Object) adaptor
                            .create(char_literal121);
                    adaptor.addChild(root_0, char_literal121_tree);

                    // After ':' a model type is parsed, so "HABITAT : METATYPE_MODEL ID" gives
                    // HABITAT, ':', METATYPE_MODEL and ID as four siblings.
                    pushFollow(FOLLOW_modeltype_in_withExpression1227);
                    modeltype122 = modeltype();

                    _fsp--;

                    adaptor.addChild(root_0, modeltype122.getTree());

                }
                    break;
                case 4:
                {
                    root_0 = (Object) adaptor.nil();

                    UUID123 = (Token) input.LT(1);
                    match(input, UUID, FOLLOW_UUID_in_withExpression1231);
                    UUID123_tree = (Object) adaptor.create(UUID123);
                    adaptor.addChild(root_0, UUID123_tree);

                    // UUID must be followed by a UUIDDECL token; an IDDECLARATION is not accepted
                    // here, unlike the DOCUMENTTYPE form, which goes through iddecl.
                    UUIDDECL124 = (Token) input.LT(1);
                    match(input, UUIDDECL, FOLLOW_UUIDDECL_in_withExpression1233);
                    UUIDDECL124_tree = (Object) adaptor.create(UUIDDECL124);
                    adaptor.addChild(root_0, UUIDDECL124_tree);

                }
                    break;
                case 5:
                {
                    root_0 = (Object) adaptor.nil();

                    pushFollow(FOLLOW_attributeExpression_in_withExpression1237);
                    attributeExpression125 = attributeExpression();

                    _fsp--;

                    adaptor.addChild(root_0, attributeExpression125.getTree());

                }
                    break;
                case 6:
                {
                    root_0 = (Object) adaptor.nil();

                    // Bracketed sub-condition; LP and RP are matched without nodes, and the nested
                    // result may itself be an AND or OR subtree.
                    LP126 = (Token) input.LT(1);
                    match(input, LP, FOLLOW_LP_in_withExpression1241);
                    pushFollow(FOLLOW_logicWithExpression_in_withExpression1244);
                    logicWithExpression127 = logicWithExpression();

                    _fsp--;

                    adaptor.addChild(root_0, logicWithExpression127.getTree());
                    RP128 = (Token) input.LT(1);
                    match(input, RP, FOLLOW_RP_in_withExpression1246);
                }
                    break;

                }

            }

            retval.stop = input.LT(-1);

            retval.tree = (Object) adaptor.rulePostProcessing(root_0);
            adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "withExpression"

    public static class modelWithExpression_return extends
            ParserRuleReturnScope {
        Object tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "modelWithExpression"
    public final modelWithExpression_return modelWithExpression()
            throws RecognitionException {
        // Condition term for models: UUID UUIDDECL, an attributeExpression, or a bracketed
        // logicModelWithExpression. It has no DOCUMENTTYPE or HABITAT forms, so those tokens after
        // a model's WITH fail at decision 34.
        modelWithExpression_return retval = new modelWithExpression_return();
        retval.start = input.LT(1);

        Object root_0 = null;

        Token UUID129 = null;
        Token UUIDDECL130 = null;
        Token LP132 = null;
        Token RP134 = null;
        attributeExpression_return attributeExpression131 = null;

        logicModelWithExpression_return logicModelWithExpression133 = null;

        Object UUID129_tree = null;
        Object UUIDDECL130_tree = null;
        Object LP132_tree = null;
        Object RP134_tree = null;

        try {
            {
                int alt34 = 3;
                switch (input.LA(1)) {
                case UUID: {
                    alt34 = 1;
                }
                    break;
                case CATEGORY:
                case STATUS:
                case ATTRIBUTE: {
                    alt34 = 2;
                }
                    break;
                case LP: {
                    alt34 = 3;
                }
                    break;
                default:
                    NoViableAltException nvae = new NoViableAltException(
                            "213:1: modelWithExpression : ( UUID UUIDDECL | attributeExpression | LP logicModelWithExpression RP );",
                            34, 0, input);

                    throw nvae;
                }

                switch (alt34) {
                case 1:
                {
                    root_0 = (Object) adaptor.nil();

                    UUID129 = (Token) input.LT(1);
                    match(input, UUID, FOLLOW_UUID_in_modelWithExpression1257);
                    UUID129_tree = (Object) adaptor.create(UUID129);
                    adaptor.addChild(root_0, UUID129_tree);

                    UUIDDECL130 = (Token) input.LT(1);
                    match(input, UUIDDECL, FOLLOW_UUIDDECL_in_modelWithExpression1259);
                    UUIDDECL130_tree = (Object) adaptor.create(UUIDDECL130);
                    adaptor.addChild(root_0, UUIDDECL130_tree);

                }
                    break;
                case 2:
                {
                    root_0 = (Object) adaptor.nil();

                    pushFollow(FOLLOW_attributeExpression_in_modelWithExpression1263);
                    attributeExpression131 = attributeExpression();

                    _fsp--;

                    adaptor.addChild(root_0, attributeExpression131.getTree());

                }
                    break;
                case 3:
                {
                    root_0 = (Object) adaptor.nil();

                    // LP starts a nested model condition; the mutual recursion with
                    // logicModelWithExpression allows any bracket depth.
                    LP132 = (Token) input.LT(1);
                    match(input, LP, FOLLOW_LP_in_modelWithExpression1267);
                    pushFollow(FOLLOW_logicModelWithExpression_in_modelWithExpression1270);
                    logicModelWithExpression133 = logicModelWithExpression();

                    _fsp--;

                    adaptor.addChild(root_0, logicModelWithExpression133.getTree());
                    RP134 = (Token) input.LT(1);
                    match(input, RP, FOLLOW_RP_in_modelWithExpression1272);
                }
                    break;

                }

            }

            retval.stop = input.LT(-1);

            retval.tree = (Object) adaptor.rulePostProcessing(root_0);
            adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "modelWithExpression"

    public static class logicModelWithExpression_return extends
            ParserRuleReturnScope {
        Object tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "logicModelWithExpression"
    public final logicModelWithExpression_return logicModelWithExpression()
            throws RecognitionException {
        // Same left-to-right AND/OR construction as logicWithExpression, restricted to
        // modelWithExpression operands; "UUID u1 OR CATEGORY c1" yields OR with the children UUID,
        // u1, CATEGORY and c1.
        logicModelWithExpression_return retval = new logicModelWithExpression_return();
        retval.start = input.LT(1);

        Object root_0 = null;

        Token AND136 = null;
        Token OR137 = null;
        modelWithExpression_return modelWithExpression135 = null;

        modelWithExpression_return modelWithExpression138 = null;

        Object AND136_tree = null;
        Object OR137_tree = null;

        try {
            {
                root_0 = (Object) adaptor.nil();

                pushFollow(FOLLOW_modelWithExpression_in_logicModelWithExpression1284);
                modelWithExpression135 = modelWithExpression();

                _fsp--;

                adaptor.addChild(root_0, modelWithExpression135.getTree());
                loop36: do {
                    int alt36 = 2;
                    int LA36_0 = input.LA(1);

                    if (((LA36_0 >= AND && LA36_0 <= OR))) {
                        alt36 = 1;
                    }

                    switch (alt36) {
                    case 1:
                    {
                        int alt35 = 2;
                        int LA35_0 = input.LA(1);

                        if ((LA35_0 == AND)) {
                            alt35 = 1;
                        }
                        else if ((LA35_0 == OR)) {
                            alt35 = 2;
                        }
                        else {
                            NoViableAltException nvae = new NoViableAltException(
                                    "217:25: ( AND | OR )", 35, 0, input);

                            throw nvae;
                        }
                        switch (alt35) {
                        case 1:
                        {
                            AND136 = (Token) input.LT(1);
                            match(input, AND, FOLLOW_AND_in_logicModelWithExpression1288);
                            AND136_tree = (Object) adaptor.create(AND136);
                            root_0 = (Object) adaptor.becomeRoot(AND136_tree,
                                    root_0);

                        }
                            break;
                        case 2:
                        {
                            OR137 = (Token) input.LT(1);
                            match(input, OR, FOLLOW_OR_in_logicModelWithExpression1291);
                            OR137_tree = (Object) adaptor.create(OR137);
                            root_0 = (Object) adaptor.becomeRoot(OR137_tree,
                                    root_0);

                        }
                            break;

                        }

                        pushFollow(FOLLOW_modelWithExpression_in_logicModelWithExpression1295);
                        modelWithExpression138 = modelWithExpression();

                        _fsp--;

                        adaptor.addChild(root_0, modelWithExpression138.getTree());

                    }
                    break;

                    default:
                        break loop36;
                    }
                } while (true);

            }

            retval.stop = input.LT(-1);

            retval.tree = (Object) adaptor.rulePostProcessing(root_0);
            adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "logicModelWithExpression"

    public static class documentWithExpression_return extends
            ParserRuleReturnScope {
        Object tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "documentWithExpression"
    public final documentWithExpression_return documentWithExpression()
            throws RecognitionException {
        // Document condition term: DOCUMENTTYPE followed by a UUIDDECL or IDDECLARATION, or a
        // bracketed logicDocumentWithExpression. It is reached only through
        // logicDocumentWithExpression, which mainSequenceExpression calls in its DOCUMENT
        // alternative.
        documentWithExpression_return retval = new documentWithExpression_return();
        retval.start = input.LT(1);

        Object root_0 = null;

        Token DOCUMENTTYPE139 = null;
        Token LP141 = null;
        Token RP143 = null;
        iddecl_return iddecl140 = null;

        logicDocumentWithExpression_return logicDocumentWithExpression142 = null;

        Object DOCUMENTTYPE139_tree = null;
        Object LP141_tree = null;
        Object RP143_tree = null;

        try {
            // The decision sits directly in the try block; an unknown first token throws before
            // root_0 is set, and the catch leaves the tree null.
            int alt37 = 2;
            int LA37_0 = input.LA(1);

            if ((LA37_0 == DOCUMENTTYPE)) {
                alt37 = 1;
            }
            else if ((LA37_0 == LP)) {
                alt37 = 2;
            }
            else {
                NoViableAltException nvae = new NoViableAltException(
                        "219:1: documentWithExpression : ( DOCUMENTTYPE iddecl | LP logicDocumentWithExpression RP );",
                        37, 0, input);

                throw nvae;
            }
            switch (alt37) {
            case 1:
            {
                root_0 = (Object) adaptor.nil();

                DOCUMENTTYPE139 = (Token) input.LT(1);
                match(input, DOCUMENTTYPE, FOLLOW_DOCUMENTTYPE_in_documentWithExpression1307);
                DOCUMENTTYPE139_tree = (Object) adaptor
                        .create(DOCUMENTTYPE139);
                adaptor.addChild(root_0, DOCUMENTTYPE139_tree);

                pushFollow(FOLLOW_iddecl_in_documentWithExpression1309);
                iddecl140 = iddecl();

                _fsp--;

                adaptor.addChild(root_0, iddecl140.getTree());

            }
                break;
            case 2:
            {
                root_0 = (Object) adaptor.nil();

                LP141 = (Token) input.LT(1);
                match(input, LP, FOLLOW_LP_in_documentWithExpression1313);
                pushFollow(FOLLOW_logicDocumentWithExpression_in_documentWithExpression1316);
                logicDocumentWithExpression142 = logicDocumentWithExpression();

                _fsp--;

                adaptor.addChild(root_0, logicDocumentWithExpression142
                        .getTree());
                RP143 = (Token) input.LT(1);
                match(input, RP, FOLLOW_RP_in_documentWithExpression1318);

            }
                break;

            }
            retval.stop = input.LT(-1);

            retval.tree = (Object) adaptor.rulePostProcessing(root_0);
            adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "documentWithExpression"

    public static class logicDocumentWithExpression_return extends
            ParserRuleReturnScope {
        Object tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "logicDocumentWithExpression"
    public final logicDocumentWithExpression_return logicDocumentWithExpression()
            throws RecognitionException {
        // Left-to-right AND/OR combination of documentWithExpression terms: "DOCUMENTTYPE d1 AND
        // DOCUMENTTYPE d2" yields AND with the children DOCUMENTTYPE, d1, DOCUMENTTYPE and d2.
        logicDocumentWithExpression_return retval = new logicDocumentWithExpression_return();
        retval.start = input.LT(1);

        Object root_0 = null;

        Token AND145 = null;
        Token OR146 = null;
        documentWithExpression_return documentWithExpression144 = null;

        documentWithExpression_return documentWithExpression147 = null;

        Object AND145_tree = null;
        Object OR146_tree = null;

        try {
            {
                root_0 = (Object) adaptor.nil();

                pushFollow(FOLLOW_documentWithExpression_in_logicDocumentWithExpression1329);
                documentWithExpression144 = documentWithExpression();

                _fsp--;

                adaptor.addChild(root_0, documentWithExpression144.getTree());
                loop39: do {
                    int alt39 = 2;
                    int LA39_0 = input.LA(1);

                    // Stops on any non-operator token; mainSequenceExpression then checks for
                    // CONTAINED_IN_MODEL, and documentWithExpression for RP.
                    if (((LA39_0 >= AND && LA39_0 <= OR))) {
                        alt39 = 1;
                    }

                    switch (alt39) {
                    case 1:
                    {
                        int alt38 = 2;
                        int LA38_0 = input.LA(1);

                        if ((LA38_0 == AND)) {
                            alt38 = 1;
                        }
                        else if ((LA38_0 == OR)) {
                            alt38 = 2;
                        }
                        else {
                            NoViableAltException nvae = new NoViableAltException(
                                    "223:28: ( AND | OR )", 38, 0, input);

                            throw nvae;
                        }
                        switch (alt38) {
                        case 1:
                        {
                            AND145 = (Token) input.LT(1);
                            match(input, AND, FOLLOW_AND_in_logicDocumentWithExpression1333);
                            AND145_tree = (Object) adaptor.create(AND145);
                            root_0 = (Object) adaptor.becomeRoot(AND145_tree,
                                    root_0);

                        }
                            break;
                        case 2:
                        {
                            OR146 = (Token) input.LT(1);
                            match(input, OR, FOLLOW_OR_in_logicDocumentWithExpression1336);
                            OR146_tree = (Object) adaptor.create(OR146);
                            root_0 = (Object) adaptor.becomeRoot(OR146_tree,
                                    root_0);

                        }
                            break;

                        }

                        pushFollow(FOLLOW_documentWithExpression_in_logicDocumentWithExpression1340);
                        documentWithExpression147 = documentWithExpression();

                        _fsp--;

                        adaptor.addChild(root_0, documentWithExpression147
                                .getTree());

                    }
                    break;

                    default:
                        break loop39;
                    }
                } while (true);

            }

            retval.stop = input.LT(-1);

            retval.tree = (Object) adaptor.rulePostProcessing(root_0);
            adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "logicDocumentWithExpression"

    public static class attributeExpression_return extends
            ParserRuleReturnScope {
        Object tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "attributeExpression"
    public final attributeExpression_return attributeExpression()
            throws RecognitionException {
        // Three attribute tests decided by the first token: CATEGORY and STATUS take an identifier
        // through iddecl, ATTRIBUTE takes one ATTRIBUTESTRING token. The result is a two-child
        // flat list, such as ATTRIBUTE followed by its string token.
        attributeExpression_return retval = new attributeExpression_return();
        retval.start = input.LT(1);

        Object root_0 = null;

        Token CATEGORY148 = null;
        Token STATUS150 = null;
        Token ATTRIBUTE152 = null;
        Token ATTRIBUTESTRING153 = null;
        iddecl_return iddecl149 = null;

        iddecl_return iddecl151 = null;

        Object CATEGORY148_tree = null;
        Object STATUS150_tree = null;
        Object ATTRIBUTE152_tree = null;
        Object ATTRIBUTESTRING153_tree = null;

        try {
            {
                int alt40 = 3;
                switch (input.LA(1)) {
                case CATEGORY: {
                    alt40 = 1;
                }
                    break;
                case STATUS: {
                    alt40 = 2;
                }
                    break;
                case ATTRIBUTE: {
                    alt40 = 3;
                }
                    break;
                default:
                    NoViableAltException nvae = new NoViableAltException(
                            "225:1: attributeExpression : ( CATEGORY iddecl | STATUS iddecl | ATTRIBUTE ATTRIBUTESTRING );",
                            40, 0, input);

                    throw nvae;
                }

                switch (alt40) {
                case 1:
                {
                    root_0 = (Object) adaptor.nil();

                    CATEGORY148 = (Token) input.LT(1);
                    match(input, CATEGORY, FOLLOW_CATEGORY_in_attributeExpression1351);
                    CATEGORY148_tree = (Object) adaptor.create(CATEGORY148);
                    adaptor.addChild(root_0, CATEGORY148_tree);

                    pushFollow(FOLLOW_iddecl_in_attributeExpression1353);
                    iddecl149 = iddecl();

                    _fsp--;

                    adaptor.addChild(root_0, iddecl149.getTree());

                }
                    break;
                case 2:
                {
                    root_0 = (Object) adaptor.nil();

                    STATUS150 = (Token) input.LT(1);
                    match(input, STATUS, FOLLOW_STATUS_in_attributeExpression1357);
                    STATUS150_tree = (Object) adaptor.create(STATUS150);
                    adaptor.addChild(root_0, STATUS150_tree);

                    pushFollow(FOLLOW_iddecl_in_attributeExpression1359);
                    iddecl151 = iddecl();

                    _fsp--;

                    adaptor.addChild(root_0, iddecl151.getTree());

                }
                    break;
                case 3:
                {
                    root_0 = (Object) adaptor.nil();

                    ATTRIBUTE152 = (Token) input.LT(1);
                    match(input, ATTRIBUTE, FOLLOW_ATTRIBUTE_in_attributeExpression1363);
                    ATTRIBUTE152_tree = (Object) adaptor
                            .create(ATTRIBUTE152);
                    adaptor.addChild(root_0, ATTRIBUTE152_tree);

                    // The string arrives as one token; its text becomes the node text as it is,
                    // without any splitting or unescaping by the parser.
                    ATTRIBUTESTRING153 = (Token) input.LT(1);
                    match(input, ATTRIBUTESTRING, FOLLOW_ATTRIBUTESTRING_in_attributeExpression1365);
                    ATTRIBUTESTRING153_tree = (Object) adaptor
                            .create(ATTRIBUTESTRING153);
                    adaptor.addChild(root_0, ATTRIBUTESTRING153_tree);

                }
                    break;

                }

            }

            retval.stop = input.LT(-1);

            retval.tree = (Object) adaptor.rulePostProcessing(root_0);
            adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "attributeExpression"

    public static class symboltype_return extends ParserRuleReturnScope {
        Object tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "symboltype"
    public final symboltype_return symboltype() throws RecognitionException {
        // Two forms: METATYPE_SYMBOL followed by TYPE, ID, SYMBOL or MODEL, or an optional
        // METATYPE_SYMBOL followed by a symbol kind from ACTIVITY to TIME. When the first token is
        // METATYPE_SYMBOL the second decides: "METATYPE_SYMBOL ID" takes form 1, "METATYPE_SYMBOL
        // ROLE" form 2, and a bare "ROLE" form 2 without prefix. A bare kind returns its own node;
        // a prefixed form returns a two-child flat list.
        symboltype_return retval = new symboltype_return();
        retval.start = input.LT(1);

        Object root_0 = null;

        Token METATYPE_SYMBOL154 = null;
        Token set155 = null;
        Token METATYPE_SYMBOL156 = null;
        oldsymboltype_return oldsymboltype157 = null;

        Object METATYPE_SYMBOL154_tree = null;
        Object set155_tree = null;
        Object METATYPE_SYMBOL156_tree = null;

        try {
            int alt42 = 2;
            int LA42_0 = input.LA(1);

            if ((LA42_0 == METATYPE_SYMBOL)) {
                int LA42_1 = input.LA(2);

                // The test covers SYMBOL (68), the adjacent ID and MODEL (105 and 106) and TYPE
                // (110), the same set matched by hand below.
                if ((LA42_1 == SYMBOL || (LA42_1 >= ID && LA42_1 <= MODEL)
                        || LA42_1 == TYPE)) {
                    alt42 = 1;
                }
                else if (((LA42_1 >= ACTIVITY && LA42_1 <= TIME))) {
                    alt42 = 2;
                }
                else {
                    NoViableAltException nvae = new NoViableAltException(
                            "231:1: symboltype : ( METATYPE_SYMBOL ( TYPE | ID | SYMBOL | MODEL ) | ( METATYPE_SYMBOL )? oldsymboltype );",
                            42, 1, input);

                    throw nvae;
                }
            }
            else if (((LA42_0 >= ACTIVITY && LA42_0 <= TIME))) {
                alt42 = 2;
            }
            else {
                NoViableAltException nvae = new NoViableAltException(
                        "231:1: symboltype : ( METATYPE_SYMBOL ( TYPE | ID | SYMBOL | MODEL ) | ( METATYPE_SYMBOL )? oldsymboltype );",
                        42, 0, input);

                throw nvae;
            }
            switch (alt42) {
            case 1:
            {
                root_0 = (Object) adaptor.nil();

                METATYPE_SYMBOL154 = (Token) input
                        .LT(1);
                match(input, METATYPE_SYMBOL, FOLLOW_METATYPE_SYMBOL_in_symboltype1377);
                METATYPE_SYMBOL154_tree = (Object) adaptor
                        .create(METATYPE_SYMBOL154);
                adaptor.addChild(root_0, METATYPE_SYMBOL154_tree);

                // The token kept in set155 is consumed only after the test passes, so the node is
                // built from the TYPE, ID, SYMBOL or MODEL token itself.
                set155 = (Token) input.LT(1);
                if (input.LA(1) == SYMBOL
                        || (input.LA(1) >= ID && input.LA(1) <= MODEL)
                        || input.LA(1) == TYPE) {
                    input.consume();
                    adaptor.addChild(root_0, (Object) adaptor.create(set155));
                    errorRecovery = false;
                }
                else {
                    MismatchedSetException mse = new MismatchedSetException(
                            null, input);
                    recoverFromMismatchedSet(input, mse,
                            FOLLOW_set_in_symboltype1379);
                    throw mse;
                }

            }
                break;
            case 2:
            {
                root_0 = (Object) adaptor.nil();

                int alt41 = 2;
                int LA41_0 = input.LA(1);

                // In form 2 the prefix is optional, so a lone symbol kind goes straight to
                // oldsymboltype.
                if ((LA41_0 == METATYPE_SYMBOL)) {
                    alt41 = 1;
                }
                switch (alt41) {
                case 1:
                {
                    METATYPE_SYMBOL156 = (Token) input
                            .LT(1);
                    match(input, METATYPE_SYMBOL, FOLLOW_METATYPE_SYMBOL_in_symboltype1392);
                    METATYPE_SYMBOL156_tree = (Object) adaptor
                            .create(METATYPE_SYMBOL156);
                    adaptor.addChild(root_0, METATYPE_SYMBOL156_tree);

                }
                    break;

                }

                pushFollow(FOLLOW_oldsymboltype_in_symboltype1396);
                oldsymboltype157 = oldsymboltype();

                _fsp--;

                adaptor.addChild(root_0, oldsymboltype157.getTree());

            }
                break;

            }
            retval.stop = input.LT(-1);

            retval.tree = (Object) adaptor.rulePostProcessing(root_0);
            adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "symboltype"

    public static class relationtype_return extends ParserRuleReturnScope {
        Object tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "relationtype"
    public final relationtype_return relationtype() throws RecognitionException {
        // Same two-form scheme as symboltype, with METATYPE_RELATION as prefix and relation kinds
        // FLOW..RACI_INFORMED (34 to 59) as the plain form; "METATYPE_RELATION TYPE" takes form 1,
        // "CONTROLS" form 2.
        relationtype_return retval = new relationtype_return();
        retval.start = input.LT(1);

        Object root_0 = null;

        Token METATYPE_RELATION158 = null;
        Token set159 = null;
        Token METATYPE_RELATION160 = null;
        oldrelationtype_return oldrelationtype161 = null;

        Object METATYPE_RELATION158_tree = null;
        Object set159_tree = null;
        Object METATYPE_RELATION160_tree = null;

        try {
            int alt44 = 2;
            int LA44_0 = input.LA(1);

            // When the first token is METATYPE_RELATION its successor decides: TYPE, ID, SYMBOL or
            // MODEL mean the direct form, a relation kind means the prefixed plain form.
            if ((LA44_0 == METATYPE_RELATION)) {
                int LA44_1 = input.LA(2);

                if ((LA44_1 == SYMBOL || (LA44_1 >= ID && LA44_1 <= MODEL)
                        || LA44_1 == TYPE)) {
                    alt44 = 1;
                }
                else if (((LA44_1 >= FLOW && LA44_1 <= RACI_INFORMED))) {
                    alt44 = 2;
                }
                else {
                    NoViableAltException nvae = new NoViableAltException(
                            "234:1: relationtype : ( METATYPE_RELATION ( TYPE | ID | SYMBOL | MODEL ) | ( METATYPE_RELATION )? oldrelationtype );",
                            44, 1, input);

                    throw nvae;
                }
            }
            else if (((LA44_0 >= FLOW && LA44_0 <= RACI_INFORMED))) {
                alt44 = 2;
            }
            else {
                NoViableAltException nvae = new NoViableAltException(
                        "234:1: relationtype : ( METATYPE_RELATION ( TYPE | ID | SYMBOL | MODEL ) | ( METATYPE_RELATION )? oldrelationtype );",
                        44, 0, input);

                throw nvae;
            }
            switch (alt44) {
            case 1:
            {
                root_0 = (Object) adaptor.nil();

                METATYPE_RELATION158 = (Token) input
                        .LT(1);
                match(input, METATYPE_RELATION, FOLLOW_METATYPE_RELATION_in_relationtype1406);
                METATYPE_RELATION158_tree = (Object) adaptor
                        .create(METATYPE_RELATION158);
                adaptor.addChild(root_0, METATYPE_RELATION158_tree);

                set159 = (Token) input.LT(1);
                if (input.LA(1) == SYMBOL
                        || (input.LA(1) >= ID && input.LA(1) <= MODEL)
                        || input.LA(1) == TYPE) {
                    // Consumes the TYPE, ID, SYMBOL or MODEL token after the relation prefix and
                    // adds it as the second sibling.
                    input.consume();
                    adaptor.addChild(root_0, (Object) adaptor.create(set159));
                    errorRecovery = false;
                }
                else {
                    MismatchedSetException mse = new MismatchedSetException(
                            null, input);
                    recoverFromMismatchedSet(input, mse,
                            FOLLOW_set_in_relationtype1408);
                    throw mse;
                }

            }
                break;
            case 2:
            {
                root_0 = (Object) adaptor.nil();

                int alt43 = 2;
                int LA43_0 = input.LA(1);

                if ((LA43_0 == METATYPE_RELATION)) {
                    alt43 = 1;
                }
                switch (alt43) {
                case 1:
                {
                    METATYPE_RELATION160 = (Token) input
                            .LT(1);
                    match(input, METATYPE_RELATION, FOLLOW_METATYPE_RELATION_in_relationtype1421);
                    METATYPE_RELATION160_tree = (Object) adaptor
                            .create(METATYPE_RELATION160);
                    adaptor.addChild(root_0, METATYPE_RELATION160_tree);

                }
                    break;

                }

                pushFollow(FOLLOW_oldrelationtype_in_relationtype1425);
                oldrelationtype161 = oldrelationtype();

                _fsp--;

                adaptor.addChild(root_0, oldrelationtype161.getTree());

            }
                break;

            }
            retval.stop = input.LT(-1);

            retval.tree = (Object) adaptor.rulePostProcessing(root_0);
            adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "relationtype"

    public static class modeltype_return extends ParserRuleReturnScope {
        Object tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "modeltype"
    public final modeltype_return modeltype() throws RecognitionException {
        // Same scheme for models: METATYPE_MODEL with TYPE, ID, SYMBOL or MODEL, or an optional
        // METATYPE_MODEL before a kind from GENERAL_MODEL to SWIMLANE_MODEL (60 to 67).
        modeltype_return retval = new modeltype_return();
        retval.start = input.LT(1);

        Object root_0 = null;

        Token METATYPE_MODEL162 = null;
        Token set163 = null;
        Token METATYPE_MODEL164 = null;
        oldmodeltype_return oldmodeltype165 = null;

        Object METATYPE_MODEL162_tree = null;
        Object set163_tree = null;
        Object METATYPE_MODEL164_tree = null;

        try {
            int alt46 = 2;
            int LA46_0 = input.LA(1);

            // Same second-token test for METATYPE_MODEL; a model kind after the prefix takes form
            // 2.
            if ((LA46_0 == METATYPE_MODEL)) {
                int LA46_1 = input.LA(2);

                if ((LA46_1 == SYMBOL || (LA46_1 >= ID && LA46_1 <= MODEL)
                        || LA46_1 == TYPE)) {
                    alt46 = 1;
                }
                else if (((LA46_1 >= GENERAL_MODEL && LA46_1 <= SWIMLANE_MODEL))) {
                    alt46 = 2;
                }
                else {
                    NoViableAltException nvae = new NoViableAltException(
                            "237:1: modeltype : ( METATYPE_MODEL ( TYPE | ID | SYMBOL | MODEL ) | ( METATYPE_MODEL )? oldmodeltype );",
                            46, 1, input);

                    throw nvae;
                }
            }
            else if (((LA46_0 >= GENERAL_MODEL && LA46_0 <= SWIMLANE_MODEL))) {
                alt46 = 2;
            }
            else {
                NoViableAltException nvae = new NoViableAltException(
                        "237:1: modeltype : ( METATYPE_MODEL ( TYPE | ID | SYMBOL | MODEL ) | ( METATYPE_MODEL )? oldmodeltype );",
                        46, 0, input);

                throw nvae;
            }
            switch (alt46) {
            case 1:
            {
                root_0 = (Object) adaptor.nil();

                METATYPE_MODEL162 = (Token) input
                        .LT(1);
                match(input, METATYPE_MODEL, FOLLOW_METATYPE_MODEL_in_modeltype1435);
                METATYPE_MODEL162_tree = (Object) adaptor
                        .create(METATYPE_MODEL162);
                adaptor.addChild(root_0, METATYPE_MODEL162_tree);

                set163 = (Token) input.LT(1);
                if (input.LA(1) == SYMBOL
                        || (input.LA(1) >= ID && input.LA(1) <= MODEL)
                        || input.LA(1) == TYPE) {
                    input.consume();
                    adaptor.addChild(root_0, (Object) adaptor.create(set163));
                    errorRecovery = false;
                }
                else {
                    MismatchedSetException mse = new MismatchedSetException(
                            null, input);
                    recoverFromMismatchedSet(input, mse,
                            FOLLOW_set_in_modeltype1437);
                    throw mse;
                }

            }
                break;
            case 2:
            {
                root_0 = (Object) adaptor.nil();

                int alt45 = 2;
                int LA45_0 = input.LA(1);

                // The prefix is consumed here only in form 2; in form 1 it was matched in the
                // branch above.
                if ((LA45_0 == METATYPE_MODEL)) {
                    alt45 = 1;
                }
                switch (alt45) {
                case 1:
                {
                    METATYPE_MODEL164 = (Token) input
                            .LT(1);
                    match(input, METATYPE_MODEL, FOLLOW_METATYPE_MODEL_in_modeltype1450);
                    METATYPE_MODEL164_tree = (Object) adaptor
                            .create(METATYPE_MODEL164);
                    adaptor.addChild(root_0, METATYPE_MODEL164_tree);

                }
                    break;

                }

                pushFollow(FOLLOW_oldmodeltype_in_modeltype1454);
                oldmodeltype165 = oldmodeltype();

                _fsp--;

                adaptor.addChild(root_0, oldmodeltype165.getTree());

            }
                break;

            }
            retval.stop = input.LT(-1);

            retval.tree = (Object) adaptor.rulePostProcessing(root_0);
            adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "modeltype"

    public static class oldsymboltype_return extends ParserRuleReturnScope {
        Object tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "oldsymboltype"
    public final oldsymboltype_return oldsymboltype()
            throws RecognitionException {
        // Matches one token whose type lies in ACTIVITY..TIME and returns it as a single node;
        // this range test is why those constants must stay contiguous.
        oldsymboltype_return retval = new oldsymboltype_return();
        retval.start = input.LT(1);

        Object root_0 = null;

        Token set166 = null;

        Object set166_tree = null;

        try {
            {
                root_0 = (Object) adaptor.nil();

                set166 = (Token) input.LT(1);
                // Checks the range directly rather than calling match, since any of the kinds is
                // acceptable; the node keeps the matched token's own type and text.
                if ((input.LA(1) >= ACTIVITY && input.LA(1) <= TIME)) {
                    input.consume();
                    adaptor.addChild(root_0, (Object) adaptor.create(set166));
                    errorRecovery = false;
                }
                else {
                    // Outside the range the mismatch is reported through the rule's catch and
                    // recovery skips ahead; the caller then receives a null tree.
                    MismatchedSetException mse = new MismatchedSetException(
                            null, input);
                    recoverFromMismatchedSet(input, mse,
                            FOLLOW_set_in_oldsymboltype0);
                    throw mse;
                }

            }

            retval.stop = input.LT(-1);

            retval.tree = (Object) adaptor.rulePostProcessing(root_0);
            adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "oldsymboltype"

    public static class oldrelationtype_return extends ParserRuleReturnScope {
        Object tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "oldrelationtype"
    public final oldrelationtype_return oldrelationtype()
            throws RecognitionException {
        // Single-token match over FLOW..RACI_INFORMED, used by relationtype for the unprefixed
        // relation kinds.
        oldrelationtype_return retval = new oldrelationtype_return();
        retval.start = input.LT(1);

        Object root_0 = null;

        Token set167 = null;

        Object set167_tree = null;

        try {
            {
                root_0 = (Object) adaptor.nil();

                set167 = (Token) input.LT(1);
                if ((input.LA(1) >= FLOW && input.LA(1) <= RACI_INFORMED)) {
                    input.consume();
                    adaptor.addChild(root_0, (Object) adaptor.create(set167));
                    errorRecovery = false;
                }
                else {
                    MismatchedSetException mse = new MismatchedSetException(
                            null, input);
                    recoverFromMismatchedSet(input, mse,
                            FOLLOW_set_in_oldrelationtype0);
                    throw mse;
                }

            }

            retval.stop = input.LT(-1);

            retval.tree = (Object) adaptor.rulePostProcessing(root_0);
            adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "oldrelationtype"

    public static class oldmodeltype_return extends ParserRuleReturnScope {
        Object tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "oldmodeltype"
    public final oldmodeltype_return oldmodeltype()
            throws RecognitionException {
        // Single-token match over GENERAL_MODEL..SWIMLANE_MODEL, used by modeltype for the
        // unprefixed model kinds.
        oldmodeltype_return retval = new oldmodeltype_return();
        retval.start = input.LT(1);

        Object root_0 = null;

        Token set168 = null;

        Object set168_tree = null;

        try {
            {
                root_0 = (Object) adaptor.nil();

                set168 = (Token) input.LT(1);
                if ((input.LA(1) >= GENERAL_MODEL && input.LA(1) <= SWIMLANE_MODEL)) {
                    input.consume();
                    adaptor.addChild(root_0, (Object) adaptor.create(set168));
                    errorRecovery = false;
                }
                else {
                    MismatchedSetException mse = new MismatchedSetException(
                            null, input);
                    recoverFromMismatchedSet(input, mse,
                            FOLLOW_set_in_oldmodeltype0);
                    throw mse;
                }

            }

            retval.stop = input.LT(-1);

            retval.tree = (Object) adaptor.rulePostProcessing(root_0);
            adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "oldmodeltype"

    public static class iddecl_return extends ParserRuleReturnScope {
        Object tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "iddecl"
    public final iddecl_return iddecl() throws RecognitionException {
        // Accepts one identifier token, used after DOCUMENTTYPE, CATEGORY and STATUS.
        iddecl_return retval = new iddecl_return();
        retval.start = input.LT(1);

        Object root_0 = null;

        Token set169 = null;

        Object set169_tree = null;

        try {
            {
                root_0 = (Object) adaptor.nil();

                set169 = (Token) input.LT(1);
                // UUIDDECL (107) and IDDECLARATION (111) are not adjacent, so the test names both
                // types instead of using a range.
                if (input.LA(1) == UUIDDECL || input.LA(1) == IDDECLARATION) {
                    input.consume();
                    adaptor.addChild(root_0, (Object) adaptor.create(set169));
                    errorRecovery = false;
                }
                else {
                    MismatchedSetException mse = new MismatchedSetException(
                            null, input);
                    recoverFromMismatchedSet(input, mse,
                            FOLLOW_set_in_iddecl0);
                    throw mse;
                }

            }

            retval.stop = input.LT(-1);

            retval.tree = (Object) adaptor.rulePostProcessing(root_0);
            adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "iddecl"

    public static final BitSet FOLLOW_LIST_in_program711 = new BitSet(
            new long[] { 0x0L, 0x0000002000000000L });
    /**
     * Follow sets: each BitSet marks token type numbers as bits and is passed to match or
     * pushFollow at exactly one call site, as the names indicate. The runtime uses them only
     * during recovery, to decide whether a missing or extra token can be bridged and where
     * resynchronisation may stop, so they must be kept in step with the rule code if the accepted
     * token sequences change.
     */
    public static final BitSet FOLLOW_symbolList_in_program714 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_LSP_in_symbolList723 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000000000004000L });
    public static final BitSet FOLLOW_actionobjectdeclaration_in_symbolList725 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000000001000000L });
    public static final BitSet FOLLOW_filterExpression_in_symbolList727 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000000010000000L });
    public static final BitSet FOLLOW_STATEMENTEND_in_symbolList729 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000004000002000L });
    public static final BitSet FOLLOW_filterdeclaration_in_symbolList732 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000004000002000L });
    public static final BitSet FOLLOW_RSP_in_symbolList736 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_SHOW_ALL_MATCHING_in_filterExpression746 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000022800000000L });
    public static final BitSet FOLLOW_subFilterExpression_in_filterExpression749 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_ID_in_subFilterExpression758 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_LP_in_subFilterExpression762 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000022800000000L });
    public static final BitSet FOLLOW_logFilterExpression_in_subFilterExpression765 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000001000000000L });
    public static final BitSet FOLLOW_RP_in_subFilterExpression767 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_subFilterExpression_in_logFilterExpression778 = new BitSet(
            new long[] { 0x0000000000000002L, 0x0000000600000000L });
    public static final BitSet FOLLOW_AND_in_logFilterExpression782 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000022800000000L });
    public static final BitSet FOLLOW_OR_in_logFilterExpression785 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000022800000000L });
    public static final BitSet FOLLOW_subFilterExpression_in_logFilterExpression789 = new BitSet(
            new long[] { 0x0000000000000002L, 0x0000000600000000L });
    public static final BitSet FOLLOW_FILTER_in_filterdeclaration800 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000020000000000L });
    public static final BitSet FOLLOW_ID_in_filterdeclaration803 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000002000000000L });
    public static final BitSet FOLLOW_LSP_in_filterdeclaration805 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000000002000000L });
    public static final BitSet FOLLOW_mainSequenceExpression_in_filterdeclaration807 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000004008000000L });
    public static final BitSet FOLLOW_subsequenceStatement_in_filterdeclaration810 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000004008000000L });
    public static final BitSet FOLLOW_RSP_in_filterdeclaration814 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_ACTIONOBJECT_in_actionobjectdeclaration824 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000000000008000L });
    public static final BitSet FOLLOW_IS_in_actionobjectdeclaration827 = new BitSet(
            new long[] { 0x000000001FFFFFF0L, 0x0000000040400020L });
    public static final BitSet FOLLOW_symboltype_in_actionobjectdeclaration830 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000000010000000L });
    public static final BitSet FOLLOW_STATIC_in_actionobjectdeclaration832 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000000010000000L });
    public static final BitSet FOLLOW_MODEL_SELECTION_in_actionobjectdeclaration834 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000000010000000L });
    public static final BitSet FOLLOW_STATEMENTEND_in_actionobjectdeclaration837 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_SEQUENCE_in_mainSequenceExpression848 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000000004000000L });
    public static final BitSet FOLLOW_sequenceExpression_in_mainSequenceExpression851 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_SEQUENCE_in_mainSequenceExpression857 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000000004000000L });
    public static final BitSet FOLLOW_SELECTING_in_mainSequenceExpression860 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000000000000800L });
    public static final BitSet FOLLOW_ANY_in_mainSequenceExpression862 = new BitSet(
            new long[] { 0x000000001FFFFFF0L, 0x0000000000010030L });
    public static final BitSet FOLLOW_symboltype_in_mainSequenceExpression866 = new BitSet(
            new long[] { 0x0000000000000002L, 0x0000000000010000L });
    public static final BitSet FOLLOW_SYMBOL_in_mainSequenceExpression868 = new BitSet(
            new long[] { 0x0000000000000002L, 0x0000000000010000L });
    public static final BitSet FOLLOW_WITH_in_mainSequenceExpression872 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000100820320100L });
    public static final BitSet FOLLOW_logicWithExpression_in_mainSequenceExpression874 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_WITH_in_mainSequenceExpression880 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000100820320100L });
    public static final BitSet FOLLOW_logicWithExpression_in_mainSequenceExpression882 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_SEQUENCE_in_mainSequenceExpression890 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000000004000000L });
    public static final BitSet FOLLOW_SELECTING_in_mainSequenceExpression893 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000000000000800L });
    public static final BitSet FOLLOW_ANY_in_mainSequenceExpression895 = new BitSet(
            new long[] { 0xF000000000000000L, 0x000004000000008FL });
    public static final BitSet FOLLOW_modeltype_in_mainSequenceExpression898 = new BitSet(
            new long[] { 0x0000000000000002L, 0x0000000000010400L });
    public static final BitSet FOLLOW_MODEL_in_mainSequenceExpression902 = new BitSet(
            new long[] { 0x0000000000000002L, 0x0000000000010400L });
    public static final BitSet FOLLOW_WITH_in_mainSequenceExpression906 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000100800320000L });
    public static final BitSet FOLLOW_modelWithExpression_in_mainSequenceExpression908 = new BitSet(
            new long[] { 0x0000000000000002L, 0x0000000000000400L });
    public static final BitSet FOLLOW_CONTAINING_in_mainSequenceExpression913 = new BitSet(
            new long[] { 0x000000001FFFFFF0L, 0x0000000000004020L });
    public static final BitSet FOLLOW_symboltype_in_mainSequenceExpression916 = new BitSet(
            new long[] { 0x0000000000000002L, 0x0000000000010000L });
    public static final BitSet FOLLOW_ACTIONOBJECT_in_mainSequenceExpression918 = new BitSet(
            new long[] { 0x0000000000000002L, 0x0000000000010000L });
    public static final BitSet FOLLOW_WITH_in_mainSequenceExpression922 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000100820320100L });
    public static final BitSet FOLLOW_logicWithExpression_in_mainSequenceExpression924 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_SEQUENCE_in_mainSequenceExpression934 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000000004000000L });
    public static final BitSet FOLLOW_SELECTING_in_mainSequenceExpression937 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000000000000800L });
    public static final BitSet FOLLOW_ANY_in_mainSequenceExpression939 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000000000080000L });
    public static final BitSet FOLLOW_DOCUMENT_in_mainSequenceExpression941 = new BitSet(
            new long[] { 0x0000000000000002L, 0x0000000100000000L });
    public static final BitSet FOLLOW_FROM_in_mainSequenceExpression944 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000000000004000L });
    public static final BitSet FOLLOW_ACTIONOBJECT_in_mainSequenceExpression946 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_SEQUENCE_in_mainSequenceExpression954 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000000004000000L });
    public static final BitSet FOLLOW_SELECTING_in_mainSequenceExpression957 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000000000080000L });
    public static final BitSet FOLLOW_DOCUMENT_in_mainSequenceExpression959 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000000000010200L });
    public static final BitSet FOLLOW_WITH_in_mainSequenceExpression963 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000000820000000L });
    public static final BitSet FOLLOW_logicDocumentWithExpression_in_mainSequenceExpression965 = new BitSet(
            new long[] { 0x0000000000000002L, 0x0000000000000200L });
    public static final BitSet FOLLOW_CONTAINED_IN_MODEL_in_mainSequenceExpression968 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000080000004000L });
    /**
     * Sets named with set_in are passed to recoverFromMismatchedSet by the hand-written set
     * matches, such as the UUIDDECL or ACTIONOBJECT choice after CONTAINED_IN_MODEL.
     */
    public static final BitSet FOLLOW_set_in_mainSequenceExpression970 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_CONTAINED_IN_MODEL_in_mainSequenceExpression980 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000080000004000L });
    public static final BitSet FOLLOW_set_in_mainSequenceExpression982 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_SELECTING_in_sequenceExpression997 = new BitSet(
            new long[] { 0xF00000001FFFFFF0L, 0x00000000000040AFL });
    public static final BitSet FOLLOW_modelExpression_in_sequenceExpression1000 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000000000000400L });
    public static final BitSet FOLLOW_CONTAINING_in_sequenceExpression1002 = new BitSet(
            new long[] { 0x000000001FFFFFF0L, 0x0000000000004020L });
    public static final BitSet FOLLOW_symboltype_in_sequenceExpression1007 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0100000000010000L });
    public static final BitSet FOLLOW_ACTIONOBJECT_in_sequenceExpression1009 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0100000000010000L });
    public static final BitSet FOLLOW_WITH_in_sequenceExpression1013 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000100820320100L });
    public static final BitSet FOLLOW_logicWithExpression_in_sequenceExpression1015 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0100000000000000L });
    /**
     * Follow sets for the ':' and ',' literals are named by their type numbers, 120 and 121,
     * because those literals have no named constants.
     */
    public static final BitSet FOLLOW_120_in_sequenceExpression1019 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000008000000000L });
    public static final BitSet FOLLOW_LHP_in_sequenceExpression1021 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000008000000000L });
    public static final BitSet FOLLOW_chainExpression_in_sequenceExpression1023 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0200010000000000L });
    public static final BitSet FOLLOW_121_in_sequenceExpression1026 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000008000000000L });
    public static final BitSet FOLLOW_chainExpression_in_sequenceExpression1028 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0200010000000000L });
    public static final BitSet FOLLOW_RHP_in_sequenceExpression1033 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_modeltype_in_modelExpression1043 = new BitSet(
            new long[] { 0x0000000000000002L, 0x0000000000010000L });
    public static final BitSet FOLLOW_WITH_in_modelExpression1046 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000100800320000L });
    public static final BitSet FOLLOW_modelWithExpression_in_modelExpression1048 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_LHP_in_chainExpression1060 = new BitSet(
            new long[] { 0x0FFFFFFC00000000L, 0x0000000000800040L });
    public static final BitSet FOLLOW_relationtype_in_chainExpression1063 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0200000000000000L });
    public static final BitSet FOLLOW_DIRECTIONOPERATOR_in_chainExpression1067 = new BitSet(
            new long[] { 0x0FFFFFFC00000000L, 0x0000000000000040L });
    public static final BitSet FOLLOW_relationtype_in_chainExpression1069 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0200000000000000L });
    public static final BitSet FOLLOW_121_in_chainExpression1072 = new BitSet(
            new long[] { 0x000000001FFFFFF0L, 0x0000000000004020L });
    public static final BitSet FOLLOW_symbolExpression_in_chainExpression1074 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000010000000000L });
    public static final BitSet FOLLOW_RHP_in_chainExpression1076 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_symboltype_in_symbolExpression1087 = new BitSet(
            new long[] { 0x0000000000000002L, 0x0000000000050000L });
    public static final BitSet FOLLOW_ACTIONOBJECT_in_symbolExpression1089 = new BitSet(
            new long[] { 0x0000000000000002L, 0x0000000000050000L });
    public static final BitSet FOLLOW_WITH_in_symbolExpression1094 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000100820320100L });
    public static final BitSet FOLLOW_logicWithExpression_in_symbolExpression1096 = new BitSet(
            new long[] { 0x0000000000000002L, 0x0000000000040000L });
    public static final BitSet FOLLOW_IN_in_symbolExpression1101 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000022808000000L });
    public static final BitSet FOLLOW_logicInExpression_in_symbolExpression1103 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_inAtom_in_logicInExpression1116 = new BitSet(
            new long[] { 0x0000000000000002L, 0x0000000600000000L });
    public static final BitSet FOLLOW_AND_in_logicInExpression1120 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000022808000000L });
    public static final BitSet FOLLOW_OR_in_logicInExpression1123 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000022808000000L });
    public static final BitSet FOLLOW_inAtom_in_logicInExpression1127 = new BitSet(
            new long[] { 0x0000000000000002L, 0x0000000600000000L });
    public static final BitSet FOLLOW_subsequenceExpression_in_inAtom1137 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_ID_in_inAtom1141 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_LP_in_inAtom1145 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000022808000000L });
    public static final BitSet FOLLOW_logicInExpression_in_inAtom1148 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000001000000000L });
    public static final BitSet FOLLOW_RP_in_inAtom1150 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_withExpression_in_logicWithExpression1161 = new BitSet(
            new long[] { 0x0000000000000002L, 0x0000000600000000L });
    public static final BitSet FOLLOW_AND_in_logicWithExpression1165 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000100820320100L });
    public static final BitSet FOLLOW_OR_in_logicWithExpression1168 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000100820320100L });
    public static final BitSet FOLLOW_withExpression_in_logicWithExpression1172 = new BitSet(
            new long[] { 0x0000000000000002L, 0x0000000600000000L });
    public static final BitSet FOLLOW_SUBSEQUENCE_in_subsequenceStatement1184 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000020000000000L });
    public static final BitSet FOLLOW_ID_in_subsequenceStatement1187 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000000004000000L });
    public static final BitSet FOLLOW_sequenceExpression_in_subsequenceStatement1189 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_SUBSEQUENCE_in_subsequenceExpression1199 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000000004000000L });
    public static final BitSet FOLLOW_sequenceExpression_in_subsequenceExpression1202 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_DOCUMENTTYPE_in_withExpression1212 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000880000000000L });
    public static final BitSet FOLLOW_iddecl_in_withExpression1214 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_HABITAT_in_withExpression1217 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000080000000000L });
    public static final BitSet FOLLOW_UUIDDECL_in_withExpression1219 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_HABITAT_in_withExpression1223 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0100000000000000L });
    public static final BitSet FOLLOW_120_in_withExpression1225 = new BitSet(
            new long[] { 0xF000000000000000L, 0x000000000000008FL });
    public static final BitSet FOLLOW_modeltype_in_withExpression1227 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_UUID_in_withExpression1231 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000080000000000L });
    public static final BitSet FOLLOW_UUIDDECL_in_withExpression1233 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_attributeExpression_in_withExpression1237 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_LP_in_withExpression1241 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000100820320100L });
    public static final BitSet FOLLOW_logicWithExpression_in_withExpression1244 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000001000000000L });
    public static final BitSet FOLLOW_RP_in_withExpression1246 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_UUID_in_modelWithExpression1257 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000080000000000L });
    public static final BitSet FOLLOW_UUIDDECL_in_modelWithExpression1259 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_attributeExpression_in_modelWithExpression1263 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_LP_in_modelWithExpression1267 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000100800320000L });
    public static final BitSet FOLLOW_logicModelWithExpression_in_modelWithExpression1270 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000001000000000L });
    public static final BitSet FOLLOW_RP_in_modelWithExpression1272 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_modelWithExpression_in_logicModelWithExpression1284 = new BitSet(
            new long[] { 0x0000000000000002L, 0x0000000600000000L });
    public static final BitSet FOLLOW_AND_in_logicModelWithExpression1288 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000100800320000L });
    public static final BitSet FOLLOW_OR_in_logicModelWithExpression1291 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000100800320000L });
    public static final BitSet FOLLOW_modelWithExpression_in_logicModelWithExpression1295 = new BitSet(
            new long[] { 0x0000000000000002L, 0x0000000600000000L });
    public static final BitSet FOLLOW_DOCUMENTTYPE_in_documentWithExpression1307 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000880000000000L });
    public static final BitSet FOLLOW_iddecl_in_documentWithExpression1309 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_LP_in_documentWithExpression1313 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000000820000000L });
    public static final BitSet FOLLOW_logicDocumentWithExpression_in_documentWithExpression1316 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000001000000000L });
    public static final BitSet FOLLOW_RP_in_documentWithExpression1318 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_documentWithExpression_in_logicDocumentWithExpression1329 = new BitSet(
            new long[] { 0x0000000000000002L, 0x0000000600000000L });
    public static final BitSet FOLLOW_AND_in_logicDocumentWithExpression1333 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000000820000000L });
    public static final BitSet FOLLOW_OR_in_logicDocumentWithExpression1336 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000000820000000L });
    public static final BitSet FOLLOW_documentWithExpression_in_logicDocumentWithExpression1340 = new BitSet(
            new long[] { 0x0000000000000002L, 0x0000000600000000L });
    public static final BitSet FOLLOW_CATEGORY_in_attributeExpression1351 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000880000000000L });
    public static final BitSet FOLLOW_iddecl_in_attributeExpression1353 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_STATUS_in_attributeExpression1357 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000880000000000L });
    public static final BitSet FOLLOW_iddecl_in_attributeExpression1359 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_ATTRIBUTE_in_attributeExpression1363 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000200000000000L });
    public static final BitSet FOLLOW_ATTRIBUTESTRING_in_attributeExpression1365 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_METATYPE_SYMBOL_in_symboltype1377 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000460000000010L });
    public static final BitSet FOLLOW_set_in_symboltype1379 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_METATYPE_SYMBOL_in_symboltype1392 = new BitSet(
            new long[] { 0x000000001FFFFFF0L });
    public static final BitSet FOLLOW_oldsymboltype_in_symboltype1396 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_METATYPE_RELATION_in_relationtype1406 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000460000000010L });
    public static final BitSet FOLLOW_set_in_relationtype1408 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_METATYPE_RELATION_in_relationtype1421 = new BitSet(
            new long[] { 0x0FFFFFFC00000000L });
    public static final BitSet FOLLOW_oldrelationtype_in_relationtype1425 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_METATYPE_MODEL_in_modeltype1435 = new BitSet(
            new long[] { 0x0000000000000000L, 0x0000460000000010L });
    public static final BitSet FOLLOW_set_in_modeltype1437 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_METATYPE_MODEL_in_modeltype1450 = new BitSet(
            new long[] { 0xF000000000000000L, 0x000000000000000FL });
    public static final BitSet FOLLOW_oldmodeltype_in_modeltype1454 = new BitSet(
            new long[] { 0x0000000000000002L });
    /**
     * The four sets ending in 0 belong to the single-token rules and are used only by
     * recoverFromMismatchedSet in oldsymboltype, oldrelationtype, oldmodeltype and iddecl.
     */
    public static final BitSet FOLLOW_set_in_oldsymboltype0 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_set_in_oldrelationtype0 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_set_in_oldmodeltype0 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_set_in_iddecl0 = new BitSet(
            new long[] { 0x0000000000000002L });
}
