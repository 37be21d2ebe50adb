package com.pelnovan.android.util;

import com.pelnovan.android.PelnovanApplication;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Class BlacklistFilter.
 */
public class BlacklistFilter {

    /**
     * Open blacklist stream.
     *
     * @return the input stream
     */
    private static InputStream openBlacklistStream() {
        InputStream file;
        try {
            // A downloaded copy in app storage takes precedence over the bundled asset of the same
            // name.
            file = PelnovanApplication.appContext.openFileInput("blacklistwords-cs.txt");
        } catch (FileNotFoundException e) {
            Logger.log("replaceBlacklistWords", "No downloaded black list, pulling from assets.");
            try {
                file = PelnovanApplication.appContext.getAssets().open("blacklistwords-cs.txt");
            } catch (IOException e1) {
                // With neither copy available the filter cannot run, so this fails hard rather
                // than letting text through unfiltered.
                throw new RuntimeException();
            }
        }
        return file;
    }

    /**
     * Read blacklist text.
     *
     * @return the string builder
     */
    private static StringBuilder readBlacklistText() {
        InputStream file = openBlacklistStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(file));
        StringBuilder blackListText = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                // Lines are joined with no separator, so a word list spread over lines needs
                // commas at line ends or words at the break merge.
                blackListText.append(line);
            }
            reader.close();
        } catch (IOException e) {
            throw new RuntimeException();
        }
        return blackListText;
    }

    /**
     * Censors out any blacklisted words.
     *
     * @param original the original
     * @return the string
     */
    public static String censorBlacklistedWords(String original) {

        String replacementString = "&%$!";
        String safeInput = original;
        StringBuilder blackListText = readBlacklistText();
        // Words are not trimmed, so spaces around commas become part of the pattern. Words are
        // also not regex-escaped, so symbols in the list act as regex syntax.
        String[] blackWords = blackListText.toString().toUpperCase().split(",");

        for (String blackWord : blackWords) {
            if (blackWord.isEmpty()) {
                continue;
            }
            // Word boundaries stop partial matches: a blocked word matches a standalone word but
            // not inside a longer one.
            Pattern pattern = Pattern.compile("\\b" + blackWord + "\\b", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(safeInput);
            safeInput = matcher.replaceAll(Matcher.quoteReplacement(replacementString));
        }
        return safeInput;
    }

    /**
     * Contains blacklisted word.
     *
     * @param text the text
     * @return true if string contains a blacklisted word
     */
    public static boolean containsBlacklistedWord(String text) {
        boolean containsBlacklistedWord = false;

        StringBuilder blackListText = readBlacklistText();
        String additionalBlackWords = ",BUNT,KICK,HUDDLE,PELNOVAN";
        // Unlike censoring, this check is a plain substring test with no word boundaries, and it
        // adds extra words. The text is upper-cased to match the upper-cased list.
        String[] blackWords = (blackListText.toString().toUpperCase() + additionalBlackWords).split(",");

        for (String blackWord : blackWords) {
            if (!blackWord.isEmpty() && text.toUpperCase().contains(blackWord)) {
                containsBlacklistedWord = true;
                break;
            }
        }

        return containsBlacklistedWord;
    }
}
