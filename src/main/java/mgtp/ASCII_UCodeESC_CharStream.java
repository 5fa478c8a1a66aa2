package mgtp;

/**
 * Character source for MGTPParserTokenManager, which holds one instance per token manager. Each
 * byte of the InputStream is one character (0-255). A Java-style unicode escape, that is a
 * backslash, one or more 'u' and four hex digits, becomes the single character it names. A
 * backslash starts an escape only when an even number of backslashes come right before it, so
 * two backslashes followed by "u0041" stay seven characters. A character produced by an escape
 * never starts another escape.
 *
 * Every character keeps the line and column where it starts, counted from the start position
 * given to the constructor. "\r\n", "\r" and "\n" each end a line, and the line end belongs to
 * the line it ends. A tab reports the column of the next tab stop, a multiple of 8, so the
 * character after a tab in column 1 is in column 9. An escape is reported at the column of its
 * backslash, and the characters after it keep their columns in the input.
 *
 * The end of input is reported by an IOException from BeginToken and readChar, which is how the
 * token manager detects it. An IOException from the InputStream itself is passed on in the same
 * way, so the token manager sees it as end of input too.
 */
public class ASCII_UCodeESC_CharStream {
    private static final int TAB_SIZE = 8;

    private final java.io.InputStream inputStream;
    /**
     * Bytes read ahead from inputStream. rawPos is the next one to use. rawEnded is set once the
     * stream has reported its end.
     */
    private final byte[] rawBuffer = new byte[4096];
    private int rawPos;
    private int rawLength;
    private boolean rawEnded;
    /**
     * Number of input backslashes right before the next input byte. A backslash is eligible to
     * start an escape when this is even.
     */
    private int backslashRun;

    /**
     * Decoded characters of the current token and any read ahead, with their positions. Slots
     * 0 to available - 1 are filled and the token starts at tokenBegin. bufpos is the slot last
     * returned, so after backup the kept characters are returned again before any new input is
     * read. bufpos may be tokenBegin - 1, which means nothing of the token has been read.
     */
    private char[] buffer = new char[256];
    private int[] bufLine = new int[256];
    private int[] bufColumn = new int[256];
    private int available;
    private int bufpos = -1;
    private int tokenBegin;

    /**
     * Position of the last decoded character, and whether it was a carriage return or a line feed.
     * A carriage return ends its line unless a line feed follows it.
     */
    private int line;
    private int column;
    private boolean prevCharIsCR;
    private boolean prevCharIsLF;

    /**
     * The first character read will be reported at startline, startcolumn.
     */
    public ASCII_UCodeESC_CharStream(java.io.InputStream dstream, int startline, int startcolumn) {
        inputStream = dstream;
        line = startline;
        // One less, because append advances the column before it stores the first character.
        column = startcolumn - 1;
    }

    /**
     * Starts a new token and returns its first character. Characters already read but given back by
     * backup are used before new input.
     */
    public char BeginToken() throws java.io.IOException {
        // Everything up to bufpos belongs to earlier tokens. Only the characters after it are kept,
        // moved to the front of the buffer.
        int done = bufpos + 1;
        // Example: with available 5 and bufpos 2, the last two characters move to slots 0 and 1.
        // With bufpos -1 nothing is dropped.
        if (done > 0) {
            int kept = available - done;
            System.arraycopy(buffer, done, buffer, 0, kept);
            System.arraycopy(bufLine, done, bufLine, 0, kept);
            System.arraycopy(bufColumn, done, bufColumn, 0, kept);
            available = kept;
        }
        tokenBegin = 0;
        bufpos = -1;
        return readChar();
    }

    /**
     * Returns the next character of the current token. At the end of input it throws and leaves the
     * position unchanged.
     */
    public char readChar() throws java.io.IOException {
        // New input is decoded only after every buffered character has been returned again.
        if (bufpos + 1 == available) {
            decodeNext();
        }
        return buffer[++bufpos];
    }

    /**
     * Gives back the last amount characters read, so readChar returns them again.
     */
    public void backup(int amount) {
        // One step before the token start is allowed: the token manager's error path backs up over
        // the character it could not match.
        if (amount < 0 || bufpos - amount < tokenBegin - 1) {
            throw new IllegalArgumentException("Cannot back up " + amount + " characters");
        }
        bufpos -= amount;
    }

    /**
     * The characters read since BeginToken, up to and including the last one read.
     */
    public String GetImage() {
        // The max gives an empty image when bufpos is tokenBegin - 1.
        return new String(buffer, tokenBegin, Math.max(0, bufpos - tokenBegin + 1));
    }

    /**
     * Position of the first character of the token. When BeginToken found the end of input, this
     * is the position just past the input: the column after the last character, or column 1 of
     * the next line when the input ends with a line end.
     */
    public int getBeginLine() {
        return tokenBegin < available ? bufLine[tokenBegin] : nextLine();
    }

