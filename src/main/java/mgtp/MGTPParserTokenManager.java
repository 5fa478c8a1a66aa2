/*
 * Turns characters from an ASCII_UCodeESC_CharStream into Token objects, one per getNextToken
 * call, taking the longest match and, when two kinds accept at the same length, the lowest kind
 * number. The fixed spellings in jjstrLiteralImages are recognised by the
 * jjMoveStringLiteralDfaN_0 chain, which narrows a bitmask of still-possible kinds one character
 * at a time. When that chain cannot go on, jjStopStringLiteralDfa_0 picks a state from which
 * jjMoveNfa_0 carries on with the table-driven patterns. Every step reports through the shared
 * jjmatchedKind and jjmatchedPos fields. getNextToken then backs the stream up to the end of the
 * best match and treats the kind as a returned token, a special token chained onto the next one,
 * or a dropped match.
 */
package mgtp;

public class MGTPParserTokenManager implements MGTPParserConstants {

    /**
     * Two-level bitmaps read by jjCanMove_0 for characters of code 128 and up: jjbitVec2 is
     * indexed by the low byte when the high byte is 0, and jjbitVec0 by the high byte otherwise.
     */
    static final long[] jjbitVec0 = {0xfffffffffffffffeL, 0xffffffffffffffffL, 0xffffffffffffffffL, 0xffffffffffffffffL};
    static final long[] jjbitVec2 = {0x0L, 0x0L, 0xffffffffffffffffL, 0xffffffffffffffffL};
    /**
     * Flat list of NFA state numbers; jjAddStates and jjCheckNAddStates take an inclusive index
     * range into it, so the range 3 to 5 yields states 13, 14 and 16, and 0 to 2 yields 1, 2 and
     * 4.
     */
    static final int[] jjnextStates = {1, 2, 4, 13, 14, 16, 7, 8, 10, 13, 14, 18, 16, 15, 17, 19};
    /**
     * Indexed by token kind; a non-null entry is the fixed spelling used as the token image, while
     * null kinds take their image from the input. Index 0 is the empty image given to the
     * end-of-input token.
     */
    public static final String[] jjstrLiteralImages = {"", null, null, null, null, null, null, null, "print", "println", null, null, null, null, null, null, null, null, null, null, "(", ")", "{", "}", "[", "]", ";", ",", ".", "->", "|", "&", "?", ":", "=", ">", "<", "!", "~", "==", "<=", ">=", "!=", "\\==", "||", "&&", "++", "--", "+", "-", "*", "/", "^", "%", "<<", ">>", ">>>", "+=", "-=", "*=", "/=", "&=", "|=", "^=", "%=", "<<=", ">>=", ">>>="};
    public static final String[] lexStateNames = {"DEFAULT"};
    /**
     * Bitset over kinds: kind k is bit k & 63 of word k >> 6. Word 0 is the complement of 0xF80FE,
     * so kinds 0, 8 to 14 and 20 to 63 are returned as tokens, and word 1 adds 64 to 67; kinds 1
     * to 7 and 15 to 19 are not.
     */
    static final long[] jjtoToken = {-1016063L, 0xfL};
    static final long[] jjtoSkip = {0xfeL, 0x0L};
    /**
     * Same layout; kinds 6 and 7 become special tokens, which getNextToken links onto the next
     * returned token instead of returning them. Kinds found neither here nor in jjtoToken are
     * dropped.
     */
    static final long[] jjtoSpecial = {0xc0L, 0x0L};
    private ASCII_UCodeESC_CharStream input_stream;
    /**
     * Per-state stamp for states 0 to 27: a state is already in the new set for this character
     * when its entry equals jjround, which lets jjCheckNAdd skip duplicates without clearing the
     * array each step.
     */
    private final int[] jjrounds = new int[28];
    /**
     * Two halves of 28 slots used alternately: one holds the states active for the current
     * character while the other collects the states for the next one.
     */
    private final int[] jjstateSet = new int[56];
    protected char curChar;
    int curLexState = 0;
    int defaultLexState = 0;
    int jjnewStateCnt;
    int jjround;
    /**
     * Index of the last character of the best match so far, paired with jjmatchedKind below;
     * 0x7fffffff in jjmatchedKind means nothing has matched yet.
     */
    int jjmatchedPos;
    int jjmatchedKind;

    public MGTPParserTokenManager(ASCII_UCodeESC_CharStream stream) {
        input_stream = stream;
    }

    /**
     * The lexical state is checked by SwitchTo, so any value but 0 throws.
     */
    public MGTPParserTokenManager(ASCII_UCodeESC_CharStream stream, int lexState) {
        this(stream);
        SwitchTo(lexState);
    }

