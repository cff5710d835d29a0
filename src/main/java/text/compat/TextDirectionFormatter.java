/*
 * Estimates the direction a text starts and ends with, honoring explicit LRE/LRO/RLE/RLO
 * embeddings and PDF terminators. It uses those estimates to wrap text for display inside a
 * left-to-right or right-to-left context. getEntryDirection scans forward for the first deciding
 * character and getExitDirection scans backward for the last one. unicodeWrap combines them with
 * direction heuristics to add LRM/RLM marks and an embedding around the text.
 */
package text.compat;

import android.text.SpannableStringBuilder;

import bidi.DirectionHeuristic;

public final class TextDirectionFormatter {
    /**
     * "Left-To-Right Mark" UTF-16 encoded character.
     */
    public static final String LRM = Character.toString((char) 0x200E);
    /**
     * "Right-To-Left Mark" UTF-16 encoded character.
     */
    public static final String RLM = Character.toString((char) 0x200F);

    /**
     * Direction of the surrounding context the wrapped text will sit in; the only state a
     * formatter keeps.
     */
    public final boolean isRtl;

    /**
     * A TextDirectionFormatter which specifies the context text direction heuristic to be LTR.
     */
    public static final TextDirectionFormatter LTR = new TextDirectionFormatter(false /* isRtl */);
    /**
     * A TextDirectionFormatter which specifies the context text direction heuristic to be RTL.
     */
    public final static TextDirectionFormatter RTL = new TextDirectionFormatter(true /* isRtl */);

    public TextDirectionFormatter(boolean isRtl) {
        DirectionHeuristic textDirectionHeuristic = DirectionHeuristics.LTR;
        this.isRtl = isRtl;
    }

    // Directionality values are Character.DIRECTIONALITY_* codes:
    // 0 L, 1 R, 2 AL, 9 BN, 14/15 LRE/LRO, 16/17 RLE/RLO, 18 PDF.
    // Results: -1 for LTR, 1 for RTL, 0 when undetermined.
    public static int getEntryDirection(CharSequence str) {
        // Walks forward one code point at a time. It stops when a strong character at level 0
        // decides the result, or when a non-skipped character is met inside an embedding. For
        // example, "abc" returns -1 at "a". RLE + "abc" + PDF raises the level to 1 at RLE, stops
        // at "a" with firstNonEmptyLevel 1, and returns the RLE direction, 1. Empty text returns
        // 0.
        DirectionScanner scanner = new DirectionScanner(str);
        scanner.index = 0;
        int firstNonEmptyLevel = 0;
        int embeddingDirection = 0;
        int embeddingLevel = 0;
        while (true) {
            int index = scanner.index;
            if (index >= scanner.length || firstNonEmptyLevel != 0) {
                break;
            }
            CharSequence text = scanner.text;
            byte directionality;
            // A high surrogate is decoded together with the next char as one code point, and the
            // index advances by its charCount, 2 for a supplementary character and 1 for a lone
            // surrogate.
            if (Character.isHighSurrogate(scanner.lastChar = text.charAt(index))) {
                int codePoint = Character.codePointAt(text, scanner.index);
                int current = scanner.index;
                scanner.index = Character.charCount(codePoint) + current;
                directionality = Character.getDirectionality(codePoint);
            } else {
                scanner.index++;
                char lastChar = scanner.lastChar;
                // Chars below U+0700 are looked up in the scanner's table instead of calling
                // Character.getDirectionality.
                if (lastChar < '\u0700') {
                    directionality = DirectionScanner.DIR_TYPE_CACHE[lastChar];
                } else {
                    directionality = Character.getDirectionality(lastChar);
                }
            }
            // Boundary-neutral chars are skipped, and embedding openers and PDF only adjust the
            // level, so none of them ends the scan; other weak chars at level 0 leave
            // firstNonEmptyLevel at 0 and the scan continues.
            if (directionality != 0) {
                if (directionality != 1 && directionality != 2) {
                    if (directionality == 9) {
                        continue;
                    }
                    switch (directionality) {
                        case 14:
                        case 15:
                            embeddingLevel++;
                            embeddingDirection = -1;
                            continue;
                        case 16:
                        case 17:
                            embeddingLevel++;
                            embeddingDirection = 1;
                            continue;
                        case 18:
                            embeddingLevel--;
                            embeddingDirection = 0;
                            continue;
                        default:
                            break;
                    }
                } else if (embeddingLevel == 0) {
                    return 1;
                }
            } else if (embeddingLevel == 0) {
                return -1;
            }
            // Reached for a strong char inside an embedding or for any weak char; a nonzero level
            // here ends the loop.
            firstNonEmptyLevel = embeddingLevel;
        }
        // If the last opener seen has not been reset by a PDF, its direction is the result.
        // Otherwise the code walks back from the stop point to the opener whose level matches
        // firstNonEmptyLevel, counting each PDF up and every other opener down.
        if (firstNonEmptyLevel != 0) {
            if (embeddingDirection != 0) {
                return embeddingDirection;
            }
            while (scanner.index > 0) {
                switch (scanner.previousDirectionality()) {
                    case 14:
                    case 15:
                        if (firstNonEmptyLevel == embeddingLevel) {
                            return -1;
                        }
                        break;
                    case 16:
                    case 17:
                        if (firstNonEmptyLevel == embeddingLevel) {
                            return 1;
                        }
                        break;
                    case 18:
                        embeddingLevel++;
                        continue;
                    default:
                        continue;
                }
                embeddingLevel--;
            }
        }
        // Returns 0 for empty text, for text whose first non-skipped char outside embeddings is
        // weak, or when no matching opener is found.
        return 0;
    }

