/*
 * Carries parser error details. When built from the current token, the expected token sequences
 * and the token images, getMessage formats a message listing the encountered tokens, their
 * position and what was expected. The other constructors return their plain message.
 */
package mgtp;

public class ParseException extends Exception {
  protected boolean specialConstructor;
  public Token currentToken;
  public int[][] expectedTokenSequences;
  public String[] tokenImage;
  /**
   * Uses the platform line separator, or "\n" when the property is unset.
   */
  protected String eol = System.getProperty("line.separator", "\n");
  
  public ParseException() {
    super();
    specialConstructor = false;
  }

  public ParseException(String message) {
    super(message);
    specialConstructor = false;
  }

  public ParseException(Token currentToken,
                        int[][] expectedTokenSequences,
                        String[] tokenImage)
  {
    super("");
    // This flag makes getMessage format the message from the token data instead of returning the
    // message passed to super.
    specialConstructor = true;
    this.currentToken = currentToken;
    this.expectedTokenSequences = expectedTokenSequences;
    this.tokenImage = tokenImage;
  }

  protected String add_escapes(String str) {
    StringBuffer retval = new StringBuffer();
    char ch;
    for (int i = 0; i < str.length(); i++)
      switch (str.charAt(i))
      {
        case 0 :
          continue;
 case '\b':
          retval.append("\\b");
          continue;
 case '\t':
          retval.append("\\t");
          continue;
 case '\n':
          retval.append("\\n");
          continue;
 case '\f':
          retval.append("\\f");
          continue;
 case '\r':
          retval.append("\\r");
          continue;
 case '\"':
          retval.append("\\\"");
          continue;
 case '\'':
          retval.append("\\\'");
          continue;
 case '\\':
          retval.append("\\\\");
          continue;
 default:
          if ((ch = str.charAt(i)) < 0x20 || ch > 0x7e) {
            String s = "0000" + Integer.toString(ch, 16);
            retval.append("\\u" + s.substring(s.length() - 4, s.length()));
          } else {
            retval.append(ch);
          }
          continue;
      }
    return retval.toString();
  }

  public String getMessage() {
    if (!specialConstructor) {
      return super.getMessage();
    }
    String expected = "";
    int maxSize = 0;
    // maxSize becomes the length of the longest expected sequence, which sets how many actual
    // tokens are shown. A sequence whose last token is not EOF is marked with "...".
    for (int i = 0; i < expectedTokenSequences.length; i++) {
      if (maxSize < expectedTokenSequences[i].length) {
        maxSize = expectedTokenSequences[i].length;
      }
      for (int j = 0; j < expectedTokenSequences[i].length; j++) {
        expected += tokenImage[expectedTokenSequences[i][j]] + " ";
      }
      if (expectedTokenSequences[i][expectedTokenSequences[i].length - 1] != MGTPParserConstants.EOF) {
        expected += "...";
      }
      expected += eol + "    ";
    }
    String retval = "Encountered \"";
    Token tok = currentToken.next;
    // Prints up to maxSize tokens, starting at the first token after currentToken, and stops early
    // at EOF.
    for (int i = 0; i < maxSize; i++) {
      if (i != 0) retval += " ";
      if (tok.kind == MGTPParserConstants.EOF) {
        retval += tokenImage[MGTPParserConstants.EOF];
        break;
      }
      retval += add_escapes(tok.image);
      tok = tok.next; 
    }
    retval += "\" at line " + currentToken.next.beginLine + ", column " + currentToken.next.beginColumn;
    retval += "." + eol;
    if (expectedTokenSequences.length == 1) {
      retval += "Was expecting:" + eol + "    ";
    } else {
      retval += "Was expecting one of:" + eol + "    ";
    }
    retval += expected;
    return retval;
  }

}