    /**
     * Resets the match bookkeeping and the jjrounds stamps so the manager can be reused on a new
     * stream; the lexical state returns to defaultLexState.
     */
    public void ReInit(ASCII_UCodeESC_CharStream stream) {
        jjnewStateCnt = 0;
        jjmatchedPos = 0;
        curLexState = defaultLexState;
        input_stream = stream;
        ReInitRounds();
    }

    public void ReInit(ASCII_UCodeESC_CharStream stream, int lexState) {
        ReInit(stream);
        SwitchTo(lexState);
    }

    /**
     * Sets every stamp to 0x80000000 and jjround one above it, so no state counts as already
     * added; jjMoveNfa_0 calls this before jjround can reach Integer.MAX_VALUE and wrap.
     */
    private final void ReInitRounds() {
        jjround = 0x80000001;
        int i = 28;
        do {
            if (i-- <= 0) {
                return;
            }
            jjrounds[i] = 0x80000000;
        } while (true);
    }

    /**
     * Only state 0 is valid; any other value throws TokenMgrError with code 2 and leaves
     * curLexState as it was.
     */
    public void SwitchTo(int lexState) {
        if (lexState >= 1 || lexState < 0) {
            throw new TokenMgrError(
                    new StringBuffer().append("Error: Ignoring invalid lexical state : ").append(lexState).append(". State unchanged.").toString(),
                    2);
        } else {
            curLexState = lexState;
            return;
        }
    }

    /**
     * Loops until a match is classified as a token, gathering special tokens on the way; a
     * position where nothing matches leaves the loop for the error code below. Each returned token
     * holds in specialToken the last special token seen before it, and those special tokens are
     * linked forward through next.
     */
    public final Token getNextToken() {
        Token specialToken = null;
        int curPos = 0;
        do {
            try {
                curChar = input_stream.BeginToken();
            } catch (java.io.IOException e) {
                // An IOException here means the input ended before a new token began, so kind 0
                // with its empty image is returned along with any pending special tokens.
                jjmatchedKind = 0;
                Token matchedToken = jjFillToken();
                matchedToken.specialToken = specialToken;
                return matchedToken;
            }
            // skip blanks, tabs, form feeds and line ends
            try {
                while (curChar <= ' ' && (0x100003600L & (1L << curChar)) != 0L) {
                    curChar = input_stream.BeginToken();
                }
            } catch (java.io.IOException e1) {
                // Input ended while skipping whitespace; going round again lets BeginToken fail at
                // the top and produce the kind 0 token.
                continue;
            }
            // Reset to the no-match sentinel so the DFA and NFA methods can record a match by
            // setting jjmatchedKind and jjmatchedPos.
            jjmatchedKind = 0x7fffffff;
            jjmatchedPos = 0;
            curPos = jjMoveStringLiteralDfa0_0();
            if (jjmatchedKind == 0x7fffffff) {
                break;
            }
            // curPos counts characters read, and jjmatchedPos is the index of the match's last
            // character; the surplus is pushed back. For "-x", '-' records kind 49 at index 0,
            // then 'x' fails both the literal chain and the NFA, curPos is 2, and one character is
            // backed up so 'x' starts the next token.
            if (jjmatchedPos + 1 < curPos) {
                input_stream.backup(curPos - jjmatchedPos - 1);
            }
            // For kind 20 ("("), word 0 and bit 20 are tested; that bit is set in jjtoToken[0], so
            // the token is returned at once.
            if ((jjtoToken[jjmatchedKind >> 6] & (1L << (jjmatchedKind & 0x3f))) != 0L) {
                Token matchedToken = jjFillToken();
                matchedToken.specialToken = specialToken;
                return matchedToken;
            }
            // Special tokens are not returned; each one is linked to the previous one through
            // specialToken and next, so the whole run hangs off the next returned token.
            if ((jjtoSpecial[jjmatchedKind >> 6] & (1L << (jjmatchedKind & 0x3f))) != 0L) {
                Token matchedToken = jjFillToken();
                if (specialToken != null) {
                    matchedToken.specialToken = specialToken;
                    specialToken.next = matchedToken;
                }
                specialToken = matchedToken;
            }
        } while (true);
        // No kind matched at this position; the code below gathers the position and text reported
        // in TokenMgrError.
        int endLine = input_stream.getEndLine();
        int endColumn = input_stream.getEndColumn();
        String errorAfter = null;
        boolean eofSeen = false;
        // Reading one more character tells an error at end of input apart from one in the middle;
        // the read is undone straight away.
        try {
            input_stream.readChar();
            input_stream.backup(1);
        } catch (java.io.IOException e1) {
            eofSeen = true;
            // errorAfter holds the consumed text only when more than one character was read; with
            // a single character it is empty.
            errorAfter = curPos > 1 ? input_stream.GetImage() : "";
            // At end of input the end column moves past the failing character, or to column 0 of
            // the next line when that character was a line break.
            if (curChar == '\n' || curChar == '\r') {
                endLine++;
                endColumn = 0;
            } else endColumn++;
        }
        if (!eofSeen) {
            input_stream.backup(1);
            errorAfter = curPos > 1 ? input_stream.GetImage() : "";
        }
        throw new TokenMgrError(eofSeen, curLexState, endLine, endColumn, errorAfter, curChar, 0);
    }