    /**
     * Mirrors getEntryDirection from the end. A strong char at level 0 decides at once, and a PDF
     * raises the level because it closes an embedding opened earlier. The first char met inside an
     * embedding records its level in lastNonEmptyLevel by restarting the labelled loop, and an
     * opener at that level gives the result. For example, "abc" + RLE + Hebrew letter + PDF
     * reaches level 1 at PDF, records 1 at the letter, and returns 1 at RLE.
     */
    public static int getExitDirection(CharSequence str) {
        DirectionScanner scanner = new DirectionScanner(str);
        scanner.index = scanner.length;
        int embeddingLevel = 0;
        scan:
        while (true) {
            int lastNonEmptyLevel = embeddingLevel;
            while (scanner.index > 0) {
                byte directionality = scanner.previousDirectionality();
                if (directionality != 0) {
                    if (directionality != 1 && directionality != 2) {
                        if (directionality != 9) {
                            switch (directionality) {
                                case 14:
                                case 15:
                                    if (lastNonEmptyLevel == embeddingLevel) {
                                        return -1;
                                    }
                                    break;
                                case 16:
                                case 17:
                                    if (lastNonEmptyLevel == embeddingLevel) {
                                        return 1;
                                    }
                                    break;
                                case 18:
                                    embeddingLevel++;
                                    continue;
                                default:
                                    if (lastNonEmptyLevel == 0) {
                                        continue scan;
                                    }
                                    continue;
                            }
                            // An opener at a different level closes one level as the walk goes
                            // backward.
                            embeddingLevel--;
                        }
                        continue;
                    }
                    if (embeddingLevel != 0) {
                        if (lastNonEmptyLevel == 0) {
                            continue scan;
                        }
                        continue;
                    }
                    return 1;
                }
                if (embeddingLevel == 0) {
                    return -1;
                }
                if (lastNonEmptyLevel == 0) {
                    continue scan;
                }
            }
            return 0;
        }
    }

    /**
     * Returns null for null input. Otherwise the result is an optional opening mark, then the
     * text, then an optional closing mark. The text is wrapped in RLE or LRE and closed by PDF
     * when the LOCALE_LTR heuristic's verdict on the whole text differs from isRtl.
     */
    public final SpannableStringBuilder unicodeWrap(CharSequence str) {
        DirectionHeuristic textDirectionHeuristic = DirectionHeuristics.LOCALE_LTR;
        if (str == null) return null;

        boolean isRtlContext = textDirectionHeuristic.isRtl(str, str.length());
        SpannableStringBuilder result = new SpannableStringBuilder();

        // Opening mark, if the text's start direction differs from this formatter's context.
        boolean isRtlBefore = (isRtlContext ? DirectionHeuristics.RTL : DirectionHeuristics.LTR)
                .isRtl(str, str.length());
        // An LTR formatter adds LRM when isRtlBefore holds or the text enters right-to-left. An
        // RTL formatter adds RLM when isRtlBefore is false or the text enters left-to-right.
        // getEntryDirection runs only when the first test does not decide.
        result.append(!isRtl && (isRtlBefore || getEntryDirection(str) == 1) ? LRM
                : isRtl && (!isRtlBefore || getEntryDirection(str) == -1) ? RLM : "");

        // The embedding follows the direction found for the text, not the formatter's, so the text
        // keeps its own order inside a context of the other direction.
        if (isRtlContext != this.isRtl) {
            // RLE or LRE embedding, closed by PDF.
            result.append(isRtlContext ? '\u202b' : '\u202a');
            result.append(str);
            result.append('\u202c');
        } else
            result.append(str);

        // Closing mark, if the text's end direction differs from this formatter's context.
        boolean isRtlAfter = (isRtlContext ? DirectionHeuristics.RTL : DirectionHeuristics.LTR)
                .isRtl(str, str.length());
        String markAfter = "";
        // Same tests as for the opening mark, but with getExitDirection judging the text's end.
        if (!isRtl && (isRtlAfter || getExitDirection(str) == 1)) {
            markAfter = LRM;
        } else if (isRtl && (!isRtlAfter || getExitDirection(str) == -1)) {
            markAfter = RLM;
        }
        result.append(markAfter);

        return result;
    }
}