    public int getBeginColumn() {
        return tokenBegin < available ? bufColumn[tokenBegin] : nextColumn();
    }

    /**
     * Position of the last character read. If nothing of the token has been read, this is the
     * token's begin position.
     */
    public int getEndLine() {
        return bufpos >= tokenBegin ? bufLine[bufpos] : getBeginLine();
    }

    public int getEndColumn() {
        return bufpos >= tokenBegin ? bufColumn[bufpos] : getBeginColumn();
    }

    /**
     * Line of a character following the last decoded one, unless that character is the line feed
     * of a "\r\n".
     */
    private int nextLine() {
        return prevCharIsCR || prevCharIsLF ? line + 1 : line;
    }

    private int nextColumn() {
        return prevCharIsCR || prevCharIsLF ? 1 : column + 1;
    }

    /**
     * Reads one byte, or returns -1 at the end of input.
     */
    private int readRaw() throws java.io.IOException {
        if (rawPos == rawLength) {
            if (rawEnded) {
                return -1;
            }
            int count;
            // A read of zero bytes is retried, so only a negative count ends the input.
            do {
                count = inputStream.read(rawBuffer, 0, rawBuffer.length);
            } while (count == 0);
            if (count < 0) {
                rawEnded = true;
                return -1;
            }
            rawPos = 0;
            rawLength = count;
        }
        // The mask turns bytes 0x80 to 0xff into 128 to 255. Without it they would be negative and
        // read as the end of input.
        return rawBuffer[rawPos++] & 0xff;
    }

    /**
     * Decodes one character, escape or not, from the input and appends it to the buffer.
     */
    private void decodeNext() throws java.io.IOException {
        int c = readRaw();
        if (c < 0) {
            throw new java.io.IOException("End of input");
        }
        if (c != '\\') {
            backslashRun = 0;
            append((char) c, 1);
            return;
        }
        if (backslashRun % 2 == 1) {
            // This backslash is escaped by the one before it.
            backslashRun++;
            append('\\', 1);
            return;
        }
        int next = readRaw();
        if (next != 'u') {
            // A plain backslash. The byte after it was only looked at, so it is put back; it was
            // taken from the current rawBuffer contents, so rawPos is at least 1.
            if (next >= 0) {
                rawPos--;
            }
            backslashRun++;
            append('\\', 1);
            return;
        }
        int rawCount = 2;
        while ((next = readRaw()) == 'u') {
            rawCount++;
        }
        int value = 0;
        for (int i = 0; i < 4; i++) {
            // The end of input inside an escape is reported the same way as a bad digit.
            int digit = next < 0 ? -1 : Character.digit((char) next, 16);
            if (digit < 0) {
                // The backslash is not appended yet, so nextLine and nextColumn give its position.
                throw new TokenMgrError("Invalid unicode escape at line " + nextLine() + ", column "
                        + nextColumn() + ".", 0);
            }
            value = value * 16 + digit;
            rawCount++;
            // The byte after the fourth digit is not read, so it starts the next character.
            if (i < 3) {
                next = readRaw();
            }
        }
        // A backslash made by an escape does not count toward a run, so it never escapes anything
        // or starts an escape.
        backslashRun = 0;
        append((char) value, rawCount);
    }

    /**
     * Stores c with its position. rawCount is the number of input bytes it came from; the columns
     * beyond the first are skipped so that later characters keep their input columns.
     */
    private void append(char c, int rawCount) {
        // The three arrays grow together and always have the same length.
        if (available == buffer.length) {
            int size = buffer.length * 2;
            buffer = java.util.Arrays.copyOf(buffer, size);
            bufLine = java.util.Arrays.copyOf(bufLine, size);
            bufColumn = java.util.Arrays.copyOf(bufColumn, size);
        }
        // A line end is applied only when the next character comes, so the LF of "\r\n" stays on
        // the CR's line. Example "a\r\nb": a is at 1:1, \r at 1:2, \n at 1:3 and b at 2:1.
        if (prevCharIsLF || (prevCharIsCR && c != '\n')) {
            line++;
            column = 1;
        } else {
            column++;
        }
        prevCharIsCR = c == '\r';
        prevCharIsLF = c == '\n';
        if (c == '\t') {
            // The column moves to the next multiple of 8, or stays if it is already on one: 1
            // becomes 8, 8 stays 8, 9 becomes 16.
            column += (TAB_SIZE - column % TAB_SIZE) % TAB_SIZE;
        }
        buffer[available] = c;
        bufLine[available] = line;
        bufColumn[available] = column;
        available++;
        // Example: a six-byte escape at column 5 is stored at 5 and leaves column at 10, so the
        // next character is at 11.
        column += rawCount - 1;
    }
}