    /**
     * Appends jjnextStates[start..end] inclusive without the jjrounds duplicate check, so a state
     * may appear twice in the new set.
     */
    private final void jjAddStates(int start, int end) {
        do {
            jjstateSet[jjnewStateCnt++] = jjnextStates[start];
        } while (start++ != end);
    }

    /**
     * Called for characters of code 128 and above; lower codes use the direct masks in
     * jjMoveNfa_0. For character 0x100, hiByte is 1, hiIndex 0 and hiBit 1 << 1, which is set in
     * jjbitVec0[0], so the move is allowed.
     */
    private static final boolean jjCanMove_0(int hiByte, int hiIndex, int loIndex, long hiBit, long loBit) {
        switch (hiByte) {
            case 0:
                return (jjbitVec2[loIndex] & loBit) != 0L;
            default:
                if ((jjbitVec0[hiIndex] & hiBit) != 0L) {
                    return true;
                }
                return false;
        }
    }

    /**
     * Adds the state to the set being built for the next character unless its jjrounds stamp shows
     * it was already added in this round.
     */
    private final void jjCheckNAdd(int state) {
        if (jjrounds[state] != jjround) {
            jjstateSet[jjnewStateCnt++] = state;
            jjrounds[state] = jjround;
        }
    }

    /**
     * Two-state form: adds jjnextStates[start] and jjnextStates[start + 1], each through the
     * duplicate check.
     */
    private final void jjCheckNAddStates(int start) {
        jjCheckNAdd(jjnextStates[start]);
        jjCheckNAdd(jjnextStates[start + 1]);
    }

    /**
     * Inclusive range; the do-while runs at least once, so start must not exceed end.
     */
    private final void jjCheckNAddStates(int start, int end) {
        do {
            jjCheckNAdd(jjnextStates[start]);
        } while (start++ != end);
    }

    private final void jjCheckNAddTwoStates(int state1, int state2) {
        jjCheckNAdd(state1);
        jjCheckNAdd(state2);
    }

    /**
     * Builds a token from the current match and the stream's begin and end positions; the kind
     * passed to Token.newToken is also stored in kind.
     */
    private final Token jjFillToken() {
        Token token = Token.newToken(jjmatchedKind);
        token.kind = jjmatchedKind;
        String literal = jjstrLiteralImages[jjmatchedKind];
        token.image = literal == null ? input_stream.GetImage() : literal;
        token.beginLine = input_stream.getBeginLine();
        token.beginColumn = input_stream.getBeginColumn();
        token.endLine = input_stream.getEndLine();
        token.endColumn = input_stream.getEndColumn();
        return token;
    }

