package mgtp;

/**
 * Token kinds of MGTPParserTokenManager, which has only the DEFAULT lexical state.
 *
 *   0       EOF                  end of input, image ""
 *   1-5     (no name)            blanks: space, tab, line feed, carriage return, form feed.
 *                                They are skipped before matching starts and never returned.
 *   6       SINGLE_LINE_COMMENT  '%' up to and including the line end
 *   7       MULTI_LINE_COMMENT   slash-star ... star-slash
 *                                Kinds 6 and 7 are special tokens: they hang off the next
 *                                token's specialToken and are not returned by themselves.
 *   8, 9    PRINT, PRINTLN       the keywords "print" and "println"
 *   10      STRING_LITERAL       double-quoted, with backslash escapes
 *   11      UNDERSCORE_VARIABLE  '_' then letters, digits and '_'; also '_' alone
 *   12      VARIABLE             upper case letter, then letters, digits and '_'
 *   13      IDENTIFIER           lower case letter, then letters, digits and '_' (predicate,
 *                                function and constant names)
 *   14      INTEGER              decimal digits
 *   15-19   (no name)            not produced by this token manager
 *   20-67   fixed operators and punctuation, named after their characters: LESS_EQUAL is "<=",
 *           BANG_EQUAL is "!=", ARROW is the clause arrow "->". A '%' is normally read as a
 *           comment, so PERCENT and PERCENT_EQUAL occur only at the very end of the input.
 */
public interface MGTPParserConstants {

    /**
     * Each kind is also an index into tokenImage, so a new kind needs its entry at the same
     * position there.
     */
    int EOF = 0;
    int SINGLE_LINE_COMMENT = 6;
    int MULTI_LINE_COMMENT = 7;
    int PRINT = 8;
    int PRINTLN = 9;
    int STRING_LITERAL = 10;
    int UNDERSCORE_VARIABLE = 11;
    int VARIABLE = 12;
    int IDENTIFIER = 13;
    int INTEGER = 14;
    /**
     * Kinds 15 to 19 are not produced, so the fixed tokens start at 20. tokenImage keeps
     * placeholder entries for the gap so that index and kind still agree.
     */
    int LPAREN = 20;
    int RPAREN = 21;
    int LBRACE = 22;
    int RBRACE = 23;
    int LBRACKET = 24;
    int RBRACKET = 25;
    int SEMICOLON = 26;
    int COMMA = 27;
    int DOT = 28;
    int ARROW = 29;
    int BAR = 30;
    int AMPERSAND = 31;
    int QUESTION = 32;
    int COLON = 33;
    int EQUAL = 34;
    int GREATER = 35;
    int LESS = 36;
    int BANG = 37;
    int TILDE = 38;
    int EQUAL_EQUAL = 39;
    int LESS_EQUAL = 40;
    int GREATER_EQUAL = 41;
    int BANG_EQUAL = 42;
    /**
     * The three characters backslash, '=', '='. In tokenImage the backslash is doubled only
     * because it sits inside a Java string.
     */
    int BACKSLASH_EQUAL_EQUAL = 43;
    int BAR_BAR = 44;
    int AMPERSAND_AMPERSAND = 45;
    int PLUS_PLUS = 46;
    int MINUS_MINUS = 47;
    int PLUS = 48;
    int MINUS = 49;
    int STAR = 50;
    int SLASH = 51;
    int CARET = 52;
    /**
     * A '%' starts a line comment, so this kind only appears when the '%' is the last character of
     * the input.
     */
    int PERCENT = 53;
    int LESS_LESS = 54;
    int GREATER_GREATER = 55;
    int GREATER_GREATER_GREATER = 56;
    int PLUS_EQUAL = 57;
    int MINUS_EQUAL = 58;
    int STAR_EQUAL = 59;
    int SLASH_EQUAL = 60;
    int AMPERSAND_EQUAL = 61;
    int BAR_EQUAL = 62;
    int CARET_EQUAL = 63;
    int PERCENT_EQUAL = 64;
    int LESS_LESS_EQUAL = 65;
    int GREATER_GREATER_EQUAL = 66;
    int GREATER_GREATER_GREATER_EQUAL = 67;

    /**
     * Text for each kind in ParseException messages: fixed tokens in double quotes, the others as
     * a name in angle brackets.
     */
    String[] tokenImage = {
        "<EOF>",
        "<BLANK>",
        "<BLANK>",
        "<BLANK>",
        "<BLANK>",
        "<BLANK>",
        "<SINGLE_LINE_COMMENT>",
        "<MULTI_LINE_COMMENT>",
        "\"print\"",
        "\"println\"",
        "<STRING_LITERAL>",
        "<UNDERSCORE_VARIABLE>",
        "<VARIABLE>",
        "<IDENTIFIER>",
        "<INTEGER>",
        "<UNUSED_15>",
        "<UNUSED_16>",
        "<UNUSED_17>",
        "<UNUSED_18>",
        "<UNUSED_19>",
        "\"(\"",
        "\")\"",
        "\"{\"",
        "\"}\"",
        "\"[\"",
        "\"]\"",
        "\";\"",
        "\",\"",
        "\".\"",
        "\"->\"",
        "\"|\"",
        "\"&\"",
        "\"?\"",
        "\":\"",
        "\"=\"",
        "\">\"",
        "\"<\"",
        "\"!\"",
        "\"~\"",
        "\"==\"",
        "\"<=\"",
        "\">=\"",
        "\"!=\"",
        "\"\\==\"",
        "\"||\"",
        "\"&&\"",
        "\"++\"",
        "\"--\"",
        "\"+\"",
        "\"-\"",
        "\"*\"",
        "\"/\"",
        "\"^\"",
        "\"%\"",
        "\"<<\"",
        "\">>\"",
        "\">>>\"",
        "\"+=\"",
        "\"-=\"",
        "\"*=\"",
        "\"/=\"",
        "\"&=\"",
        "\"|=\"",
        "\"^=\"",
        "\"%=\"",
        "\"<<=\"",
        "\">>=\"",
        "\">>>=\"",
    };

}
