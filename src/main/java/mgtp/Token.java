package mgtp;

/**
 * One token from MGTPParserTokenManager. kind is one of the MGTPParserConstants kinds and image is
 * the matched text, or "" for the end-of-input token of kind 0. The positions are those of the
 * first and the last character, with lines and columns counted from 1.
 */
public class Token {
    /**
     * Used as the index into MGTPParserConstants.tokenImage when a parse error names the token.
     */
    public int kind;
    public int beginLine;
    public int beginColumn;
    /**
     * The end position is inclusive, so a one-character token such as "(" at column 5 has
     * beginColumn 5 and endColumn 5.
     */
    public int endLine;
    public int endColumn;
    public String image;
    /**
     * The parser links the tokens it has read through next. Among special tokens (comments) next
     * points forward to the following comment.
     */
    public Token next;
    /**
     * The last comment before this token, or null. Earlier comments hang off it, each pointing back
     * to the one before it through its own specialToken.
     */
    public Token specialToken;

    /**
     * All kinds share this one class, so the kind is only recorded. The token manager fills in the
     * other fields.
     */
    public static final Token newToken(int ofKind) {
        // No subclass per kind is made. Every kind gets a plain Token.
        Token token = new Token();
        token.kind = ofKind;
        return token;
    }
}