    /**
     * Simulates the NFA from startState, with curChar already read and curPos counting the
     * characters consumed before it. For each character it walks the current state set, collects
     * successor states into the other half of jjstateSet and notes the smallest accepting kind.
     * Any acceptance replaces jjmatchedKind and jjmatchedPos, so the last accepting position wins
     * and gives the longest match. Returns the number of characters read once no states survive or
     * the input ends.
     */
    private final int jjMoveNfa_0(int startState, int curPos) {
        int startsAt = 0;
        // The successor half starts at slot 28 while the single start state sits in slot 0, so the
        // first round reads slots [0, 1) and writes upward from 28.
        jjnewStateCnt = 28;
        int i = 1;
        jjstateSet[0] = startState;
        int kind = 0x7fffffff;
        do {
            // Each character gets a fresh round number so stamps from earlier characters no longer
            // block jjCheckNAdd.
            if (++jjround == 0x7fffffff) {
                ReInitRounds();
            }
            // Characters below 64 test masks with bit curChar, codes 64 to 127 use bit curChar &
            // 63 against a second set of masks, and higher codes go through jjCanMove_0.
            if (curChar < 64) {
                long bit = 1L << curChar;
                do {
                    // Walks the current states from the top of their half down to startsAt; each
                    // case tests curChar against a mask or a literal and either adds successors or
                    // lowers kind to an accepting kind.
                    switch (jjstateSet[--i]) {
                        case 1:
                            if ((~0x2400L & bit) != 0L) jjCheckNAddStates(0, 2);
                            break;

                        case 28:
                            if ((~0x2400L & bit) != 0L) jjCheckNAddStates(0, 2);
                            else if ((bit & 0x2400L) != 0L && kind > 6) kind = 6;
                            if (curChar == '\r') jjstateSet[jjnewStateCnt++] = 3;
                            break;

                        // State 0 is the NFA start used when no literal applies: a '/' goes to
                        // state 5, a '"' adds states 13, 14 and 16, and a '%' adds states 1, 2 and
                        // 4.
                        case 0:
                            if ((0x3ff000000000000L & bit) != 0L) {
                                if (kind > 14) kind = 14;
                                jjCheckNAdd(27);
                            } else if (curChar == '"') jjCheckNAddStates(3, 5);
                            else if (curChar == '/') jjstateSet[jjnewStateCnt++] = 5;
                            else if (curChar == '%') jjCheckNAddStates(0, 2);
                            break;

                        case 2:
                            if ((bit & 0x2400L) != 0L && kind > 6) kind = 6;
                            break;

                        case 3:
                            if (curChar == '\n' && kind > 6) kind = 6;
                            break;

                        case 4:
                            if (curChar == '\r') jjstateSet[jjnewStateCnt++] = 3;
                            break;

                        // After '/', a '*' enters the loop of states 6 and 7; state 7 on '*' adds
                        // 7, 8 and 10, and state 10 accepts kind 7 on a following '/'.
                        case 5:
                            if (curChar == '*') jjCheckNAddTwoStates(6, 7);
                            break;

                        case 6:
                            if ((0xfffffbffffffffffL & bit) != 0L) jjCheckNAddTwoStates(6, 7);
                            break;

                        case 7:
                            if (curChar == '*') jjCheckNAddStates(6, 8);
                            break;

                        case 8:
                            if ((0xffff7bffffffffffL & bit) != 0L) jjCheckNAddTwoStates(9, 7);
                            break;

                        case 9:
                            if ((0xfffffbffffffffffL & bit) != 0L) jjCheckNAddTwoStates(9, 7);
                            break;

                        case 10:
                            if (curChar == '/' && kind > 7) kind = 7;
                            break;

                        case 11:
                            if (curChar == '/') jjstateSet[jjnewStateCnt++] = 5;
                            break;

                        case 12:
                            if (curChar == '"') jjCheckNAddStates(3, 5);
                            break;

                        case 13:
                            if ((0xfffffffbffffdbffL & bit) != 0L) jjCheckNAddStates(3, 5);
                            break;

                        case 15:
                            if ((0x8400000000L & bit) != 0L) jjCheckNAddStates(3, 5);
                            break;

                        // State 16 accepts kind 10 on a '"' reached through the state set 13, 14,
                        // 16 that an opening '"' starts.
                        case 16:
                            if (curChar == '"' && kind > 10) kind = 10;
                            break;

                        case 17:
                            if ((0xff000000000000L & bit) != 0L) jjCheckNAddStates(9, 12);
                            break;

                        case 18:
                            if ((0xff000000000000L & bit) != 0L) jjCheckNAddStates(3, 5);
                            break;

                        case 19:
                            if ((0xf000000000000L & bit) != 0L) jjstateSet[jjnewStateCnt++] = 20;
                            break;

                        case 20:
                            if ((0xff000000000000L & bit) != 0L) jjCheckNAdd(18);
                            break;

                        case 22:
                            if ((0x3ff000000000000L & bit) != 0L) {
                                if (kind > 11) kind = 11;
                                jjstateSet[jjnewStateCnt++] = 22;
                            }
                            break;

                        case 24:
                            if ((0x3ff000000000000L & bit) != 0L) {
                                if (kind > 12) kind = 12;
                                jjstateSet[jjnewStateCnt++] = 24;
                            }
                            break;

                        case 26:
                            if ((0x3ff000000000000L & bit) != 0L) {
                                if (kind > 13) kind = 13;
                                jjstateSet[jjnewStateCnt++] = 26;
                            }
                            break;

                        case 27:
                            if ((0x3ff000000000000L & bit) != 0L) {
                                if (kind > 14) kind = 14;
                                jjCheckNAdd(27);
                            }
                            break;
                    }
                } while (i != startsAt);
            } else if (curChar < 128) {
                // For codes 64 to 127 only the low six bits pick the mask bit, so these masks are
                // separate from the ones used below 64.
                long bit = 1L << (curChar & 0x3f);
                do {
                    switch (jjstateSet[--i]) {
                        case 0:
                            if ((0x7fffffe00000000L & bit) != 0L) {
                                if (kind > 13) kind = 13;
                                jjCheckNAdd(26);
                            } else if ((0x7fffffeL & bit) != 0L) {
                                if (kind > 12) kind = 12;
                                jjCheckNAdd(24);
                            } else if (curChar == '_') {
                                if (kind > 11) kind = 11;
                                jjCheckNAdd(22);
                            }
                            break;

                        case 8:
                        case 9:
                            jjCheckNAddTwoStates(9, 7);
                            break;

                        case 6:
                            jjCheckNAddTwoStates(6, 7);
                            break;

                        case 13:
                            if ((0xffffffffefffffffL & bit) != 0L) jjCheckNAddStates(3, 5);
                            break;

                        // A backslash in state 14 adds states 15, 17 and 19 (jjnextStates 13 to
                        // 15) without the duplicate check; each of them leads back to states 13,
                        // 14 and 16, directly or through 18 and 20.
                        case 14:
                            if (curChar == '\\') jjAddStates(13, 15);
                            break;

                        case 1:
                        case 28:
                            jjCheckNAddStates(0, 2);
                            break;

                        case 15:
                            if ((0x14404410000000L & bit) != 0L) jjCheckNAddStates(3, 5);
                            break;

                        case 21:
                            if (curChar == '_') {
                                if (kind > 11) kind = 11;
                                jjCheckNAdd(22);
                            }
                            break;

                        case 22:
                            if ((0x7fffffe87fffffeL & bit) != 0L) {
                                if (kind > 11) kind = 11;
                                jjCheckNAdd(22);
                            }
                            break;

                        case 23:
                            if ((0x7fffffeL & bit) != 0L) {
                                if (kind > 12) kind = 12;
                                jjCheckNAdd(24);
                            }
                            break;

                        case 24:
                            if ((0x7fffffe87fffffeL & bit) != 0L) {
                                if (kind > 12) kind = 12;
                                jjCheckNAdd(24);
                            }
                            break;

                        case 25:
                            if ((0x7fffffe00000000L & bit) != 0L) {
                                if (kind > 13) kind = 13;
                                jjCheckNAdd(26);
                            }
                            break;

                        case 26:
                            if ((0x7fffffe87fffffeL & bit) != 0L) {
                                if (kind > 13) kind = 13;
                                jjCheckNAdd(26);
                            }
                            break;
                    }
                } while (i != startsAt);
            } else {
                // Splits the character into high and low bytes for jjCanMove_0; for code 0xE9,
                // hiByte is 0, loIndex 3 and loBit 1 << 41.
                int hiByte = curChar >> 8;
                int hiIndex = hiByte >> 6;
                long hiBit = 1L << (hiByte & 0x3f);
                int loIndex = (curChar & 0xff) >> 6;
                long loBit = 1L << (curChar & 0x3f);
                do {
                    switch (jjstateSet[--i]) {
                        case 13:
                            if (jjCanMove_0(hiByte, hiIndex, loIndex, hiBit, loBit)) jjAddStates(3, 5);
                            break;

                        case 8:
                        case 9:
                            if (jjCanMove_0(hiByte, hiIndex, loIndex, hiBit, loBit)) jjCheckNAddTwoStates(9, 7);
                            break;

                        case 6:
                            if (jjCanMove_0(hiByte, hiIndex, loIndex, hiBit, loBit)) jjCheckNAddTwoStates(6, 7);
                            break;

                        case 1:
                        case 28:
                            if (jjCanMove_0(hiByte, hiIndex, loIndex, hiBit, loBit)) jjCheckNAddStates(0, 2);
                            break;
                    }
                } while (i != startsAt);
            }
            // A kind found on this character is recorded with curPos as its last index, then kind
            // is reset for the next round.
            if (kind != 0x7fffffff) {
                jjmatchedKind = kind;
                jjmatchedPos = curPos;
                kind = 0x7fffffff;
            }
            curPos++;
            // the state set is double-buffered; stop when no new states were added
            if ((i = jjnewStateCnt) == (startsAt = 28 - (jjnewStateCnt = startsAt))) return curPos;
            try {
                curChar = input_stream.readChar();
            } catch (java.io.IOException e) {
                // End of input ends the scan with the characters read so far; any recorded match
                // stands.
                return curPos;
            }
        } while (true);
    }

