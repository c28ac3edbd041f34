/*
 * Chooses the asked word and the answer options for a round, weighting each word by its test
 * history at the given level. pickCurrent draws the asked word while avoiding the one asked just
 * before, and caches it until reset. getRoundWords then fills roundSize options around it with
 * distinct distractors and shuffles them, also cached until reset. Both draws go through
 * pickWeighted, which turns exclusions into zero weights.
 */
package club.brivoza.learn.words.units.content.tests.selection;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Arrays;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Randoms;
import club.brivoza.model.action.TestStat;
import club.brivoza.decay.core.Baseline;
import club.brivoza.model.Route;
import club.brivoza.wrapper.Wrapper;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.useful.UsefulWords;

import java.util.ArrayList;

public class WeightedWordPicker extends BaseScreenController<Void> {

    private final int level;
    private final ArrayList<Wrapper> words;
    private final ArrayList<Wrapper> roundWords;
    private final int roundSize;

    private Wrapper lastWord;
    private Wrapper currentWord;



    public WeightedWordPicker(Controller controller, ArrayList<Wrapper> words, final int level, int roundSize) {
        super(controller, null);
        Asserts.notEmpty(words);
        // The pool must exceed the round size because each distractor draw excludes the words
        // already chosen.
        Asserts.isTrue(words.size() > roundSize, words);
        Asserts.isFalse(Arrays.containsDuplicates(words), words);
        this.words = words;
        this.level = level;
        this.roundSize = roundSize;
        this.roundWords = new ArrayList<>(this.roundSize);
    }



    public void reset() {
        // lastWord survives resets, so the next round still avoids repeating the previous asked
        // word.
        currentWord = null;
        roundWords.clear();
    }



    public Wrapper pickCurrent() {
        if (currentWord == null) {
            // lastWord is null on the first call, and pickWeighted skips null exclusions, so
            // nothing is excluded then.
            final int wordId = pickWeighted(1, Arrays.create(lastWord))[0];
            currentWord = words.get(wordId);
            lastWord = currentWord;
        }
        return currentWord;
    }

    public ArrayList<Wrapper> getRoundWords() {
        // Expects pickCurrent to have set currentWord, which is added first so it is among the
        // options.
        if (roundWords.isEmpty()) {
            // Adding the correct word.
            roundWords.add(currentWord);

            for (int i = 0; i < roundSize - 1; i++) {
                // Excluding the options chosen so far keeps the round free of duplicates and of
                // words whose content Route.matches an existing option.
                final int wordId = pickWeighted(1, roundWords)[0];
                final Wrapper word = words.get(wordId);
                roundWords.add(word);
            }

            Asserts.equal(roundWords.size(), roundSize);
            Asserts.isFalse(Arrays.containsDuplicates(roundWords));

            Arrays.shuffle(roundWords);
        }
        return roundWords;
    }

    // Picks distinct word indices at random, weighted per word; excluded or matching words get no weight.
    private int[] pickWeighted(final int quantity, ArrayList<Wrapper> exclude) {
        final int wordsNumber = words.size();
        Asserts.isTrue(wordsNumber >= quantity, wordsNumber, quantity);

        double[] weights = new double[wordsNumber];

        for (int i = 0; i < wordsNumber; i++) {
            final Wrapper word = words.get(i);

            final double weight = weightOf(word);
            Asserts.isTrue(weight > 0, weight, word);

            boolean discard = false;

            if (exclude != null) {
                for (Wrapper wrapper : exclude) {
                    // A word is dropped if it is the same object as an excluded one or if
                    // Route.matches reports their contents as matching.
                    if (wrapper != null
                            && (word == wrapper || Route.matches(word.getContent(), wrapper.getContent()))) {
                        discard = true;
                        break;
                    }
                }
            }
            weights[i] = discard ? 0 : weight;
        }
        int[] picked = new int[quantity];

        for (int i = 0; i < quantity; i++) {
            double totalWeight = 0;
            for (int j = 0; j < wordsNumber; j++) {
                totalWeight += weights[j];
            }
            Asserts.isTrue(
                    totalWeight > 0,
                    i, wordsNumber, quantity, exclude);

            // Roulette selection: with weights 2, 0 and 3 the total is 5. A target of 2.5 passes
            // positions 2 and 2, then falls below 5 at index 2, so index 2 is picked.
            final double target = Randoms.get(totalWeight);
            double position = 0;
            for (int j = 0; j < wordsNumber; j++) {
                position += weights[j];
                if (target < position) {
                    picked[i] = j;
                    // Zeroing the picked weight stops the same index from being picked twice
                    // within one call.
                    weights[j] = 0;
                    break;
                }
            }
        }

        return picked;
    }

    // Words without test statistics fall back to the baseline weight.
    private double weightOf(Wrapper word) {
        final TestStat testStat = UsefulWords.currentWords().getHistory(word.getContentId(), level);
        // The stored offset is the weight, and pickWeighted asserts that every weight is positive.
        return (testStat != null) ? testStat.getOffset() : Baseline.DEFAULT.getPriority();
    }
}
