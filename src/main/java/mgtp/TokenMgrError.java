package mgtp;

/**
 * Thrown by the lexer: by MGTPParserTokenManager when no token kind matches the input or when an
 * unknown lexical state is asked for, and by ASCII_UCodeESC_CharStream for a malformed unicode
 * escape. The reason code the callers pass (0 for a lexical error, 2 for a bad lexical state) is
 * not kept; the message says everything.
 */
public class TokenMgrError extends Error {

    public TokenMgrError(String message, int reason) {
        super(message);
    }

    /**
     * Builds the message for a character that starts no token. errorLine and errorColumn give the
     * position of that character, or the position just past the input when eofSeen is true, in
     * which case curChar is not reported. errorAfter is the text of the failed token read before
     * it. The lexical state is not reported because there is only one.
     */
    public TokenMgrError(boolean eofSeen, int lexState, int errorLine, int errorColumn,
                         String errorAfter, char curChar, int reason) {
        this(new StringBuffer()
                .append("Lexical error at line ").append(errorLine)
                .append(", column ").append(errorColumn)
                .append(". Encountered: ")
                .append(eofSeen ? "<EOF>"
                        : "\"" + escape(String.valueOf(curChar)) + "\" (" + (int) curChar + ")")
                .append(", after \"").append(escape(errorAfter)).append("\"")
                .toString(),
                reason);
    }

    /**
     * Makes control characters, quotes, backslashes and characters outside printable ASCII visible
     * in the message: a tab becomes backslash-t, and 0x01 becomes a backslash, 'u' and "0001".
     */
    private static String escape(String str) {
        StringBuffer retval = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            switch (ch) {
                // These cases come before the default branch because most of them are below 0x20
                // as well. Without them they would get the backslash-u form instead of the short
                // one.
                case '\b':
                    retval.append("\\b");
                    break;
                case '\t':
                    retval.append("\\t");
                    break;
                case '\n':
                    retval.append("\\n");
                    break;
                case '\f':
                    retval.append("\\f");
                    break;
                case '\r':
                    retval.append("\\r");
                    break;
                case '\"':
                    retval.append("\\\"");
                    break;
                case '\\':
                    retval.append("\\\\");
                    break;
                default:
                    // Printable ASCII is 0x20 to 0x7e. DEL and every non-ASCII character take the
                    // backslash-u form.
                    if (ch < 0x20 || ch > 0x7e) {
                        // The hex text is padded and then cut to its last four digits, so 0x7f
                        // becomes "00007f" and then "007f". A char never needs more than four hex
                        // digits.
                        String hex = "0000" + Integer.toString(ch, 16);
                        retval.append("\\u").append(hex.substring(hex.length() - 4));
                    } else {
                        retval.append(ch);
                    }
            }
        }
        return retval.toString();
    }
}