    /**
     * Dispatches on the first character. A character that is a complete spelling with no longer
     * spelling starting from it stops at once through jjStopAtPos. One that may start longer
     * spellings records its own kind, if it has one, and passes the candidate kinds on, with bit k
     * of active0 for kind k and bit k - 64 of active1. Any other character goes straight to the
     * NFA from state 0.
     */
    private final int jjMoveStringLiteralDfa0_0() {
        switch (curChar) {
            case 33: // '!'
                jjmatchedKind = 37;
                return jjMoveStringLiteralDfa1_0(0x40000000000L, 0L);

            case 37: // '%'
                jjmatchedKind = 53;
                return jjMoveStringLiteralDfa1_0(0L, 1L);

            case 38: // '&'
                jjmatchedKind = 31;
                return jjMoveStringLiteralDfa1_0(0x2000200000000000L, 0L);

            case 40: // '('
                return jjStopAtPos(0, 20);

            case 41: // ')'
                return jjStopAtPos(0, 21);

            case 42: // '*'
                jjmatchedKind = 50;
                return jjMoveStringLiteralDfa1_0(0x800000000000000L, 0L);

            case 43: // '+'
                jjmatchedKind = 48;
                return jjMoveStringLiteralDfa1_0(0x200400000000000L, 0L);

            case 44: // ','
                return jjStopAtPos(0, 27);

            case 45: // '-'
                jjmatchedKind = 49;
                return jjMoveStringLiteralDfa1_0(0x400800020000000L, 0L);

            case 46: // '.'
                return jjStopAtPos(0, 28);

            case 47: // '/'
                jjmatchedKind = 51;
                return jjMoveStringLiteralDfa1_0(0x1000000000000000L, 0L);

            case 58: // ':'
                return jjStopAtPos(0, 33);

            case 59: // ';'
                return jjStopAtPos(0, 26);

            case 60: // '<'
                jjmatchedKind = 36;
                return jjMoveStringLiteralDfa1_0(0x40010000000000L, 2L);

            case 61: // '='
                jjmatchedKind = 34;
                return jjMoveStringLiteralDfa1_0(0x8000000000L, 0L);

            case 62: // '>'
                // For ">>=", this records kind 35 and passes kinds 41, 55 and 56 in active0 and 66
                // and 67 in active1. The second '>' records kind 55, and in the third step '='
                // matches bit 2 of active1 and stops at kind 66, three characters long.
                jjmatchedKind = 35;
                return jjMoveStringLiteralDfa1_0(0x180020000000000L, 12L);

            case 63: // '?'
                return jjStopAtPos(0, 32);

            case 91: // '['
                return jjStopAtPos(0, 24);

            // A backslash is not a token by itself, so no kind is recorded; only kind 43, three
            // characters long, can follow.
            case 92: // '\\'
                return jjMoveStringLiteralDfa1_0(0x80000000000L, 0L);

            case 93: // ']'
                return jjStopAtPos(0, 25);

            case 94: // '^'
                jjmatchedKind = 52;
                return jjMoveStringLiteralDfa1_0(0x8000000000000000L, 0L);

            // 768 holds kinds 8 and 9, the two spellings that begin with 'p'; 'p' alone records
            // nothing here.
            case 112: // 'p'
                return jjMoveStringLiteralDfa1_0(768L, 0L);

            case 123: // '{'
                return jjStopAtPos(0, 22);

            case 124: // '|'
                jjmatchedKind = 30;
                return jjMoveStringLiteralDfa1_0(0x4000100000000000L, 0L);

            case 125: // '}'
                return jjStopAtPos(0, 23);

            case 126: // '~'
                return jjStopAtPos(0, 38);
        }
        // Characters not listed start the NFA at state 0 with nothing consumed yet.
        return jjMoveNfa_0(0, 0);
    }

    /**
     * Handles the second character. Spellings that end here return through jjStopAtPos; where a
     * longer spelling is still possible, the narrowed candidates go to the next step, and where
     * none fits, jjStartNfa_0 hands over to the NFA.
     */
    private final int jjMoveStringLiteralDfa1_0(long active0, long active1) {
        try {
            curChar = input_stream.readChar();
        } catch (java.io.IOException e) {
            // Input ended after one character; jjStopStringLiteralDfa_0 may still pick a fallback,
            // and the count of characters read is 1.
            jjStopStringLiteralDfa_0(0, active0, active1);
            return 1;
        }
        switch (curChar) {
            case 61: // '='
                if ((active0 & 0x8000000000L) != 0L) return jjStopAtPos(1, 39);
                if ((active0 & 0x10000000000L) != 0L) return jjStopAtPos(1, 40);
                if ((active0 & 0x20000000000L) != 0L) return jjStopAtPos(1, 41);
                if ((active0 & 0x40000000000L) != 0L) return jjStopAtPos(1, 42);
                if ((active0 & 0x200000000000000L) != 0L) return jjStopAtPos(1, 57);
                if ((active0 & 0x400000000000000L) != 0L) return jjStopAtPos(1, 58);
                if ((active0 & 0x800000000000000L) != 0L) return jjStopAtPos(1, 59);
                if ((active0 & 0x1000000000000000L) != 0L) return jjStopAtPos(1, 60);
                if ((active0 & 0x2000000000000000L) != 0L) return jjStopAtPos(1, 61);
                if ((active0 & 0x4000000000000000L) != 0L) return jjStopAtPos(1, 62);
                if ((active0 & 0x8000000000000000L) != 0L) return jjStopAtPos(1, 63);
                // "%=" (kind 64) is recorded but the NFA resumes at state 28, so a longer NFA
                // match from there can still replace it.
                if ((active1 & 1L) != 0L) return jjStartNfaWithStates_0(1, 64, 28);
                // Only kind 43 has a third character after '='; every other candidate ending in
                // '=' has already returned above.
                return jjMoveStringLiteralDfa2_0(active0, 0x80000000000L, active1, 0L);

            case 62: // '>'
                if ((active0 & 0x20000000L) != 0L) return jjStopAtPos(1, 29);
                // ">>" is recorded but not returned, since ">>>", ">>=" and ">>>=" may still
                // extend it.
                if ((active0 & 0x80000000000000L) != 0L) {
                    jjmatchedKind = 55;
                    jjmatchedPos = 1;
                }
                return jjMoveStringLiteralDfa2_0(active0, 0x100000000000000L, active1, 12L);

            case 114: // 'r'
                return jjMoveStringLiteralDfa2_0(active0, 768L, active1, 0L);

            case 38: // '&'
                if ((active0 & 0x200000000000L) != 0L) return jjStopAtPos(1, 45);
                break;

            case 43: // '+'
                if ((active0 & 0x400000000000L) != 0L) return jjStopAtPos(1, 46);
                break;

            case 45: // '-'
                if ((active0 & 0x800000000000L) != 0L) return jjStopAtPos(1, 47);
                break;

            case 60: // '<'
                if ((active0 & 0x40000000000000L) != 0L) {
                    jjmatchedKind = 54;
                    jjmatchedPos = 1;
                }
                // "<<" is recorded the same way and waits for a possible '=' that makes kind 65.
                return jjMoveStringLiteralDfa2_0(active0, 0L, active1, 2L);

            case 124: // '|'
                if ((active0 & 0x100000000000L) != 0L) return jjStopAtPos(1, 44);
                break;
        }
        return jjStartNfa_0(0, active0, active1);
    }

    /**
     * Each later step first intersects the new candidates with those that survived; an empty
     * result means no spelling can continue, so the NFA resumes from what the previous position
     * allowed.
     */
    private final int jjMoveStringLiteralDfa2_0(long old0, long active0, long old1, long active1) {
        if (((active0 &= old0) | (active1 &= old1)) == 0L) return jjStartNfa_0(0, old0, old1);
        try {
            curChar = input_stream.readChar();
        } catch (java.io.IOException e) {
            jjStopStringLiteralDfa_0(1, active0, active1);
            return 2;
        }
        switch (curChar) {
            case 61: // '='
                if ((active0 & 0x80000000000L) != 0L) return jjStopAtPos(2, 43);
                if ((active1 & 2L) != 0L) return jjStopAtPos(2, 65);
                if ((active1 & 4L) != 0L) return jjStopAtPos(2, 66);
                break;

            case 62: // '>'
                if ((active0 & 0x100000000000000L) != 0L) {
                    jjmatchedKind = 56;
                    jjmatchedPos = 2;
                }
                // A third '>' records ">>>" and keeps only ">>>=" (bit 3 of active1) for the
                // fourth step.
                return jjMoveStringLiteralDfa3_0(active0, 0L, active1, 8L);

            case 105: // 'i'
                return jjMoveStringLiteralDfa3_0(active0, 768L, active1, 0L);
        }
        return jjStartNfa_0(1, active0, active1);
    }

    private final int jjMoveStringLiteralDfa3_0(long old0, long active0, long old1, long active1) {
        if (((active0 &= old0) | (active1 &= old1)) == 0L) return jjStartNfa_0(1, old0, old1);
        try {
            curChar = input_stream.readChar();
        } catch (java.io.IOException e) {
            jjStopStringLiteralDfa_0(2, active0, active1);
            return 3;
        }
        switch (curChar) {
            case 61: // '='
                if ((active1 & 8L) != 0L) return jjStopAtPos(3, 67);
                break;

            case 110: // 'n'
                return jjMoveStringLiteralDfa4_0(active0, 768L, active1, 0L);
        }
        return jjStartNfa_0(2, active0, active1);
    }

    private final int jjMoveStringLiteralDfa4_0(long old0, long active0, long old1, long active1) {
        if (((active0 &= old0) | (active1 &= old1)) == 0L) return jjStartNfa_0(2, old0, old1);
        try {
            curChar = input_stream.readChar();
        } catch (java.io.IOException e) {
            jjStopStringLiteralDfa_0(3, active0, 0L);
            return 4;
        }
        switch (curChar) {
            case 116: // 't'
                // "print" is recorded at index 4, yet the chain goes on in case "println" follows.
                if ((active0 & 0x100L) != 0L) {
                    jjmatchedKind = 8;
                    jjmatchedPos = 4;
                }
                return jjMoveStringLiteralDfa5_0(active0, 512L);
        }
        return jjStartNfa_0(3, active0, 0L);
    }

    private final int jjMoveStringLiteralDfa5_0(long old0, long active0) {
        if ((active0 &= old0) == 0L) return jjStartNfa_0(3, old0, 0L);
        try {
            curChar = input_stream.readChar();
        } catch (java.io.IOException e) {
            jjStopStringLiteralDfa_0(4, active0, 0L);
            return 5;
        }
        switch (curChar) {
            case 108: // 'l'
                return jjMoveStringLiteralDfa6_0(active0, 512L);
        }
        return jjStartNfa_0(4, active0, 0L);
    }

    private final int jjMoveStringLiteralDfa6_0(long old0, long active0) {
        if ((active0 &= old0) == 0L) return jjStartNfa_0(4, old0, 0L);
        try {
            curChar = input_stream.readChar();
        } catch (java.io.IOException e) {
            jjStopStringLiteralDfa_0(5, active0, 0L);
            return 6;
        }
        switch (curChar) {
            case 110: // 'n'
                // Completing "println" records kind 9 but lets the NFA continue from state 26,
                // where further characters can replace it with a longer kind 13 match.
                if ((active0 & 0x200L) != 0L) return jjStartNfaWithStates_0(6, 9, 26);
                break;
        }
        return jjStartNfa_0(5, active0, 0L);
    }

    /**
     * Records a match and resumes the NFA from the given state with the next character; at end of
     * input it returns pos + 1 characters read.
     */
    private final int jjStartNfaWithStates_0(int pos, int kind, int state) {
        jjmatchedKind = kind;
        jjmatchedPos = pos;
        try {
            curChar = input_stream.readChar();
        } catch (java.io.IOException e) {
            return pos + 1;
        }
        return jjMoveNfa_0(state, pos + 1);
    }

    /**
     * Maps the stopped literal position to an NFA state, or -1, and rescans the current character
     * as index pos + 1. With -1 no state matches, so only the match recorded earlier remains.
     */
    private final int jjStartNfa_0(int pos, long active0, long active1) {
        return jjMoveNfa_0(jjStopStringLiteralDfa_0(pos, active0, active1), pos + 1);
    }

    /**
     * Ends the scan with a match of the given kind ending at index pos and returns the number of
     * characters read.
     */
    private final int jjStopAtPos(int pos, int kind) {
        jjmatchedKind = kind;
        jjmatchedPos = pos;
        return pos + 1;
    }

    /**
     * Chooses where the NFA picks up after the literal chain stops at index pos, given the
     * candidates still alive. While "print" or "println" remain possible, the prefix read so far
     * is recorded as kind 13 and state 26 is returned, so "pr" followed by a space becomes a
     * two-character kind 13 match. A result of -1 means no NFA state applies.
     */
    private final int jjStopStringLiteralDfa_0(int pos, long active0, long active1) {
        switch (pos) {
            case 0:
                // After a first '%' the NFA resumes at state 28, and after a first '/' at state 5.
                if ((active0 & 0x20000000000000L) != 0L || (active1 & 1L) != 0L) return 28;
                if ((active0 & 0x1008000000000000L) != 0L) return 5;
                if ((active0 & 0x300L) != 0L) {
                    jjmatchedKind = 13;
                    return 26;
                } else return -1;

            case 1:
                if ((active1 & 1L) != 0L) return 28;
                if ((active0 & 0x300L) != 0L) {
                    // The kind 13 fallback is written only when no match has been recorded at this
                    // position already.
                    if (jjmatchedPos != 1) {
                        jjmatchedKind = 13;
                        jjmatchedPos = 1;
                    }
                    return 26;
                } else return -1;

            case 2:
                if ((active0 & 0x300L) != 0L) {
                    if (jjmatchedPos != 2) {
                        jjmatchedKind = 13;
                        jjmatchedPos = 2;
                    }
                    return 26;
                } else return -1;

            case 3:
                if ((active0 & 0x300L) != 0L) {
                    jjmatchedKind = 13;
                    jjmatchedPos = 3;
                    return 26;
                } else return -1;

            case 4:
                // At index 4 "print" has already been recorded as kind 8, so only the NFA state is
                // returned.
                if ((active0 & 0x300L) != 0L) return 26;
                else return -1;

            case 5:
                if ((active0 & 0x200L) != 0L) {
                    jjmatchedKind = 13;
                    jjmatchedPos = 5;
                    return 26;
                } else return -1;
        }
        return -1;
    }

}
